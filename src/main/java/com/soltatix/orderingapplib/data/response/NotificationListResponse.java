/*
 * Gson reads the reply's "data" array straight into a list of Data, one per notification, each
 * holding four strings. NotificationAdapter binds them to rows. getNotifications() is null when
 * "data" is absent.
 */
package com.soltatix.orderingapplib.data.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Push notifications sent to the app: "data" is the array itself, not a {"list": ...} object.
 */
public class NotificationListResponse extends BaseResponse {

    /**
     * Typed as a List because "data" is a JSON array here; a single object type would make Gson
     * throw on this reply.
     */
    @SerializedName("data")
    @Expose
    private List<Data> notifications;

    public List<Data> getNotifications() {
        return notifications;
    }

    /**
     * One notification.
     */
    public static class Data {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("message")
        @Expose
        private String message;

        /**
         * Kept as the server's raw string; NotificationAdapter formats it only for display.
         */
        @SerializedName("created")
        @Expose
        private String created;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getCreated() {
            return created;
        }
    }
}
