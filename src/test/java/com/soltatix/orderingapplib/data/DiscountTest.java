/*
 * Checks DiscountListResponse.Data.getCategoryDiscount against two parsed discounts and the shared
 * Constant.CUSTOMER and Constant.discountData statics. setUp fills these statics and tearDown
 * clears them, so no test sees another's state.
 */
package com.soltatix.orderingapplib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.data.response.DiscountListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The discount badge of a category: the first discount that applies to the customer or guest. */
@RunWith(RobolectricTestRunner.class)
public class DiscountTest {

    private DiscountListResponse.Data discounts;

    @Before
    public void setUp() {
        // With no customer, every lookup is made as a guest unless a test sets one.
        Constant.CUSTOMER = null;
        // "pizza" is limited to category "2" and closed to guests, while "all" has no category
        // list and is open to guests, so list order decides when both apply.
        Constant.discountData = new Gson().fromJson("{\"data\":{\"list\":["
                + "{\"id\":\"pizza\",\"type\":\"fixed\",\"applicable_categories\":[\"2\"],\"applicable_for_guest_account\":0},"
                + "{\"id\":\"all\",\"type\":\"percent\",\"applicable_for_guest_account\":1}]}}",
                DiscountListResponse.class).getData();
        discounts = Constant.discountData;
    }

    @After
    public void tearDown() {
        Constant.discountData = null;
        Constant.CUSTOMER = null;
    }

    @Test
    public void customerGetsTheFirstDiscountAllowedForTheCategory() {
        // With both ids allowed, category "2" gets "pizza" because it comes first, and category
        // "1" skips it and gets "all".
        Constant.CUSTOMER = new Gson().fromJson("{\"applicable_discount\":[\"pizza\",\"all\"]}", Customer.class);
        assertEquals("pizza", discounts.getCategoryDiscount("2").getId());
        assertEquals("all", discounts.getCategoryDiscount("1").getId());

        Constant.CUSTOMER = new Gson().fromJson("{\"applicable_discount\":[\"pizza\"]}", Customer.class);
        assertNull(discounts.getCategoryDiscount("1"));
    }

    @Test
    public void guestGetsOnlyGuestDiscounts() {
        assertEquals("all", discounts.getCategoryDiscount("2").getId());

        Constant.discountData = null;
        // discounts still holds the parsed list, yet the lookup is expected to return null once
        // the shared Constant.discountData is cleared.
        assertNull(discounts.getCategoryDiscount("2"));
    }
}
