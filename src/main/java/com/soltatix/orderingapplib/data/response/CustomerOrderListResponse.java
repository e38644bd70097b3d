/*
 * Gson reads "data" into Data and its "list" array into CustomerOrder objects, which callers reach
 * through getData().getCustomerOrders(). Either getter gives null when the reply lacks that key.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.data.customerorder.CustomerOrder;

import java.util.List;

/**
 * The customer's past orders: {"data": {"list": [CustomerOrder]}}.
 */
public class CustomerOrderListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Bound to the key "list"; renaming the field keeps the mapping.
         */
        @SerializedName("list")
        @Expose
        private List<CustomerOrder> customerOrders;

        public List<CustomerOrder> getCustomerOrders() {
            return customerOrders;
        }
    }
}
