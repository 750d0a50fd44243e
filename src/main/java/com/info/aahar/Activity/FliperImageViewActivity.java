package com.info.aahar.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class FliperImageViewActivity extends AppCompatActivity {
}
