package com.soltatix.orderingapplib.ui.base;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.snackbar.Snackbar;
import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

/**
 * Base of every screen. It applies the chosen theme and puts the screen's layout into a frame
 * (activity_base) with a toolbar, hidden until setToolbar is called, and a progress overlay.
 * Messages are shown as a Snackbar.
 */
public class BaseActivity extends AppCompatActivity implements BaseContract.View {

    private Toolbar baseToolbar;
    private FrameLayout baseContent;
    private View baseProgress;
    /**
     * The last message's bar. The material manager holds a bar that waits for an earlier one to
     * slide out only weakly, so without this reference it could be collected and never shown.
     */
    private Snackbar lastMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be in place before the window is created.
        if ("black".equals(SharedPrefUtil.getInstance().getValue("theme", Constant.DEFAULT_THEME))) {
            setTheme(R.style.Theme_App_Black);
        } else {
            setTheme(R.style.Theme_App_Normal);
        }
        super.onCreate(savedInstanceState);
    }

    /*
        Frame
     */
    @Override
    public void setContentView(int layoutResID) {
        initFrame();
        setScreenView(getLayoutInflater().inflate(layoutResID, baseContent, false));
    }

    @Override
    public void setContentView(View view) {
        initFrame();
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setScreenView(view);
    }

    /**
     * Inflates the frame once; a later setContentView only replaces the screen's view.
     */
    private void initFrame() {
        if (baseContent != null) return;
        super.setContentView(R.layout.activity_base);
        baseToolbar = findViewById(R.id.baseToolbar);
        baseContent = findViewById(R.id.baseContent);
        baseProgress = findViewById(R.id.baseProgress);
    }

    /**
     * The screen's view goes under the progress overlay, which stays the last child.
     */
    private void setScreenView(View view) {
        baseContent.removeAllViews();
        baseContent.addView(view);
        baseContent.addView(baseProgress);
    }

    /*
        Toolbar
     */
    public void setToolbar(String title) {
        setToolbar(title, View.VISIBLE);
    }

    /**
     * Shows the title with a back arrow that calls onBackPressed. View.GONE (8) hides the bar.
     */
    public void setToolbar(String title, int visibility) {
        initFrame();
        // A screen with a toolbar of its own (and its own back arrow) shows the title there, in its
        // tvTitle when it has one, instead of in the frame's bar.
        View ownToolbar = baseContent.findViewById(R.id.toolbar);
        if (ownToolbar instanceof Toolbar) {
            TextView tvTitle = ownToolbar.findViewById(R.id.tvTitle);
            if (tvTitle != null) {
                tvTitle.setText(title);
            } else {
                ((Toolbar) ownToolbar).setTitle(title);
            }
            ownToolbar.setVisibility(visibility);
            return;
        }
        int textColor = MyUtils.getColorAttr(this, R.attr.munchPrimaryText);
        baseToolbar.setBackgroundColor(MyUtils.getColorAttr(this, R.attr.munchToolbar));
        baseToolbar.setTitle(title);
        baseToolbar.setTitleTextColor(textColor);

        // The back arrow of the AppCompat theme, in the title colour
        TypedArray a = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.homeAsUpIndicator});
        Drawable backIcon = a.getDrawable(0);
        a.recycle();
        if (backIcon != null) {
            backIcon = DrawableCompat.wrap(backIcon.mutate());
            DrawableCompat.setTint(backIcon, textColor);
            baseToolbar.setNavigationIcon(backIcon);
        }
        baseToolbar.setNavigationOnClickListener(v -> onBackPressed());
        baseToolbar.setVisibility(visibility);
    }

    public void setToolbar(String title, int backgroundColor, int visibility) {
        setToolbar(title, visibility);
        View ownToolbar = baseContent.findViewById(R.id.toolbar);
        (ownToolbar instanceof Toolbar ? ownToolbar : baseToolbar).setBackgroundColor(backgroundColor);
    }

    /*
        Messages
     */
    public void showMessage(String message) {
        showMessage(message, ContextCompat.getColor(this, R.color.munchSecondary));
    }

    @Override
    public void showMessage(String message, int color) {
        View anchor = baseContent != null ? baseContent : findViewById(android.R.id.content);
        showMessage(anchor, message, color);
    }

    /**
     * Shows the message from the given view, e.g. a view of a dialog so that the bar appears on
     * top of it. White text on the given colour, for Snackbar.LENGTH_LONG.
     */
    public void showMessage(View view, String message, int color) {
        if (view == null) view = findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(color);
        TextView tvMessage = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        if (tvMessage != null) {
            tvMessage.setTextColor(Color.WHITE);
            // Some messages have several lines, e.g. a delivery zone's name and details.
            tvMessage.setMaxLines(5);
        }
        lastMessage = snackbar;
        snackbar.show();
    }

    /*
        Progress
     */
    @Override
    public void showTabProgress() {
        initFrame();
        baseProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTabProgress() {
        if (baseProgress != null) baseProgress.setVisibility(View.GONE);
    }

    public void stopProgress() {
        hideTabProgress();
    }

    /*
        Events
     */

    /**
     * Close button of a layout (android:onClick="onClose").
     */
    public void onClose(View view) {
        finish();
    }
}
