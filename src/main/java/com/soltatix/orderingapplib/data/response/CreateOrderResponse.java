/*
 * Gson maps the reply's "data" object into the nested Data holder, and the new order's id comes
 * back through getData().getOrderId(); either getter gives null when its key is missing from the
 * reply.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A placed order: {"data": {"order_id": "123"}}.
 */
public class CreateOrderResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("order_id")
        @Expose
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
