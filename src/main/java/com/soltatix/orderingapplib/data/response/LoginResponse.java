package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.Customer;

/**
 * Reply of the customer calls (register, retrieve, update, password): "data" is the customer.
 */
public class LoginResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }
}
