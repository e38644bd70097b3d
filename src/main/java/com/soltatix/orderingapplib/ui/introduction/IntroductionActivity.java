package com.soltatix.orderingapplib.ui.introduction;

import android.os.Bundle;
import android.view.View;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.main.MainActivity;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

/**
 * Shown by the splash on the first start. Going on marks the introduction as seen (the splash then
 * opens the home screen directly) and opens the home screen, since the splash has already closed.
 */
public class IntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
    }

    public void onGetStarted(View view) {
        SharedPrefUtil.getInstance().setValue("IS_INTRO_SHOW", true);
        finish();
        MyUtils.startActivity(MainActivity.class);
    }
}
