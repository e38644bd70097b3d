/*
 * Describes a delivery area as Gson maps it from JSON. It holds id, type, name and colour fields,
 * a minimum order amount, a fee with its fee type, a list of DeliveryCondition threshold/fee
 * pairs, and a ZoneLocation with a radius and a path of Coordinate points. The class only stores
 * these values: nothing here tests whether a point lies in the zone or chooses which fee applies.
 * Both nested types are non-static inner classes, so every instance belongs to an enclosing
 * DeliveryZone.
 */
package com.soltatix.orderingapplib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeliveryZone {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("minimum_amount")
    private float minAmount;
    @Expose
    @SerializedName("fee")
    private float fee;
    /**
     * The field keeps its snake_case name, so its accessors are getFee_type and setFee_type rather
     * than the camel-case form used by the other fields.
     */
    @Expose
    @SerializedName("fee_type")
    private String fee_type;
    @Expose
    @SerializedName("fillcolor")
    private String fillColor;
    @Expose
    @SerializedName("delivery_text")
    private String deliveryText;
    /**
     * Null when the JSON has no "delivery_conditions" key. Otherwise it keeps the entries in the
     * order they were received, and nothing in this class sorts or filters them.
     */
    @Expose
    @SerializedName("delivery_conditions")
    private List<DeliveryCondition> deliveryConditions;
    @Expose
    @SerializedName("location")
    private ZoneLocation location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(float minAmount) {
        this.minAmount = minAmount;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public String getDeliveryText() {
        return deliveryText;
    }

    public void setDeliveryText(String deliveryText) {
        this.deliveryText = deliveryText;
    }

    public List<DeliveryCondition> getDeliveryConditions() {
        return deliveryConditions;
    }

    public void setDeliveryConditions(List<DeliveryCondition> deliveryConditions) {
        this.deliveryConditions = deliveryConditions;
    }

    public ZoneLocation getLocation() {
        return location;
    }

    public void setLocation(ZoneLocation location) {
        this.location = location;
    }

    /**
     * Holds the zone geometry as a double-precision radius and an ordered list of Coordinate
     * points. No units or shape rules are applied here.
     */
    public class ZoneLocation {
        @Expose
        @SerializedName("radius")
        private double radius;
        @Expose
        @SerializedName("path")
        private List<Coordinate> path;

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        public List<Coordinate> getPath() {
            return path;
        }

        public void setPath(List<Coordinate> path) {
            this.path = path;
        }
    }

    /**
     * Pairs an order threshold from "orders_over_than" with a fee from "fee_amount". Choosing
     * among several conditions is left to callers.
     */
    public class DeliveryCondition {
        @Expose
        @SerializedName("orders_over_than")
        private float ordersOverThan;
        @Expose
        @SerializedName("fee_amount")
        private float feeAmount;

        public float getOrdersOverThan() {
            return ordersOverThan;
        }

        public void setOrdersOverThan(float ordersOverThan) {
            this.ordersOverThan = ordersOverThan;
        }

        public float getFeeAmount() {
            return feeAmount;
        }

        public void setFeeAmount(float feeAmount) {
            this.feeAmount = feeAmount;
        }
    }
}
