/*
 * Feeds a ListView with discounted product rows built from DiscountedItemDto: seller name,
 * address, contact, expiry date, struck-through MRP, discounted price and a product image loaded
 * by Universal Image Loader. Which seller name appears depends on the row's user type. The
 * caller's list is what the rows show, and a copy taken at construction is the full set that
 * filter rebuilds from when searching by product name.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.aahar.Dto.DiscountedItemDto;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Locale;

public class ProcureDiscountedItemListAdapter extends BaseAdapter {
    Context context;
    ArrayList<DiscountedItemDto> list;
    /**
     * Full snapshot from the constructor; filter reads it so rows removed from list can come back.
     */
    private ArrayList<DiscountedItemDto> arraylist;

    public ProcureDiscountedItemListAdapter(Context context, ArrayList<DiscountedItemDto> list){
        this.context=context;
        this.list=list;
        this.arraylist = new ArrayList<DiscountedItemDto>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view=convertView;
        // Inflates a fresh row on every call rather than reusing convertView.
        if(list.size()>0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_procure_discounted_item_list_adapter, null);

            TextView tvOrganizationName=view.findViewById(R.id.tv_OrganizationName_ProcureDiscountedItem_List_Adapter);
            TextView tvInstitutionAddress=view.findViewById(R.id.tv_address_ProcureDiscountedItem_List_Adapter);
            TextView tvInstitutionMobile=view.findViewById(R.id.tv__contact_ProcureDiscountedItem_List_Adapter);
            TextView tvExpiryDate=view.findViewById(R.id.tv_DiscountedItem_EXPDate_ProcureDiscountedItem_List_Adapter);
            TextView tvMRPamount=view.findViewById(R.id.tv_MRP_ProcureDiscountedItem_List_Adapter);
            Button btnDiscountedMRP=view.findViewById(R.id.btn_discountedPrice_ProcureDiscountedItem_List_Adapter);
            TextView tvItemName=view.findViewById(R.id.tv_ItemName_ProcureDiscountedItem_List_Adapter);
            ImageView imageViewItem=view.findViewById(R.id.IV_discountItem_ProcureDiscountedItem_List_Adapter);
              TextView tvMRP=view.findViewById(R.id.tv_MRPRs_ProcureDiscountedItem_List_Adapter);

            tvInstitutionMobile.setText( list.get(position).getContactPersonName().trim()+" ("+list.get(position).getContactPersonNo().trim()+")");
            tvExpiryDate.setText( list.get(position).getExpDate().trim());
            // Appends ".00" to the raw MRP text, so "120" shows as "120.00".
            tvMRPamount.setText(list.get(position).getMRP().trim()+".00");
            // Same formatting with a "Rs. " prefix: "90" becomes "Rs. 90.00".
            btnDiscountedMRP.setText("Rs. "+list.get(position).getDiscountPrice().trim()+".00");
            tvItemName.setText(list.get(position).getProductName().trim());
            tvInstitutionAddress.setText(list.get(position).getAddress().trim());
            // setPaintFlags replaces the paint flags of the amount and its label with
            // strike-through alone, marking the MRP as the replaced price.
            tvMRPamount.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvMRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

           // Starts empty so that, if reading the user type throws, neither branch below matches
           // and the name view keeps its layout text.
           String userType="";
            try{
                userType=list.get(position).getUserType();

            }catch (Exception e){
                e.printStackTrace();
            }
            // Organization rows show the institution name and Individual rows the individual name,
            // ignoring case; any other type leaves the name unset.
            if(userType.equalsIgnoreCase("Organization")){
                tvOrganizationName.setText( list.get(position).getInstitutionName().trim());

            }else if(userType.equalsIgnoreCase("Individual")){
                tvOrganizationName.setText( list.get(position).getIndividualName().trim());

            }

            // The image address is a fixed base followed by the product image file name from the
            // DTO.
            String imageUrl = "http://foodshare.example/DiscountItemImage/" + list.get(position).getProductImage();
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            // Images are cached in memory and on disk; the noimage drawable shows while loading,
            // on failure and for an empty address, and the view is cleared before each load.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisc(true).resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.noimage).showImageOnFail(R.drawable.noimage)
                    .showImageOnLoading(R.drawable.noimage).build();
            imageLoader.displayImage(imageUrl, imageViewItem, options);


        }
        return view;
    }
    /**
     * Keeps rows whose product name contains the query in any case, using the default locale; an
     * empty query restores every row, and the caller's list is changed in place before the
     * ListView is told to redraw.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());

        list.clear();
        if (charText.length() == 0) {
            list.addAll(arraylist);
        } else {
            for (DiscountedItemDto item : arraylist) {
                if (item.getProductName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

}
