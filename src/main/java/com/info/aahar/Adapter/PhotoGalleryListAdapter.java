/*
 * Fills a grid or list with gallery entries, each showing a title and an image fetched over the
 * network. getView builds a row, sets the title from the PhotoGalleryDto, and asks Universal Image
 * Loader to load the address built by imageUrl. The loader caches images in memory and on disc and
 * shows a placeholder while loading or on failure.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.PhotoGalleryDto;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Shows the gallery images with their titles. The image is loaded from the web service's site:
 * MediaPath + ImageName under the folder of UrlUtil.URL.
 */
public class PhotoGalleryListAdapter extends BaseAdapter {

    Context context;
    ArrayList<PhotoGalleryDto> list;

    public PhotoGalleryListAdapter(Context context, ArrayList<PhotoGalleryDto> list) {
        this.context = context;
        this.list = list;
    }

    //Address of a gallery image on the web service's site
    public static String imageUrl(PhotoGalleryDto dto) {
        // MediaPath is joined straight onto ImageName with no separator between them, so MediaPath
        // must end with its own "/" for the address to point inside that folder.
        return UrlUtil.URL.substring(0, UrlUtil.URL.lastIndexOf("/") + 1) + dto.getMediaPath() + dto.getImageName();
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
        // Every row reports the id 0, so callers that need to tell rows apart must use the
        // position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_photo_gallery_list_adapter, null);

        ImageView imageView = view.findViewById(R.id.iv_Gallery_List_adapter);
        TextView tv_title = view.findViewById(R.id.tV_Gallery_List_adapter);

        tv_title.setText(list.get(position).getTitle());

        ImageLoader imageLoader = ImageLoader.getInstance();
        // As in the other image adapter, this init repeats on every row, but the loader keeps the
        // configuration from its first call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.noimage)
                .showImageOnFail(R.drawable.noimage)
                .showImageOnLoading(R.drawable.noimage)
                .build();
        // The address is rebuilt from the dto for each row; the title above and this image always
        // come from the same list entry.
        imageLoader.displayImage(imageUrl(list.get(position)), imageView, options);

        return view;
    }
}
