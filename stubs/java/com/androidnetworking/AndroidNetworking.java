/*
 * Stand-in for Fast Android Networking (com.androidnetworking): the library is not served here, so
 * stubs/ carries the members the app calls. Requests are built with ANRequest.Builder and run by
 * OkHttp 3.12; every answer is delivered on the main thread.
 */
package com.androidnetworking;

public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder("GET", url);
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url);
    }
}
