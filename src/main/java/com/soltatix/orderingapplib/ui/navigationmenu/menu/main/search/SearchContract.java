/*
 * Declares the search screen's view role and a presenter that only shows error messages.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search;

import com.soltatix.orderingapplib.ui.base.BaseContract;

public interface SearchContract {

    interface View extends BaseContract.View{

    }

    interface Presenter{

        void showErrorMessage(String msg);
    }
}
