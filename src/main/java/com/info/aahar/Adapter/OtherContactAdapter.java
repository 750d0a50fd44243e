/*
 * Feeds a ListView with contact rows, each showing a person's name and, in brackets, their number,
 * both trimmed from an OtherContactPersonDetailDto, with no filtering.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.R;

import java.util.ArrayList;

public class OtherContactAdapter extends BaseAdapter {
    ArrayList<OtherContactPersonDetailDto> list;
    Context context;
    public OtherContactAdapter(ArrayList<OtherContactPersonDetailDto> list, Context context) {
        // Keeps the caller's list itself, so later changes to it appear once the ListView redraws.
        this.list = list;
        this.context = context;
        Log.e("size","--"+list.size());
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
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // A new row is inflated on every call; convertView is only returned as is when the list is
        // empty.
        if (list.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.other_contact_adapter, null);

           TextView tv_name=view.findViewById(R.id.tv_name_otherContact);
           TextView tv_number=view.findViewById(R.id.tv_number_otherContact);

            tv_name.setText(list.get(position).getContactPersonName().trim());
            // Wraps the trimmed number in brackets, so " 98765 " shows as "(98765)".
            tv_number.setText("("+list.get(position).getContactPersonNo().trim()+")");
            Log.e("","--"+list.get(position).getContactPersonName().trim());
            Log.e("","--"+list.get(position).getContactPersonNo().trim());
        }
        return view;
    }
}
