package com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.soltatix.orderingapplib.R;

/**
 * Presenter of the menu search screen. The search itself runs in the activity over the menu
 * already loaded; this reports why a tapped item cannot be opened.
 */
public class SearchPresenter implements SearchContract.Presenter {

    private final SearchContract.View mView;
    private final Context mContext;

    public SearchPresenter(SearchContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
    }

    @Override
    public void showErrorMessage(String message) {
        mView.showMessage(message, ContextCompat.getColor(mContext, R.color.munchRed));
    }
}
