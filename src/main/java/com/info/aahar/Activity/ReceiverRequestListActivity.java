/*
 * Lists pending food need requests for the user's saved city. onCreate builds a JSON filter with
 * zero ids and date, Status "Pending" and the city id, and DownloadReceiverAsyncTask sends it
 * through CallApiForGetFoodRequests off the UI thread behind a blocking progress dialog. On return
 * the task does nothing if the screen is already destroyed; otherwise it dismisses the dialog and
 * lets parseResp build ReceiverRequestDto.FoodRequest items and a new ReceiverRequestListAdapter.
 * This screen extends AppCompatActivity directly and shows the user no message when a load fails.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.ReceiverRequestListAdapter;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.ReceiverRequestDto;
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

public class ReceiverRequestListActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;

    ProgressDialog pg1;
    ReceiverRequestListAdapter receiverAdapter;
    String pref_city_id = "";
    /**
     * The element type is the nested FoodRequest class; each "True" reply replaces this list.
     */
    public ArrayList<ReceiverRequestDto.FoodRequest> receiverDtoArrayList = new ArrayList<>();
    /**
     * Holds only "" or "fail", because parseResp returns "fail" on every path that completes.
     */
    String responseMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set the slide-in/slide-out animation when launching an activity
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_receiver_request_list);

        //overriding transition for coming in different activity from onCreate
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.CITY_ID);

        mRecyclerView = findViewById(R.id.recycler_view);
        mToolbar = findViewById(R.id.toolbar_gallery);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setTitle("Receiver Request List");

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        JSONObject data = new JSONObject();
        try {
            // The zeros and "Pending" are sent exactly as given. Example body:
            // {"FoodNeedRequestId":0,"DonorVId":0,"FoodNeedDate":0,"Status":"Pending","city_id":"12"}.
            data.put("FoodNeedRequestId", 0);
            data.put("DonorVId", 0);
            data.put("FoodNeedDate", 0);
            data.put("Status", "Pending");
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
            pg1 = new ProgressDialog(ReceiverRequestListActivity.this);
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the dialog
            // or the activity is destroyed.
            pg1.setCancelable(false);
            pg1.setMessage("Please Wait...");
            pg1.show();
            cancelDownloading();

        }


        @Override
        protected String doInBackground(String... params) {
            String json = params[0];
            LoggerUtil.e("RegistrationSearchMdl", json);
            // Runs on the background thread; network and XML errors come back as the fallback
            // string rather than as an exception.
            return CallApiForGetFoodRequests(json);
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            // A screen destroyed meanwhile (e.g. rotated) has lost its dialog and views; the new
            // one runs its own fetch.
            if (isDestroyed()) {
                return;
            }
            // Dismissed before parsing, so the dialog closes even when the reply yields no list.
            pg1.dismiss();
            responseMessage = parseResp(resp);
        }

        public void cancelDownloading() {

        }


    }

    /***************************
     *This method calls the webservice
     * *************************/

    public String CallApiForGetFoodRequests(String json) {

        // The filter travels as JSON text in one property named FoodNeedRequestSearchMdl.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_GetFoodNeedRequestByJson);

        PropertyInfo propertyInfoObj = new PropertyInfo();

        propertyInfoObj.setName("FoodNeedRequestSearchMdl");
        propertyInfoObj.setValue(json);
        request.addProperty(propertyInfoObj);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        soapEnvelope.dotNet = true;

        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(UrlUtil.URL);


        try {
            httpTransport.call(UrlUtil.SOAP_ACTION_GET_GetFoodNeedRequestByJson, soapEnvelope);
            // The reply must be a single primitive holding JSON text; any other shape fails this
            // cast, and that exception is not caught here.
            SoapPrimitive soapSoapPrimitiveResult = (SoapPrimitive) soapEnvelope.getResponse();
            String result = soapSoapPrimitiveResult.toString();
            LoggerUtil.e("Response", "" + result);
            return result;
        } catch (IOException e) {
            // Both caught failures fall through to the fallback below, a JSON array with a
            // lower-case "result" key; parseResp's JSONObject constructor rejects an array, so the
            // failure is only logged.
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        //fallback response when the web service call failed
        return "[{\"result\":\"No Record Found\"}]";
    }

    /***************************
     *       This method parse the response
     * *************************/
    public String parseResp(String resp) {
        try {

            // Only an object whose Result equals "True", ignoring case, changes the list; any
            // other Result leaves the current list and adapter as they were.
            JSONObject jsonObject = new JSONObject(resp);

            String resultValue = jsonObject.getString("Result");

            if (resultValue.equalsIgnoreCase("True")) {


                // Read as text and then reparsed, so FoodRequest may arrive either as an inline
                // array or as an escaped string.
                String firstdata = jsonObject.getString("FoodRequest");
                JSONArray dataArr = new JSONArray(firstdata);
                receiverDtoArrayList = (ArrayList<ReceiverRequestDto.FoodRequest>) new Gson().fromJson(dataArr.toString(), new TypeToken<List<ReceiverRequestDto.FoodRequest>>() {
                }.getType());
                Log.e("receiverDtoArrayList List size..!..............", "" + receiverDtoArrayList.size());
                // Each success replaces the old adapter with a new one, relying on the layout
                // manager already attached in onCreate.
                receiverAdapter = new ReceiverRequestListAdapter(ReceiverRequestListActivity.this, receiverDtoArrayList);
                mRecyclerView.setAdapter(receiverAdapter);
            }

        } catch (JSONException e) {
            Log.e("exception in parse GuruJi Gallery resp", e.toString());
        }

        return "fail";


    }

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
