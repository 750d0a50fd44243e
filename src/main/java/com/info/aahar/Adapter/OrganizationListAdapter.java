/*
 * Feeds a ListView with organization rows, each showing name, address and mobile trimmed from an
 * OrganizationDto, with a map icon that opens a map screen for that organization. The caller's
 * list is what the rows show, while a copy taken at construction is the full set that filter
 * rebuilds from. Each filter call narrows or restores the shown rows by name and then asks the
 * list to redraw.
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
import com.info.aahar.Dto.OrganizationDto;
import com.info.aahar.R;

import java.util.ArrayList;
import java.util.Locale;

public class OrganizationListAdapter extends BaseAdapter {

    Context context;
    ArrayList<OrganizationDto> list;
    /**
     * Snapshot of every row passed to the constructor; filter only reads it, so clearing list
     * never loses the full set.
     */
    private ArrayList<OrganizationDto> arraylist;

    /**
     * Sets nothing, so context and both lists stay null with this constructor.
     */
    public OrganizationListAdapter(){

    }
    public  OrganizationListAdapter(Context context, ArrayList<OrganizationDto> list){
        this.context=context;
        // Keeps the caller's list itself, not a copy, so filter's clear and add change the
        // caller's list too.
        this.list=list;
        this.arraylist = new ArrayList<OrganizationDto>();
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
        // Inflates a fresh row on each call instead of reusing convertView; convertView comes back
        // unchanged only when the list is empty.
        if(list.size()>0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_organization_list_adapter, null);
            ImageView imageViewMap=view.findViewById(R.id.IV_Organizationlocation_map);
           TextView tvPlaceName=view.findViewById(R.id.tv_PlaceName_Organization_List_Adapter);
            TextView tvPlaceAddress=view.findViewById(R.id.tv_PlaceAddress_Organization_List_Adapter);
            TextView tvPlaceMobile=view.findViewById(R.id.tv_PlaceMobile_Organization_List_Adapter);

            tvPlaceName.setText(list.get(position).getOrganization_Name().trim());
            tvPlaceAddress.setText(list.get(position).getOrganization_Address().trim());
            tvPlaceMobile.setText(list.get(position).getPoc_Mobile().trim());

            imageViewMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<OrganizationDto> mapList=new ArrayList<>();
                    mapList.add(list.get(position));
                    OrganizationDto organizationDto=list.get(position);
                    Intent intent = new Intent(context,OrganizationFreshFoodMapActivity.class);
                    intent.putExtra("DonatedFoodListDto",organizationDto);
                    // NEW_TASK lets startActivity run from a context that is not an Activity.
                    intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }
    public void filter(String charText) {
        // Lowercases both sides with the default locale so matching ignores case; "FOOD" becomes
        // "food" and keeps a row named "Food Bank".
        charText = charText.toLowerCase(Locale.getDefault());

        list.clear();
        if (charText.length() == 0) {
            // An empty query restores every row from the snapshot in its original order.
            list.addAll(arraylist);
        } else {
            for (OrganizationDto organization : arraylist) {
                if (organization.getOrganization_Name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(organization);
                }
            }
        }
        // Makes the ListView call getCount and getView again for the new contents.
        notifyDataSetChanged();
    }

}
