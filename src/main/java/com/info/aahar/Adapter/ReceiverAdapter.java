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

/**
 * RecyclerView adapter over receivers. It holds the caller's list directly, so whoever changes
 * that list must notify this adapter.
 */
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
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReceiverDto mm = list.get(position);

        holder.tvName.setText(mm.getName());
        holder.tvAddress.setText(mm.getAddress());
        // The view ids do not match the data: the schedule view shows the mobile number, the
        // status view shows the user type, and the technician view shows the email.
        holder.tvSchedule.setText(mm.getMobileNo());
        holder.tvStatus.setText(mm.getUserType());
        holder.tvTechnician.setText(mm.getEmailId());


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvAddress,tvSchedule,status,tvService,tvTechnician,tvStatus,sch,tech;
        ImageView img_appointment;
        LinearLayout main_layout;
        ProgressBar progress;

        /**
         * Views are looked up once per holder and reused across binds. An id missing from the
         * layout yields null, and binding that view throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
            img_appointment = (ImageView) itemView.findViewById(R.id.img_appointment);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvAddress = (TextView) itemView.findViewById(R.id.tvAddress);
            tvSchedule = (TextView) itemView.findViewById(R.id.tvSchedule);
            tvService = (TextView) itemView.findViewById(R.id.tvService);
            tvTechnician = (TextView) itemView.findViewById(R.id.tvTechnician);
            status = (TextView) itemView.findViewById(R.id.status);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            main_layout = (LinearLayout) itemView.findViewById(R.id.main_layout);
            sch = (TextView) itemView.findViewById(R.id.sch);
            tech = (TextView) itemView.findViewById(R.id.tech);






        }
    }
}
