/*
 * Shows a pull-to-refresh list of gallery images for the city id saved in shared preferences,
 * fetched from a SOAP web service. When the device is online, onCreate starts one
 * DownloadGalleryAsyncTask, which calls CallApiForGetGallery off the UI thread and then
 * parseGalleryResp on it; the parse replaces ListForGallery and stops the spinner. An "ok" result
 * binds a new adapter and only then turns on swipe-to-refresh, while "fail" posts message 0 to the
 * handler for a toast. Tapping a row opens FliperImageViewActivity with the whole list and the
 * tapped position.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.PhotoGalleryListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.PhotoGalleryDto;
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

public class PhotoGalleryListActivity extends DashBoard implements SwipeRefreshLayout.OnRefreshListener {

    ProgressDialog pg1;
    /**
     * Text shown in the AboutBox dialog when there is no connection at startup.
     */
    String msg="Please check internet connection";
    /**
     * Each parse replaces this reference with a new list rather than adding to it, so the click
     * listener always sends whatever list the latest parse produced.
     */
    ArrayList<PhotoGalleryDto> ListForGallery=new ArrayList<PhotoGalleryDto>();
    PhotoGalleryListAdapter adapter;
    ListView listview;
    /**
     * image is the MediaType value sent to the service on every request; pref_city_id is read once
     * in onCreate and reused for each refresh.
     */
    String image="image",pref_city_id,titleName="";
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar mToolbar;
    String responseMessage="";

    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled; onPostExecute sends it when parseGalleryResp returns
            // "fail".
            if(msg.what==0){
                Toast.makeText(PhotoGalleryListActivity.this,"Please try again later!",Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_photo_gallery_list);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // Read only here, so a city changed while this screen is open is not picked up by later
        // refreshes.
        pref_city_id=SharedPreferencesUtil.getSharedPrefer(PhotoGalleryListActivity.this,SharedPreferencesUtil.CITY_ID);

        swipeRefreshLayout=findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        mToolbar = findViewById(R.id.toolbar_gallery);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("Aahar Gallery");
        TimerMethod();

        listview=findViewById(R.id.listViewGallery);

        // The one first request. Posting defers setRefreshing until the layout has run, so the
        // spinner actually shows on first open.
        if(CommonFunctions.haveInternet(PhotoGalleryListActivity.this)){
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    new DownloadGalleryAsyncTask().execute(image,pref_city_id);
                }
            });
        }else {
            // No request is made, and because the refresh listener is attached only after a
            // successful load, swiping does nothing until the screen is opened again.
            CommonFunctions.AboutBox(msg,PhotoGalleryListActivity.this);
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhotoGalleryListActivity.this,FliperImageViewActivity.class);
                // The whole list goes in the intent, and the tapped position tells the viewer
                // which item to open first.
                intent.putExtra("mylist", ListForGallery);
                intent.putExtra("click_position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Repeats the first request with the same media type and city id; the SwipeRefreshLayout
        // has already shown its spinner.
        new DownloadGalleryAsyncTask().execute(image,pref_city_id);
    }

    class DownloadGalleryAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cancelDownloading();
        }

        @Override
        protected String doInBackground(String... params) {
            String image = params[0];
            String city_id = params[1];

            LoggerUtil.e("image", image);

            // Always returns a string, either the service reply or the fallback JSON from
            // CallApiForGetGallery, so onPostExecute never receives null from this path.
            return CallApiForGetGallery(image,city_id);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread, so the list swap and setRefreshing(false) inside
            // parseGalleryResp are done on the main thread.
            responseMessage=parseGalleryResp(s);

            if(responseMessage.equalsIgnoreCase("ok")){

                //----send result list to listview adapter----//
                adapter = new PhotoGalleryListAdapter(PhotoGalleryListActivity.this,ListForGallery);
                listview.setAdapter(adapter);
                // Attached only after a non-empty result, so pull-to-refresh is enabled by the
                // first successful load.
                swipeRefreshLayout.setOnRefreshListener(PhotoGalleryListActivity.this);
                Log.e("GuruJi Gallery list size>>>>>>>>",""+ListForGallery.size());
            }else if(responseMessage.equalsIgnoreCase("fail")){
                handler.sendEmptyMessage(0);
            }
        }

        public void cancelDownloading() {

        }
    }

    //------------ Aahar Gallery API------------------//
    public String CallApiForGetGallery(String image,String city_id){

        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_AAHAR_GALLERY);

        PropertyInfo pi = new PropertyInfo();
        pi.setName("MediaType");
        pi.setValue(image);
        request.addProperty(pi);

        PropertyInfo pi_cityId = new PropertyInfo();
        pi_cityId.setName("city_id");
        pi_cityId.setValue(city_id);
        request.addProperty(pi_cityId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Setting dotNet makes ksoap2 serialise the request the way a .NET web service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_AAHAR_GALLERY, envelope);

            // The service is expected to return a single primitive whose text is the JSON parsed
            // later.
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            String response = result.toString();
            LoggerUtil.e("Response", ""+ response);
            return response;
        } catch (IOException e) {
            LoggerUtil.e("IOException",e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // Reached after an IO or XML parsing error. This text is a JSON array, so new JSONObject
        // in parseGalleryResp throws, the result stays "fail", and the user sees the toast.
        return "[{\"result\":\"No Record Found\"}]";
    }

    //------------ Aahar Gallery Response------------------//
    public String parseGalleryResp(String strResp){
        // Stays "fail" when the JSON cannot be parsed or when Result is anything other than True,
        // ignoring case.
        String result = "fail";
        try {
            JSONObject json = new JSONObject(strResp);
            // Expected shape: {"Result":"True","Detail":"[{...},{...}]"}, where Detail holds the
            // item array either as a string or as an array.
            String status = json.getString("Result");
            if(status.equalsIgnoreCase("True")){
                String detail = json.getString("Detail");
                // Detail is read as a string and parsed again, which accepts both a nested array
                // and an array encoded in a string.
                JSONArray jsonArr = new JSONArray(detail);
                Gson gson = new Gson();
                // Gson maps each array element onto a PhotoGalleryDto by field name; a reply of
                // Detail "[]" leaves an empty list and takes the branch below.
                ListForGallery = gson.fromJson(jsonArr.toString(), new TypeToken<List<PhotoGalleryDto>>(){}.getType());
                Log.e("GuruJi Gallery List size..!..............",""+ListForGallery.size());
                String userLstResponse = new Gson().toJson(ListForGallery);
                JSONArray jsonArray = new JSONArray(userLstResponse);
                if (ListForGallery.size() > 0) {
                    result = "ok";
                    for(int i=0;i<ListForGallery.size();i++){

                    }
                }else{
                    result = "No Gallery available!";
                }
            }

        }catch (JSONException e)
        {
            Log.e("exception in parse GuruJi Gallery resp",e.toString());
        }
        // The spinner is cleared whatever the reply, parsed or not.
        swipeRefreshLayout.setRefreshing(false);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // Going up closes this screen through the overridden finish, so it plays the same exit
            // animation as back.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide animation replaces the default close transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
