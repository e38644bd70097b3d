/*
 * Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid): Firebase's token service
 * cannot be had here, so this carries only the token the app reads.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
