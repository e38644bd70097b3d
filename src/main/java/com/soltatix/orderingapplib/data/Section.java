package com.soltatix.orderingapplib.data;

/**
 * The row contract for a sectioned list. type() returns HEADER or ITEM.
 */
public interface Section {

    //Types for each row in my list. Can add more to this
    public static final int HEADER = 0, ITEM = 1;


    //Use to work out which row type we are
    public int type();
    public int sectionPosition();
    public int indexPosition();
}
