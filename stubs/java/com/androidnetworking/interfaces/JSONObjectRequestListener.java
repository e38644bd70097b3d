/*
 * Stand-in for Fast Android Networking's JSONObjectRequestListener (com.androidnetworking.interfaces):
 * the library is not served here. Both callbacks arrive on the main thread.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {

    void onResponse(JSONObject response);

    void onError(ANError anError);
}
