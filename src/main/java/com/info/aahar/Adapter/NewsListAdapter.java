/*
 * Shows news items, one row each, with an alternating background colour, a title, a message
 * rendered from HTML, a creation time and an image. The image file name is appended to a fixed
 * notification-image folder path and loaded through the shared Universal Image Loader instance,
 * with a no-image placeholder. getView inflates a new row for every call.
 */
package com.info.aahar.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.info.aahar.Dto.NewsDto;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {

    Context context;
    ArrayList<NewsDto> list;

    public NewsListAdapter(Context context, ArrayList<NewsDto> list) {
        this.context = context;
        this.list = list;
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

        // With an empty list nothing is built, and convertview is returned as received.
        if (list.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.activity_news_list_adapter, null);

            // Color of listview items alternate
            // Odd positions are white and even ones are tinted: rows 0, 2 and 4 get #F6F6F0, while
            // rows 1, 3 and 5 are white.
            if (position % 2 == 1) {

                view.setBackgroundColor(Color.WHITE);

            } else {
                view.setBackgroundColor(Color.parseColor("#F6F6F0"));
            }

            TextView tv_title = view.findViewById(R.id.textView_news_heading);
            TextView tv_desc = view.findViewById(R.id.textView_news_des);

            TextView tv_Time = view.findViewById(R.id.textView_news_time);

            ImageView imageView = view.findViewById(R.id.imageView_news);

            tv_title.setText(list.get(position).getTitle());

            // The message is parsed as HTML, so markup such as bold tags renders as styling rather
            // than as literal text.
            tv_desc.setText(Html.fromHtml(list.get(position).getMessage()));

            tv_Time.setText(list.get(position).getCreatedDate());

            // For example, an image path "n1.png" is appended directly to the folder URL. A null
            // path would be concatenated as the text "null".
            String imgpath = "http://donation-portal.example/PushNotification/" + list.get(position).getImagePath();

            ImageLoader imageLoader = ImageLoader.getInstance();
            // The loader is configured before every displayImage call, so the first row never
            // loads through an uninitialized singleton.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            // The noimage drawable covers the loading, failure and empty-URI cases. Memory and
            // disc caching avoid refetching the image when a row is rebuilt.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.noimage)
                    .showImageOnFail(R.drawable.noimage)
                    .showImageOnLoading(R.drawable.noimage)
                    .build();

            imageLoader.displayImage(imgpath, imageView, options);

        }

        return view;
    }
}
