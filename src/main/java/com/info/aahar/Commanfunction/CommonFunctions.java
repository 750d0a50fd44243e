package com.info.aahar.Commanfunction;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;

import com.info.aahar.R;

/**
 * Helpers shared by the screens: the network check, message dialogs and string checks.
 */
public class CommonFunctions {

    //To check whether a network connection is available
    public static boolean haveInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    //Information dialog with an Ok button
    public static void AboutBox(String msg, Context context) {
        showDialog(context, context.getString(R.string.app_name), msg, null);
    }

    //Alert dialog with an Ok button
    public static void AlertBox(String msg, Context context) {
        showDialog(context, context.getString(R.string.alert), msg, null);
    }

    //Shows a message sent by the server
    public static void showMessage(String msg, Context context) {
        showDialog(context, context.getString(R.string.app_name), msg, null);
    }

    //No internet dialog; onOk may be null
    public static void showInternetDialog(Context context, DialogInterface.OnClickListener onOk) {
        showDialog(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection), onOk);
    }

    private static void showDialog(Context context, String title, String msg, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok", onOk)
                .show();
    }

    public static boolean eMailValidation(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns value, or dflt when value is null, blank, "null" or the "0" that an unset
     * preference reads as.
     */
    public static String checkString(String value, String dflt) {
        if (value == null || value.trim().equals("") || value.equalsIgnoreCase("null") || value.equals("0")) {
            return dflt;
        }
        return value;
    }
}
