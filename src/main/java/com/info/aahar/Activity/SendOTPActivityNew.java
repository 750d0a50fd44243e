/*
 * Runs the OTP screen: the user types a four-digit code into four one-character boxes, and the
 * code is checked against a SOAP service together with the mobile number saved in shared
 * preferences. A 30-second countdown hides the resend link until it ends. Tapping that link asks a
 * second SOAP method for a fresh OTP, using the name, mobile number, state id and city id saved in
 * preferences. Each network call runs in its own AsyncTask, which shows a non-cancellable progress
 * dialog until its result returns to the main thread. A successful check stores flags and the raw
 * response in preferences, then leaves for one of two screens depending on the donor id in the
 * parsed response.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SendOTPActivityNew extends AppCompatActivity implements View.OnClickListener{
    Button btn_next;
    TextView text_otp_timer,text_otp2,text_otp5,text_otp3;
    LinearLayout linear_resend_text;
    /**
     * Each box holds one digit; onClick joins them in order 1 to 4 to form the OTP.
     */
    EditText edt_text1,edt_text2,edt_text3,edt_text4;

    /**
     * Shown and dismissed by CheckOTPAsyncTask only.
     */
    ProgressDialog pgCheck;
    /**
     * Shown and dismissed by GenerateOTPAsyncTask only, so the two tasks never dismiss each
     * other's dialog.
     */
    ProgressDialog pg_profile;
    String token = "";
    String user_id = "";
    String otp_number="";
    String mobile_no="";
    /**
     * Filled in onCreate and sent as the MobileNo property when the OTP is checked.
     */
    String strPrefMobileNo = "";
    String strPrefName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_send_otpnew);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

        init();

        // The number is read once here, so a change to the preference while this screen is open is
        // not seen by the check.
        strPrefMobileNo = SharedPreferencesUtil.getSharedPrefer(SendOTPActivityNew.this,
                SharedPreferencesUtil.MobileNo);
        strPrefName = SharedPreferencesUtil.getSharedPrefer(SendOTPActivityNew.this,
                SharedPreferencesUtil.Name);

    }
    private void init() {

        text_otp3 = findViewById(R.id.text_otp3);
        text_otp2 = findViewById(R.id.text_otp2);
        text_otp_timer = findViewById(R.id.text_otp_timer);
        linear_resend_text = findViewById(R.id.linear_resend_text);
        text_otp5 = findViewById(R.id.text_otp5);
        text_otp5.setOnClickListener(this);

        //---------------------EditText----------------------
        edt_text1=findViewById(R.id.edt_text1);
        edt_text2=findViewById(R.id.edt_text2);
        edt_text3=findViewById(R.id.edt_text3);
        edt_text4=findViewById(R.id.edt_text4);

        //-------------------Next Button--------------------
        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // Only the value "MobileNo", in any letter case, gives the mobile wording; any other value
        // gives the email wording.
        String otpSentVia = SharedPreferencesUtil.getSharedPrefer(SendOTPActivityNew.this, SharedPreferencesUtil.From);
        if(otpSentVia.equalsIgnoreCase("MobileNo")){
            text_otp2.setText("registered mobile number");
        }
        else{
            text_otp2.setText("registered email id");
        }

        // set timer for OTP
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                text_otp_timer.setVisibility(View.VISIBLE);

                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat df = new SimpleDateFormat("mm:ss");
                df.setTimeZone(tz);
                // The remaining milliseconds are cut to whole seconds and formatted as a UTC time,
                // so the local offset is not added. For example, 27,430 ms becomes 27,000 ms and
                // shows as "00:27".
                String time = df.format(new Date(millisUntilFinished / 1000 * 1000));
                text_otp_timer.setText(time);
                text_otp3.setVisibility(View.GONE);
                linear_resend_text.setVisibility(View.GONE);
            }
            public void onFinish() {
                text_otp_timer.setVisibility(View.GONE);
                text_otp3.setVisibility(View.VISIBLE);
                linear_resend_text.setVisibility(View.VISIBLE);
            }
        }.start();


        // Typing a character moves focus to the next box. The first box has no backward move
        // because no box comes before it.
        edt_text1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textlength1 = edt_text1.getText().length();
                if (textlength1 >= 1)
                {
                    edt_text2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        edt_text2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textlength2 = edt_text2.getText().length();
                if (textlength2 >= 1)
                {
                    edt_text3.requestFocus();
                }
                // Clearing this box, for example with backspace, sends focus back to the previous
                // box.
                if (textlength2 == 0)
                {
                    edt_text1.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt_text3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textlength3 = edt_text3.getText().length();
                if (textlength3 >= 1)
                {
                    edt_text4.requestFocus();
                }
                if (textlength3 == 0)
                {
                    edt_text2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // The last box only moves focus backward; a full code stays here until Next is tapped.
        edt_text4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Integer textlength4 = edt_text4.getText().length();
                if (textlength4 == 0)
                {
                    edt_text3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // Each box is trimmed and then joined, so "1", "2", "3", "4" gives "1234". A blank box
            // makes the result shorter than four.
            String otpnumber = edt_text1.getText().toString().trim()+edt_text2.getText().toString().trim()+edt_text3.getText().toString().trim()+edt_text4.getText().toString().trim();
            if (CommonFunctions.haveInternet(getApplicationContext())) {
                // Codes shorter or longer than four characters are ignored without any message.
                if (otpnumber.length()==4) {
                    // The order of the arguments matters: doInBackground reads params[0] as the
                    // OTP and params[1] as the mobile number.
                    new CheckOTPAsyncTask().execute(otpnumber,strPrefMobileNo);
                }

            } else {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }

        }
        else if(v.getId()==R.id.text_otp5){
            // The resend values are read fresh from preferences on each tap, not taken from the
            // fields loaded in onCreate.
            String name = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.Name);
            String mobno = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.MobileNo);
            String countryCodeId = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.CountryCode);
            if (CommonFunctions.haveInternet(getApplicationContext())) {
                // The arguments go in the order name, mobile, state id, city id, which matches the
                // indexes that GenerateOTPAsyncTask.doInBackground reads.
                new SendOTPActivityNew.GenerateOTPAsyncTask().execute(name,mobno,SharedPreferencesUtil.getSharedPrefer(SendOTPActivityNew.this,SharedPreferencesUtil.STATE_ID),SharedPreferencesUtil.getSharedPrefer(SendOTPActivityNew.this,SharedPreferencesUtil.CITY_ID));
            } else {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
            }
        }

    }

    public class CheckOTPAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is made non-cancellable, so the user cannot act again until onPostExecute
            // dismisses it.
            pgCheck = new ProgressDialog(SendOTPActivityNew.this);
            pgCheck.show();
            pgCheck.setCancelable(false);
            pgCheck.setMessage("Please Wait...");

        }

        @Override
        protected String doInBackground(String... params)
        {
            String strOTP = params[0];
            String strMob = params[1];
            LoggerUtil.e("mob", strMob);
            return checkOtpDetailFromServer(strOTP,strMob);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any exception thrown while dismissing is swallowed, so routing the result still goes
            // ahead.
            if (pgCheck != null)
            {
                try {
                    pgCheck.dismiss();
                } catch (Exception e) {
                }
            }

            // This matches "True" anywhere in the raw response text, not a parsed field. The
            // fallback "No Record Found" string contains neither "True" nor "False", so a failed
            // call asks the user to retry.
            if (result.trim().contains("True"))
            {
                Log.e("IS_OTP_VERIFIED>>>>>>>>>>>", "IS_OTP_VERIFIED");
                Log.e("result_OTP_VERIFIED.....", result);

                SharedPreferencesUtil.setSharedPrefer( SendOTPActivityNew.this,
                        SharedPreferencesUtil.IS_OTP_VERIFIED, "1");

                SharedPreferencesUtil.setSharedPrefer( SendOTPActivityNew.this,
                        SharedPreferencesUtil.USER_Login_RESPONSE_JSON, result);

                // If the parse fails, only the stack trace is printed, and jobj stays null when it
                // is passed on.
                JSONObject jobj = null;

                try {
                    jobj = new JSONObject(result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.e("IS_OTP_VERIFIED", "IS_OTP_VERIFIED......" + jobj);
                RegistrationModel registrationModel = ParseServerResponse.parseLoginResponse(jobj, SendOTPActivityNew.this);

                try{

                    // A donor id that is the text "null" or a single space sends the user to
                    // GenerateOTPActivity, and any other id goes to DynamicSplashActivity. Both
                    // paths finish this screen. If an exception is thrown here, it is printed and
                    // the user stays on this screen.
                    if(registrationModel.getDonorVId().equalsIgnoreCase("null")
                            || registrationModel.getDonorVId().equalsIgnoreCase(" ")){

                        Log.e("IS_OTP_VERIFIED..............", "IS_OTP_VERIFIED getIsUpdate false");

                        Intent intent = new Intent(SendOTPActivityNew.this, GenerateOTPActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                        finish();
                    }
                    else{

                        Log.e("IS_OTP_VERIFIED...........", "IS_OTP_VERIFIED getIsUpdate true");

                        Intent i = new Intent(SendOTPActivityNew.this, DynamicSplashActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.animator.from_middle, R.animator.to_middle);
                        finish();
                    }



                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            else if(result.trim().contains("False"))
            {
                // Both the "False" case and the fallback case are handed to the handler, which
                // shows the matching toast.
                handler.sendEmptyMessage(1);
            }
            else
            {
                handler.sendEmptyMessage(0);
            }

        }

        /**
         * Builds a request with the OTP and MobileNo properties and returns the text of the reply.
         * On an IOException or an XmlPullParserException, it returns a fixed JSON array text in
         * place of the reply.
         */
        public String checkOtpDetailFromServer(String otp,String mobilenoo) {
            String METHOD_NAME = UrlUtil.METHOD_NAME_CHECK_OTP;

            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, METHOD_NAME);

            PropertyInfo propertyVO = new PropertyInfo();
            propertyVO.setName("OTP");
            propertyVO.setValue(otp);
            request.addProperty(propertyVO);

            PropertyInfo propertyVO2 = new PropertyInfo();
            propertyVO2.setName("MobileNo");
            propertyVO2.setValue(mobilenoo);
            request.addProperty(propertyVO2);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // Setting dotNet to true makes ksoap2 use the parameter encoding that .NET web
            // services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // No timeout is passed here, unlike the 60,000 ms given in generateOtpFromServer.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_CHECK_OTP, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                String str = response.toString();
                LoggerUtil.e("Response", "" + str);

                return str;

            } catch (IOException e) {
                LoggerUtil.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                LoggerUtil.e("Exception",e.toString());
            }
            return "[{\"result\":\"No Record Found\"}]";
        }
    }

    /**
     * The handler is created with the activity, so its messages run on the main thread, where
     * toasts can be shown. Message 0 shows the retry toast and message 1 shows the invalid toast;
     * other values show nothing.
     */
    Handler handler=new Handler()
    {
        public void handleMessage(Message msg)
        {
            if(msg.what==0)
                Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
            if(msg.what==1)
            Toast.makeText(getApplicationContext(), "Invalid Name or MobileNo!", Toast.LENGTH_LONG).show();

        }

    };


    public class GenerateOTPAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is stored in its own field, separate from pgCheck, so a check and a
            // resend each keep their own dialog.
            pg_profile = new ProgressDialog(SendOTPActivityNew.this);
            pg_profile.show();
            pg_profile.setCancelable(false);
            pg_profile.setMessage("Please Wait...");

        }

        @Override
        protected String doInBackground(String... params)
        {
            // params[0] holds the name.
            String strName = params[0];
            String strMob = params[1];
            String strstateid = params[2];
            String strcityid = params[3];
            LoggerUtil.e("name", strName);
            LoggerUtil.e("mob", strMob);
            LoggerUtil.e("state_id", strstateid);
            LoggerUtil.e("city_id", strcityid);
            return generateOtpFromServer(strName,strMob,strstateid,strcityid);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pg_profile != null)
            {
                try {
                    pg_profile.dismiss();
                } catch (Exception e) {
                }
            }

            // Any response without "fail" is parsed, including the fallback string, which
            // parseResponse reads as a retry. IS_OTP_RECEIVED is set there only on Result True.
            if(!result.toString().trim().contains("fail"))
            {
                Log.e("generateRespfromserver", result);

                try {
                    parseResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Sends the four properties under the names Name, MobileNo, state_id and city_id, and
         * returns the reply text.
         */
        public String generateOtpFromServer(String name,String mobilenoo,String state_id,String city_id) {
            String METHOD_NAME = UrlUtil.METHOD_NAME_GENERATE_OTP;

            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, METHOD_NAME);

            PropertyInfo propertyVO = new PropertyInfo();
            propertyVO.setName("Name");
            propertyVO.setValue(name);
            request.addProperty(propertyVO);

            PropertyInfo propertyVO2 = new PropertyInfo();
            propertyVO2.setName("MobileNo");
            propertyVO2.setValue(mobilenoo);
            request.addProperty(propertyVO2);

            PropertyInfo propertyVO3 = new PropertyInfo();
            propertyVO3.setName("state_id");
            propertyVO3.setValue(state_id);
            request.addProperty(propertyVO3);

            PropertyInfo propertyVO4 = new PropertyInfo();
            propertyVO4.setName("city_id");
            propertyVO4.setValue(city_id);
            request.addProperty(propertyVO4);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // Calls to this method time out after 60,000 ms.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);

            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_OTP, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                String str = response.toString();
                LoggerUtil.e("Response", "" + str);

                return str;

            } catch (IOException e) {
                LoggerUtil.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                LoggerUtil.e("Exception",e.toString());
            }
            // The fallback is a JSON object rather than an array, so parseResponse can read its
            // "Result" key and show the retry toast.
            return "{\"Result\":\"No Record Found\"}";
        }
    }

    /**
     * Expects a JSON object with a "Result" key. "True" stores IS_OTP_RECEIVED, "False" shows
     * "Invalid OTP!", and any other value asks the user to retry. A missing key or text that is
     * not an object is caught, and no message is shown.
     */
    public void parseResponse(String strresponse) {
        try
        {
            JSONObject obj_json = new JSONObject(strresponse);
            String str_save_result = obj_json.getString("Result");

            // The match ignores letter case, so "true" and "TRUE" also store the flag.
            if (!str_save_result.equalsIgnoreCase("True")) {
                if(str_save_result.equalsIgnoreCase("False"))
                {
                    Toast.makeText(getApplicationContext(), "Invalid OTP!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
                }
            } else {
                SharedPreferencesUtil.setSharedPrefer( SendOTPActivityNew.this,
                        SharedPreferencesUtil.IS_OTP_RECEIVED, "1");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
