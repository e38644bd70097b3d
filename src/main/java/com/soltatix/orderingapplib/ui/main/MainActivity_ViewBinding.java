/*
 * Binds MainActivity's @BindView fields to their views by id and clears them again; this is the
 * work that ButterKnife.bind(this) in onCreate hands off to this class. The constructor looks up
 * each id under a source view, casts it to the field's declared type and stores it straight into
 * the activity's package-visible field. unbind later sets those same fields to null. The fields
 * and ids here must stay in step with the annotations in MainActivity, or a view is left unbound.
 */
package com.soltatix.orderingapplib.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.soltatix.orderingapplib.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null, and a second unbind sees that
     * and throws.
     */
    private MainActivity target;

    /**
     * Searches the window's decor view, so it must run after setContentView. In onCreate,
     * ButterKnife.bind(this) comes right after setContentView(R.layout.activity_main) for that
     * reason.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent under source or the view is not of the given class,
     * and the quoted field name goes into that error. Lookups run in declaration order, so the
     * first failing view stops the rest from being bound.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivNav = Utils.findRequiredViewAsType(source, R.id.ivNav, "field 'ivNav'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.tvNewOrder = Utils.findRequiredViewAsType(source, R.id.tvNewOrder, "field 'tvNewOrder'", TextView.class);
        target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layoutMenu, "field 'layoutMenu'", LinearLayout.class);
        target.layoutTrackYourOrder = Utils.findRequiredViewAsType(source, R.id.layoutTrackYourOrder, "field 'layoutTrackYourOrder'", LinearLayout.class);
        target.layoutLocations = Utils.findRequiredViewAsType(source, R.id.layoutLocations, "field 'layoutLocations'", LinearLayout.class);
        target.layoutProfile = Utils.findRequiredViewAsType(source, R.id.layoutProfile, "field 'layoutProfile'", LinearLayout.class);
        target.layoutLoyaltyPoints = Utils.findRequiredViewAsType(source, R.id.layoutLoyaltyPoints, "field 'layoutLoyaltyPoints'", LinearLayout.class);
        target.layoutOrderHistory = Utils.findRequiredViewAsType(source, R.id.layoutOrderHistory, "field 'layoutOrderHistory'", LinearLayout.class);
        target.layoutNotificationCenter = Utils.findRequiredViewAsType(source, R.id.layoutNotificationCenter, "field 'layoutNotificationCenter'", LinearLayout.class);
        target.layoutSettings = Utils.findRequiredViewAsType(source, R.id.layoutSettings, "field 'layoutSettings'", LinearLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
        target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'leftDrawer'", RelativeLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.tvRestaurantName = Utils.findRequiredViewAsType(source, R.id.tvRestaurantName, "field 'tvRestaurantName'", TextView.class);
        target.tvChangeRestaurant = Utils.findRequiredViewAsType(source, R.id.tvChangeRestaurant, "field 'tvChangeRestaurant'", TextView.class);
        target.tvReOrder = Utils.findRequiredViewAsType(source, R.id.tvReOrder, "field 'tvReOrder'", TextView.class);
        target.tvDiscoverMenu = Utils.findRequiredViewAsType(source, R.id.tvDiscoverMenu, "field 'tvDiscoverMenu'", TextView.class);
        target.tvCreateAcount = Utils.findRequiredViewAsType(source, R.id.tvCreateAcount, "field 'tvCreateAcount'", TextView.class);
        target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tvSignIn, "field 'tvSignIn'", TextView.class);
        target.layoutSignIn = Utils.findRequiredViewAsType(source, R.id.layoutSignIn, "field 'layoutSignIn'", LinearLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
        target.layoutMenuSignIn = Utils.findRequiredViewAsType(source, R.id.layoutMenuSignIn, "field 'layoutMenuSignIn'", LinearLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvMenuJoin = Utils.findRequiredViewAsType(source, R.id.tvMenuJoin, "field 'tvMenuJoin'", TextView.class);
        target.tvMenuSignIn = Utils.findRequiredViewAsType(source, R.id.tvMenuSignIn, "field 'tvMenuSignIn'", TextView.class);
        target.ivMunchLogo = Utils.findRequiredViewAsType(source, R.id.ivMunchLogo, "field 'ivMunchLogo'", ImageView.class);
        target.ivRestLogo = Utils.findRequiredViewAsType(source, R.id.ivRestLogo, "field 'ivRestLogo'", ImageView.class);
        target.layoutRestaurantInfo = Utils.findRequiredViewAsType(source, R.id.layoutRestaurantInfo, "field 'layoutRestaurantInfo'", LinearLayout.class);
    }

    /**
     * Sets every bound field to null, so the activity no longer holds references to its views.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call hits the check above instead of
        // running the clearing again.
        this.target = null;

        target.viewPager = null;
        target.ivNav = null;
        target.tabLayout = null;
        target.tvNewOrder = null;
        target.layoutMenu = null;
        target.layoutTrackYourOrder = null;
        target.layoutLocations = null;
        target.layoutProfile = null;
        target.layoutLoyaltyPoints = null;
        target.layoutOrderHistory = null;
        target.layoutNotificationCenter = null;
        target.layoutSettings = null;
        target.tvVersion = null;
        target.leftDrawer = null;
        target.drawerLayout = null;
        target.tvRestaurantName = null;
        target.tvChangeRestaurant = null;
        target.tvReOrder = null;
        target.tvDiscoverMenu = null;
        target.tvCreateAcount = null;
        target.tvSignIn = null;
        target.layoutSignIn = null;
        target.layoutBottom = null;
        target.layoutMenuSignIn = null;
        target.tvUserName = null;
        target.tvMenuJoin = null;
        target.tvMenuSignIn = null;
        target.ivMunchLogo = null;
        target.ivRestLogo = null;
        target.layoutRestaurantInfo = null;
    }
}
