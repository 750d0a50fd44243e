/*
 * Opens a full-screen pager over the gallery list passed in the intent, one page per item. Each
 * page is a fresh ImageView filled by Universal Image Loader and removed again when the pager
 * drops it. A page-change listener keeps the toolbar title in step with the page on screen. The
 * listener and the explicit title call after setCurrentItem together cover both the first page and
 * later swipes.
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

import com.info.aahar.Adapter.PhotoGalleryListAdapter;
import com.info.aahar.Dto.PhotoGalleryDto;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Shows the gallery images of PhotoGalleryListActivity ("mylist") in a pager, starting at the
 * tapped one ("click_position"). The toolbar shows the title of the image on screen.
 */
public class FliperImageViewActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the intent's list. The pager's count and titles all read this field.
     */
    ArrayList<PhotoGalleryDto> galleryList = new ArrayList<PhotoGalleryDto>();
    ViewPager viewPager;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fliper_image_view);

        // Unchecked cast: the caller must put an ArrayList of PhotoGalleryDto under "mylist". If
        // it is absent, the field becomes null.
        galleryList = (ArrayList<PhotoGalleryDto>) getIntent().getSerializableExtra("mylist");
        // 0 when the extra is missing, which opens the first image.
        int click_position = getIntent().getIntExtra("click_position", 0);

        mToolbar = findViewById(R.id.toolbar_fliper);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));

        // The loader must be initialised before the adapter's instantiateItem calls displayImage.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        viewPager = findViewById(R.id.viewpager_FliperNBPDetail);
        viewPager.setAdapter(new FliperAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mToolbar.setTitle(galleryList.get(position).getTitle());
            }
        });
        // ViewPager reports onPageSelected only when the page actually changes. With
        // click_position 0, the listener never fires, so the next line sets the first title
        // itself.
        viewPager.setCurrentItem(click_position);
        mToolbar.setTitle(galleryList.get(click_position).getTitle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //One page per gallery image
    class FliperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return galleryList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own ImageView, so identity decides the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view for every page. destroyItem removes it from the container when the pager
            // lets it go.
            ImageView imageView = new ImageView(FliperImageViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The same noimage drawable shows while loading, for an empty URI and on failure.
            // Images are cached in memory and on disc, so swiping back reuses them.
            ImageLoader.getInstance().displayImage(PhotoGalleryListAdapter.imageUrl(galleryList.get(position)), imageView,
                    new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.noimage).showImageOnFail(R.drawable.noimage)
                            .showImageOnLoading(R.drawable.noimage).build());
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
