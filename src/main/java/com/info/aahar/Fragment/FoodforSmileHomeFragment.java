/*
 * Builds the home page from two child fragments. SecondFragment fills the upper container. The
 * lower fragment_container shows either FirstFragment or DonatedFoodListFragment, depending on the
 * bottom-navigation tab. Both are child transactions of this fragment, so they live and are
 * restored with it. The navigation listener is attached in onCreateView, and the first content is
 * added in onViewCreated.
 */
package com.info.aahar.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.info.aahar.R;

/**
 * Home page shown by MainActivity: the volunteer dashboard (SecondFragment) on top, and below it
 * the donate / procure / receive hub (FirstFragment) or today's donations
 * (DonatedFoodListFragment), switched by the bottom navigation.
 */
public class FoodforSmileHomeFragment extends Fragment {
    View view;
    BottomNavigationView navigation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_foodfor_smile_home, container, false);
        navigation = view.findViewById(R.id.navigation);
        // Each tap builds a new fragment instance, even when the tab is already showing, so the
        // tab's state starts fresh.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        loadFragment(new FirstFragment());
                        return true;
                    case R.id.navigation_notification:
                        loadFragment(new DonatedFoodListFragment());
                        return true;
                }
                // For any other menu id, returning false leaves the navigation selection
                // unchanged.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the child fragment manager restores both children itself. Adding them
        // only on first creation keeps the restored ones instead of replacing them with fresh
        // instances.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.container, new SecondFragment()).commit();
            loadFragment(new FirstFragment());
        }
    }

    /**
     * Uses replace with no back stack, so the previous tab's fragment is removed and Back does not
     * return to it.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
