/*
 * Verifies a one-time password for the mobile number and name that onCreate loads from shared
 * preferences. The submit button trims the entered code and rejects an empty one with an alert.
 * Otherwise it runs CheckOTPAsyncTask, which sends the code and the stored number to a SOAP
 * service off the main thread. A reply containing "True" marks the OTP as verified, stores the raw
 * reply and parses it into a RegistrationModel, then opens DynamicSplashActivity or
 * GenerateOTPActivity depending on its DonorVId. Other replies go through the activity's Handler,
 * which shows an invalid-code or try-again toast, and the resend link goes back to
 * GenerateOTPActivity.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.RegistrationModel;
import com.info.aahar.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SendOTPActivity extends AppCompatActivity {

    Button btn_send_otp;
    /**
     * strOTP is set by getFormData and read by checkValidation and the submit task. msg holds the
     * message checkValidation picked for the alert.
     */
    String strOTP = "", strPrefMobileNo = "", strPrefName = "", msg = "";
    private TextView tvResendOtp;
    private EditText tvEnterOTP, act_OTP_name, act_OTP_mobile;
    ProgressDialog pgCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the layout is drawn without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_send_otp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initialize();

        //Get Shared Preference Data
        strPrefMobileNo = SharedPreferencesUtil.getSharedPrefer(SendOTPActivity.this, SharedPreferencesUtil.MobileNo);
        strPrefName = SharedPreferencesUtil.getSharedPrefer(SendOTPActivity.this, SharedPreferencesUtil.Name);

        // These fields only show the stored values. The task sends strPrefMobileNo, not the mobile
        // field's text, so editing that field changes nothing that is sent.
        act_OTP_name.setText(strPrefName);
        act_OTP_mobile.setText(strPrefMobileNo);
    }

    public void initialize() {

        act_OTP_name = findViewById(R.id.act_OTP_name);
        act_OTP_mobile = findViewById(R.id.act_OTP_mobile);

        tvEnterOTP = findViewById(R.id.tv_enter_otp);
        tvResendOtp = findViewById(R.id.textview_sendotp_resendotp);
        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resend needs a connection. On success this screen is finished so it does not
                // stay on the back stack behind GenerateOTPActivity.
                if (CommonFunctions.haveInternet(getApplicationContext())) {
                    Intent i = new Intent(SendOTPActivity.this, GenerateOTPActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }


            }
        });

        btn_send_otp = findViewById(R.id.btn_send_otp);
        btn_send_otp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The form is read before the connectivity check, so strOTP is refreshed on every
                // tap.
                getFormData();

                if (CommonFunctions.haveInternet(getApplicationContext())) {

                    if (checkValidation()) {

                        // Arguments are positional: doInBackground reads index 0 as the OTP and
                        // index 1 as the mobile number.
                        new CheckOTPAsyncTask().execute(strOTP, strPrefMobileNo);

                    } else {

                        CommonFunctions.AboutBox(msg, SendOTPActivity.this);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    public void getFormData() {
        strOTP = tvEnterOTP.getText().toString().trim();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();

    }

    public boolean checkValidation() {
        // Only an empty code fails. Because getFormData trims, input of only spaces becomes "" and
        // is rejected with "OTP Required!" while focus moves to the field. No length or digit
        // check is made, so "12a" passes.
        if (strOTP.toString().equalsIgnoreCase("")) {

            msg = "OTP Required!";
            tvEnterOTP.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * This Async class post otp
     **/
    public class CheckOTPAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the field pgCheck so onPostExecute can dismiss it, and it cannot be
            // cancelled while the check runs.
            pgCheck = new ProgressDialog(SendOTPActivity.this);
            pgCheck.show();
            pgCheck.setCancelable(false);
            pgCheck.setMessage("Please Wait...");
        }


        @Override
        protected String doInBackground(String... params) {

            String resp = "";
            String otp = params[0];
            String mob = params[1];

            // the OTP itself is a secret and is not written to the log
            LoggerUtil.e("otp", "received");
            LoggerUtil.e("mob", mob);
            // Runs the blocking SOAP call on the background thread, and its string result or the
            // fallback text is passed to onPostExecute.
            resp = checkOtpDetailFromServer(otp, mob);

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pgCheck != null) {
                try {
                    pgCheck.dismiss();
                } catch (Exception e) {

                }

            }
            // Success is decided by the substring "True" anywhere in the reply, and it is tested
            // before "False". A reply with neither word, such as the fallback from a failed call,
            // asks to try again.
            if (result.trim().contains("True")) {
                Log.e("IS_OTP_VERIFIED>>>>>>>>>>>", "IS_OTP_VERIFIED");
                Log.e("result_OTP_VERIFIED.....", result);

                // The flag is stored as the string "1" before the reply is parsed, so it stays set
                // even if parsing or navigation below fails.
                SharedPreferencesUtil.setSharedPrefer(SendOTPActivity.this, SharedPreferencesUtil.IS_OTP_VERIFIED, "1");

                // The whole raw reply is kept under USER_Login_RESPONSE_JSON.
                SharedPreferencesUtil.setSharedPrefer(SendOTPActivity.this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, result);
                JSONObject respJSON = null;
                try {
                    // If the text is not a JSON object, the exception is printed and respJSON
                    // stays null when passed to parseLoginResponse.
                    respJSON = new JSONObject(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("IS_OTP_VERIFIED", "IS_OTP_VERIFIED......" + respJSON);

                RegistrationModel objUserDataModel = ParseServerResponse.parseLoginResponse(respJSON, SendOTPActivity.this);
                try {
                    // DonorVId counts as missing when it equals "null" in any case or is a single
                    // space. For example, "null" leads back to GenerateOTPActivity while "57"
                    // opens DynamicSplashActivity, and an empty string is not matched, so it
                    // counts as present.
                    if (!objUserDataModel.getDonorVId().equalsIgnoreCase("null") && !objUserDataModel.getDonorVId().equalsIgnoreCase(" ")) {
                        Log.e("IS_OTP_VERIFIED...........", "IS_OTP_VERIFIED getIsUpdate true");
                        Intent i = new Intent(SendOTPActivity.this, DynamicSplashActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                        finish();
                    } else {
                        Log.e("IS_OTP_VERIFIED..............", "IS_OTP_VERIFIED getIsUpdate false");
                        Intent i = new Intent(SendOTPActivity.this, GenerateOTPActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                        finish();

                    }
                } catch (Exception e) {
                    // Any exception while reading the model or starting the next screen is only
                    // printed, and the user stays on this screen.
                    e.printStackTrace();
                }

            } else if (result.trim().contains("False")) {


                // Reached only when "True" is absent. Message 1 makes the Handler show "Invalid
                // OTP!".
                handler.sendEmptyMessage(1);
            } else {
                // Any other reply sends message 0 for the try-again toast.
                handler.sendEmptyMessage(0);
            }

        }

        /**
         * @param str_otp, str_mob send otp,mobile no
         * @return get response from server
         **/
        public String checkOtpDetailFromServer(String str_otp, String str_mob) {

            // The two property names are the parameter names the service receives, and the
            // namespace, method, URL and action come from UrlUtil.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_CHECK_OTP);

            // Add parameters
            PropertyInfo OTPProp = new PropertyInfo();
            OTPProp.setName("OTP");
            OTPProp.setValue(str_otp);
            request.addProperty(OTPProp);

            PropertyInfo MobileNoProp = new PropertyInfo();
            MobileNoProp.setName("MobileNo");
            MobileNoProp.setValue(str_mob);
            request.addProperty(MobileNoProp);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // SOAP 1.1 envelope with ksoap2's dotNet flag, which controls how the parameters are
            // namespaced.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_CHECK_OTP, envelope);
                // The reply is read as one primitive whose text holds the JSON that onPostExecute
                // checks.
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                String response = sa.toString();
                LoggerUtil.e("Response", "" + response);

                return response;
            } catch (IOException e) {
                LoggerUtil.e("IOException", e.toString());

            } catch (XmlPullParserException e) {
                LoggerUtil.e("Exception", e.toString());

            }
            return "[{\"result\":\"No Record Found\"}]";
        }
    }

    /**
     * @param response get response from server
     **/
    public void parseResponse(String response) {
        try {
            // Expects an object with a "Result" key. A case-insensitive "True" starts a new
            // instance of this same activity and finishes the current one, "False" gives the
            // invalid-OTP toast and any other value the try-again toast. Input that is not JSON is
            // only printed.
            JSONObject mainJson = new JSONObject(response);
            String result = mainJson.getString("Result");
            if (result.equalsIgnoreCase("True")) {
                Intent i = new Intent(SendOTPActivity.this, SendOTPActivity.class);
                startActivity(i);
                finish();


            } else if (result.equalsIgnoreCase("False")) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during field initialisation on the main thread, so its toasts run on the main
     * looper. Message 0 means try again later and 1 means invalid OTP, and any other code shows
     * nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
            }
            if (message.what == 1) {
                Toast.makeText(getApplicationContext(), "Invalid OTP!", Toast.LENGTH_LONG).show();

            }

        }
    };

}
