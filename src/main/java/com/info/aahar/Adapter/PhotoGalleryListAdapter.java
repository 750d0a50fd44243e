package com.info.aahar.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.info.aahar.Dto.PhotoGalleryDto;

import java.util.ArrayList;

public class PhotoGalleryListAdapter extends BaseAdapter {

    public PhotoGalleryListAdapter(Activity activity, ArrayList<PhotoGalleryDto> list) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
