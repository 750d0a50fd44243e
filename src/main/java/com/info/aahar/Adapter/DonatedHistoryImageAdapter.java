/*
 * Binds a list of photo file names to a RecyclerView of images. Each bind turns a name into a web
 * address with imageUrl and hands it to Universal Image Loader, which fetches, caches and shows
 * it. A placeholder appears while the image loads, when the name is empty, and when loading fails.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Shows the distribution proof photos of a history entry, one image per file name. The photos are
 * loaded from the DistributedImage folder of the web service's site.
 */
public class DonatedHistoryImageAdapter extends RecyclerView.Adapter<DonatedHistoryImageAdapter.ViewHolder> {

    ArrayList<String> imageList;
    Context context;

    public DonatedHistoryImageAdapter(ArrayList<String> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
    }

    //Address of an uploaded distribution photo, beside the web service
    public static String imageUrl(String imageName) {
        // Keeps UrlUtil.URL up to and including its last "/" and then adds the folder and file
        // name. If the URL has no "/", lastIndexOf gives -1, the prefix is empty, and the result
        // is just "DistributedImage/" plus the name.
        return UrlUtil.URL.substring(0, UrlUtil.URL.lastIndexOf("/") + 1) + "DistributedImage/" + imageName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_donated_history_image_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // This runs on every bind. Universal Image Loader keeps its first configuration and
        // ignores later init calls, so the loader is set up only once.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // An empty name (no photo) shows the noimage placeholder.
        String imageName = imageList.get(position).trim();
        // Passing a null URI makes the loader show the showImageForEmptyUri drawable.
        // resetViewBeforeLoading clears a recycled row's old photo before the new one arrives.
        imageLoader.displayImage(imageName.equals("") ? null : imageUrl(imageName), holder.iv_Recycler_adapter,
                new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                        .showImageForEmptyUri(R.drawable.noimage).showImageOnFail(R.drawable.noimage)
                        .showImageOnLoading(R.drawable.noimage).build());
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_Recycler_adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_Recycler_adapter = itemView.findViewById(R.id.iv_Recycler_adapter);
        }
    }
}
