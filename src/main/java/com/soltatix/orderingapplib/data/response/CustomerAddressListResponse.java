/*
 * Gson reads the reply's "data" object into Data and its "list" array into CustomerAddress
 * objects, which callers reach through getData().getCustomerAddresses(). Either getter gives null
 * when its key is absent.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.CustomerAddress;

import java.util.List;

/**
 * The customer's saved addresses: {"data": {"list": [CustomerAddress]}}.
 */
public class CustomerAddressListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The JSON key is "list", not the field name, so only the annotation ties it to the reply.
         */
        @SerializedName("list")
        @Expose
        private List<CustomerAddress> customerAddresses;

        public List<CustomerAddress> getCustomerAddresses() {
            return customerAddresses;
        }
    }
}
