/*
 * Holds the display strings for one picked addon: its text, its sub-addon text, the half it
 * applies to, and whether it is a pizza choice.
 */
package com.soltatix.orderingapplib.data;

public class AddonValue {


    /**
     * The strings start as "" rather than null, so they can be joined or compared before any
     * setter runs.
     */
    private String addonText = "";
    private String subAddonText = "";
    private String half = "";
    private boolean isPizzaChoice = false;


    public String getAddonText() {
        return addonText;
    }

    public void setAddonText(String addonText) {
        this.addonText = addonText;
    }

    public String getSubAddonText() {
        return subAddonText;
    }

    public void setSubAddonText(String subAddonText) {
        this.subAddonText = subAddonText;
    }

    public String getHalf() {
        return half;
    }

    public void setHalf(String half) {
        this.half = half;
    }

    public boolean isPizzaChoice() {
        return isPizzaChoice;
    }

    public void setPizzaChoice(boolean pizzaChoice) {
        isPizzaChoice = pizzaChoice;
    }
}
