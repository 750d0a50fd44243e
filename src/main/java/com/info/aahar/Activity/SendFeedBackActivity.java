/*
 * Shows a feedback form whose text is sent to a SOAP service together with the donor-volunteer id
 * and city id that onCreate reads from shared preferences. The submit listener checks for a
 * connection and a non-empty description, then starts UploadFeedbackData. That task calls
 * CallApiForPostFeedbackServer in the background and passes any reply without "fail" to
 * parseFeedbackResponse. The progress dialog field pg is created in the task's onPreExecute and
 * dismissed in its onPostExecute, so both steps share it. A "True" result thanks the user and
 * closes the screen, and every other outcome shows a retry alert.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.R;

import java.io.IOException;

import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SendFeedBackActivity extends AppCompatActivity {

    EditText edtDescription_feedback;
    Button btnSubmit_feedback;
    /**
     * Both start empty and are filled in onCreate from shared preferences, and every upload sends
     * them as the DonorVId and city_id parameters.
     */
    String s_Donor_volunteer_Id = "", pref_city_id = "";
    ProgressDialog pg;
    TextView txtCountDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_feed_back);
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Toolbar mToolbar = findViewById(R.id.toolbar_feedback);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        mToolbar.setTitle("Feedback");

        // The submit listener reads s_Donor_volunteer_Id and pref_city_id only at click time, and
        // by then the two lines below have filled them, so reading preferences after wiring the
        // views is enough.
        initialize();

        //Get Sharedpreference Data
        s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(SendFeedBackActivity.this,SharedPreferencesUtil.DonorVId);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(SendFeedBackActivity.this, SharedPreferencesUtil.CITY_ID);
    }

    public void initialize(){

        edtDescription_feedback = findViewById(R.id.edtDescription_feedback);
        btnSubmit_feedback = findViewById(R.id.btnSubmit_feedback);
        txtCountDescription = findViewById(R.id.textCount);

        edtDescription_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and shows the current length against 100, e.g. 42
                // characters gives "42/100".
                txtCountDescription.setText(s.length() + "/100");

                // At 100 characters or more the alert appears on every further edit, including
                // deletions that leave 100 or more. The text is not cut here, so a longer entry is
                // still sent.
                if(s.length()>99)
                {
                    CommonFunctions.AlertBox("Text limit is exceeded.",SendFeedBackActivity.this);
                }

            }
        });

        btnSubmit_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(CommonFunctions.haveInternet(SendFeedBackActivity.this))
                {
                    // Only a completely empty description is rejected, and text made only of
                    // spaces is sent as typed because nothing trims it.
                    if(!"".equalsIgnoreCase(edtDescription_feedback.getText().toString())) {
                        // Parameters are positional: doInBackground reads "0" as FeedbackId, then
                        // the description, donor-volunteer id and city id, so this order must
                        // match the indexes there.
                        new UploadFeedbackData().execute("0",edtDescription_feedback.getText().toString(), s_Donor_volunteer_Id, pref_city_id);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Description Required!",Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Internet Connection is Required!",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {

            // No break follows, but as the last case it simply leaves the switch, so the Up button
            // closes the screen and the call still reaches the superclass.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class UploadFeedbackData extends AsyncTask<String, String, String>

    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is made for each upload and stored in the field pg so onPostExecute can
            // dismiss it, and it cannot be cancelled while the call runs.
            pg = new ProgressDialog(SendFeedBackActivity.this);
            pg.show();
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
        }


        @Override
        protected String doInBackground(String... params) {

            String resp = "";
            String FeedbackId = params[0];
            String Feedback = params[1];
            String DonorVId = params[2];
            String city_id = params[3];

            LoggerUtil.e("FeedbackId", FeedbackId);
            LoggerUtil.e("Feedback", Feedback);
            LoggerUtil.e("DonorVId", DonorVId);
            LoggerUtil.e("city_id", city_id);

            // Runs on the background thread, so the blocking SOAP call stays off the main thread.
            // The reply string, or the fallback JSON, goes to onPostExecute.
            resp = CallApiForPostFeedbackServer(FeedbackId, Feedback, DonorVId, city_id);

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (pg != null) {
                try {
                    // Errors from dismissing are swallowed so the reply below is still handled.
                    pg.dismiss();
                } catch (Exception e) {

                }

            }
            Log.e("feedback resp from server", result);

            // The test is case-sensitive and looks for "fail" anywhere in the trimmed reply. Such
            // replies get the retry alert without parsing, and all others are parsed as JSON.
            if (!result.toString().trim().contains("fail")) {

                parseFeedbackResponse(result);

            } else {
                CommonFunctions.AlertBox("Please Try Again",SendFeedBackActivity.this);
            }

        }
    }

    public String CallApiForPostFeedbackServer(String FeedbackId, String Feedback, String DonorVId, String city_id) {

        // The four property names below are the parameter names the service receives, and the
        // namespace, method, URL and action all come from UrlUtil.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_FEEDBACK);

        // Add parameters

        PropertyInfo feedbackIdProp = new PropertyInfo();
        feedbackIdProp.setName("FeedbackId");
        feedbackIdProp.setValue(FeedbackId);
        request.addProperty(feedbackIdProp);

        PropertyInfo feedbackProp = new PropertyInfo();
        feedbackProp.setName("Feedback");
        feedbackProp.setValue(Feedback);
        request.addProperty(feedbackProp);

        PropertyInfo DonorVIdProp = new PropertyInfo();
        DonorVIdProp.setName("DonorVId");
        DonorVIdProp.setValue(DonorVId);
        request.addProperty(DonorVIdProp);

        PropertyInfo city_idProp = new PropertyInfo();
        city_idProp.setName("city_id");
        city_idProp.setValue(city_id);
        request.addProperty(city_idProp);

        // SOAP 1.1 envelope with ksoap2's dotNet flag set, which controls how the parameters are
        // namespaced for .NET-style services.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_ADD_FEEDBACK, envelope);
            // The reply is read as a single primitive whose text is the JSON that
            // parseFeedbackResponse reads.
            SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
            String response = sa.toString();

            LoggerUtil.e("Response feedback ", "" + response);

            return response;

        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // Returned only when the call throws IOException or XmlPullParserException; the parse
        // shows the retry alert for it.
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * @param response get response from server
     **/
    public void parseFeedbackResponse(String response) {
        try {
            // A reply that is not JSON or has no "Result" key throws, and the catch only prints
            // the trace, so no toast or alert appears.
            JSONObject jsonobject = new JSONObject(response);
            String str_result = jsonobject.getString("Result");
            // The comparison ignores case, so "true" also counts. "False" and any other value both
            // lead to the same retry alert.
            if (str_result.equalsIgnoreCase("True")) {
                Toast.makeText(getApplicationContext(),"Thank you for your valuable feedback.",Toast.LENGTH_LONG).show();
                finish();

            } else if (str_result.equalsIgnoreCase("False")) {
                CommonFunctions.AlertBox("Please Try Again",SendFeedBackActivity.this);
            } else {
                CommonFunctions.AlertBox("Please Try Again",SendFeedBackActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
