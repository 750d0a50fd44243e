package com.info.aahar.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class OrganizationFreshFoodMapActivity extends AppCompatActivity {
}
