package com.info.aahar.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.info.aahar.R;

public class EditProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
    }
}
