/*
 * Stand-in for Fast Android Networking's Priority (com.androidnetworking.common): the library is not
 * served here, so stubs/ carries the members the app calls. The stand-in runs requests in order of
 * arrival; the priority is kept on the request only.
 */
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
