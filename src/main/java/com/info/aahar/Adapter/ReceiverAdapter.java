/*
 * Feeds a RecyclerView with receiver rows built from ReceiverDto. onCreateViewHolder inflates a
 * row whose ViewHolder looks up the child views once, and onBindViewHolder then fills a holder,
 * new or reused, with the receiver at that position. The caller's list is kept, not copied.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.aahar.Dto.ReceiverDto;
import com.info.aahar.R;

import java.util.List;

public class ReceiverAdapter extends RecyclerView.Adapter<ReceiverAdapter.ViewHolder>{

    Context context;
    List<ReceiverDto> list;
    Typeface tfArial,tfBold,tfarial_light;

    public ReceiverAdapter(Context context, List<ReceiverDto> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params come from it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReceiverDto receiver = list.get(position);

        // Mobile number goes into tvSchedule, user type into tvStatus and email into tvTechnician;
        // other holder views are not set here, so a reused holder keeps what they held.
        holder.tvName.setText(receiver.getName());
        holder.tvAddress.setText(receiver.getAddress());
        holder.tvSchedule.setText(receiver.getMobileNo());
        holder.tvStatus.setText(receiver.getUserType());
        holder.tvTechnician.setText(receiver.getEmailId());


    }

    @Override
    public int getItemCount() {
        // The count follows the caller's list, so the caller must notify the adapter after
        // changing it.
        return list.size();
    }

    /**
     * Looks up the child views once per inflated row so binding needs no findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvAddress,tvSchedule,status,tvService,tvTechnician,tvStatus,sch,tech;
        ImageView img_appointment;
        LinearLayout main_layout;
        ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.progress);
            img_appointment = itemView.findViewById(R.id.img_appointment);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvSchedule = itemView.findViewById(R.id.tvSchedule);
            tvService = itemView.findViewById(R.id.tvService);
            tvTechnician = itemView.findViewById(R.id.tvTechnician);
            status = itemView.findViewById(R.id.status);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            main_layout = itemView.findViewById(R.id.main_layout);
            sch = itemView.findViewById(R.id.sch);
            tech = itemView.findViewById(R.id.tech);






        }
    }
}
