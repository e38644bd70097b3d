/*
 * Runs the cart logic for CartContract.View: it reads and changes the shared order in
 * MenuPresenter.newOrder and derives every price line of the cart from it. The totals build on
 * each other: getSubTotalPrice sums item totals, getSubDiscounts and getTotalDiscounts apply
 * per-category discounts, getTaxValue and getDeliveryFeeValue use those, and getGrandTotal
 * combines them with tip, coupon and loyalty. createNewOrder completes the order fields, posts the
 * order, and on success stores the new id in the static orderId before opening the confirmation
 * screen. The global state in Constant (customer, restaurant details, discount data, token) must
 * be loaded before these methods run.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.cart;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.BaseCategory;
import com.soltatix.orderingapplib.data.DeliveryZone;
import com.soltatix.orderingapplib.data.Discount;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.data.addneworder.NewOrder;
import com.soltatix.orderingapplib.data.addneworder.NewOrderMenuItem;
import com.soltatix.orderingapplib.data.response.CreateOrderErrorResponse;
import com.soltatix.orderingapplib.data.response.CreateOrderResponse;
import com.soltatix.orderingapplib.data.response.MetaResponse;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.confirmation.ConfirmationActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuActivity;
import com.soltatix.orderingapplib.ui.navigationmenu.menu.main.MenuPresenter;
import com.soltatix.orderingapplib.ui.navigationmenu.profile.payment.newcard.NewCardActivity;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CartPresenter implements CartContract.Presenter {

    private final CartContract.View mView;
    /**
     * Public and static; set from the server's data only on a successful create, and it outlives
     * this presenter.
     */
    public static String orderId = "";
    /**
     * The special request text is kept only in this presenter; no method here copies it into the
     * order.
     */
    String note = "";
    Context context;

    public CartPresenter(CartContract.View view,Context context) {
        this.mView = view;
        this.context = context;
    }

    @Override
    public void setCustomerInfo() {
        // Copies the customer's name, email and default phone into the order. Constant.CUSTOMER is
        // used without a null check, so this needs a signed-in customer.
        MenuPresenter.newOrder.getCustomerDetail().setFirstName(Constant.CUSTOMER.getFirstName());
        MenuPresenter.newOrder.getCustomerDetail().setLastName(Constant.CUSTOMER.getLastName());
        MenuPresenter.newOrder.getCustomerDetail().setEmail(Constant.CUSTOMER.getEmail());
        MenuPresenter.newOrder.getCustomerDetail().setPhone(Constant.CUSTOMER.getDefaultPhone());
    }

    @Override
    public void setSpecialRequest(String note) {
        this.note = note;
    }

    @Override
    public String getSpecialRequest() {
        return note;
    }

    @Override
    public void createNewOrder() {
        // A signed-in customer's own token is used; otherwise the order goes out under the guest
        // token.
        if (Constant.CUSTOMER != null) {
            MenuPresenter.newOrder.setCustomerToken(Constant.CUSTOMER.getCustomerToken());
        } else {
            MenuPresenter.newOrder.setCustomerToken(Constant.GUEST_CUSTOMER_TOKEN);
        }

        // For card payments, the number held by NewCardActivity is copied into the order's card.
        // That holder is cleared only after a successful create, so a retry after a failure still
        // has the number.
        if (MenuPresenter.newOrder.getPaymentMethod().getType().equals("credit_card")&&NewCardActivity.tempNewOrderCard!=null){
            MenuPresenter.newOrder.getPaymentMethod().getCard().setNumber(NewCardActivity.tempNewOrderCard.getNumber());
        }

        MenuPresenter.newOrder.setCurrency(Constant.restaurantDetails.getData().getRestaurantInformation().getCurencyCode());

        MenuPresenter.newOrder.setDeviceToken(SharedPrefUtil.getInstance().getValue("DEVICE_TOKEN",""));

        // The flag sent with the order is 1 whenever any loyalty value is applied and 0 otherwise.
        if (MenuPresenter.newOrder.getLoyaltyValue()==0){
            MenuPresenter.newOrder.setLoyalty(0);
        }else{
            MenuPresenter.newOrder.setLoyalty(1);
        }

        // Translate the localized day/hour labels back to the values the API expects
        NewOrder newOrder = MenuPresenter.newOrder;
        if (newOrder.getDay().equals(context.getString(R.string.TODAY))){
            newOrder.setDay("TODAY");
        }else if (newOrder.getDay().equals(context.getString(R.string.TOMORROW))) {
            newOrder.setDay("TOMORROW");
        }
        if (newOrder.getHour().equals(context.getString(R.string.ASAP))){
            newOrder.setHour("ASAP");
        }


        // Gson turns the whole order into a string, which is parsed again as a JSONObject for the
        // request body. A parse failure is only printed and leaves body null.
        JSONObject body = null;
        try {
            String jsonInString = new Gson().toJson(newOrder);
            body = new JSONObject(jsonInString);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Posts to the create endpoint with the bearer token; the listener below runs once the
        // response or error arrives.
        AndroidNetworking.post(Constant.BASE_URL + "/customerorder/" + "create")
                .setTag("CreateCustomerOrder")
                .setPriority(Priority.HIGH)
                .addJSONObjectBody(body)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CreateOrderResponse createOrderResponse = new Gson().fromJson(response.toString(), CreateOrderResponse.class);
                        // Only meta code 200 counts as success. Any other code hides the
                        // placing-order dialog and shows the server's message in red.
                        if (createOrderResponse.getMeta().getCode()==HttpURLConnection.HTTP_OK) {

                            NewCardActivity.tempNewOrderCard = null;
                            // orderId is set before the confirmation screen is started.
                            orderId = createOrderResponse.getData().getOrderId();
                            if (Constant.CUSTOMER!=null){
                                // The order count of the cached customer object goes up by one;
                                // guests have no such object, so nothing changes for them.
                                Constant.CUSTOMER.setNumOrder(Constant.CUSTOMER.getNumOrder()+1);
                            }
                            // Closes the menu screen through its static callback only when it is
                            // open, then this cart, and only then starts the confirmation screen.
                            if (MenuActivity.isOpen)MenuActivity.menuCallback.onClose();
                            mView.onClose();
                            mView.hidePlaceOrderDialogue();
                            MyUtils.startActivity(ConfirmationActivity.class);

                        } else {
                            mView.hidePlaceOrderDialogue();
                            mView.showMessage(createOrderResponse.getMeta().getMessage(), ContextCompat.getColor(context, R.color.munchRed));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The dialog is hidden first, so it goes away for every kind of error.
                        mView.hidePlaceOrderDialogue();
                        try{
                            // The error body is first read as an item-removal error. No body (no
                            // connection, a timeout) or a JSON shape mismatch falls back to
                            // showing the message in red.
                            CreateOrderErrorResponse createOrderErrorResponse = new Gson().fromJson(anError.getErrorBody(), CreateOrderErrorResponse.class);
                            if (createOrderErrorResponse == null)
                                mView.showMessage(MetaResponse.messageOf(context, anError.getErrorBody()), ContextCompat.getColor(context, R.color.munchRed));
                            else mView.openRemoveItemDialogue(createOrderErrorResponse);
                        }catch (JsonSyntaxException e){
                            mView.showMessage(MetaResponse.messageOf(context, anError.getErrorBody()), ContextCompat.getColor(context, R.color.munchRed));
                            e.printStackTrace();

                        }
                    }
                });

    }

    @Override
    public float getSubTotalPrice() {
        // Sums every item's total price; for example, items at 12.5 and 7.5 give 20.
        float subtotal = 0;
        for (NewOrderMenuItem i : MenuPresenter.newOrder.getMenuItems()) {
            subtotal += i.getTotalPrice();
        }
        return subtotal;

    }

    @Override
    public float getTaxValue() {
        float totalTaxable = 0;
        for (NewOrderMenuItem menuItem:MenuPresenter.newOrder.getMenuItems()) {
            // Only items whose taxable field is exactly the string "1" count toward the taxable
            // amount.
            if (menuItem.getTaxable().equals("1")){
                totalTaxable += menuItem.getTotalPrice();
            }
        }
        float tax = 0;
        if (totalTaxable!=0){
            // The tax value is applied as a percent after category discounts, coupon and loyalty
            // are subtracted: taxable 50, discounts 5, no coupon or loyalty and a tax of 8 give
            // (50 - 5) / 100 * 8 = 3.6.
            float totalAfterDisc = (totalTaxable - getTotalDiscounts() - MenuPresenter.newOrder.getCouponDiscountValue()- MenuPresenter.newOrder.getLoyaltyValue()) / 100;
            tax = totalAfterDisc * Constant.restaurantDetails.getData().getRestaurantInformation().getTax().getValue();
        }
        // If the deductions exceed the taxable amount the product is negative and is raised to 0.
        return Math.max(tax, 0);
    }

    @Override
    public List<Value> getSubDiscounts() {

        // No discount data loaded (discounts off) gives an empty list.
        if (Constant.discountData==null) return new ArrayList<>();
        List<Value> valueList = new ArrayList<>();
        for (BaseCategory category : MenuPresenter.newOrder.getUniqCategories()) {
            float categoryTotal = 0;
            List<NewOrderMenuItem> filteredList = MenuPresenter.newOrder.getFilteredMenuItems(category.id);
            for (NewOrderMenuItem menuItem:filteredList){
                categoryTotal+= menuItem.getTotalPrice();
            }

            float resultValue = 0;

            Discount categoryDiscount = Constant.discountData.getCategoryDiscount(category.id);

            // The category total must be strictly above the minimum, so a total of 40 with a
            // minimum of 40 gets nothing. A "fixed" discount is taken as it is; any other type is
            // a percent, so 40 at 10 gives 40 / 100 * 10 = 4.
            if (categoryDiscount !=null&&categoryTotal>categoryDiscount.getMinAmount()){
                if (categoryDiscount.getType().equals("fixed")){
                    resultValue = categoryDiscount.getDiscountValue();
                }else {
                    resultValue = categoryTotal/100 * categoryDiscount.getDiscountValue();
                }
            }

            // Categories whose discount comes to zero are left out of the list.
            if (resultValue!=0){
                Value value = new Value();
                value.setText(category.name);
                // Stored as text; getTotalDiscounts and SubDiscountAdapter parse it back with
                // Float.parseFloat.
                value.setValue(String.valueOf(resultValue));
                value.setDefault(categoryDiscount==null);
                valueList.add(value);
            }
        }
        return valueList;
    }

    @Override
    public float getTotalDiscounts() {
        float value = 0;
        // Recomputes the category discounts on every call, so each caller sees the current order
        // and discount data.
        List<Value> valueList = getSubDiscounts();

        if (valueList!=null){
            for (Value val:valueList) {
                value +=Float.parseFloat(val.getValue());
            }
        }
        return value;

    }

    @Override
    public float getDeliveryFeeValue() {
        try {
            // Without a delivery zone the fee is 0.
            if (MenuPresenter.newOrder.getDeliveryZone() == null) return 0;
            float totalSum = this.getSubTotalPrice();
            float deliveryFee = 0;
            // Every condition whose threshold the subtotal strictly exceeds overwrites the fee, so
            // the last match in list order wins: with conditions over 0 at 5 and over 25 at 2, a
            // subtotal of 30 gets 2.
            for (DeliveryZone.DeliveryCondition deliveryCondition : MenuPresenter.newOrder.getDeliveryZone().getDeliveryConditions()) {
                if (totalSum > deliveryCondition.getOrdersOverThan()) {
                    deliveryFee = deliveryCondition.getFeeAmount();
                }

            }
            // Any fee type other than "fixed" treats the amount as a percent of the subtotal, so 2
            // on a subtotal of 30 gives 0.6.
            if (!MenuPresenter.newOrder.getDeliveryZone().getFee_type().equals("fixed")) {
                deliveryFee = deliveryFee * (totalSum / 100);
            }
            return deliveryFee;
        }catch (Exception e){
            // Any exception while reading the zone's conditions or fee type gives a fee of 0.
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public float getEarnLoyaltyPointValue() {
        float value = 0;
        try {
            float totalApplicable = 0;

            for (NewOrderMenuItem menuItem : MenuPresenter.newOrder.getMenuItems()) {

                // Only items in categories that the customer's loyalty setup accepts are counted.
                // A missing customer or loyalty throws, and the method returns 0.
                if (Constant.CUSTOMER.getLoyalty().isApplicableCategory(menuItem.getBaseCategory().id)) {

                    totalApplicable += menuItem.getTotalPrice();

                }
            }

            // Spending becomes points, and points become money: 20 applicable, 1 point per 10
            // spent, and 100 points redeemed for 5 gives 20 / 10 * 1 / 100 * 5 = 0.1.
            float pointsEarned = totalApplicable / Constant.CUSTOMER.getLoyalty().getCollectAmount() * Constant.CUSTOMER.getLoyalty().getCollectPoint() / Constant.CUSTOMER.getLoyalty().getRedemptionPoint();

            value = pointsEarned * Constant.CUSTOMER.getLoyalty().getRedemptionAmount();
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public float getGrandTotal() {
        // Subtotal minus category discounts, coupon and loyalty, plus tax, delivery fee and tip; a
        // negative result is raised to 0.
        float total = getSubTotalPrice() - getTotalDiscounts() + getTaxValue() + getDeliveryFeeValue() + MenuPresenter.newOrder.getTip() - MenuPresenter.newOrder.getCouponDiscountValue() - MenuPresenter.newOrder.getLoyaltyValue();
        return Math.max(total, 0);
    }

    @Override
    public int getTotalCalorie() {
        int totalCalorie = 0;
        for (NewOrderMenuItem menuItem:MenuPresenter.newOrder.getMenuItems()) {
            totalCalorie += menuItem.getTotalCalorie();
        }
        return totalCalorie;
    }

    @Override
    public float getMaxUsableLoyalty() {
        // Subtotal after category discounts and coupon, without tax, fee or tip. It is not floored
        // at 0, so it can be negative.
        return getSubTotalPrice() - getTotalDiscounts() - MenuPresenter.newOrder.getCouponDiscountValue();
    }


}
