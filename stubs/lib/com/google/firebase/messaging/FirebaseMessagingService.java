/*
 * Plain stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the push service can't
 * be had here. An ordinary Service; a push message is delivered by calling onMessageReceived with
 * a RemoteMessage (the host or a test does that on the created service).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called for each push message; subclasses handle it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
