/*
 * Builds add-ons and sub-add-ons from JSON with Gson, sets each choice's chosen quantity, then
 * checks the range methods. The expected results follow the total of chosen quantities against
 * select_min and select_max: with limits 2 to 3, totals of 1 and 4 fail while 3 passes.
 */
package com.soltatix.orderingapplib.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** Whether the chosen quantities of an add-on or sub-add-on meet its minimum and maximum. */
public class AddonLimitsTest {

    private static Addon addon(String type, int min, int max, int... quantities) {
        return new Gson().fromJson("{\"selection_type\":\"" + type + "\",\"select_min\":" + min
                + ",\"select_max\":" + max + ",\"choices\":" + choices(quantities) + "}", Addon.class);
    }

    private static String choices(int... quantities) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < quantities.length; i++) {
            if (i > 0) json.append(',');
            // Each choice gets its index as a string id and is pre-selected only when its quantity
            // is positive.
            json.append("{\"id\":\"").append(i).append("\",\"pre_select\":").append(quantities[i] > 0 ? 1 : 0).append('}');
        }
        return json.append(']').toString();
    }

    /** Chosen quantities are Java-side state, set as the item screen does. */
    private static <T> T withQuantities(T addon, java.util.List<Choice> choices, int... quantities) {
        // Quantities go in order to the first choices, so the list must hold at least as many
        // entries as quantities are given.
        for (int i = 0; i < quantities.length; i++) choices.get(i).setQty(quantities[i]);
        return addon;
    }

    private static Addon mandatory(int min, int max, int... quantities) {
        Addon addon = addon("mandatory", min, max, quantities);
        return withQuantities(addon, addon.getChoices(), quantities);
    }

    @Test
    public void mandatoryAddonNeedsItsRange() {
        assertFalse(mandatory(1, 1, 0, 0).checkMendatory());
        assertTrue(mandatory(1, 1, 1, 0).checkMendatory());
        // Two choices of 1 total 2, which is over the maximum of 1.
        assertFalse(mandatory(1, 1, 1, 1).checkMendatory());
        assertFalse(mandatory(2, 3, 1, 0, 0).checkMendatory());
        assertTrue(mandatory(2, 3, 2, 1, 0).checkMendatory());
        assertFalse(mandatory(2, 3, 2, 2, 0).checkMendatory());
        // The separate bounds used while choosing: only one side each.
        assertTrue(mandatory(2, 3, 0, 0, 0).checkMendatoryMax());
        assertFalse(mandatory(2, 3, 0, 0, 0).checkMendatoryMin());
        // An optional add-on passes with nothing chosen; no quantities are set here, only the
        // pre_select flags.
        assertTrue(addon("optional", 1, 1, 0, 0).checkMendatory());
    }

    @Test
    public void mandatorySubAddonNeedsItsRange() {
        SubAddon sub = new Gson().fromJson("{\"selection_type\":\"mandatory\",\"select_min\":1,\"select_max\":2,"
                + "\"choices\":" + choices(2, 1) + "}", SubAddon.class);
        // Quantities 2 and 1 total 3, above select_max 2; 1 and 1 total 2 and pass; 0 and 0 fall
        // below select_min 1.
        assertFalse(withQuantities(sub, sub.getSubChoices(), 2, 1).checkMandatory());
        assertTrue(withQuantities(sub, sub.getSubChoices(), 1, 1).checkMandatory());
        assertFalse(withQuantities(sub, sub.getSubChoices(), 0, 0).checkMandatory());
    }
}
