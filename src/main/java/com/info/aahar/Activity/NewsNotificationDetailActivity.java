/*
 * Shows a news item delivered by push notification, using its title, text and image name from
 * string extras. The views are filled only when the "newsPushNotification" extra equals
 * "newsPushNotification", ignoring case; otherwise they stay as laid out. Unlike
 * NewsDetailActivity, the text is set as plain text, not HTML. The Up button closes the screen.
 */
package com.info.aahar.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class NewsNotificationDetailActivity extends DashBoard {

    private CollapsingToolbarLayout collapsingToolbarLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_notification_detail);
        TimerMethod();
        //TOOLBAR FUNCTIONALITY
        Toolbar toolbar = findViewById(R.id.toolnewsDetail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_news);
        // The scrim colour here differs from NewsDetailActivity's.
        collapsingToolbarLayout.setContentScrimColor(Color.parseColor("#cbd207"));



        ImageView news_image_news_detail = findViewById(R.id.IV_NewsDetail);
        TextView news_newsDetail = findViewById(R.id.news_title_news_detail);
        TextView description_newsDetail = findViewById(R.id.tv_newsDetail_description);

        String revertMsg = "";
        // These values stay "" if the intent has no extras, because the NullPointerException from
        // getExtras is caught below.
        String newsPushNotification = "", newsImage = "", newsTitle = "";
        try {
            newsPushNotification = getIntent().getExtras().getString("newsPushNotification");
            revertMsg = getIntent().getExtras().getString("revertMsg");
            newsImage = getIntent().getExtras().getString("newsImage");
            newsTitle = getIntent().getExtras().getString("newsTitle");


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The literal is on the left, so a missing (null) extra gives false instead of throwing,
        // and the content is skipped.
        if ("newsPushNotification".equalsIgnoreCase(newsPushNotification)) {

            collapsingToolbarLayout.setTitle(newsTitle);
            news_newsDetail.setText(newsTitle);
            // revertMsg is shown as plain text, so any markup would appear literally.
            description_newsDetail.setText(revertMsg);
            String imgNews = null;
            try {

                // Uses the same base path as NewsDetailActivity, with the newsImage extra
                // appended.
                imgNews = "http://news-images.example/PushNotification/"+newsImage;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            // Uses the same options as NewsDetailActivity: memory and disk cache, and the noimage
            // placeholder while loading, for an empty URI and on failure.
            imageLoader.displayImage(imgNews, news_image_news_detail, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true).showImageForEmptyUri(R.drawable.noimage).showImageOnFail(R.drawable.noimage).showImageOnLoading(R.drawable.noimage).build());


        }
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
