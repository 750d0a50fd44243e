/*
 * Runs the volunteer's side of a pickup: the map shows the donation's pickup point and the
 * device's own position, and two buttons start and stop tracking. Start first asks the tracking
 * SOAP service to attach this volunteer as collector of the procurement. Only a True reply starts
 * sendLocation, a Runnable on a main-thread handler that every 10 seconds sends the latest fix
 * from GetLocationLatitudeLongitude, when there is one, with a geocoded address on a background
 * task. Stop, and destroying the screen, both remove the runnable; location listening follows
 * onResume and onDestroy.
 */
package com.info.aahar.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.DonatedFoodListDto;
import com.info.aahar.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pickup of a booked donation: shows the pickup point on the map and, between start and stop,
 * sends the volunteer's position to the tracking service so the donor can follow the pickup.
 */
public class PickupMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * The delay between two position sends, in milliseconds: 10000 ms is 10 seconds.
     */
    public static final int TRACK_INTERVAL = 10000;

    /**
     * The booked donation from the intent. Its FoodDonetId goes with every position sent, and its
     * coordinates place the pickup marker.
     */
    DonatedFoodListDto dto;
    /**
     * s_ProcureFoodId comes from the intent and names the procurement for the attach call.
     * str_DonorVId is the logged-in user's id, stored in preferences at login.
     */
    String s_ProcureFoodId = "", str_DonorVId = "";
    Button btn_pickup_start, btn_pickup_stop;
    GoogleMap map;
    GetLocationLatitudeLongitude getLocationLatitudeLongitude;
    /**
     * Created on the main thread, so sendLocation runs there and may start AsyncTasks, which must
     * be executed from the main thread.
     */
    Handler trackHandler = new Handler();

    /**
     * Sends the current position, if there is one, and runs again after TRACK_INTERVAL until the
     * pickup is stopped.
     */
    Runnable sendLocation = new Runnable() {
        @Override
        public void run() {
            double lat = getLocationLatitudeLongitude.getLatitude();
            double lng = getLocationLatitudeLongitude.getLongitude();
            // (0.0, 0.0) means no fix yet and is skipped. A single zero still counts, so lat 0.0
            // with lng 77.2 is sent.
            if (lat != 0.0 || lng != 0.0) {
                // The arguments are in the order AddTrackLocationAsyncTask reads them: DonorVId,
                // FoodDonetId, latitude, longitude. "" + lat gives the double's decimal text.
                new AddTrackLocationAsyncTask().execute(str_DonorVId, dto.getFoodDonetId(), "" + lat, "" + lng);
            }
            // Rescheduled whether or not a position was sent, so the loop keeps going until
            // removeCallbacks.
            trackHandler.postDelayed(this, TRACK_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_pickup_map);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        dto = (DonatedFoodListDto) getIntent().getExtras().getSerializable("procureFoodDetailList");
        s_ProcureFoodId = getIntent().getStringExtra("s_ProcureFoodId");
        str_DonorVId = SharedPreferencesUtil.getSharedPrefer(PickupMapActivity.this, SharedPreferencesUtil.DonorVId);

        Toolbar toolbar = findViewById(R.id.toolbar_pickup);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Pickup Food");

        // Built before onResume runs; onResume then calls the helper's onResume each time the
        // screen comes back.
        getLocationLatitudeLongitude = new GetLocationLatitudeLongitude(PickupMapActivity.this);
        getLocationLatitudeLongitude.checkLocationSettings();

        btn_pickup_start = findViewById(R.id.btn_pickup_start);
        btn_pickup_start.setOnClickListener(new OnButtonClick());
        btn_pickup_stop = findViewById(R.id.btn_pickup_stop);
        btn_pickup_stop.setOnClickListener(new OnButtonClick());
        // Stop stays off until the attach call succeeds and starts the loop.
        btn_pickup_stop.setEnabled(false);

        getMapView();
    }

    private class OnButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_pickup_start:
                    if (CommonFunctions.haveInternet(PickupMapActivity.this)) {
                        // Tracking does not start here. It waits for the server to accept this
                        // volunteer in AttachCollectByAsyncTask.
                        new AttachCollectByAsyncTask().execute(s_ProcureFoodId, str_DonorVId);
                    } else {
                        CommonFunctions.AboutBox("Internet Connection is required!", PickupMapActivity.this);
                    }
                    break;

                case R.id.btn_pickup_stop:
                    // This ends future sends only; a send already running on its task still
                    // completes, and location listening goes on.
                    trackHandler.removeCallbacks(sendLocation);
                    btn_pickup_start.setEnabled(true);
                    btn_pickup_stop.setEnabled(false);
                    Toast.makeText(getApplicationContext(), "Pickup Stopped", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    private void getMapView() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(true);

        // The pickup point: the donation's address.
        try {
            // Blank or unreadable coordinates throw here and leave no pickup marker, but the rest
            // of the map setup below still runs.
            LatLng pickup = new LatLng(Double.parseDouble(dto.getLat()), Double.parseDouble(dto.getLong()));
            // Organizations are labelled by institution name, and everyone else by personal name.
            String name = dto.getUserType().equalsIgnoreCase("Organization") ? dto.getInstitutionName() : dto.getName();
            map.addMarker(new MarkerOptions().position(pickup).title(name).snippet(dto.getAddress())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE)));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(pickup, 15));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Either permission is enough. With neither, the my-location layer is skipped, since
        // enabling it would throw a SecurityException.
        if ((ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        map.setMyLocationEnabled(true);
    }

    /**
     * Makes this volunteer the collector of the procurement, then starts sending positions.
     */
    public class AttachCollectByAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            LoggerUtil.e("ProcureFoodId", params[0]);
            LoggerUtil.e("DonorVId", params[1]);
            return CallApiForAttachCollectBy(params[0], params[1]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Attach collect by resp from server", s);
            // A reply containing "fail" anywhere is ignored. The no-record default is a JSON
            // array, so new JSONObject throws on it and the buttons stay as they were.
            if (!s.toString().trim().contains("fail")) {
                try {
                    String Result = new JSONObject(s).getString("Result");
                    if (Result.equalsIgnoreCase("True")) {
                        btn_pickup_start.setEnabled(false);
                        btn_pickup_stop.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Pickup Started", Toast.LENGTH_LONG).show();
                        // Removing before posting keeps a single loop; otherwise two successful
                        // starts would run two sends every 10 seconds.
                        trackHandler.removeCallbacks(sendLocation);
                        // post runs the first send at once, and later sends follow every
                        // TRACK_INTERVAL.
                        trackHandler.post(sendLocation);
                    } else if (Result.equalsIgnoreCase("False")) {
                        Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //==============================Api call for attaching the collector to the procurement========================================================
    public String CallApiForAttachCollectBy(String ProcureFoodId, String DonorVId) {
        // Returned unchanged when the call throws.
        String resTxt = "[{\"result\":\"No Record Found\"}]";
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE_TRACKING, UrlUtil.METHOD_NAME_Attachcollectbywithprocureid);
        PropertyInfo procureId = new PropertyInfo();
        procureId.setName("ProcureFoodId");
        procureId.setValue(ProcureFoodId);
        request.addProperty(procureId);

        PropertyInfo donorVId = new PropertyInfo();
        donorVId.setName("DonorVId");
        donorVId.setValue(DonorVId);
        request.addProperty(donorVId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // Uses the tracking service URL and namespace, not the login service's.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL_TRACKING);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_Attachcollectbywithprocureid, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            resTxt = response.toString();
            LoggerUtil.e("Response Attach Collect By", "" + resTxt);
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        return resTxt;
    }

    /**
     * Sends one position with its address.
     */
    public class AddTrackLocationAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // Geocoding blocks on the network, so it runs here on the background thread before the
            // send.
            String address = GetAddress(params[2], params[3]);
            LoggerUtil.e("Track Lat", params[2]);
            LoggerUtil.e("Track Long", params[3]);
            return CallApiForAddTrackLocation(params[0], params[1], params[2], params[3], address);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The reply is only logged; a failed send neither stops nor retries the loop.
            Log.e("Add track location resp from server", s);
        }
    }

    //==============================Api call for adding a tracked position========================================================
    public String CallApiForAddTrackLocation(String DonorVId, String FoodDonetId, String Lat, String Long, String Address) {
        String resTxt = "[{\"result\":\"No Record Found\"}]";
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE_TRACKING, UrlUtil.METHOD_NAME_ADD_TRACK_LOCATION);
        // names and values pair up by index, so both arrays must keep the same order and length.
        String[] names = {"DonorVId", "FoodDonetId", "Lat", "Long", "Address"};
        String[] values = {DonorVId, FoodDonetId, Lat, Long, Address};
        for (int i = 0; i < names.length; i++) {
            PropertyInfo pi = new PropertyInfo();
            pi.setName(names[i]);
            pi.setValue(values[i]);
            request.addProperty(pi);
        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL_TRACKING);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_ADD_TRACK_LOCATION, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            resTxt = response.toString();
            LoggerUtil.e("Response Add Track Location", "" + resTxt);
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        return resTxt;
    }

    /**
     * The first address line of the position, or "" when there is none.
     */
    private String GetAddress(String latitude, String longitude) {
        String strAdd = "";
        try {
            Geocoder geocoder = new Geocoder(PickupMapActivity.this, Locale.getDefault());
            // At most one match is asked for. A parse error or a geocoder failure lands in the
            // catch and gives "".
            List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
            if (addresses != null && addresses.size() > 0) {
                strAdd = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            Log.e("My Current  address", "Canont get Address!");
        }
        // getAddressLine can return null, which is also turned into "".
        return strAdd == null ? "" : strAdd;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for location updates on every return, including after the location settings
        // screen.
        getLocationLatitudeLongitude.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the send loop before the activity goes, so the handler holds no callback for a
        // dead screen, then stops location updates.
        trackHandler.removeCallbacks(sendLocation);
        getLocationLatitudeLongitude.onStop();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so that leaving slides the reverse way.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
