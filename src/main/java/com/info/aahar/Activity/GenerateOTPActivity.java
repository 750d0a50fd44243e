/*
 * Collects a name and mobile number, checks them, and stores them in preferences. It then calls
 * the OTP SOAP service in a background task, together with the stored state and city ids. The task
 * returns the response text, or "fail" if the call could not complete. onPostExecute routes "fail"
 * to the handler's retry toast and anything else to parseResponse. Only a "True" result moves on
 * to SendOTPActivity and closes this screen.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.R;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Asks the server for an OTP for a name and mobile number (with the stored state and city) and
 * opens SendOTPActivity, where the OTP is checked. Reached from SendOTPActivity's resend and by a
 * verified number that has no record yet.
 */
public class GenerateOTPActivity extends AppCompatActivity {
    /**
     * Filled by initialize(). It must run before the prefill in onCreate uses these views.
     */
    EditText act_OTP_name, act_OTP_mobile;
    Button btn_generatr_otp;
    /**
     * msg holds the text for the first check that failed in checkValidation, shown by the click
     * handler.
     */
    String strName = "", strMobileNo = "", msg = "";
    ProgressDialog pg_profile;

    /**
     * Runs on the main thread, so it can show the toast for failures reported by onPostExecute and
     * parseResponse. It handles only what == 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_otp);
        // Keeps the keyboard closed when the screen opens, even though the fields are prefilled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initialize();

        // The stored name and number are prefilled; "0" means not stored.
        if (!SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.Name).equals("0")) {
            act_OTP_name.setText(SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.Name));
        }
        if (!SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.MobileNo).equals("0")) {
            act_OTP_mobile.setText(SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.MobileNo));
        }
    }

    public void initialize() {
        act_OTP_name = findViewById(R.id.act_OTP_name);
        act_OTP_mobile = findViewById(R.id.act_OTP_mobile);
        btn_generatr_otp = findViewById(R.id.btn_generatr_otp);
        btn_generatr_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields before validation, since checkValidation tests strName and
                // strMobileNo rather than the views.
                getFormData();
                if (CommonFunctions.haveInternet(getApplicationContext())) {
                    if (checkValidation()) {
                        // SendOTPActivity shows and checks the stored name and number.
                        SharedPreferencesUtil.setSharedPrefer(GenerateOTPActivity.this, SharedPreferencesUtil.Name, strName);
                        SharedPreferencesUtil.setSharedPrefer(GenerateOTPActivity.this, SharedPreferencesUtil.MobileNo, strMobileNo);
                        // Order matters: doInBackground reads name, mobile, state id and city id
                        // from params 0 to 3.
                        new GenerateOTPAsyncTask().execute(strName, strMobileNo,
                                SharedPreferencesUtil.getSharedPrefer(GenerateOTPActivity.this, SharedPreferencesUtil.STATE_ID),
                                SharedPreferencesUtil.getSharedPrefer(GenerateOTPActivity.this, SharedPreferencesUtil.CITY_ID));
                    } else {
                        CommonFunctions.AboutBox(msg, GenerateOTPActivity.this);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void getFormData() {
        strName = act_OTP_name.getText().toString().trim();
        strMobileNo = act_OTP_mobile.getText().toString().trim();
    }

    /**
     * Checks run in order and stop at the first failure, setting msg. Only the two empty checks
     * move focus. For example, "98765" gives "Enter valid Mobile Number!", and an 11-character
     * number gives "Mobile Number Limit is Exceed!". Exactly 10 characters passes.
     */
    public boolean checkValidation() {
        if (strName.equals("")) {
            msg = "Name Required!";
            act_OTP_name.requestFocus();
            return false;
        }
        if (strMobileNo.equals("")) {
            msg = "Mobile number required!";
            act_OTP_mobile.requestFocus();
            return false;
        }
        if (strMobileNo.length() < 10) {
            msg = "Enter valid Mobile Number!";
            return false;
        }
        if (strMobileNo.length() > 10) {
            msg = "Mobile Number Limit is Exceed!";
            return false;
        }
        return true;
    }

    /**
     * params: name, mobile number, state id, city id.
     */
    public class GenerateOTPAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the network call and made non-cancelable, so the user cannot tap again
            // while the request runs.
            pg_profile = new ProgressDialog(GenerateOTPActivity.this);
            pg_profile.show();
            pg_profile.setCancelable(false);
            pg_profile.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            LoggerUtil.e("mob", params[1]);
            return generateOtpFromServer(params[0], params[1], params[2], params[3]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any error from dismissing is ignored, so the result is still handled.
            if (pg_profile != null) {
                try {
                    pg_profile.dismiss();
                } catch (Exception e) {
                }
            }
            // "fail" is what generateOtpFromServer returns on an IOException or
            // XmlPullParserException. Any response containing that text anywhere also takes this
            // branch.
            if (!result.trim().contains("fail")) {
                // Set for any response without "fail", before Result is read, so a "False" answer
                // also marks the OTP as received.
                SharedPreferencesUtil.setSharedPrefer(GenerateOTPActivity.this, SharedPreferencesUtil.IS_OTP_RECEIVED, "1");
                parseResponse(result);
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        public String generateOtpFromServer(String name, String mobileno, String state_id, String city_id) {
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GENERATE_OTP);
            // The pairs are property names and values in the order the service receives them.
            String[][] params = {{"Name", name}, {"MobileNo", mobileno}, {"state_id", state_id}, {"city_id", city_id}};
            for (String[] param : params) {
                PropertyInfo propertyInfo = new PropertyInfo();
                propertyInfo.setName(param[0]);
                propertyInfo.setValue(param[1]);
                request.addProperty(propertyInfo);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // Timeout of 60000 ms, that is 60 seconds.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_OTP, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                LoggerUtil.e("Response", "" + response);
                return response.toString();
            } catch (IOException e) {
                LoggerUtil.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                LoggerUtil.e("Exception", e.toString());
            }
            return "fail";
        }
    }

    /**
     * "True" opens SendOTPActivity and closes this screen; "False" shows the server's Msg.
     */
    public void parseResponse(String response) {
        try {
            // A response that is not JSON, or that lacks "Result", throws and ends in the catch,
            // which sends message 0.
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {
                // Finishing here keeps this screen out of the back stack, so Back from
                // SendOTPActivity does not return to it.
                startActivity(new Intent(GenerateOTPActivity.this, SendOTPActivity.class));
                finish();
            } else if (result.equalsIgnoreCase("False")) {
                // optString gives "" when the server sends no Msg.
                CommonFunctions.showMessage(jsonObject.optString("Msg"), GenerateOTPActivity.this);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(0);
        }
    }
}
