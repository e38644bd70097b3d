/*
 * Hook the presenter invokes after each startup request finishes or fails.
 */
package com.soltatix.orderingapplib.ui.splash;

interface SplashCallback {
    void onLoad();
}
