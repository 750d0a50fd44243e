/*
 * Runs an email-only login: it checks the address, sends it to a SOAP login-OTP service on a
 * background task, and acts on the JSON reply. The click handler checks connectivity and then
 * validation. It records the login source in shared preferences and starts
 * LoginWithEmailidAsyncTask. The task's doInBackground calls generateOtpFromServer, and
 * onPostExecute passes the reply to parseResponse. A "True" result saves two preferences and opens
 * SendOTPActivityNew, "False" shows the server's Msg, and any other Result posts what=0 to the
 * handler.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.R;

import java.io.IOException;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LoginWithEmailidActivity extends AppCompatActivity {
    EditText edt_emailadress;
    Button btn_Login;
    /**
     * Error text set by checkValidation and shown by the click handler when validation fails;
     * parseResponse declares its own local msg, so this field only ever holds validation messages.
     */
    String msg = "";

    /**
     * Shared between the activity and the task: created in onPreExecute and dismissed in
     * onPostExecute.
     */
    ProgressDialog pg_profile;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity and
     * handleMessage runs there. parseResponse posts what=0 for a Result that is neither "True" nor
     * "False"; case 1 does nothing.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
                    break;
                case 1:

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_emailid);
        initialize();
    }

    //To Initialize Views
    public void initialize() {
        edt_emailadress = findViewById(R.id.edt_emailadress);

        btn_Login = findViewById(R.id.btn_Login);
        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so when offline only the no-internet
                // toast shows and the field is left unchecked.
                if (CommonFunctions.haveInternet(getApplicationContext())) {
                    if (checkValidation()) {
                        // Only the email id is sent; mobile, country and password stay empty
                        String country_id = "";
                        String mobile = "";
                        String Password = "";
                        // The order must match the indices in doInBackground: 0 mobile, 1 email, 2
                        // country, 3 password.
                        String[] loginParams = {mobile, edt_emailadress.getText().toString(), country_id, Password};
                        // Written before the request is sent, so the value is stored even if the
                        // request later fails.
                        SharedPreferencesUtil.setSharedPrefer(LoginWithEmailidActivity.this, SharedPreferencesUtil.From, "EmailId ");
                        new LoginWithEmailidAsyncTask().execute(loginParams);
                    } else {
                        // msg holds the text that checkValidation set just before it returned
                        // false.
                        CommonFunctions.AboutBox(msg, LoginWithEmailidActivity.this);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    //Async task class for checking login details with server
    public class LoginWithEmailidAsyncTask extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg_profile = new ProgressDialog(LoginWithEmailidActivity.this);
            pg_profile.show();
            // Made non-cancelable so the dialog stays up for the whole request, which can take up
            // to the 60-second transport timeout.
            pg_profile.setCancelable(false);
            pg_profile.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Reads the four values in the order the click handler built them.
            String mobile = arg0[0];
            String emailid = arg0[1];
            String country_id = arg0[2];
            String Password = arg0[3];
            LoggerUtil.e("mob", mobile);
            LoggerUtil.e("emailid", emailid);
            LoggerUtil.e("country_id", country_id);
            LoggerUtil.e("Password", Password);

            return generateOtpFromServer(mobile, emailid, country_id, Password);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pg_profile != null) {
                // Exceptions from dismiss are ignored, so the reply is still handled even if the
                // dialog cannot be closed.
                try {
                    pg_profile.dismiss();
                } catch (Exception ex) {
                }
            }
            // Any response not containing "fail" is treated as a reply and parsed. The fallback
            // string from generateOtpFromServer also passes this test and asks for a retry.
            if (!result.toString().trim().contains("fail")) {
                Log.e("generateRespfromserver", result);

                try {
                    parseResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

        //web services for Login with EmailID
        public String generateOtpFromServer(String mobileno, String emailid, String country_id, String password) {

            // Adds four properties in a fixed order: MobileNo, EmailId, country_id and Password.
            // For email login, three of them are empty strings.
            SoapObject soapObject = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_UserLoginOTP);
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName("MobileNo");
            propertyInfo.setValue(mobileno);
            soapObject.addProperty(propertyInfo);

            propertyInfo = new PropertyInfo();
            propertyInfo.setName("EmailId");
            propertyInfo.setValue(emailid);
            soapObject.addProperty(propertyInfo);

            propertyInfo = new PropertyInfo();
            propertyInfo.setName("country_id");
            propertyInfo.setValue(country_id);
            soapObject.addProperty(propertyInfo);

            propertyInfo = new PropertyInfo();
            propertyInfo.setName("Password");
            propertyInfo.setValue(password);
            soapObject.addProperty(propertyInfo);


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With dotNet set, ksoap2 serializes the request in the form .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);
            // The timeout is in milliseconds: 60 * 1000 = 60000, so one minute.
            HttpTransportSE httptransport = new HttpTransportSE(UrlUtil.URL,60 * 1000);
            try {
                httptransport.call(UrlUtil.SOAP_ACTION_Generate_UserLoginOTP, envelope);
                // The service is expected to return a primitive string holding JSON, e.g.
                // {"Result":"True","Msg":"..."}.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                LoggerUtil.e("Response", "" + response);
                return response.toString();
            } catch (final IOException ex) {
                LoggerUtil.e("IOException", ex.toString());
            } catch (XmlPullParserException ex) {
                LoggerUtil.e("Exception", ex.toString());
            }
            // Returned on IOException or XmlPullParserException. Its Result is neither True nor
            // False, so parseResponse sends what=0.
            return "{\"Result\":\"No Record Found\"}";
        }
    }

    //TO parse response
    public void parseResponse(String str_otp_response) {
        try {
            // These locals shadow the msg field, so server text never replaces the validation
            // message.
            String msg = "", result = "";
            JSONObject jsonObject = new JSONObject(str_otp_response);
            // If Result is missing, getString throws JSONException. The catch below only prints
            // the stack trace, and no message is shown.
            result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {
                // Stores "1" under IS_OTP_RECEIVED, and then stores the reply's Msg under the
                // MobileNo key before moving on.
                SharedPreferencesUtil.setSharedPrefer(LoginWithEmailidActivity.this, SharedPreferencesUtil.IS_OTP_RECEIVED, "1");
                msg = jsonObject.getString("Msg");
                SharedPreferencesUtil.setSharedPrefer(LoginWithEmailidActivity.this, SharedPreferencesUtil.MobileNo, msg);
                Intent intent = new Intent(LoginWithEmailidActivity.this, SendOTPActivityNew.class);
                startActivity(intent);
                // Calling finish removes this screen from the back stack, so pressing Back in
                // SendOTPActivityNew does not return here.
                finish();
            } else if (result.equalsIgnoreCase("False")) {
                msg = jsonObject.getString("Msg");
                CommonFunctions.showMessage(msg, LoginWithEmailidActivity.this);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //TO check valid validation
    public boolean checkValidation() {
        boolean ret = true;
        // The text is trimmed first, so "   " counts as empty and gives "Email ID Required!". The
        // first failing check sets msg, focuses the field and returns false.
        if (edt_emailadress.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Email ID Required!";
            ret = false;
            edt_emailadress.requestFocus();
            return ret;
        }
        // Only reached with non-empty text, because the empty case has already returned.
        // CommonFunctions.eMailValidation decides whether the format is acceptable.
        if (!edt_emailadress.getText().toString().trim().equals("")) {
            if (!CommonFunctions.eMailValidation(edt_emailadress.getText().toString().trim())) {
                msg = "Invalid Email ID";
                ret = false;
                edt_emailadress.requestFocus();
                return ret;
            }

        }


        return ret;
    }

}
