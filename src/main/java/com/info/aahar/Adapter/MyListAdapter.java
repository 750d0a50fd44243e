/*
 * Shows images held in memory. Each ImgDto supplies either a bitmap or a drawable resource id.
 * getView inflates a fresh image row for every position and chooses between the two sources.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.info.aahar.Dto.ImgDto;
import com.info.aahar.R;

import java.util.ArrayList;

public class MyListAdapter extends BaseAdapter {

    Context context;
    ArrayList<ImgDto> list=new ArrayList<ImgDto>();
    LayoutInflater inflater;
    int which=0;

    public MyListAdapter( Context context,ArrayList<ImgDto> list) {
        this.context=context;
        this.list=list;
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

        inflater = LayoutInflater.from(context);

        View view;

        view = inflater.inflate(R.layout.helpimage, null);

        ImageView img=view.findViewById(R.id.imgHelp);

        // The bitmap takes precedence. When it is null, the drawable id is used instead, so that
        // id must then name a valid resource.
        if(list.get(position).getImageBitMap()==null)
        {
            img.setImageResource(list.get(position).getImagedrawable());
        }
        else
        {
            img.setImageBitmap(list.get(position).getImageBitMap());
        }


        return view;
    }


}
