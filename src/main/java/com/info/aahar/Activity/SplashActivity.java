/*
 * Shows the splash logo for six seconds while refreshing the stored login record over SOAP, then
 * decides where the user goes. onCreate reads three preferences and calls getUserDetail, which
 * starts GetLoginDetailByMobileNoAsyncTask when a stored login response can be parsed; that task
 * runs alongside the timer, and the timer does not wait for it. When the CountDownTimer finishes,
 * the IS_Check_LOGIN_DETAIL_AVAILABLE and IS_OTP_VERIFIED flags choose the path. A known user
 * either gets a profile refresh through UpdateProfiledataAsyncTask or is sent on to
 * DynamicSplashActivity. Anyone else is asked for runtime permissions, and
 * onRequestPermissionsResult opens LoginActivity once the checked ones are granted. Both async
 * tasks share the pgCheck dialog field.
 */
package com.info.aahar.Activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.material.snackbar.Snackbar;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.AddDto;
import com.info.aahar.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SplashActivity extends AppCompatActivity {

    public static ArrayList<AddDto> addList = new ArrayList<AddDto>();
    ImageView logo;
    /**
     * Shared by both async tasks. Each onPreExecute stores a new dialog here, and each
     * onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog pgCheck;
    /**
     * Read once in onCreate. The timer compares it to "true", ignoring case, to choose between a
     * profile refresh and going straight to DynamicSplashActivity.
     */
    String isProfileUpdate = "";
    /**
     * Passed as the only argument to UpdateProfiledataAsyncTask, which sends it as the DonorVId
     * SOAP property.
     */
    String s_Donor_volunteer_Id = "";
    String s_welcomescreen_status = "";

    /**
     * Set by getUserDetail from the parsed stored login response and passed to
     * GetLoginDetailByMobileNoAsyncTask.
     */
    String strPrefMobileNo ;
    /**
     * Passed with every permission request so onRequestPermissionsResult can recognise the answer
     * in its switch.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    /**
     * Anchor view for the permission Snackbars.
     */
    private View mLayout;

    /**
     * Handler created with the activity, so its messages are handled on the main thread, where
     * Toasts can be shown. Code 0 shows a generic retry message and code 1 an invalid-OTP message.
     * Only code 1 is sent in this class, from GetLoginDetailByMobileNoAsyncTask on a "False"
     * reply.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
            }
            if (msg.what == 1) {
                Toast.makeText(getApplicationContext(), "Invalid OTP!", Toast.LENGTH_LONG).show();
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //**** HIDE STATUS BAR ****//
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        mLayout = findViewById(R.id.splash_layout);

        logo = findViewById(R.id.logo);
        // The 3000 ms bounce takes half of the 6000 ms timer below, so the logo stays still for
        // the rest of the wait.
        ViewAnimator.animate(logo)
                .bounceIn()
                .duration(3000)
                .start();

        // If reading the preferences throws, the three fields keep their "" defaults. The timer
        // then takes the non-refresh path, because "" is not "true".
        try {
            isProfileUpdate = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.ProfileUpdateStatus);
            s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.DonorVId);
            s_welcomescreen_status = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.WelcomeScreenStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("==========", "=========isProfileUpdate=====" + isProfileUpdate);
        Log.e("==========", "=========s_Donor_volunteer_Id=====" + s_Donor_volunteer_Id);

        //******* FOR AUTHO LOGIN ****//
        try {
            // Starts the background login refresh without waiting for it. The timer reads whatever
            // the preferences hold when it fires, whether or not the reply has arrived.
            getUserDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 6000 ms in total with 1000 ms ticks. onTick does nothing, so the timer only works as a
        // six-second delay before routing in onFinish.
        CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {

                Log.e("IS_LOGIN_DETAIL_AVAILABLE", "" + SharedPreferencesUtil.getSharedPrefer(SplashActivity.this, SharedPreferencesUtil.IS_Check_LOGIN_DETAIL_AVAILABLE));

                // First route: the login-detail flag is exactly "1".
                if (SharedPreferencesUtil.getSharedPrefer(SplashActivity.this, SharedPreferencesUtil.IS_Check_LOGIN_DETAIL_AVAILABLE).equals("1")) {
                    Log.e("IS_LOGIN_DETAIL_AVAILABLE", "" + "IS_LOGIN_DETAIL_AVAILABLE");

                    // A pending profile update needs the network. Offline, the refresh is skipped
                    // and the user goes straight to AboutFoodForSmileActivity.
                    if (isProfileUpdate.equalsIgnoreCase("true")) {
                        if (CommonFunctions.haveInternet(SplashActivity.this)) {
                            new UpdateProfiledataAsyncTask().execute(s_Donor_volunteer_Id);
                        } else {
                            startActivity(new Intent(SplashActivity.this, AboutFoodForSmileActivity.class));
                            finish();
                        }
                    } else {
                        // Either value of WelcomeScreenStatus opens DynamicSplashActivity with the
                        // same from_middle/to_middle transition.
                        if (SharedPreferencesUtil.getSharedPrefer(SplashActivity.this, SharedPreferencesUtil.WelcomeScreenStatus).equals("1")) {
                            startActivity(new Intent(SplashActivity.this, DynamicSplashActivity.class));
                            overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                            finish();
                        } else {
                            startActivity(new Intent(SplashActivity.this, DynamicSplashActivity.class));
                            overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                            finish();
                        }
                    }
                } else if (SharedPreferencesUtil.getSharedPrefer(SplashActivity.this, SharedPreferencesUtil.IS_OTP_VERIFIED).equals("1")) {
                    Log.e("IS_OTP_VERIFIED", "" + "IS_OTP_VERIFIED");

                    if (isProfileUpdate.equalsIgnoreCase("true")) {
                        if (CommonFunctions.haveInternet(SplashActivity.this)) {
                            new UpdateProfiledataAsyncTask().execute(s_Donor_volunteer_Id);
                        } else {
                            startActivity(new Intent(SplashActivity.this, AboutFoodForSmileActivity.class));
                            finish();
                        }
                    } else {
                        if (SharedPreferencesUtil.getSharedPrefer(SplashActivity.this, SharedPreferencesUtil.WelcomeScreenStatus).equals("1")) {
                            startActivity(new Intent(SplashActivity.this, DynamicSplashActivity.class));
                            overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                            finish();
                        } else {
                            startActivity(new Intent(SplashActivity.this, DynamicSplashActivity.class));
                            overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                            finish();
                        }
                    }
                } else {
                    // Neither flag is "1", so the user is treated as new. Routing continues in
                    // onRequestPermissionsResult, not here.
                    Log.e("ELSE", "" + "ELSE");

                   requestPermission();
                }
            }
        };
        countDownTimer.start();

    }


    /**
     * The order of each array matters, because onRequestPermissionsResult reads grantResults by
     * index. Android 13 (TIRAMISU) and later get six permissions, including media images and
     * notifications, instead of the storage pair. Older versions get five.
     */
    private void requestPermission() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS}, PERMISSION_REQUEST_CODE);

        } else {
            ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers carrying PERMISSION_REQUEST_CODE are handled; any other request code falls
        // through with no action.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array comes back when the request is cancelled, and
                // nothing happens then. The activity stays on the splash screen.
                if (grantResults.length > 0) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                        // Indices follow the Android 13+ array in requestPermission: 0 camera, 1
                        // media images, 2 fine location, 3 coarse location, 4 phone state. Index
                        // 5, POST_NOTIFICATIONS, is not read, so refusing notifications alone
                        // still leads to LoginActivity.
                        boolean accessCam = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        boolean mediaImagesAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                        boolean fineLocationAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                        boolean coarseLocationAccepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                        boolean phoneStateAccepted = grantResults[4] == PackageManager.PERMISSION_GRANTED;

                        // Only when all five checked permissions are granted does the user move on
                        // to LoginActivity and the splash close.
                        if (accessCam && mediaImagesAccepted && fineLocationAccepted && coarseLocationAccepted && phoneStateAccepted) {
                            Snackbar.make(mLayout, "Permission Granted, Now you can access location data, sd card, sms and camera.", Snackbar.LENGTH_SHORT).show();
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();

                        } else {

                            Snackbar.make(mLayout, "Permission Denied, You cannot access location data, sd card, sms and camera.", Snackbar.LENGTH_SHORT).show();

                            // The rationale check looks only at fine location. If the system says
                            // no rationale should be shown, for example after "don't ask again",
                            // only the Snackbar appears and the user stays here.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to all the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Asks again for the list of the first request,
                                                // with the same request code, so the answer comes
                                                // back into this method.
                                                requestPermission();
                                            }
                                        });
                                return;
                            }

                        }
                    } else {
                        // Indices follow the pre-13 array in requestPermission: 0 camera, 1 write
                        // storage, 2 read storage, 3 fine location, 4 phone state.
                        boolean accessCam = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        boolean storageaccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                        boolean storageReadaccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                        boolean fineLocationAccepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                        boolean phoneStateAccepted = grantResults[4] == PackageManager.PERMISSION_GRANTED;


                        if (accessCam && storageaccepted && storageReadaccepted && fineLocationAccepted && phoneStateAccepted) {
                            Snackbar.make(mLayout, "Permission Granted, Now you can access location data, sd card, sms and camera.", Snackbar.LENGTH_SHORT).show();
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();

                        } else {

                            Snackbar.make(mLayout, "Permission Denied, You cannot access location data, sd card, sms and camera.", Snackbar.LENGTH_SHORT).show();

                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access to all the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Re-asks for the five pre-13 permissions under the
                                                // same request code, so the answer comes back into
                                                // this method.
                                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                                                Manifest.permission.CAMERA,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                Manifest.permission.READ_PHONE_STATE},
                                                        PERMISSION_REQUEST_CODE);
                                            }
                                        });

                            }

                        }
                    }
                }
                break;
        }
    }

    /**
     * OK runs the given listener. Cancel has a null listener, so it only closes the dialog and
     * leaves the user on the splash screen.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(SplashActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    /**
     * Takes one String, the donor id, and fetches the profile on a background thread. A
     * non-cancelable dialog covers the screen until onPostExecute routes the user to
     * AboutFoodForSmileActivity.
     */
    public class UpdateProfiledataAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pgCheck = new ProgressDialog(SplashActivity.this);
            pgCheck.show();
            pgCheck.setCancelable(false);
            pgCheck.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {

            // Only params[0] is read, so execute must be given at least one value. The timer
            // passes s_Donor_volunteer_Id.
            String DonorVId = params[0];
            LoggerUtil.e("DonorVId", "" + DonorVId);

            return CallApiForGetProfileServer(DonorVId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Exceptions from dismiss are swallowed, so the routing below still runs even if
            // closing the dialog fails.
            if (pgCheck != null) {
                try {
                    pgCheck.dismiss();
                } catch (Exception e) {
                }

            }

            Log.e("DonatedFood resp from server", s);
            // Only a response holding "True" (the login record) counts as success, as in
            // GetLoginDetailByMobileNoAsyncTask. Both branches open AboutFoodForSmileActivity.
            // Only success stores the response and clears ProfileUpdateStatus.
            if (s.trim().contains("True")) {
                SharedPreferencesUtil.setSharedPrefer(SplashActivity.this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, s);
                // This stays null when the reply contains "True" but is not a JSON object. It is
                // passed to parseLoginResponse either way.
                JSONObject jsonObjectOTPDetails = null;
                try {
                    jsonObjectOTPDetails = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ParseServerResponse.parseLoginResponse(jsonObjectOTPDetails, SplashActivity.this);

                startActivity(new Intent(SplashActivity.this, AboutFoodForSmileActivity.class));
                finish();

                // finish() does not end this method, so the flag is still cleared. The next launch
                // then takes the non-refresh path, because "false" does not equal "true".
                SharedPreferencesUtil.setSharedPrefer(SplashActivity.this, SharedPreferencesUtil.ProfileUpdateStatus, "false");

            } else {
                startActivity(new Intent(SplashActivity.this, AboutFoodForSmileActivity.class));
                finish();
            }
        }
    }

    /**
     * Makes a blocking SOAP call, so it must run off the main thread; UpdateProfiledataAsyncTask
     * calls it from doInBackground. It sends one DonorVId property in a SOAP 1.1 envelope and
     * returns the response text.
     */
    public String CallApiForGetProfileServer(String DonorVId) {
        SoapObject Request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_PROFILE_PUSH);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("DonorVId");
        pi.setValue(DonorVId);
        Request.addProperty(pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Tells ksoap2 to format the request the way .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(Request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_PROFILE_PUSH, envelope);
            // The response is read as a primitive, so the service reply is handled as a single
            // string value.
            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
            String res = sa.toString();
            LoggerUtil.e("Response Get Profile Push", "" + res);
            return res;

        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        // Returned on network or XML errors. The caller looks for the substring "True", and this
        // text does not contain it.
        return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";
    }

    /**
     * Any stored login response other than "True" (ignoring case) is parsed to get the mobile
     * number, which then starts a fresh server lookup. Text that is not a JSON object makes the
     * JSONObject constructor throw, which is caught, so no lookup starts and routing relies on the
     * existing flags.
     */
    public void getUserDetail() {
        //*********** Logic To get User table Details *********//
        String strOTPDetails = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(), SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        if (!strOTPDetails.equalsIgnoreCase("True")) {
            try {
                JSONObject jsonObjectOTPDetails = new JSONObject(strOTPDetails);
                strPrefMobileNo = ParseServerResponse.parseLoginResponse(jsonObjectOTPDetails, SplashActivity.this).getMobileNo();
                try {
                    new GetLoginDetailByMobileNoAsyncTask().execute(strPrefMobileNo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //******** END TO GET USER TABLE DETAILS *********//
    }

    //Login Task
    public class GetLoginDetailByMobileNoAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Replaces whatever dialog pgCheck held. If the profile task also runs, both tasks
            // then point at the same field.
            pgCheck = new ProgressDialog(SplashActivity.this);
            pgCheck.show();
            pgCheck.setCancelable(false);
            pgCheck.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            // The mobile number comes from strPrefMobileNo, as set by getUserDetail before
            // execute.
            String mob = params[0];
            LoggerUtil.e("mob", mob);

            return getLoginDetailFromServer(mob);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Any exception from dismiss is caught and ignored, so the reply handling below still
            // runs.
            if (pgCheck != null) {
                try {
                    pgCheck.dismiss();
                } catch (Exception e) {
                }
            }

            // Three outcomes. A reply containing "True" replaces the stored login response and is
            // parsed again. One containing "False" shows the invalid-OTP toast through handler
            // code 1. Anything else, including the fallback from getLoginDetailFromServer, changes
            // nothing.
            if (s.trim().contains("True")) {
                Log.e("IS_OTP_VERIFIED>>>>>>>>>>>", "IS_OTP_VERIFIED");
                Log.e("result_OTP_VERIFIED.....", s);
                //**********Save To Shared Preference If Value is true *********//
                SharedPreferencesUtil.setSharedPrefer(SplashActivity.this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, s);

                JSONObject jsonObjectOTPDetails = null;
                try {
                    // If the reply contains "True" but is not a JSON object, jsonObjectOTPDetails
                    // stays null and is passed on anyway.
                    jsonObjectOTPDetails = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("IS_OTP_VERIFIED", "IS_OTP_VERIFIED......" + jsonObjectOTPDetails);
                ParseServerResponse.parseLoginResponse(jsonObjectOTPDetails, SplashActivity.this);
            } else if (s.trim().contains("False")) {
                handler.sendEmptyMessage(1);
            }
        }

        /**
         * Same SOAP 1.1 .NET-style pattern as CallApiForGetProfileServer, but for the login method
         * with a single MobileNo property. It is called only from doInBackground, so the blocking
         * call stays off the main thread.
         */
        public String getLoginDetailFromServer(String mobile) {
            SoapObject Request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_LOGIN);
            PropertyInfo pi = new PropertyInfo();
            pi.setName("MobileNo");
            pi.setValue(mobile);
            Request.addProperty(pi);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_LOGIN, envelope);
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                String res = sa.toString();
                LoggerUtil.e("Response", "" + res);

                return res;

            } catch (IOException e) {
                LoggerUtil.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                LoggerUtil.e("Exception", e.toString());
            }

            // Returned after an IOException or XmlPullParserException. The text holds neither
            // "True" nor "False", so onPostExecute neither saves anything nor shows a toast.
            return "[{\"result\":\"No Record Found\"}]";
        }
    }


}
