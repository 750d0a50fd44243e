package com.info.aahar.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.R;

/**
 * The splash after login: shows for 3 seconds, then the welcome slides (AboutFoodForSmileActivity)
 * the first time after a login, else the home screen. Logout sets WelcomeScreenStatus back to "0".
 */
public class DynamicSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_splash);

        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (SharedPreferencesUtil.getSharedPrefer(DynamicSplashActivity.this, SharedPreferencesUtil.WelcomeScreenStatus).equals("1")) {
                    openHome(DynamicSplashActivity.this);
                } else {
                    SharedPreferencesUtil.setSharedPrefer(DynamicSplashActivity.this, SharedPreferencesUtil.WelcomeScreenStatus, "1");
                    startActivity(new Intent(DynamicSplashActivity.this, AboutFoodForSmileActivity.class));
                    overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                    finish();
                }
            }
        }.start();
    }

    /**
     * Leads on to the home screen; used by this screen and by the welcome slides.
     */
    static void openHome(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
