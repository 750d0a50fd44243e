package com.info.aahar.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class EventActivity extends AppCompatActivity {
}
