/*
 * Shows verification images fetched over HTTP. Each list entry is a file name. getView inflates a
 * single image row, builds the full URL by appending the name to a fixed image-folder path, and
 * hands it to the shared Universal Image Loader instance. A default user image is shown while the
 * picture loads, when it fails, or when the URI is empty. A new row is inflated for every
 * position.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MyAddressImagesAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> list=new ArrayList<String>();
    LayoutInflater inflater;
    int which=0;

    public MyAddressImagesAdapter( Context context,ArrayList<String> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = LayoutInflater.from(context);

        View view;

        view = inflater.inflate(R.layout.helpimage, null);
        // The list size is logged at error level every time a row is built.
        Log.e("Images List size in adapter",""+list.size());
        ImageView img=view.findViewById(R.id.imgHelp);

        // Entries are file names relative to the image folder. For example, "a.jpg" yields the
        // folder path followed by "a.jpg".
        String imgpath="http://donation-portal.example/VerificationImages/"+list.get(position);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The singleton is initialized with a default configuration before each load, so
        // displayImage never runs on an unconfigured loader.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Images are cached in memory and on disc, and the view is cleared before each load. This
        // stops a previous picture from showing while the new one arrives.
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.user_default_img)
                .showImageOnFail(R.drawable.user_default_img)
                .showImageOnLoading(R.drawable.user_default_img)
                .build();


        // displayImage loads asynchronously, so the row is returned before the picture is in
        // place.
        imageLoader.displayImage(imgpath, img, options);



        return view;
    }
}
