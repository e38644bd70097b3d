/*
 * Gson reads the reply's "data" object into Data, whose three strings hold the pages. Callers pick
 * one through getData() and a page getter; each value is null when its key is absent.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The restaurant's terms, about and help pages as HTML: {"data": {"term", "about", "help"}}.
 */
public class RestaurantContentResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The key is the singular "term", unlike the other two, which match their field names.
         */
        @SerializedName("term")
        @Expose
        private String term;

        @SerializedName("about")
        @Expose
        private String about;

        @SerializedName("help")
        @Expose
        private String help;

        public String getTerm() {
            return term;
        }

        public String getAbout() {
            return about;
        }

        public String getHelp() {
            return help;
        }
    }
}
