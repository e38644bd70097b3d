/*
 * Loads and shows the notification list. onCreate binds the views, starts the shimmer placeholder
 * and attaches the adapter to the notifications list, then calls getNotifications. That call
 * issues an authorized GET and parses the JSON with Gson. When the body's meta code is 200, it
 * refills the list in place and calls updateNotifications. updateNotifications stops the shimmer
 * and shows either the list or the empty-state text.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.notificationcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.response.NotificationListResponse;
import com.soltatix.orderingapplib.ui.base.BaseActivity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationActivity extends BaseActivity {

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.rvNotification)
    RecyclerView rvNotification;
    @BindView(R.id.tvInfo)
    TextView tvInfo;

    NotificationAdapter notificationAdapter;
    /**
     * Handed to the adapter once in onCreate. getNotifications clears and refills this same
     * instance and never reassigns it.
     */
    List<NotificationListResponse.Data> notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_center);
        ButterKnife.bind(this);
        setToolbar(getString(R.string.notificationcenter));

        // The shimmer keeps running until updateNotifications runs. Only a response whose meta
        // code is 200 reaches that call.
        shimmerViewContainer.startShimmer();


        rvNotification.setHasFixedSize(true);
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter(notifications);
        rvNotification.setAdapter(notificationAdapter);

        getNotifications();
    }

    public void getNotifications() {
        showTabProgress();
        // The token comes from the static Constant.TOKEN at call time, so it must already be set
        // before this request is built.
        AndroidNetworking.get(Constant.BASE_URL + "/app/pushnotificationlist")
                .setTag("Notifications")
                .setPriority(Priority.HIGH)
                .addHeaders("Authorization", Constant.BEARER + Constant.TOKEN)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            Gson gson = new Gson();
                            NotificationListResponse notificationResposne = gson.fromJson(response.toString(), NotificationListResponse.class);
                            hideTabProgress();
                            // Success is judged by the meta code inside the JSON body, not only by
                            // the HTTP status that got the response to onResponse.
                            if (notificationResposne.getMeta().getCode() == HttpURLConnection.HTTP_OK) {
                                notifications.clear();
                                // A null notification array is treated as empty, so the
                                // empty-state text appears instead of stale entries.
                                if (notificationResposne.getNotifications() != null) {
                                    notifications.addAll(notificationResposne.getNotifications());
                                }
                                updateNotifications();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError e) {
                        // Only the progress indicator is hidden here. The shimmer and the old list
                        // contents stay as they were.
                        hideTabProgress();
                    }
                });
    }

    public void updateNotifications() {
        shimmerViewContainer.stopShimmer();
        shimmerViewContainer.setVisibility(View.GONE);

        // When the list is empty, the RecyclerView is hidden instead of notified, so it is rebound
        // only once there is data to show.
        if (notifications.size() == 0) {
            tvInfo.setVisibility(View.VISIBLE);
            rvNotification.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.GONE);
            rvNotification.setVisibility(View.VISIBLE);
            notificationAdapter.notifyDataSetChanged();
        }
    }
}
