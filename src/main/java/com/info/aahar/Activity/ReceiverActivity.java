/*
 * Lists the receivers registered in the user's saved city. onCreate builds a JSON filter with Role
 * "Receiver" and the city id and passes its text to DownloadReceiverAsyncTask. The task shows a
 * blocking progress dialog, calls CallApiForGetReceivers off the UI thread, then dismisses the
 * dialog and hands the reply to parseResp. parseResp turns a "True" reply into ReceiverDto
 * objects, replaces receiverDtoArrayList and sets a fresh ReceiverAdapter on the RecyclerView; a
 * "False" reply goes through the local handler to a retry toast.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.ReceiverAdapter;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.ReceiverDto;
import com.info.aahar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ReceiverActivity extends DashBoard {

    private Toolbar mToolbar;

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;

    ProgressDialog pg1;
    ReceiverAdapter receiverAdapter;
    String pref_city_id = "";
    /**
     * Replaced, not appended to, by each "True" reply, and the new adapter is given this same list
     * object.
     */
    public ArrayList<ReceiverDto> receiverDtoArrayList = new ArrayList<>();
    /**
     * parseResp returns "fail" on every path that completes, so this field holds either the
     * initial "" or "fail" and does not signal success.
     */
    String responseMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set the slide-in/slide-out animation when launching an activity
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_receiver);

        //overriding transition for coming in different activity from onCreate
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.CITY_ID);

        mRecyclerView = findViewById(R.id.recycler_view);
        mToolbar = findViewById(R.id.toolbar_gallery);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setTitle("Receiver's");

        TimerMethod();
        // The layout manager is attached here, before parseResp sets an adapter, because a
        // RecyclerView without one lays out no rows.
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        JSONObject data = new JSONObject();
        try {
            // Example body: {"Role":"Receiver","city_id":"12"}. If a put throws, the catch only
            // logs it, and the task still sends whichever keys were already added.
            data.put("Role", "Receiver");
            data.put("city_id", pref_city_id);
            Log.e("Json dynamic", data.toString());

        } catch (Exception e) {
            Log.e("Exception Json:", "" + e);
        }
        DownloadReceiverAsyncTask downloadReceiverAsyncTask = new DownloadReceiverAsyncTask();
        downloadReceiverAsyncTask.execute(data.toString());
    }

    class DownloadReceiverAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg1 = new ProgressDialog(ReceiverActivity.this);
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pg1.setCancelable(false);
            pg1.setMessage("Please Wait...");
            pg1.show();
            cancelDownloading();

        }


        @Override
        protected String doInBackground(String... params) {
            String json = params[0];
            LoggerUtil.e("RegistrationSearchMdl", json);
            // Runs on the background thread; the called method catches network and XML errors and
            // returns a fallback string instead of throwing.
            return CallApiForGetReceivers(json);
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            // Dismissed before parsing, so the dialog closes even when parsing finds nothing. Its
            // window is gone if the screen was closed or rotated meanwhile.
            try {
                pg1.dismiss();
            } catch (Exception e) {
            }
            // Runs on the UI thread, which parseResp needs because it sets the RecyclerView's
            // adapter.
            responseMessage = parseResp(resp);
        }

        public void cancelDownloading() {

        }


    }

    /***************************
     *This method calls the webservice
     * *************************/

    public String CallApiForGetReceivers(String json) {

        // A single string property, RegistrationSearchMdl, carries the whole filter as JSON text
        // rather than as separate SOAP fields.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_GetRegistrationByJson);

        PropertyInfo propertyInfoObj = new PropertyInfo();

        propertyInfoObj.setName("RegistrationSearchMdl");
        propertyInfoObj.setValue(json);
        request.addProperty(propertyInfoObj);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(UrlUtil.URL);


        try {
            httpTransport.call(UrlUtil.SOAP_ACTION_GET_GetRegistrationByJson, soapEnvelope);
            // The reply must be a single primitive holding JSON text; any other shape fails this
            // cast, and that exception is not caught here.
            SoapPrimitive soapSoapPrimitiveResult = (SoapPrimitive) soapEnvelope.getResponse();
            String result = soapSoapPrimitiveResult.toString();
            LoggerUtil.e("Response", "" + result);
            return result;
        } catch (IOException e) {
            // Both caught failures fall through to the {"Result":"False"} fallback, which
            // parseResp turns into the retry toast.
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        //fallback response when the web service call failed
        return "{\"Result\":\"False\"}";
    }

    /***************************
     *       This method parse the response
     * *************************/
    public String parseResp(String resp) {
        try {

            // Only a JSON object whose Result is "True" updates the list; "False", as in the
            // fallback, shows the retry toast. A JSON array throws JSONException here and is only
            // logged.
            JSONObject jsonObject = new JSONObject(resp);

            String resultValue = jsonObject.getString("Result");

            if (resultValue.equalsIgnoreCase("True")) {


                // Android's getString coerces an array value to its text, so RegistrationDetail is
                // accepted whether it arrives inline or as an escaped string; it is then parsed
                // back into an array.
                String firstdata = jsonObject.getString("RegistrationDetail");
                JSONArray dataArr = new JSONArray(firstdata);
                // Gson maps each object to ReceiverDto by field name; an empty array yields an
                // empty list and an adapter with no rows.
                receiverDtoArrayList = (ArrayList<ReceiverDto>) new Gson().fromJson(dataArr.toString(), new TypeToken<List<ReceiverDto>>() {
                }.getType());
                Log.e("receiverDtoArrayList List size..!..............", "" + receiverDtoArrayList.size());
                receiverAdapter = new ReceiverAdapter(ReceiverActivity.this, receiverDtoArrayList);
                mRecyclerView.setAdapter(receiverAdapter);
            } else if (resultValue.equalsIgnoreCase("False")) {
                handler.sendEmptyMessage(0);
            }

        } catch (JSONException e) {
            Log.e("exception in parse GuruJi Gallery resp", e.toString());
        }

        return "fail";


    }

    /**
     * Created during construction on the main thread, so it binds to the main looper and the toast
     * is shown there; messages other than what == 0 are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                Toast.makeText(ReceiverActivity.this, "Please try again later!", Toast.LENGTH_LONG).show();
            }
        }
    };

    //Hooks to find menu item based on click.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //override the exit animation when closing an activity
    @Override
    public void finish() {
        // Runs after super.finish() so that the slide replaces the default closing animation.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
