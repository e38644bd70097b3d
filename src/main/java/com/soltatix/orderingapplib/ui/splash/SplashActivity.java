/*
 * Runs the startup screen. On each resume it clears the presenter's completion and error flags and
 * starts the customer, restaurant-detail and restaurant-content requests. The presenter chains
 * further requests from their responses. After each startup response, the presenter calls the
 * static splashCallback. That callback shows a retry dialog once any request has failed. When
 * every load reports completion and no mandatory update is pending, it finishes this screen and
 * opens either the main screen or the introduction. splashCallback is assigned in onCreate, before
 * any of those asynchronous responses can arrive.
 */
package com.soltatix.orderingapplib.ui.splash;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.introduction.IntroductionActivity;
import com.soltatix.orderingapplib.ui.main.MainActivity;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

public class SplashActivity extends BaseActivity implements SplashContract.View {

    /**
     * Static so the presenter's listeners and this activity share one instance; replaced with a
     * new presenter on every onCreate.
     */
    public static SplashPresenter splashPresenter;
    /**
     * Invoked by the presenter after each startup response or error; being static, it points at
     * the lambda from the most recently created activity.
     */
    public static SplashCallback splashCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A restaurant chosen earlier, or saved by the locations request in single-location
        // setups, supplies the token that every presenter request sends in its Authorization
        // header.
        if (SharedPrefUtil.getInstance().getValue("IS_RESTAURANT_SELECT", false)) {
            Constant.TOKEN = SharedPrefUtil.getInstance().getValue("RESTAURANT_TOKEN", "");
        }

        // The activity serves as both the view and the Context the presenter keeps.
        splashPresenter = new SplashPresenter(this, this);
        // The device token is sent until a save succeeds, because saveDeviceToken sets
        // IS_SAVE_TOKEN only then. The listener is bound to this activity, so it is dropped if the
        // activity stops first.
        if (!SharedPrefUtil.getInstance().getValue("IS_SAVE_TOKEN", false)) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(this, instanceIdResult -> {
                        String deviceToken = instanceIdResult.getToken();
                        splashPresenter.saveDeviceToken(deviceToken);
                    });
        }

        // Called after each startup request; leaves the splash once all have finished
        splashCallback = () -> {
            // Errors are checked first, so a single failed request shows the retry dialog and
            // blocks navigation even while other requests are still pending.
            if (splashPresenter.isAnotherOperationError()) {
                openOpsDialog();
            } else if ((splashPresenter.isAllOperationCompleted()) && !isNewVersionMandatory()) {
                stopProgress();
                if (!splashPresenter.isAnotherOperationError()) {
                    finish();
                    // IS_INTRO_SHOW picks the destination: true opens MainActivity and false opens
                    // IntroductionActivity.
                    if (SharedPrefUtil.getInstance().getValue("IS_INTRO_SHOW", false)) {
                        MyUtils.startActivity(MainActivity.class);
                    } else {
                        MyUtils.startActivity(IntroductionActivity.class);
                    }
                }
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume restarts the load, so flags left set by an earlier round are cleared before
        // the callback judges this round.
        splashPresenter.isCustomerInfoCompleted = false;
        splashPresenter.isRestaurantLocationCompleted = false;
        splashPresenter.isDiscountCompleted = false;
        splashPresenter.isDeliveryZoneCompleted = false;
        splashPresenter.isRestaurantContentCompleted = false;
        splashPresenter.isCustomerInfoError = false;
        splashPresenter.isRestaurantDetailError = false;
        splashPresenter.isRestaurantLocationError = false;
        splashPresenter.isDiscountError = false;
        splashPresenter.isDeliveryZoneError = false;
        splashPresenter.isRestaurantContentError = false;

        // Only these three start directly. Locations, delivery zones and discounts are started
        // from inside the details and locations responses.
        splashPresenter.getCustomerInfo();
        splashPresenter.getRestaurantDetails();
        splashPresenter.getRestaurantContent();

    }


    // The update and retry dialogs shown last, so a later round or callback adds no second one.
    Dialog updateDialog, opsDialog;

    /**
     * Compares Constant.BUILD_VERSION with the app version in the restaurant details meta. For
     * example, local "1.2" against server "1.3" with mandatory "1" shows the dialog and returns
     * true. With mandatory "0", or with equal versions, it returns false and navigation proceeds.
     */
    @Override
    public boolean isNewVersionMandatory() {
        if (!Constant.BUILD_VERSION.equals(Constant.restaurantDetails.getMeta().getAppVersion())) {
            if (!Constant.restaurantDetails.getMeta().getMandatory().equals("0")) {
                // The callback runs again after later responses, so a dialog already on screen
                // counts as mandatory without building a second one.
                if (updateDialog != null && updateDialog.isShowing()) return true;
                Dialog dialog = new Dialog(this);
                updateDialog = dialog;
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_new_version);
                // Back cannot dismiss the dialog, leaving the store link as its only action.
                dialog.setCancelable(false);

                TextView tvGooglePlay = dialog.findViewById(R.id.tvGooglePlay);


                // Tries the store app's URI for this package first, and falls back to the store's
                // web page when no activity can handle that URI.
                tvGooglePlay.setOnClickListener(v -> {
                    final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                });
                dialog.show();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void openOpsDialog() {
        // Each failed response calls the callback again, so a retry dialog already showing is kept
        // instead of stacking another.
        if (opsDialog != null && opsDialog.isShowing()) return;
        Dialog dialog = new Dialog(this);
        opsDialog = dialog;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ops);
        dialog.setCancelable(false);

        TextView tvAction = dialog.findViewById(R.id.tvAction);


        // The only way out of this non-cancelable dialog is calling MyUtils.triggerRebirth with
        // the application context.
        tvAction.setOnClickListener(v -> MyUtils.triggerRebirth(OrderingApplication.getAppContext()));
        dialog.show();
    }
}
