/*
 * Shows feedback entries, one row per record, each with the writer's name, the date and the
 * feedback text. getCount and getView read the list passed to the constructor by reference.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.aahar.Dto.FeedbackDataDto;
import com.info.aahar.R;

import java.util.ArrayList;

public class FeedbackListAdapter extends BaseAdapter {

    Context context;
    ArrayList<FeedbackDataDto> list;
    /**
     * A snapshot of the list's entries is taken in the constructor, so later additions to or
     * removals from the caller's list do not change it.
     */
    private ArrayList<FeedbackDataDto> arraylist;

    public FeedbackListAdapter(Context context, ArrayList<FeedbackDataDto> list) {
        this.context = context;
        this.list = list;

        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(list);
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
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // For an empty list the view parameter is returned as given.
        if (list.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The passed-in view is replaced by a newly inflated row on every call.
            view = inflater.inflate(R.layout.activity_feedback_list_adapter, null);

            TextView tv_name = view.findViewById(R.id.tv_name_feedbacklist_adapter);
            TextView tv_date = view.findViewById(R.id.Feedback_date_feedback_list);
            TextView tv_feedback = view.findViewById(R.id.tv_feedback_list_adapter);

            // Name, date and feedback must all be non-null, since each one is trimmed.
            tv_name.setText(list.get(position).getName().trim());
            tv_date.setText(list.get(position).getCreatedDate().trim());
            tv_feedback.setText(list.get(position).getFeedback().trim());

        }

        return view;
    }

}
