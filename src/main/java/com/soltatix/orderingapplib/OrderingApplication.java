package com.soltatix.orderingapplib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.soltatix.orderingapplib.utils.SharedPrefUtil;

/**
 * Application class: gives static access to the application context and to the activity
 * currently in front.
 */
public class OrderingApplication extends Application {

    private static Context appContext;
    private static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // The application context carries the chosen theme, so theme attributes resolve through it too.
        if (SharedPrefUtil.getInstance().getValue("theme", Constant.DEFAULT_THEME).equals("normal")) {
            setTheme(R.style.Theme_App_Normal);
        } else {
            setTheme(R.style.Theme_App_Black);
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The activity most recently created, started or resumed that is not yet destroyed. */
    public static Activity getActivity() {
        return currentActivity;
    }
}
