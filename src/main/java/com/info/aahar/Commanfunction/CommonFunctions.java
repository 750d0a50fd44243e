package com.info.aahar.Commanfunction;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.info.aahar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    //True when the GPS or the network location provider is on
    public static boolean CheckGpsStatus(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean IsLocationServiceOn(Context context) {
        return CheckGpsStatus(context);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    //A new image file name from the current time
    public static String CreateImageName() {
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    //The app's picture folder, or the named file in it
    public static File getFileLocation(Context context, String imageName) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = new File(context.getFilesDir(), "Pictures");
        }
        folder.mkdirs();
        return imageName.equals("") ? folder : new File(folder, imageName);
    }

    //Saves the bitmap as a JPEG under the name in the picture folder
    public static void saveBitmap(Bitmap bitmap, Context context, String imageName) {
        try (FileOutputStream out = new FileOutputStream(getFileLocation(context, imageName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LoggerUtil.e("saveBitmap", e.toString());
        }
    }
}
