/*
 * Runs a paged carousel: a ViewPager shows the slide layouts in order, a row of dot glyphs marks
 * the current slide, and Next either pages forward or, past the last slide, hands off to the home
 * screen as Skip does. The layouts array alone sets the page count, the number of dots and which
 * page is last.
 */
package com.info.aahar.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.info.aahar.R;

/**
 * Welcome slides about the app, with one dot per slide. Skip, or Next on the last slide, goes on
 * to the home screen.
 */
public class AboutFoodForSmileActivity extends AppCompatActivity {
    ViewPager viewPager;
    LinearLayout dotsLayout;
    Button btnSkip, btnNext;
    /**
     * Order here is slide order; adding a layout adds a page and a dot, and each dot color array
     * then needs an entry at the new index.
     */
    int[] layouts = {R.layout.welcome_slide1, R.layout.welcome_slide2, R.layout.welcome_slide3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_food_for_smile);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        viewPager.setAdapter(new WelcomePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
                // On the last index, 2 with three layouts, the button reads GOT IT, and its click
                // handler then leaves instead of paging.
                btnNext.setText(position == layouts.length - 1 ? "GOT IT" : "NEXT");
            }
        });
        // The listener fires only when the page changes, so the dots for the first page are drawn
        // here by hand.
        addBottomDots(0);

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicSplashActivity.openHome(AboutFoodForSmileActivity.this);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: on page 2 of 0..2, next is 3, which is not below 3, so home opens; on
                // page 0 it moves to page 1.
                int next = viewPager.getCurrentItem() + 1;
                if (next < layouts.length) {
                    viewPager.setCurrentItem(next);
                } else {
                    DynamicSplashActivity.openHome(AboutFoodForSmileActivity.this);
                }
            }
        });
    }

    private void addBottomDots(int currentPage) {
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();
        for (int i = 0; i < layouts.length; i++) {
            TextView dot = new TextView(this);
            dot.setText("\u2022");
            dot.setTextSize(35);
            // Both arrays are indexed by the current page, not by the dot, so every dot takes that
            // page's pair of colors and each array needs an entry for every page.
            dot.setTextColor(i == currentPage ? colorsActive[currentPage] : colorsInactive[currentPage]);
            dotsLayout.addView(dot);
        }
    }

    public class WelcomePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching and then added by hand, so the view itself is returned
            // and isViewFromObject can match it by identity.
            View view = LayoutInflater.from(AboutFoodForSmileActivity.this).inflate(layouts[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
