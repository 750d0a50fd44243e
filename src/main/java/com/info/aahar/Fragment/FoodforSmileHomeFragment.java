package com.info.aahar.Fragment;

import androidx.fragment.app.Fragment;

public class FoodforSmileHomeFragment extends Fragment {
}
