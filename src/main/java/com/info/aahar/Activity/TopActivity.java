/*
 * Hosts two ranking lists, the top donors and the top volunteers, as swipeable tabs under a
 * toolbar with an up arrow. onCreate attaches TopPagerAdapter to the ViewPager and links the
 * TabLayout to it. The tabs then take their labels and fragments from that adapter.
 */
package com.info.aahar.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.info.aahar.Fragment.TopDonnerFragment;
import com.info.aahar.Fragment.TopVolunteerFragment;
import com.info.aahar.R;

/**
 * The top donors and the top volunteers of the user's city, one tab each.
 */
public class TopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Top 3");

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new TopPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager builds one tab for each page and names it from getPageTitle, so tab
        // order follows the adapter's positions.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class TopPagerAdapter extends FragmentPagerAdapter {

        TopPagerAdapter(FragmentManager fm) {
            // With this behaviour, only the fragment on screen is moved to RESUMED, and the other
            // page stays at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the donor list and any other position gives the volunteer list.
            // This matches the two pages in getCount and the titles below.
            return position == 0 ? new TopDonnerFragment() : new TopVolunteerFragment();
        }

        @Override
        public int getCount() {
            // If this count changes, getItem and getPageTitle must change with it, because every
            // position other than 0 maps to the volunteer page.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Top Donors" : "Top Volunteers";
        }
    }
}
