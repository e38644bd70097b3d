package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of a coupon check: {"data": {"discount_value": float}}, the amount taken off the order.
 */
public class CheckCouponCodeResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("discount_value")
        @Expose
        private float discount_value;

        public float getDiscount_value() {
            return discount_value;
        }
    }
}
