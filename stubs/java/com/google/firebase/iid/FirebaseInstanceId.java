/*
 * Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid): Firebase's token service
 * cannot be had here. getInstanceId() gives an already completed Task whose token is a random
 * UUID-based string made once per process and the same on every call; it is not stored, so a new
 * process gets a new token.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = "local-" + UUID.randomUUID();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        InstanceIdResult result = () -> token;
        return Tasks.forResult(result);
    }
}
