/*
 * Feeds a list view with one row per TopVolunteerDto, in the order the list already holds them.
 * The adapter reads the list it is given and does not copy it, so the row count and texts follow
 * whatever that list holds when the view asks. Each row shows the entry's name and its procure
 * count.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.aahar.Dto.TopVolunteerDto;
import com.info.aahar.R;

import java.util.ArrayList;

/**
 * Shows the top volunteers of the city: name and number of food pickups, in the order the server ranks them.
 */
public class TopVolunteerListAdspter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater for each new row.
     */
    Context context;
    ArrayList<TopVolunteerDto> list;

    public TopVolunteerListAdspter(Context context, ArrayList<TopVolunteerDto> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers that receive an id cannot tell rows apart by it; they
        // need the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertview is never reused, so each scrolled-in
        // row costs a fresh inflation.
        View view = inflater.inflate(R.layout.activity_top_volunteer_list_adspter, null);

        TextView tv_name = view.findViewById(R.id.tv_TopDonner_name);
        TextView tv_count = view.findViewById(R.id.tv_donate_count);

        tv_name.setText(list.get(position).getName());
        tv_count.setText(list.get(position).getProcurecount());

        return view;
    }
}
