/*
 * Pairs a card type string with the Android Drawable shown for it, both held in public fields.
 */
package com.soltatix.orderingapplib.data;

import android.graphics.drawable.Drawable;

public class CreditCardType {

    public String cardType;
    public Drawable drawable;

    public CreditCardType(String cardType, Drawable drawable) {
        this.cardType = cardType;
        this.drawable = drawable;
    }
}
