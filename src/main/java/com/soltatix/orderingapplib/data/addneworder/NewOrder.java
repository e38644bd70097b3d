/*
 * Gathers everything needed to place one order into fields that Gson maps to request keys: type,
 * address, customer detail, tip, payment method, schedule day and hour, device and customer
 * tokens, and the line items. The unannotated fields (loyaltyValue, total, couponDiscountValue,
 * deliveryZone) hold client-side values that are set by callers. Most fields start with non-null
 * defaults, address starts null, and the constructor starts menuItems as an empty list. The helper
 * methods group the items by their BaseCategory id: getUniqCategories lists each category once,
 * and getFilteredMenuItems returns the items of one category.
 */
package com.soltatix.orderingapplib.data.addneworder;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.BaseCategory;
import com.soltatix.orderingapplib.data.CustomerAddress;
import com.soltatix.orderingapplib.data.CustomerDetail;
import com.soltatix.orderingapplib.data.DeliveryZone;

import java.util.ArrayList;
import java.util.List;

public class NewOrder {
    @SerializedName("type")
    @Expose
    private String type = "";

    @SerializedName("address")
    @Expose
    private CustomerAddress address = null;

    @SerializedName("customer_detail")
    @Expose
    private CustomerDetail customerDetail = new CustomerDetail();

    @SerializedName("instruction")
    @Expose
    private String instruction = "";

    /**
     * Has a setter but no getter here; loyaltyValue below is the separate unannotated amount.
     */
    @SerializedName("loyalty")
    @Expose
    private int loyalty = 0;

    private Float loyaltyValue = 0f;

    @SerializedName("tip")
    @Expose
    private Float tip = 0f;

    /**
     * Defaults to 1 until setMenuType changes it.
     */
    @SerializedName("menus_type")
    @Expose
    private int menuType = 1;

    @SerializedName("payment_method")
    @Expose
    private NewOrderPaymentMethod paymentMethod = new NewOrderPaymentMethod();

    @SerializedName("currency")
    @Expose
    private String currency = "";

    @SerializedName("coupon_discount")
    @Expose
    private String couponDiscount = "";

    @SerializedName("day")
    @Expose
    private String day = "";

    @SerializedName("hour")
    @Expose
    private String hour = "";

    @SerializedName("device_type")
    @Expose
    private String deviceType = "android";

    @SerializedName("device_token")
    @Expose
    private String deviceToken = "";

    @SerializedName("customer_token")
    @Expose
    private String customerToken = "";

    @SerializedName("default_phone")
    @Expose
    private String defaultPhone = "";

    /**
     * Shared by reference through the getter and setter. Setting it to null makes every helper
     * below throw when it loops.
     */
    @SerializedName("item")
    @Expose
    private List<NewOrderMenuItem> menuItems;

    /**
     * Package-private with no Gson annotations; nothing in this class computes them from the
     * items.
     */
    float total;
    float couponDiscountValue = 0f;
    DeliveryZone deliveryZone;

    public NewOrder() {
        menuItems = new ArrayList<>();

    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    /**
     * Only the exact string "pickup" gives the pickup label, so any other type gives the delivery
     * label, including the empty default.
     */
    public String getTypeText(Context context) {
        return type.equals("pickup") ? context.getString(R.string.pickup) : context.getString(R.string.delivery);
    }

    public void setType(String type) {
        this.type = type;
    }

    public CustomerAddress getAddress() {
        return address;
    }

    public void setAddress(CustomerAddress address) {
        this.address = address;
    }

    public CustomerDetail getCustomerDetail() {
        return customerDetail;
    }

    public void setCustomerDetail(CustomerDetail customerDetail) {
        this.customerDetail = customerDetail;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }


    public Float getTip() {
        return tip;
    }

    public void setTip(Float tip) {
        this.tip = tip;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public NewOrderPaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(NewOrderPaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public float getCouponDiscountValue() {
        return couponDiscountValue;
    }

    public void setCouponDiscountValue(float couponDiscountValue) {
        this.couponDiscountValue = couponDiscountValue;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getCustomerToken() {
        return customerToken;
    }

    public void setCustomerToken(String customerToken) {
        this.customerToken = customerToken;
    }

    public String getDefaultPhone() {
        return defaultPhone;
    }

    public void setDefaultPhone(String defaultPhone) {
        this.defaultPhone = defaultPhone;
    }

    public List<NewOrderMenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<NewOrderMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public DeliveryZone getDeliveryZone() {
        return deliveryZone;
    }

    public void setDeliveryZone(DeliveryZone deliveryZone) {
        this.deliveryZone = deliveryZone;
    }


    public Float getLoyaltyValue() {
        return loyaltyValue;
    }

    public void setLoyaltyValue(Float loyaltyValue) {
        this.loyaltyValue = loyaltyValue;
    }

    public void setLoyalty(int loyalty) {
        this.loyalty = loyalty;
    }

    /**
     * A linear scan that calls equals on each item's menusId, so every item needs a non-null id.
     */
    public boolean isMenuItemAdded(String menuId) {
        for (NewOrderMenuItem menuItem : menuItems) {
            if (menuItem.getMenusId().equals(menuId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the first category object seen for each id, in item order; items in categories A, B, A
     * give [A, B]. Every item must have a non-null baseCategory.
     */
    public List<BaseCategory> getUniqCategories() {
        List<BaseCategory> uniqCategories = new ArrayList<>();
        for (NewOrderMenuItem menuItem : menuItems) {
            boolean isFound = isAddCategory(uniqCategories, menuItem.getBaseCategory().id);

            if (!isFound) {
                uniqCategories.add(menuItem.getBaseCategory());
            }
        }

        return uniqCategories;
    }

    /**
     * Compares by id with equals, so two distinct BaseCategory objects with the same id count as
     * the same category.
     */
    public boolean isAddCategory(List<BaseCategory> categories, String categoryId) {
        for (BaseCategory baseCategory : categories) {
            if (baseCategory.id.equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The local list shadows the field. A new list is returned with the items in their original
     * order, so changing it leaves the order unchanged.
     */
    public List<NewOrderMenuItem> getFilteredMenuItems(String categoryId) {
        List<NewOrderMenuItem> menuItems = new ArrayList<>();
        for (NewOrderMenuItem menuItem : this.menuItems) {
            if (menuItem.getBaseCategory().id.equals(categoryId)) {
                menuItems.add(menuItem);
            }
        }
        return menuItems;
    }


}
