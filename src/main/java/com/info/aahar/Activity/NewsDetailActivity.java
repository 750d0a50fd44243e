/*
 * Shows one news item passed in the launching intent as a serialized NewsDto under the key
 * "NewsDto". The title appears in the collapsing toolbar and a text view, the message is rendered
 * from HTML, and the image is loaded from a fixed base path plus the item's image path. The Up
 * button closes the screen.
 */
package com.info.aahar.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.info.aahar.Dto.NewsDto;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NewsDetailActivity extends DashBoard {
    NewsDto dto;

    private CollapsingToolbarLayout collapsingToolbarLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // Precondition: the intent must carry extras holding a NewsDto under "NewsDto", as
        // NewsListActivity puts it. Every later line reads from dto.
        dto = (NewsDto) getIntent().getExtras().getSerializable("NewsDto");
        //TOOLBAR FUNCTIONALITY
        TimerMethod();
        Toolbar toolbar = findViewById(R.id.toolnewsDetail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_news);
        // This scrim colour covers the image once the toolbar collapses.
        collapsingToolbarLayout.setContentScrimColor(Color.parseColor("#6eb92a"));
        collapsingToolbarLayout.setTitle(dto.getTitle());

        ImageView news_image_news_detail = findViewById(R.id.IV_NewsDetail);
        TextView news_newsDetail = findViewById(R.id.news_title_news_detail);
        TextView description_newsDetail = findViewById(R.id.tv_newsDetail_description);
        news_newsDetail.setText(dto.getTitle());
        // Html.fromHtml turns markup in the message into styled text, so tags are rendered rather
        // than shown literally.
        description_newsDetail.setText(Html.fromHtml(dto.getMessage()));
        String imgNews = null;
        try {

            imgNews = "http://news-images.example/PushNotification/"+dto.getImagePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Caches the image in memory and on disk and clears the view before loading. The noimage
        // drawable shows while loading, for an empty URI and on failure.
        imageLoader.displayImage(imgNews, news_image_news_detail, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.noimage).showImageOnFail(R.drawable.noimage).showImageOnLoading(R.drawable.noimage).build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The Up arrow in the toolbar closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
