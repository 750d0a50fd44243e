/*
 * Opens a full-screen pager over the photo file names passed in the intent, under the fixed title
 * "Photos". Each page builds an ImageView and loads it through Universal Image Loader, using a URL
 * made by DonatedHistoryImageAdapter.imageUrl. A blank name loads nothing and shows the
 * placeholder instead.
 */
package com.info.aahar.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.info.aahar.Adapter.DonatedHistoryImageAdapter;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Shows the photos of a history entry ("imageList") in a pager, starting at the tapped one
 * ("click_position").
 */
public class FlipperDonatedImageActivity extends AppCompatActivity {

    /**
     * Replaced by the intent's list in onCreate. Entries are file names, not full URLs.
     */
    ArrayList<String> imageList = new ArrayList<String>();
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flipper_donated_image);

        // The caller must pass an ArrayList of String under "imageList". A missing extra leaves
        // null here.
        imageList = (ArrayList<String>) getIntent().getSerializableExtra("imageList");
        // Defaults to 0, so a missing extra opens the first photo.
        int click_position = getIntent().getIntExtra("click_position", 0);

        Toolbar toolbar = findViewById(R.id.toolbar_fliper);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Photos");

        // Must run before the pager creates pages, because instantiateItem calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        viewPager = findViewById(R.id.viewpager_FliperNBPDetail);
        viewPager.setAdapter(new FlipperAdapter());
        // Unlike the gallery viewer, the title is fixed here, so no page listener is needed.
        viewPager.setCurrentItem(click_position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //One page per photo
    class FlipperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the ImageViews themselves, so identity matches page to object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(FlipperDonatedImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Trimmed first, so a name of only spaces counts as blank. For example, "  " becomes
            // "".
            String imageName = imageList.get(position).trim();
            // A blank name passes a null URI, which makes the loader show noimage rather than
            // request a URL built from nothing.
            ImageLoader.getInstance().displayImage(imageName.equals("") ? null : DonatedHistoryImageAdapter.imageUrl(imageName), imageView,
                    new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage).showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage).build());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
