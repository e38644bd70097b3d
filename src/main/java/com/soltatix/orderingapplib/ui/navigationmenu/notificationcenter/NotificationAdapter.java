/*
 * Binds each NotificationListResponse.Data to a row_notification row. Each ViewHolder looks up its
 * three TextViews once when it is created, and onBindViewHolder fills them from the item at that
 * position. The adapter reads the list it was given live, so its owner must call a notify method
 * after changing that list for the rows to match.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.notificationcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.response.NotificationListResponse;
import com.soltatix.orderingapplib.utils.DateUtils;

import java.util.List;

/**
 * Lists the push notifications sent to the app: title, message and the date it was sent.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private List<NotificationListResponse.Data> notifications;

    /**
     * Keeps the given list reference, not a copy, so the activity's reloads show after a notify.
     */
    public NotificationAdapter(List<NotificationListResponse.Data> notifications) {
        // Must not be null: getItemCount calls size() on it directly.
        this.notifications = notifications;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from the RecyclerView and always lies below getItemCount(), so get()
        // stays in range while the list and the notifies agree.
        NotificationListResponse.Data notification = notifications.get(position);
        holder.tvTitle.setText(notification.getTitle());
        holder.tvMessage.setText(notification.getMessage());
        // The raw created string is converted with DateUtils.formatDate using the two pattern
        // constants, and the result is shown as the row's date.
        holder.tvDate.setText(DateUtils.formatDate(notification.getCreated(), DateUtils.FULL_DATE_TIME_V2, DateUtils.SCIENCIFIC_V4));
    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so the count follows any change to the shared list once a
        // notify is sent.
        return notifications.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvMessage;
        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
