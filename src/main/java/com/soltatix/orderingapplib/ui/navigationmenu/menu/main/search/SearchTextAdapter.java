/*
 * Shows the held search texts as a row of chips, and tapping a chip asks the search screen to drop
 * that text and filter again. It keeps the screen's own list, not a copy, so it sees each change
 * once the screen calls notifyDataSetChanged.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.menu.main.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltatix.orderingapplib.R;
import com.soltatix.orderingapplib.utils.ClickGuard;

import java.util.List;

public class SearchTextAdapter extends RecyclerView.Adapter<SearchTextAdapter.ViewHolder> {

    private List<String> searchTexts;


    public SearchTextAdapter(List<String> searchTexts) {
        this.searchTexts = searchTexts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        holder.tvName.setText(searchTexts.get(pos));
        // pos is fixed at bind time; the screen redraws every chip after each removal, so each
        // stored position matches the list again before the next tap.
        holder.layoutMain.setOnClickListener(v->{
            SearchMenuActivity.searchCallback.onSearchTextClear(pos);
        });

        ClickGuard.guard(holder.layoutMain);
    }

    @Override
    public int getItemCount() {
        return searchTexts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;
        LinearLayout layoutMain;


        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            layoutMain = itemView.findViewById(R.id.layoutMain);
        }
    }
}
