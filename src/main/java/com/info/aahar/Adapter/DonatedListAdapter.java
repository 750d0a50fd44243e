/*
 * Supplies list rows for donated-food records. The constructor keeps the caller's list by
 * reference, and getCount, getItem and getView all read from that same list, so later changes to
 * it show up when the view next asks for rows. For each position getView inflates a new row and
 * copies in the donor's name, address, mobile number, quantity and date. Tapping the row's map
 * image opens the organization food map screen and passes it that row's record.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.aahar.Activity.OrganizationFreshFoodMapActivity;
import com.info.aahar.Dto.DonatedFoodListDto;
import com.info.aahar.R;

import java.util.ArrayList;

public class DonatedListAdapter extends BaseAdapter {

    Context context;
    ArrayList<DonatedFoodListDto> list;

    public DonatedListAdapter(Context context, ArrayList<DonatedFoodListDto> list) {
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
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        View view = convertview;

        // With an empty list nothing is inflated, and the incoming convertview is returned
        // unchanged.
        if(list.size()>0)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new row is inflated on every call instead of reusing convertview, so each click
            // listener set below is attached to a fresh view.
            view = inflater.inflate(R.layout.donated_food_list_adapter, null);

            ImageView mapimg = view.findViewById(R.id.IV_donorlocation_map);

            TextView tv_name = view.findViewById(R.id.tv_DonerName_Donated_List_Adapter);
            TextView tv_address = view.findViewById(R.id.tv_DonerAddress_Donated_List_Adapter);

            TextView tv_mobile = view.findViewById(R.id.tv_DonerMobile_Donated_List_Adapter);

            TextView tv_Quantity = view.findViewById(R.id.tv_DonatedQuantity_Donated_List_Adapter);

            TextView tv_Date = view.findViewById(R.id.tv_DonatedDate_Donated_List_Adapter);

            // All five fields must be non-null, because trim is called on each of them without a
            // try block.
            tv_name.setText(list.get(position).getName().trim());
            tv_address.setText(list.get(position).getAddress().trim());

            tv_mobile.setText(list.get(position).getMobileNo().trim());

            tv_Quantity.setText(list.get(position).getFoodForNoOfPerson().trim());

            tv_Date.setText(list.get(position).getCreatedDate().trim());


            mapimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ArrayList donatedFoodlist = new ArrayList<DonatedFoodListDto>();
                    // The record is read when the image is tapped, using the position captured
                    // when the row was built.
                    final DonatedFoodListDto dto = list.get(position);
                    Intent i = new Intent(context, OrganizationFreshFoodMapActivity.class);
                    i.putExtra("DonatedFoodListDto", dto);

                    // NEW_TASK lets startActivity succeed even when the stored context is not an
                    // Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                }
            });



        }

        return view;
    }
}
