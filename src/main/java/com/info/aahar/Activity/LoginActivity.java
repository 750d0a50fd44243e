/*
 * Reads a mobile number, checks it locally, and asks the SOAP login service for an OTP on a
 * background task. On a True result it stores the OTP flag and number in preferences and hands
 * over to SendOTPActivityNew. The validation method leaves its error text in the shared msg field,
 * which onClick shows when validation fails. A caught request failure, or a reply that is not JSON
 * with a Result, ends in the handler's retry toast.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
 * Login entry: a mobile number gets a login OTP (then SendOTPActivityNew); sign up goes to
 * CitySelectionActivity and login with an email id to LoginWithEmailidActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText edt_mobile_code, edt_mobile;
    Button btn_login, btn_signup, btn_emailid;
    ProgressDialog pg_login;
    /**
     * Written by checkValidation and read by onClick, so it holds the reason for the last failed
     * check.
     */
    String msg = "";

    /**
     * Created on the main thread, so messages sent from onPostExecute show the toast there. Only
     * what 0 is handled.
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
        setContentView(R.layout.activity_login);
        edt_mobile_code = findViewById(R.id.edt_mobile_code);
        edt_mobile = findViewById(R.id.edt_mobile);
        btn_login = findViewById(R.id.btn_login);
        btn_signup = findViewById(R.id.btn_signup);
        btn_emailid = findViewById(R.id.btn_emailid);
        btn_login.setOnClickListener(this);
        btn_signup.setOnClickListener(this);
        btn_emailid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Connectivity is checked before the number, so with no network the number is
                // never validated.
                if (!CommonFunctions.haveInternet(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                } else if (checkValidation()) {
                    // Stored before the request is sent, so it is set even when the request fails.
                    SharedPreferencesUtil.setSharedPrefer(LoginActivity.this, SharedPreferencesUtil.From, "MobileNo");
                    new LoginWithMobileAsyncTask().execute(edt_mobile.getText().toString().trim());
                } else {
                    CommonFunctions.AboutBox(msg, LoginActivity.this);
                }
                break;
            case R.id.btn_signup:
                startActivity(new Intent(LoginActivity.this, CitySelectionActivity.class));
                break;
            case R.id.btn_emailid:
                startActivity(new Intent(LoginActivity.this, LoginWithEmailidActivity.class));
                break;
        }
    }

    //To check the mobile number
    public boolean checkValidation() {
        String mobile = edt_mobile.getText().toString().trim();
        if (mobile.equals("")) {
            msg = "Mobile number required!";
            return false;
        }
        // Length is counted after trimming: " 9876543210 " passes, while "98765 43210" is 11
        // characters and fails.
        if (mobile.length() != 10) {
            msg = "Enter valid Mobile Number!";
            return false;
        }
        return true;
    }

    //Async task asking the server for a login OTP for the mobile number
    public class LoginWithMobileAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in a field so onPostExecute can dismiss it. It cannot be cancelled, so the
            // screen is blocked until the reply comes.
            pg_login = new ProgressDialog(LoginActivity.this);
            pg_login.setMessage("Please Wait...");
            pg_login.setCancelable(false);
            pg_login.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            SoapObject soapObject = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_UserLoginOTP);
            // Each row is a name and a value sent as one SOAP property. Email and password go
            // empty, and country_id comes from preferences.
            String[][] params = {{"MobileNo", arg0[0]}, {"EmailId", ""},
                    {"country_id", SharedPreferencesUtil.getSharedPrefer(LoginActivity.this, SharedPreferencesUtil.country_id)}, {"Password", ""}};
            for (String[] param : params) {
                PropertyInfo propertyInfo = new PropertyInfo();
                propertyInfo.setName(param[0]);
                propertyInfo.setValue(param[1]);
                soapObject.addProperty(propertyInfo);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // This ksoap2 setting encodes the request the way .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            // The time-out is 60 * 1000 = 60000 ms.
            HttpTransportSE httptransport = new HttpTransportSE(UrlUtil.URL, 60 * 1000);
            try {
                httptransport.call(UrlUtil.SOAP_ACTION_Generate_UserLoginOTP, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                LoggerUtil.e("Response", "" + response);
                return response.toString();
            } catch (IOException | XmlPullParserException ex) {
                LoggerUtil.e("Exception", ex.toString());
            }
            // Reached only after a caught network or XML error. "fail" is not JSON, so
            // onPostExecute ends in the retry toast.
            return "fail";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pg_login != null && pg_login.isShowing()) {
                pg_login.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply without Result throws here and goes to the same toast.
                String str_result = jsonObject.getString("Result");
                if (str_result.equalsIgnoreCase("True")) {
                    SharedPreferencesUtil.setSharedPrefer(LoginActivity.this, SharedPreferencesUtil.IS_OTP_RECEIVED, "1");
                    // The number saved is the Msg value of the reply, not the text typed in the
                    // field.
                    SharedPreferencesUtil.setSharedPrefer(LoginActivity.this, SharedPreferencesUtil.MobileNo, jsonObject.getString("Msg"));
                    startActivity(new Intent(LoginActivity.this, SendOTPActivityNew.class));
                    // Finishing removes this screen from the back stack, so going back from the
                    // OTP screen does not return here.
                    finish();
                } else {
                    // optString gives an empty string when Msg is missing.
                    CommonFunctions.showMessage(jsonObject.optString("Msg"), LoginActivity.this);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(0);
            }
        }
    }
}
