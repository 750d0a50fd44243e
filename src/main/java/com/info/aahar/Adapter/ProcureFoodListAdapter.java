/*
 * Feeds a ListView with donated-food rows built from DonatedFoodListDto: donor name, address,
 * contact, date, description and pickup window, plus a shine animation over the row image. Each
 * row's booked status and procure-time text choose which of three buttons shows; procure and
 * booked open a detail screen with the row's DTO, and time-out shows an alert. A map icon appears
 * only on rows whose donor volunteer id matches the one stored in shared preferences. The caller's
 * list is what the rows show, and a copy taken at construction is what filter searches.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.aahar.Activity.DonerViewLocationActivity;
import com.info.aahar.Activity.ProcureFoodDetailActivity;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Dto.DonatedFoodListDto;
import com.info.aahar.R;

import java.util.ArrayList;
import java.util.Locale;

public class ProcureFoodListAdapter extends BaseAdapter {
    Context context;
    ArrayList<DonatedFoodListDto> list;
    /**
     * Snapshot of every row from the constructor; filter rebuilds list from it.
     */
    private ArrayList<DonatedFoodListDto> arraylist;
    /**
     * Reread from shared preferences in each getView, so it holds the stored id as of the last row
     * drawn.
     */
    String s_Donor_volunteer_Id="";

    public ProcureFoodListAdapter(Context context, ArrayList<DonatedFoodListDto> list){
        this.context=context;
        this.list=list;
        this.arraylist = new ArrayList<DonatedFoodListDto>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
      View view=convertView;
      // If a getter below throws, these keep their start values: a null status makes the button
      // block throw and be caught, leaving the layout's default button visibility, and an empty
      // userType sets no donor name.
      String SProcureTimeOUT = null,S_Booked_status = null,userType = "";


        if(list.size()>0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on every call, so each call also starts its own shine loop
            // tied to that row.
            view = inflater.inflate(R.layout.activity_procure_food_list_adapter, null);

            // Status and user type are read in one try and the time-over text in another, so a
            // failure in one group does not lose the other.
            try {
                S_Booked_status =list.get(position).getBookedStatus();
                userType=list.get(position).getUserType();

            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                SProcureTimeOUT=list.get(position).getProcureTimeOver();

            }catch (Exception e){
                e.printStackTrace();
            }

            final ImageView shine = view.findViewById(R.id.shine);
            final ImageView img = view.findViewById(R.id.img);
            // The Handler binds to the calling thread, the UI thread for getView, so the posted
            // runnable runs there and may touch views.
            final Handler handler = new Handler();
            // row and the captured parent let the runnable check whether this exact view is still
            // in the list.
            final View row = view;
            // Repeats the shine sweep across the image every 2 seconds
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Moves the shine by the image width plus its own width so it fully crosses
                    // the image; for a 200 px image and 40 px shine it travels 240 px in 1000 ms,
                    // with widths read at run time after layout.
                    Animation leftToRight = new TranslateAnimation(0, img.getWidth()+shine.getWidth(), 0, 0);
                    leftToRight.setDuration(1000);
                    // With fill-after off the shine snaps back to its start when each sweep ends.
                    leftToRight.setFillAfter(false);
                    leftToRight.setInterpolator(new AccelerateDecelerateInterpolator());
                    shine.startAnimation(leftToRight);
                    // Stops once the row has left the list (scrolled off, replaced by a refresh, or
                    // only measured) or the screen's window is gone.
                    if (row.getParent() == parent && row.isAttachedToWindow()) {
                        handler.postDelayed(this, 2000);
                    }
                }
            }, 2000);

            s_Donor_volunteer_Id= SharedPreferencesUtil.getSharedPrefer(context,SharedPreferencesUtil.DonorVId);
            ImageView iv_map=view.findViewById(R.id.iv_map);
            Button btnTimeOUT=view.findViewById(R.id.btn_procureTimeOUT_adapter);
            Button btnBooked=view.findViewById(R.id.btnbooked_procure_adapter);
            Button btnPerocure=view.findViewById(R.id.btn_procure_adapter);
            TextView tv_DonerNam=view.findViewById(R.id.tv_DonerName_Procure_List_Adapter);
            TextView tv_DonerAddress=view.findViewById(R.id.tv_DonerAddress_Procure_List_Adapter);
            TextView tv_DonerMobile=view.findViewById(R.id.tv_DonerMobile_Procure_List_Adapter);
            TextView tv_DonatedQuantity=view.findViewById(R.id.tv_DonatedQuantity_Procure_List_Adapter);
            TextView tv_DonatedDate=view.findViewById(R.id.tv_DonatedDate_Procure_List_Adapter);
            TextView tv_PickUP=view.findViewById(R.id.tv_PicupTime_Procure_List_Adapter);
            TextView tv_food_description=view.findViewById(R.id.tv_food_description_List_Adapter);

            String sDonorVIDProcure=list.get(position).getDonorVId();

            // equals is case-sensitive, so the map icon shows only when the row's donor id matches
            // the stored id exactly.
            if(sDonorVIDProcure.equals(s_Donor_volunteer_Id)){
                iv_map.setVisibility(View.VISIBLE);
            }else {
                iv_map.setVisibility(View.GONE);
            }
            iv_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context,DonerViewLocationActivity.class);
                    // Sends only the row's food donation id under the dvID key, not the whole DTO.
                    intent.putExtra("dvID",list.get(position).getFoodDonetId());
                    // NEW_TASK lets startActivity run from a context that is not an Activity.
                    intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            try{
                // Four status pairs are handled, all ignoring case: Booked with either time text
                // shows the booked button, Unbooked with Procure shows procure, and Unbooked with
                // Procure Time Over shows time-out; any other pair leaves the layout's default
                // visibilities.
                if(S_Booked_status.equalsIgnoreCase("Booked")&&SProcureTimeOUT.equalsIgnoreCase("Procure Time Over")){
                    btnBooked.setVisibility(View.VISIBLE);
                    btnPerocure.setVisibility(View.GONE);
                    btnTimeOUT.setVisibility(View.GONE);
                }else if(S_Booked_status.equalsIgnoreCase("Unbooked")&&SProcureTimeOUT.equalsIgnoreCase("Procure")){
                    btnBooked.setVisibility(View.GONE);
                    btnPerocure.setVisibility(View.VISIBLE);
                    btnTimeOUT.setVisibility(View.GONE);
                }else if(S_Booked_status.equalsIgnoreCase("Unbooked")&&SProcureTimeOUT.equalsIgnoreCase("Procure Time Over")){
                    btnTimeOUT.setVisibility(View.VISIBLE);
                    btnBooked.setVisibility(View.GONE);
                    btnPerocure.setVisibility(View.GONE);
                } else if(S_Booked_status.equalsIgnoreCase("Booked")&&SProcureTimeOUT.equalsIgnoreCase("Procure")){
                    btnBooked.setVisibility(View.VISIBLE);
                    btnPerocure.setVisibility(View.GONE);
                    btnTimeOUT.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            try{
                // Organization rows show the institution name and Individual rows the person's
                // name; any other type leaves the name view as laid out.
                if(userType.equalsIgnoreCase("Organization")){
                    tv_DonerNam.setText(list.get(position).getInstitutionName().trim());

                }else if(userType.equalsIgnoreCase("Individual")){
                    tv_DonerNam.setText(list.get(position).getName().trim());
                }

            }catch (Exception e){
                e.printStackTrace();
            }
             // One try covers all five texts, so a failing getter stops the fields after it from
             // being set while keeping those already set.
             try{
                 tv_DonerAddress.setText(list.get(position).getAddress().trim());
                 tv_DonerMobile.setText(list.get(position).getContactPersonName().trim()+" ("+list.get(position).getContactPersonNo().trim()+")");
                 tv_DonatedDate.setText(list.get(position).getCreatedDate1().trim());
                 tv_food_description.setText(list.get(position).getFoodDescription().trim());
                 // The pickup window shows start and end joined by " - ", e.g. "10:00 - 12:00".
                 tv_PickUP.setText(list.get(position).getFoodCollectStartTime().trim()+" - " +list.get(position).getFoodCollectEndTime().trim());
             }catch (Exception e){
                 e.printStackTrace();
             }





            try {
                btnPerocure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<DonatedFoodListDto> mapList=new ArrayList<>();
                        mapList.add(list.get(position));
                        DonatedFoodListDto donatedFoodListDto=list.get(position);
                        Intent intent = new Intent(context,ProcureFoodDetailActivity.class);
                        // Procure and booked buttons both open the same detail screen with the
                        // row's DTO under the same extra key.
                        intent.putExtra("procureFoodDetailList",donatedFoodListDto);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

                btnBooked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<DonatedFoodListDto> mapList=new ArrayList<>();
                        mapList.add(list.get(position));
                        DonatedFoodListDto donatedFoodListDto=list.get(position);
                        Intent intent = new Intent(context,ProcureFoodDetailActivity.class);
                        intent.putExtra("procureFoodDetailList",donatedFoodListDto);
                        intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                btnTimeOUT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Time-out rows open no screen; the click only shows this alert.
                        CommonFunctions.AlertBox("Indicated Convenient Time Out.",context);
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }



        }
        return view;
    }

    /**
     * Lowercases the query with the default locale and keeps a row when its name, address or
     * institution name contains it; the else-if chain adds a row once even if several fields
     * match, and an empty query restores every row.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        list.clear();
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (DonatedFoodListDto food : arraylist) {
                if (food.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(food);
                }

                else if (food.getAddress().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(food);
                }
                else if (food.getInstitutionName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(food);
                }
            }
        }
        // list was changed in place above, so the ListView is told to redraw from it.
        notifyDataSetChanged();
    }




}
