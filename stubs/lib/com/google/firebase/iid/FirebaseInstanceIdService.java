/*
 * Plain stand-in for Firebase's FirebaseInstanceIdService (the push service can't be had here, and
 * the served firebase-iid no longer has this class). An ordinary Service; a token refresh is
 * delivered by calling onTokenRefresh (the host or a test does that on the created service).
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when the token changes; subclasses read FirebaseInstanceId.getInstance().getToken(). */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
