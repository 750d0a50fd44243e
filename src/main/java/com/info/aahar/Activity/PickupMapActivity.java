package com.info.aahar.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class PickupMapActivity extends AppCompatActivity {
}
