package com.soltatix.orderingapplib.data.response;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltatix.orderingapplib.R;

/**
 * The meta-only body of an HTTP error reply, {"meta": {"code": N, "message": "..."}}, read for
 * its message.
 */
public class MetaResponse extends BaseResponse {

    /**
     * The server's message in a failed request's error body. A request that got no such body (no
     * connection, a timeout, a reply that isn't a meta reply) gives the general request error.
     */
    public static String messageOf(Context context, String errorBody) {
        try {
            MetaResponse response = new Gson().fromJson(errorBody, MetaResponse.class);
            if (response != null && response.getMeta() != null) {
                return response.getMeta().getMessage();
            }
        } catch (JsonSyntaxException ignored) {
            // not a meta reply: the general message below
        }
        return context.getString(R.string.requesterror);
    }
}
