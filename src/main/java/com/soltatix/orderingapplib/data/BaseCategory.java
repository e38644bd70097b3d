/*
 * Serializable pair of a category id and name, both public and set by the constructor.
 */
package com.soltatix.orderingapplib.data;

import java.io.Serializable;

public class BaseCategory implements Serializable {

    public String id;
    public String name;

    public BaseCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
