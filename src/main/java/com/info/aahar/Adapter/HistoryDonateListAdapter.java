/*
 * Lists a donor's donation history. For each record, getView inflates a row and reads the booked
 * status, user type, fulfilment status and procure-time flag. It uses them to choose which of four
 * status buttons is visible, then fills in the donor name, address, contact, pickup window and
 * date. Three of the buttons open the donated-history detail screen with the row's record under
 * one shared key; the time-out button only shows an alert. Reads that may fail are split into
 * separate try blocks, so one bad field skips a single step rather than the whole row.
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

import com.info.aahar.Activity.DonatedHistoryDetailActivity;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Dto.DonateHistoryDto;
import com.info.aahar.R;

import java.util.ArrayList;

public class HistoryDonateListAdapter extends BaseAdapter {

    Context context;
    ArrayList<DonateHistoryDto> list;
    public HistoryDonateListAdapter(Context context, ArrayList<DonateHistoryDto> list) {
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
    public View getView(final int position, View convertview, ViewGroup parent) {
        View view = convertview;

        if(list.size()>0)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_history_list_adapter, null);

            // bookedValue and procTimeOver start as null, while userType and fStatus start empty.
            // If the null ones are never filled in, the status comparisons below throw and are
            // caught, and the buttons keep the visibility declared in the layout.
            String bookedValue=null,userType="",fStatus="",procTimeOver=null;

            try
            {
                bookedValue=list.get(position).getBookedStatus();
                userType=list.get(position).getUserType();
                fStatus=list.get(position).getFStatus();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            try
            {
                // The procure-time flag is read in its own try block, so a failure here does not
                // discard the three values read above.
                procTimeOver=list.get(position).getProcureTimeOver();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            Button btn_timeout = view.findViewById(R.id.btn_procureTimeOUT_adapter);

            Button btn_booked = view.findViewById(R.id.btnbooked_procure_adapter);

            Button btn_procure = view.findViewById(R.id.btn_procure_adapter);

            Button btn_distributed = view.findViewById(R.id.btn_procureDistributed_adapter);

            // Initializing text view field
            TextView tv_name = view.findViewById(R.id.tv_DonerName_DoanteHistory_List_Adapter);
            TextView tv_address = view.findViewById(R.id.tv_DonerAddress_history_List_Adapter);

            TextView tv_mobile = view.findViewById(R.id.tv_DonerMobile_history_List_Adapter);

            TextView tv_FoodpickupTime = view.findViewById(R.id.tv_PicupTime_History_List_Adapter);

            TextView tv_Date = view.findViewById(R.id.tv_DonatedDate_history_List_Adapter);

            try {
                // Branches are tried in order and the first match wins. A record whose status is
                // "Distributed" therefore shows only the distributed button, even if it is also
                // marked booked.
                if(fStatus.equalsIgnoreCase("Distributed"))
                {
                    btn_distributed.setVisibility(View.VISIBLE);

                    btn_booked.setVisibility(View.GONE);
                    btn_procure.setVisibility(View.GONE);
                    btn_timeout.setVisibility(View.GONE);
                }

                else if(bookedValue.equalsIgnoreCase("Booked"))
                {
                    // Any record whose booked value is "Booked" (case ignored) lands here,
                    // whatever its procure-time flag, and the button is relabelled "Donated".
                    btn_booked.setVisibility(View.VISIBLE);
                    btn_booked.setText("Donated");
                    btn_procure.setVisibility(View.GONE);
                    btn_timeout.setVisibility(View.GONE);
                    btn_distributed.setVisibility(View.GONE);
                }
                else if(bookedValue.equalsIgnoreCase("Unbooked") && procTimeOver.equalsIgnoreCase("Procure"))
                {
                    // "Unbooked" together with the flag "Procure" shows only the procure button.
                    // Because case is ignored, "unbooked" and "PROCURE" also match here.
                    btn_booked.setVisibility(View.GONE);
                    btn_procure.setVisibility(View.VISIBLE);
                    btn_timeout.setVisibility(View.GONE);
                    btn_distributed.setVisibility(View.GONE);
                }

                else if(bookedValue.equalsIgnoreCase("Unbooked") && procTimeOver.equalsIgnoreCase("Procure Time Over"))
                {
                    // "Unbooked" together with "Procure Time Over" shows only the time-out button.
                    // Any combination that matches no branch leaves the buttons as the layout
                    // declares them.
                    btn_timeout.setVisibility(View.VISIBLE);
                    btn_booked.setVisibility(View.GONE);
                    btn_procure.setVisibility(View.GONE);
                    btn_distributed.setVisibility(View.GONE);
                }
                else if(bookedValue.equalsIgnoreCase("Booked") && procTimeOver.equalsIgnoreCase("Procure"))
                {
                    btn_booked.setVisibility(View.VISIBLE);
                    btn_procure.setVisibility(View.GONE);
                    btn_timeout.setVisibility(View.GONE);
                    btn_distributed.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting value to text view
            try
            {
                // Organizations show the institution name and individuals show the personal name.
                // An empty or unrecognized user type leaves the name text unset.
                if (userType.equalsIgnoreCase("Organization")) {
                    tv_name.setText(list.get(position).getInstitutionName().trim());
                } else if (userType.equalsIgnoreCase("Individual")) {
                    tv_name.setText(list.get(position).getName().trim());
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            tv_address.setText(list.get(position).getAddress().trim());

            try {
                // The contact line has the form "person (number)". For example, "B " and " 456"
                // give "B (456)".
                tv_mobile.setText(list.get(position).getContactPersonName().trim()
                        + " (" + list.get(position).getContactPersonNo().trim() + ")");
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // The pickup times, address and date are read outside any try block, so they must be
            // non-null or building the row fails.
            tv_FoodpickupTime.setText(list.get(position).getFoodCollectStartTime().trim() + " - "
                    + list.get(position).getFoodCollectEndTime().trim());

            tv_Date.setText(list.get(position).getCreatedDate().trim());


            // The procure, booked and distributed buttons all start the same detail screen with
            // the same key and record. A button set to GONE cannot be tapped, so only the visible
            // one acts.
            btn_procure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ArrayList historyDetaillist = new ArrayList<DonateHistoryDto>();
                    final DonateHistoryDto dto = list.get(position);
                    Intent i = new Intent(context, DonatedHistoryDetailActivity.class);
                    i.putExtra("historyFoodDetailList", dto);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                }
            });

            btn_booked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ArrayList historyDetaillist = new ArrayList<DonateHistoryDto>();
                    final DonateHistoryDto dto = list.get(position);
                    Intent i = new Intent(context, DonatedHistoryDetailActivity.class);
                    i.putExtra("historyFoodDetailList", dto);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                }
            });

            btn_timeout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The time-out button opens no screen. It passes a fixed message and the
                    // context to CommonFunctions.AlertBox.
                    CommonFunctions.AlertBox("Indicated Convenient Time Out.",context);
                }
            });


            btn_distributed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ArrayList historyDetaillist = new ArrayList<DonateHistoryDto>();
                    final DonateHistoryDto dto = list.get(position);
                    Intent i = new Intent(context, DonatedHistoryDetailActivity.class);
                    i.putExtra("historyFoodDetailList", dto);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                }
            });

        }

        return view;
    }

}
