/*
 * Shows or hides the theme and alternative-menu sections according to Constant flags, and mirrors
 * the "theme" and "menuType" preferences in two switches. Click handlers open the language,
 * feedback, web-content and system app-details screens. Toggling the theme stores it, sets the
 * application theme, finishes this screen and asks MainActivity to recreate through its static
 * mainCallback. The menu switch only stores its value.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.ui.main.MainActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

public class SettingActivity extends BaseActivity {

    /*
        Initialize
     */
    @BindView(R.id.rlNotification)
    RelativeLayout rlNotification;
    @BindView(R.id.rlFeedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rlTerms)
    RelativeLayout rlTerms;
    @BindView(R.id.rlAbout)
    RelativeLayout rlAbout;
    @BindView(R.id.rlHelp)
    RelativeLayout rlHelp;
    @BindView(R.id.switchTheme)
    Switch switchTheme;
    @BindView(R.id.switchMenuType)
    Switch switchMenuType;
    @BindView(R.id.layoutTheme)
    LinearLayout layoutTheme;
    @BindView(R.id.layoutAlternativeMenu)
    LinearLayout layoutAlternativeMenu;

    /*
        Utilities
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        setToolbar(getString(R.string.settings));


        if(Constant.IS_DARK_MODE_ENABLE){
            layoutTheme.setVisibility(View.VISIBLE);
        }
        else{
            layoutTheme.setVisibility(View.GONE);
        }


        if(Constant.IS_ALTERNATIVE_MENU_ENABLE){
            layoutAlternativeMenu.setVisibility(View.VISIBLE);
        }
        else{
            layoutAlternativeMenu.setVisibility(View.GONE);
        }



        // Any stored value other than "normal" shows the switch as on; for example, "black" leaves
        // it checked.
        String theme = SharedPrefUtil.getInstance().getValue("theme", Constant.DEFAULT_THEME);
        if(theme.equals("normal")){
            switchTheme.setChecked(false);
        }
        else{
            switchTheme.setChecked(true);
        }

        // The listener is attached after the initial setChecked above, so restoring the saved
        // state neither stores a value nor closes the screen.
        switchTheme.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                SharedPrefUtil.getInstance().setValue("theme", "normal");
            } else {
                SharedPrefUtil.getInstance().setValue("theme", "black");
            }

            // The value is read back rather than taken from b. It is "normal" when the switch is
            // off and "black" when on, which selects Theme_App_Normal or Theme_App_Black.
            String newTheme = SharedPrefUtil.getInstance().getValue("theme", Constant.DEFAULT_THEME);
            if(newTheme.equals("normal")){
                getApplication().setTheme(R.style.Theme_App_Normal);
            }
            else{
                getApplication().setTheme(R.style.Theme_App_Black);
            }

            // MainActivity.mainCallback is static and must already be set before this switch is
            // toggled.
            finish();
            MainActivity.mainCallback.onReCreate();
        });


        // Same rule as the theme: anything but "normal" shows as on. The switch writes only
        // "normal" or "alternative".
        String menuType = SharedPrefUtil.getInstance().getValue("menuType", Constant.MENU_TYPE);
        if(menuType.equals("normal")){
            switchMenuType.setChecked(false);
        }
        else{
            switchMenuType.setChecked(true);
        }

        switchMenuType.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                SharedPrefUtil.getInstance().setValue("menuType", "normal");
            } else {
                SharedPrefUtil.getInstance().setValue("menuType", "alternative");
            }
        });



        // The font is loaded through the application context and applied to both switches.
        Typeface typeface = ResourcesCompat.getFont(OrderingApplication.getAppContext(), R.font.nunito);
        switchTheme.setTypeface(typeface);
        switchMenuType.setTypeface(typeface);

        ClickGuard.guard(rlNotification, rlFeedback, rlTerms, rlAbout, rlHelp);
    }


    /*
      Click Events
   */
    public void onLanguage(View view){
        MyUtils.startActivity(LanguageActivity.class);
    }

    public void onFeedback(View view){
        MyUtils.startActivity(FeedbackActivity.class);
    }

    public void onTermsConditions(View view){
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.terms_conditons));
        // Constant.restaurantContentData must be loaded before these handlers run. Each handler
        // passes its html and a title to WebViewActivity under the keys "title" and "html".
        bundle.putString("html", Constant.restaurantContentData.getTerm());

        MyUtils.startActivity(WebViewActivity.class, bundle);
    }

    public void onAbout(View view){
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.about));
        bundle.putString("html", Constant.restaurantContentData.getAbout());

        MyUtils.startActivity(WebViewActivity.class, bundle);
    }

    public void onHelp(View view){
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.help));
        bundle.putString("html", Constant.restaurantContentData.getHelp());

        MyUtils.startActivity(WebViewActivity.class, bundle);
    }

    /**
     * Opens the system details page for this app's package, and FLAG_ACTIVITY_NEW_TASK starts it
     * in its own task.
     */
    public void onNotification(View view){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
