/*
 * Lists the selectable languages and marks the stored one. On Done it saves the chosen code under
 * the "LANGUAGE" preference and calls MyUtils.triggerRebirth. The selection lives in
 * LanguageAdapter's static selectedPos, which onDone reads back as an index into values.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltatix.orderingapplib.Constant;
import com.soltatix.orderingapplib.OrderingApplication;
import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.data.Value;
import com.soltatix.orderingapplib.ui.base.BaseActivity;
import com.soltatix.orderingapplib.utils.ClickGuard;
import com.soltatix.orderingapplib.utils.MyUtils;
import com.soltatix.orderingapplib.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.rvLanguage)
    RecyclerView rvLanguage;
    @BindView(R.id.tvDone)
    TextView tvDone;

    /**
     * Options in display order. Each Value's value is the code written to preferences, and its
     * index must match the positions mapped below.
     */
    List<Value> values = new ArrayList<>();


    // init
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);

        setToolbar(getString(R.string.language));

        rvLanguage.setHasFixedSize(true);
        rvLanguage.setLayoutManager(new LinearLayoutManager(this));

        // Only English is added, so values holds one entry.
        values.add(new Value("English", "en_us"));

        // Stored codes map to indexes tr→0, en_us→1 and zh→2; any other code keeps 1.
        int pos = 1;
        String language = SharedPrefUtil.getInstance().getValue("LANGUAGE", Constant.DEFAULT_LANGUAGE);
        if(language.equals("tr")){
            pos = 0;
        }
        else if(language.equals("en_us")){
            pos = 1;
        }
        else if(language.equals("zh")){
            pos = 2;
        }

        // keep the selection inside the list that is actually shown
        if(pos >= values.size()){
            pos = 0;
        }

        LanguageAdapter adapter = new LanguageAdapter(values, pos);
        rvLanguage.setAdapter(adapter);

        ClickGuard.guard(tvDone);
    }


    // events
    public void onDone(View view){
        // The code is saved before the restart is triggered; selectedPos was set in onCreate and
        // changed by row taps.
        SharedPrefUtil.getInstance().setValue("LANGUAGE", values.get(LanguageAdapter.selectedPos).getValue());
        MyUtils.triggerRebirth(OrderingApplication.getAppContext());
    }
}
