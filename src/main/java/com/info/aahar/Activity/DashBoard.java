/*
 * Gives its subclasses two pieces of shared behavior. A main-looper handler turns message codes
 * into toasts, so code on any thread can report a retry or an empty result. TimerMethod runs a
 * self-reposting loop that cycles the downloaded ads through the banner image and points each tap
 * at the link of the ad shown. The loop has its own handler, so onDestroy can cancel it without
 * touching the toast handler.
 */
package com.info.aahar.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.R;

/**
 * Base of the screens: the toasts their background tasks ask for, the network check and the
 * rotating advertisement banner in R.id.imgAdd.
 */
public class DashBoard extends AppCompatActivity {

    // Message 0 is a retry message and 1 an empty result
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
            }
            if (msg.what == 1) {
                Toast.makeText(getApplicationContext(), "No Record Found!", Toast.LENGTH_LONG).show();
            }
        }
    };

    private final Handler adHandler = new Handler(Looper.getMainLooper());
    private int adNo = 0;

    public static boolean haveInternet(Context context) {
        return CommonFunctions.haveInternet(context);
    }

    /**
     * Shows the next downloaded ad every 5 seconds, starting after 1 second. A tap opens the link
     * of the ad shown.
     */
    public void TimerMethod() {
        final ImageView image = findViewById(R.id.imgAdd);
        // Screens whose layout has no banner skip the loop.
        if (image == null) {
            return;
        }
        // Clears any loop left by an earlier call, so a second call restarts at the first ad
        // instead of running two loops side by side.
        adHandler.removeCallbacksAndMessages(null);
        adNo = 0;
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While the list is empty nothing is shown, but the loop keeps polling every 5
                // seconds, so ads that arrive later are picked up.
                if (adNo < SplashActivity.addList.size()) {
                    final String url = SplashActivity.addList.get(adNo).getUrl();
                    if (SplashActivity.addList.get(adNo).getBitmap() != null) {
                        image.setImageBitmap(SplashActivity.addList.get(adNo).getBitmap());
                    }
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String link = url.trim();
                            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                                link = "http://" + link;
                            }
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                        }
                    });
                }
                // Wraps the index: with three ads it runs 0, 1, 2, 0; with none it stays at 0.
                adNo = adNo + 1 < SplashActivity.addList.size() ? adNo + 1 : 0;
                adHandler.postDelayed(this, 5000);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the repost chain; without this the runnable would keep firing and keep holding
        // this destroyed screen's image view.
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
