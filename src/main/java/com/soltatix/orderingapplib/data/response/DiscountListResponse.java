/*
 * Wraps the discount list returned under "data.list" and picks the discount that applies to a menu
 * category, either for the signed-in customer or for a guest. The choice reads global state in
 * Constant: discountData, and the signed-in customer, whose own rules decide which discount ids
 * apply.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.data.Discount;

import java.util.List;

public class DiscountListResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private Data data = null;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        @SerializedName("list")
        @Expose
        private List<Discount> discounts;

        public List<Discount> getDiscounts() {
            return discounts;
        }

        public void setDiscounts(List<Discount> discounts) {
            this.discounts = discounts;
        }

        /**
         * Scans the discounts in order and returns the first match, or null. For a signed-in
         * customer, a discount must pass isDiscountApplicableForCustomer and then either list
         * categoryId or have no category list at all; categories {"3","7"} match "7" but not "5".
         * For a guest, any discount flagged for guest accounts matches, whatever its categories.
         */
        public Discount getCategoryDiscount(String categoryId) {
            // No lookup happens until Constant.discountData is set.
            if (Constant.discountData == null) return null;
            Discount discount = null;

            try {
                boolean found = false;
                for (Discount o: this.discounts) {
                    String[] applicableCategories = o.getApplicableCategories();

                    if (Constant.CUSTOMER != null) {
                        if (Constant.CUSTOMER.isDiscountApplicableForCustomer(o.getId())) {
                            if (applicableCategories != null) {
                                for (String category: applicableCategories) {
                                    if (category.equals(categoryId)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            else found = true;
                        }
                        else continue;
                    }
                    else if (o.getApplicableForGuestAccount() == 1) {
                        found = true;
                    }
                    else continue;

                    if (found) {
                        discount = o;
                        break;
                    }
                }
            } catch (Exception  e) {
                e.printStackTrace();
            }

            return discount;
        }
    }
}
