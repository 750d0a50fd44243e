package com.info.aahar.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.info.aahar.Dto.ReceiverRequestDto;

import java.util.ArrayList;

public class ReceiverRequestListAdapter extends RecyclerView.Adapter<ReceiverRequestListAdapter.ViewHolder> {

    public ReceiverRequestListAdapter(Activity activity, ArrayList<ReceiverRequestDto.FoodRequest> list) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
