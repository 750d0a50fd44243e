package com.info.aahar.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class DonerViewLocationActivity extends AppCompatActivity {
}
