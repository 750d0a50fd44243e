/*
 * Loads the feedback list for the stored city from a SOAP service each time the screen resumes,
 * and shows it in a ListView. The background task returns the raw response string, or "" on a
 * transport or XML error. On the UI thread, parseFeedbackListResponse turns the response into
 * feedbackArrayList, and a new adapter is then built over that list. Outcomes other than success
 * go as empty messages to the handler inherited from DashBoard: 1 for "No Record Found" and 0 for
 * anything else.
 */
package com.info.aahar.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.FeedbackListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.FeedbackDataDto;
import com.info.aahar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Lists the feedback of the city id stored in preferences. The button opens SendFeedBackActivity;
 * the list loads again on every resume, so feedback just sent shows on return.
 */
public class FeedBackListActivity extends DashBoard {

    ListView listViewFeedbackList;
    /**
     * Replaced as a whole by each successful parse, never appended to. A load that fails or finds
     * no records leaves the previous list in place, and the adapter shows it again.
     */
    ArrayList<FeedbackDataDto> feedbackArrayList = new ArrayList<FeedbackDataDto>();
    FeedbackListAdapter feedbackListAdapter;
    /**
     * Holds "" until onCreate reads the preference, and it is not reread afterwards, so each
     * resume sends the city id read at creation.
     */
    String pref_city_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);

        Toolbar toolbar = findViewById(R.id.toolbar_feedback_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Feedback");

        listViewFeedbackList = findViewById(R.id.listViewFeedbackList);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(FeedBackListActivity.this, SharedPreferencesUtil.CITY_ID);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FeedBackListActivity.this, SendFeedBackActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonFunctions.haveInternet(FeedBackListActivity.this)) {
            // Every resume starts a new task, so leaving and returning twice can run two loads
            // whose results arrive in either order.
            new GetFeedbackListAsyncTask().execute(pref_city_id);
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", FeedBackListActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //Async task class for get feedback from server
    public class GetFeedbackListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The only parameter used is the city id that onResume passes in.
            String city_id = params[0];
            LoggerUtil.e("city_id", city_id);
            return CallApiForGetFeedbackServer(city_id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parsing comes first so the new adapter wraps the list that parsing may have just
            // replaced. The old adapter would still point at the previous list object.
            parseFeedbackListResponse(result);
            feedbackListAdapter = new FeedbackListAdapter(FeedBackListActivity.this, feedbackArrayList);
            listViewFeedbackList.setAdapter(feedbackListAdapter);
        }
    }

    //Web service for Get Feedback list from server
    public String CallApiForGetFeedbackServer(String city_id) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_FEEDBACK);
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("city_id");
        propertyInfo.setValue(city_id);
        request.addProperty(propertyInfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 build the envelope in the form .NET SOAP services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(UrlUtil.URL);
        try {
            transport.call(UrlUtil.SOAP_ACTION_GET_FEEDBACK, envelope);
            // The service answers with one primitive whose text is the JSON read by
            // parseFeedbackListResponse.
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            String resultResponse = resultsRequestSOAP.toString();
            LoggerUtil.e("Response Feedback List", "" + resultResponse);
            return resultResponse;
        } catch (IOException ex) {
            LoggerUtil.e("IOException", ex.toString());
        } catch (XmlPullParserException ex) {
            LoggerUtil.e("Exception", ex.toString());
        }
        // An empty string is not valid JSON, so a failed call ends in the catch of
        // parseFeedbackListResponse and sends message 0.
        return "";
    }

    //TO parse response from web service
    public void parseFeedbackListResponse(String response) {
        try {
            // Expected shape: {"Result":"True","FeedbackList":[...]}. "Result" is compared without
            // regard to case, so "true" also succeeds.
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {
                JSONArray jsonArray = jsonObject.getJSONArray("FeedbackList");
                // The anonymous TypeToken subclass keeps the List<FeedbackDataDto> element type
                // that Gson needs to build each item.
                feedbackArrayList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FeedbackDataDto>>() {
                }.getType());
            } else if (result.equalsIgnoreCase("No Record Found")) {
                // The list is not cleared here, so the entries already on screen stay shown.
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(0);
        }
    }
}
