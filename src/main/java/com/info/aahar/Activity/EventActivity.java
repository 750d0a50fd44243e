package com.info.aahar.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.aahar.R;

/**
 * Shows the web page given in extra "Eventlink" under the title in extra "ToolBarTitle". Some
 * callers pass the link with a leading space, so it is trimmed before loading.
 */
public class EventActivity extends AppCompatActivity {

    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        String s_link = getIntent().getStringExtra("Eventlink");
        String s_title = getIntent().getStringExtra("ToolBarTitle");

        Toolbar toolbar = findViewById(R.id.toolbar_event);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle(s_title);

        webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        // Links followed on the page open here rather than in a browser
        webview.setWebViewClient(new WebViewClient());
        if (s_link != null) {
            webview.loadUrl(s_link.trim());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
