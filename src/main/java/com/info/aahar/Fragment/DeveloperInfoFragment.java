package com.info.aahar.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.info.aahar.R;

/**
 * A simple {@link Fragment} subclass showing the developer information.
 */
public class DeveloperInfoFragment extends Fragment
{

    /**
     * Fragments are re-created by the framework through this no-argument constructor, so any setup
     * belongs in the lifecycle methods.
     */
    public DeveloperInfoFragment()
    {
        // Required empty public constructor
    }

    /**
     * The inflater is passed false for attachToRoot because the fragment manager adds the returned
     * view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_developer_info, container, false);
    }

}
