/*
 * Fetches and draws the tracked points for one donation. onCreate asks for the map and, when
 * online, starts a background SOAP call with the id from the intent. The JSON reply is parsed on
 * the main thread into TrackingLatLong objects. The map and the reply arrive independently, so
 * both onMapReady and the parser call showTrackingOnMap, which does nothing until the map exists
 * and otherwise redraws the whole list.
 */
package com.info.aahar.Activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.TrackingLatLong;
import com.info.aahar.R;

import java.io.IOException;
import java.lang.reflect.Type;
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
 * The donor's view of the pickup of one donation: the positions the volunteer has sent on the way,
 * as markers on the map, the camera on the latest one.
 */
public class DonerViewLocationActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Empty until onCreate reads the intent; a missing extra makes it null, and null is then sent
     * to the service.
     */
    String s_FoodDonetId = "";
    GoogleMap map;
    /**
     * Replaced wholesale by the parsed reply; until then it is empty, so a draw that comes first
     * places no markers.
     */
    ArrayList<TrackingLatLong> trackingLatLongArrayList = new ArrayList<TrackingLatLong>();
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_doner_view_location);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // The list adapter puts the donation's FoodDonetId under "dvID".
        s_FoodDonetId = getIntent().getStringExtra("dvID");

        Toolbar toolbar = findViewById(R.id.toolbar_DonateViewLocation);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Pickup Location");

        getMapView();

        // Without a connection no request is made, and the map stays empty behind the message.
        if (CommonFunctions.haveInternet(DonerViewLocationActivity.this)) {
            new GetTrackLocationAsyncTask().execute(s_FoodDonetId);
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", DonerViewLocationActivity.this);
        }
    }

    private void getMapView() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Asynchronous: onMapReady may run before or after the tracking reply is parsed.
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(true);
        showTrackingOnMap();
    }

    /**
     * Draws once both the map and the positions are there, whichever comes last.
     */
    public void showTrackingOnMap() {
        // The map is not ready yet; onMapReady will draw the points once it arrives.
        if (map == null) {
            return;
        }
        // Clearing first lets this run twice, once for each arrival, without doubling the markers.
        map.clear();
        LatLng last = null;
        for (int i = 0; i < trackingLatLongArrayList.size(); i++) {
            TrackingLatLong trackingLatLong = trackingLatLongArrayList.get(i);
            // A point whose latitude or longitude is not a number is skipped; the others are still
            // drawn, and last keeps the latest good one.
            try {
                last = new LatLng(Double.parseDouble(trackingLatLong.getLat()), Double.parseDouble(trackingLatLong.getLong()));
                map.addMarker(new MarkerOptions().position(last).title(trackingLatLong.getName())
                        .snippet(trackingLatLong.getAddress() + " " + trackingLatLong.getCreatedDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no parsable point the camera stays where it is; otherwise it zooms to level 15 on
        // the final good point in list order.
        if (last != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(last, 15));
        }
    }

    public class GetTrackLocationAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(DonerViewLocationActivity.this);
            pd.setMessage("Please Wait...");
            // Not cancelable, so the screen waits until onPostExecute dismisses it.
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            LoggerUtil.e("FoodDonetId", params[0]);
            return CallApiForGetTrackLocation(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            Log.e("Track location resp from server", s);
            // A reply that contains the lowercase text fail anywhere is dropped with no message.
            if (!s.toString().trim().contains("fail")) {
                parseTrackLocationResponse(s);
            }
        }
    }

    public void parseTrackLocationResponse(String s) {
        try {
            // The network fallback from CallApiForGetTrackLocation is a JSON array, so this
            // constructor throws, the catch logs it, and the map stays empty.
            JSONObject jsonObject = new JSONObject(s);
            String Result = jsonObject.getString("Result");
            // True replaces the point list and redraws; False shows the empty-result toast; any
            // other value does nothing.
            if (Result.equalsIgnoreCase("True")) {
                JSONArray jsonArray = jsonObject.getJSONArray("TrackLocation");
                Type type = new TypeToken<List<TrackingLatLong>>() {
                }.getType();
                // The type token lets Gson build TrackingLatLong elements instead of generic maps.
                trackingLatLongArrayList = new Gson().fromJson(jsonArray.toString(), type);
                showTrackingOnMap();
            } else if (Result.equalsIgnoreCase("False")) {
                Toast.makeText(getApplicationContext(), "No Record Found!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==============================Api call for the tracked positions of a donation========================================================
    public String CallApiForGetTrackLocation(String FoodDonetId) {
        // Returned unchanged when the call throws an IO or XML parsing error.
        String resTxt = "[{\"result\":\"No Record Found\"}]";
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE_TRACKING, UrlUtil.METHOD_NAME_GET_TRACK_LOCATION);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("FoodDonetId");
        pi.setValue(FoodDonetId);
        request.addProperty(pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // ksoap2's switch for serializing the request the way .NET services read it.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL_TRACKING);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_TRACK_LOCATION, envelope);
            // The service answers with one string value, the JSON text.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            resTxt = response.toString();
            LoggerUtil.e("Response Track Location", "" + resTxt);
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        return resTxt;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow closes the screen and returns to whichever screen opened it.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, by the back button or the up arrow, plays the same slide-out animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
