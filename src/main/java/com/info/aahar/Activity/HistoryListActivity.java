/*
 * Shows the history screen: a toolbar with an up arrow, three labelled tabs, and a ViewPager whose
 * inner Pager builds one fragment per position. Two listeners keep the selected tab and the
 * visible page in step, one for swipes and one for tab taps.
 */
package com.info.aahar.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.info.aahar.Fragment.Tab1;
import com.info.aahar.Fragment.Tab2;
import com.info.aahar.Fragment.Tab3;
import com.info.aahar.R;

/**
 * The user's history in three tabs: the food donated (Tab1), procured (Tab2) and distributed
 * (Tab3).
 */
public class HistoryListActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);

        Toolbar toolbar = findViewById(R.id.toolbar_history_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("History");

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Donated"));
        tabLayout.addTab(tabLayout.newTab().setText("Procured"));
        tabLayout.addTab(tabLayout.newTab().setText("Distributed"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.pager);
        // The page count is the tab count, which is three here. A fourth tab would get a page, but
        // getItem would give it another Tab3.
        viewPager.setAdapter(new Pager(getSupportFragmentManager(), tabLayout.getTabCount()));
        // The pager and the tabs follow each other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // This listener handles taps: a selected tab moves the pager to the same index, while the
        // listener above handles swipes.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. The item still goes to super, and super's result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //One page per tab, in the order of the tabs
    class Pager extends FragmentStatePagerAdapter {
        int tabCount;

        Pager(FragmentManager fm, int tabCount) {
            // With this behaviour only the visible page's fragment is resumed; the fragments next
            // to it stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions follow the order the tabs are added in onCreate, and every position from 2
            // up falls to Tab3.
            switch (position) {
                case 0:
                    return new Tab1();
                case 1:
                    return new Tab2();
                default:
                    return new Tab3();
            }
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }
}
