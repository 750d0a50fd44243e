/*
 * Lists procurement history records. For each record, getView inflates a row, labels the donor by
 * institution or person name depending on the donor's user type, and shows the address, the
 * contact with a mobile number, the pickup window and the donation date. The row's detail button
 * opens the procure-history detail screen, passing that record under the key
 * "procurehistoryFoodDetailList". The type, name and contact reads are wrapped in try blocks,
 * while the address, times and date must be present.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.info.aahar.Activity.ProcureHistoryDetailActivity;
import com.info.aahar.Dto.ProcureHistoryDto;
import com.info.aahar.R;

import java.util.ArrayList;

public class HistoryProcureListAdapter extends BaseAdapter {

    Context context;
    ArrayList<ProcureHistoryDto> list;
    String s_user_type = "";

    public HistoryProcureListAdapter(Context context, ArrayList<ProcureHistoryDto> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int index) {
        return list.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        View view = convertview;

        // An empty list returns convertview untouched. Otherwise a fresh row is inflated for every
        // call.
        if(list.size()>0)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_history_procure_list_adapter, null);

            // If the getter throws, type stays empty. A null result makes the comparison below
            // throw, and that is caught. Either way no name is set.
            String type="";

            try {
                type = list.get(position).getDonateUserType();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Button btn_detail = view.findViewById(R.id.btn_Donated_History_list_adapter);

            // Initializing text view field
            TextView tv_name = view.findViewById(R.id.tv_DonerName_DoanteHistory_List_Adapter);
            TextView tv_address = view.findViewById(R.id.tv_DonerAddress_history_List_Adapter);

            TextView tv_mobile = view.findViewById(R.id.tv_DonerMobile_history_List_Adapter);

            TextView tv_FoodpickupTime = view.findViewById(R.id.tv_PicupTime_History_List_Adapter);

            TextView tv_Date = view.findViewById(R.id.tv_DonatedDate_history_List_Adapter);

            try
            {
                // Case is ignored, so "ORGANIZATION" picks the institution name. Types other than
                // these two leave the name as laid out.
                if (type.equalsIgnoreCase("Organization")) {
                    tv_name.setText(list.get(position).getDonateInstitutionName().trim());
                } else if (type.equalsIgnoreCase("Individual")) {
                    tv_name.setText(list.get(position).getDonatePersonName().trim());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            tv_address.setText(list.get(position).getDonorAddress().trim());

            try {
                // The contact line reads "person (mobile)". For example, " C" and "789 " become "C
                // (789)".
                tv_mobile.setText(list.get(position).getDonatePersonName().trim()
                        + " (" + list.get(position).getDonatePersonMobileNo().trim() + ")");
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // These reads are unguarded, so the start time, end time, address and date must be
            // non-null. A start of "9:00" and an end of "11:00" display as "9:00 - 11:00".
            tv_FoodpickupTime.setText(list.get(position).getFoodCollectStartTime().trim() + " - "
                    + list.get(position).getFoodCollectEndTime().trim());

            tv_Date.setText(list.get(position).getDonateDate().trim());

            btn_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ArrayList historyDetaillist = new ArrayList<ProcureHistoryDto>();
                    final ProcureHistoryDto dto = list.get(position);
                    Intent i = new Intent(context, ProcureHistoryDetailActivity.class);
                    i.putExtra("procurehistoryFoodDetailList", dto);
                    // NEW_TASK allows starting the detail screen from a context that is not an
                    // Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                }
            });
        }

        return view;
    }

}
