/*
 * Lists open food requests so the user can choose who will receive the food being procured. Each
 * row shows the requester's contact details, the head count and the date the food is needed. A tap
 * writes the chosen request's id and name to shared preferences and finishes the hosting activity.
 * The next screen reads those two values from preferences, so this adapter passes data through
 * preferences rather than returning a result.
 */
package com.info.aahar.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Dto.ReceiverRequestDto;
import com.info.aahar.R;

import java.util.ArrayList;

/**
 * RecyclerView adapter over pending food requests. A tap on a row picks that request as the
 * receiver of the food being procured: its id and the receiver's name are saved for
 * ProcureFoodDetailActivity, and the list closes.
 */
public class ReceiverRequestListAdapter extends RecyclerView.Adapter<ReceiverRequestListAdapter.ViewHolder> {

    Activity activity;
    ArrayList<ReceiverRequestDto.FoodRequest> list;

    public ReceiverRequestListAdapter(Activity activity, ArrayList<ReceiverRequestDto.FoodRequest> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_request_item_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This is declared final so the click listener created below can read this row's request.
        // A recycled holder gets a new listener on every bind, so a tap never acts on a stale
        // request.
        final ReceiverRequestDto.FoodRequest request = list.get(position);

        holder.tvName.setText(request.getName());
        holder.tvAddress.setText(request.getAddress());
        // The view named tvSchedule holds the requester's mobile number.
        holder.tvSchedule.setText(request.getMobileNo());
        // The labels are added in code, so only the raw head count and date come from the request.
        holder.tv_no_of_person.setText("No. of Persons: " + request.getNoOfPerson());
        holder.tv_requirwd_date.setText("Required On: " + request.getFoodNeedDate());
        holder.tv_description.setText(request.getFoodDescription());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request id goes out as FoodNeedRequestId with the procure request.
                SharedPreferencesUtil.setSharedPrefer(activity, SharedPreferencesUtil.RECEIVER_DONOR_ID, "" + request.getFoodNeedRequestId());
                SharedPreferencesUtil.setSharedPrefer(activity, SharedPreferencesUtil.RECEIVER_NAME, request.getName());
                // Finishing right after both writes means the previous screen resumes with the new
                // receiver already saved. Both values are written before this call, so it sees
                // them together.
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvAddress, tvSchedule, tv_no_of_person, tv_requirwd_date, tv_description;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvSchedule = itemView.findViewById(R.id.tvSchedule);
            tv_no_of_person = itemView.findViewById(R.id.tv_no_of_person);
            tv_requirwd_date = itemView.findViewById(R.id.tv_requirwd_date);
            tv_description = itemView.findViewById(R.id.tv_description);
        }
    }
}
