/*
 * Handles incoming push messages and turns data payloads into system notifications.
 * onMessageReceived reads PushType, message and an optional title from the data map. For
 * ForUpdateProfile it only updates a preference; for four other types it calls sendNotification
 * with that type. Separately, if the FoodDonateNotificationStatus preference equals "True"
 * ignoring case, it posts a second notification through the "True" branch. sendNotification picks
 * the target activity and extras by type, wraps them in a PendingIntent, ensures the channel
 * exists on API 26+, and posts the notification. The message values live in instance fields that
 * each call overwrites.
 */
package com.info.aahar.FireBase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.info.aahar.Activity.HistoryListActivity;
import com.info.aahar.Activity.MainActivity;
import com.info.aahar.Activity.NewsNotificationDetailActivity;
import com.info.aahar.Activity.ProcureFoodListActivity;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.R;

import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebasemessageService";
    /**
     * PushType, message, title and data are overwritten at the start of each data message. They
     * never carry values from one message into the next call's output.
     */
    String PushType;
    String message,title;
    /**
     * The same id is used to create the channel and to build each notification. Both uses must
     * stay equal or notifications on API 26+ will target a channel that was never created.
     */
    String CHANNEL_ID = "DEFAULT_NEWS_CHANNEL";
    Map<String, String> data;
    String s_getDonateNotificationStatus = "";
    /**
     * Every notification posted here shares this group key. With setGroupSummary(false), no
     * summary entry is ever posted for the group.
     */
    String GROUP_KEY_WORK_EMAIL = "com.info.aahar.FireBase";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("FirebaseMessagin","FirebaseMessagin");
        Log.e("MyFirebasemessageService", "remoteMessage response " + remoteMessage);

        // The notification part of the message is only logged. Anything this code shows is built
        // from the data payload alone.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

        // A message with an empty data map skips all parsing. That means no notification and no
        // preference check.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                data = remoteMessage.getData();
                // getString throws when PushType or message is missing. The catch below handles
                // that, so such a message posts nothing and also skips the donate-status check
                // further down.
                JSONObject json = new JSONObject(data);
                PushType = json.getString("PushType");
                message  = json.getString("message");
                // optString falls back to the app name, so a missing title still gives the
                // notification a heading.
                title    = json.optString("title", getString(R.string.app_name));
                int random = (int) Math.random();

                Log.e("Json_PushType", PushType);
                // Types match case-insensitively here and in sendNotification.
                if (PushType.equalsIgnoreCase("ForUpdateProfile")) {
                    SharedPreferencesUtil.setSharedPrefer(getApplicationContext(),SharedPreferencesUtil.ProfileUpdateStatus,"0");
                    String profileUpdateStatus= SharedPreferencesUtil.getSharedPrefer(getApplicationContext(),SharedPreferencesUtil.ProfileUpdateStatus);
                    profileUpdateStatus.equalsIgnoreCase("0");
                    SharedPreferencesUtil.setSharedPrefer(getApplicationContext(),SharedPreferencesUtil.ProfileUpdateStatus,"True");
                }
                else if (PushType.equalsIgnoreCase("NewsNotification")) {
                    Log.e("", "in personal alert section " + "NewsNotification" );
                    sendNotification(PushType,message,title);
                }
                else if (PushType.equalsIgnoreCase("ForFoodDistribution")) {
                    Log.e("", "in personal alert section " + "NewsNotification" );
                    sendNotification(PushType,message,title);
                }
                else if (PushType.equalsIgnoreCase("ForProcureFood")) {
                    Log.e("", "in personal alert section " + "ForProcureFood" );
                    sendNotification(PushType,message,title);
                }

                else if (PushType.equalsIgnoreCase("ForProcureFoodPickUp")) {
                    Log.e("", "in personal alert section " + "ForProcureFood" );
                    sendNotification(PushType,message,title);
                }

                // This check runs after the type branch for every parsed data message, whatever
                // its type. Example: a ForProcureFood message while the preference is "True" posts
                // two notifications, one with extra ForProcureFood and one with
                // donatePushNotification.
                s_getDonateNotificationStatus = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(),SharedPreferencesUtil.FoodDonateNotificationStatus);

                if (s_getDonateNotificationStatus.equalsIgnoreCase("True")) {
                    // The preference value itself is passed as the push type. sendNotification
                    // compares it ignoring case, so "true" or "TRUE" also selects the "True"
                    // branch.
                    sendNotification(s_getDonateNotificationStatus,message,title);
                }

            } catch (Exception e) {
                Log.e(TAG, "Json_Exception: " + e.getMessage());
            }

        }
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    /**
     * Picks the activity to open by PushType, ignoring case, and posts one notification. Extra
     * keys must stay in step with what each target activity reads.
     */
    private void sendNotification(String PushType,String message,String title) {

        String pushType_String = PushType;
        Log.d("PUSHTYPE MSG", pushType_String);
        Intent intent;
        // FLAG_ACTIVITY_CLEAR_TOP means that if the target activity is already in the task, the
        // activities above it are closed and that instance receives the intent.
        if (pushType_String.equalsIgnoreCase("NewsNotification")) {
            intent = new Intent(this, NewsNotificationDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("newsPushNotification", "newsPushNotification");
            intent.putExtra("revertMsg", message);
            intent.putExtra("newsImage",  "");
            intent.putExtra("newsTitle",  title);
        }
        else if (pushType_String.equalsIgnoreCase("ForFoodDistribution")) {
            intent = new Intent(this, HistoryListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ForFoodDistribution", "ForFoodDistribution");
            intent.putExtra("message", message);
        }
        else if (pushType_String.equalsIgnoreCase("ForProcureFood")) {
            // ForProcureFood and ForProcureFoodPickUp open the same list screen. They differ only
            // in the donatePushNotification value the screen receives.
            intent = new Intent(this, ProcureFoodListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("donatePushNotification", "ForProcureFood");
            intent.putExtra("DonateTitle", title);
        }

        else if (pushType_String.equalsIgnoreCase("ForProcureFoodPickUp")) {
            intent = new Intent(this, ProcureFoodListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("donatePushNotification", "ForProcureFoodPickUp");
            intent.putExtra("DonateTitle", title);
        }

        else if (pushType_String.equalsIgnoreCase("True")) {
            intent = new Intent(this, ProcureFoodListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("donatePushNotification", "donatePushNotification");
            intent.putExtra("DonateTitle", title);
        } else {
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // PendingIntents count as equal when the intent matches apart from extras and the request
        // code is the same. If getID repeats a code for the same target, FLAG_UPDATE_CURRENT
        // replaces the earlier notification's extras. FLAG_IMMUTABLE is required when targeting
        // Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NotificationID.getID(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Notification channels exist only from API 26. Creating an existing channel again does
        // not reset settings the user has changed, so repeating this on every notification is
        // harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "News Channel", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("Default Notification News Channel");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,CHANNEL_ID)
				.setSmallIcon(getNotificationIcon ())
				.setContentTitle(title)
				.setContentText(message)
				.setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setGroup(GROUP_KEY_WORK_EMAIL)
                .setGroupSummary(false);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id comes from its own getID call, separate from the PendingIntent's
        // request code. If a call returns an id already showing, the earlier notification is
        // replaced.
        notificationManager.notify(NotificationID.getID(), notificationBuilder.build());
    }

    /**
     * Both branches return R.drawable.notification_icon, so the icon is the same on every API
     * level.
     */
    private int getNotificationIcon () {
        int iconDrawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconDrawable = R.drawable.notification_icon;
        } else {
            iconDrawable = R.drawable.notification_icon;
        }
        return iconDrawable;
    }

}
