/*
 * Stand-in for Fast Android Networking's ANError (com.androidnetworking.error): the library is not
 * served here. It carries a non-2xx answer's body, or a connection failure (no body).
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    private final String errorBody;

    public ANError(int errorCode, String errorBody, Throwable cause) {
        super(cause == null ? "HTTP " + errorCode : cause.getMessage(), cause);
        this.errorBody = errorBody;
    }

    /** The raw body of a non-2xx answer, or null when the server could not be reached. */
    public String getErrorBody() {
        return errorBody;
    }
}
