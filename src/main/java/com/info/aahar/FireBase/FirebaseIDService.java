/*
 * Runs when the messaging instance token is refreshed. It fetches the new token and logs it. It
 * then sends the token in an app-local broadcast with action Config.PUSH_NOTIFICATION_TOKEN_ID
 * under the extra key tokenId. It saves the token in shared preferences under
 * SharedPreferencesUtil.TOKEN_ID and finally passes it to sendRegistrationToServer.
 */
package com.info.aahar.FireBase;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    /*
    Called when the instance ID token is refreshed.
    */
    @Override
    public void onTokenRefresh() {
        Log.e("MyFirebaseIIDService","MyFirebaseIIDService");
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token: " + refreshedToken);

        // broadcast the new token and store it in the preferences
        Intent registrationComplete = new Intent(Config.PUSH_NOTIFICATION_TOKEN_ID);
        registrationComplete.putExtra("tokenId", refreshedToken);
        // LocalBroadcastManager delivers only inside this app's process. The token therefore
        // reaches only receivers registered here, and only while they are registered.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        // The preference is written after the broadcast. Code that reads TOKEN_ID later still
        // finds the token even if no receiver was listening when it was sent.
        SharedPreferencesUtil.setSharedPrefer(this,SharedPreferencesUtil.TOKEN_ID,refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token)
    {
    }
}
