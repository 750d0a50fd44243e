/*
 * Shows food donations from a SOAP service as a searchable list or as map markers, and can narrow
 * them to a chosen radius around the device. On creation it sets a date window from 20 days back
 * to today and, if online, fetches donations for the stored state and city on a background task.
 * The JSON reply is parsed by Gson into a static list that feeds both the list adapter and, once
 * the map is ready, the markers. The filter icon reads the current location, asks for a distance,
 * and reruns the fetch with coordinates and a radius in metres. A floating button toggles between
 * list and map, and markers are drawn only from onMapReady, so the map must be opened before any
 * appear.
 */
package com.info.aahar.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.ProcureFoodListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.DonatedFoodListDto;
import com.info.aahar.R;
import com.nirhart.parallaxscroll.views.ParallaxListView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ProcureFoodListActivity extends DashBoard implements
        SwipeRefreshLayout.OnRefreshListener,
        OnMapReadyCallback, GoogleMap.OnMapLongClickListener,
        View.OnClickListener {

    EditText et_search_procure_list;
    ParallaxListView listViewProcureList;
    private SwipeRefreshLayout swipeRefreshLayout;
    Toolbar toolbar;
    ProcureFoodListAdapter procureFoodListAdapter;
    Dialog spinnerDistDialog;

    /**
     * Filled with nine labels each time the distance dialog opens; Get_Location clears it first so
     * the entries do not repeat.
     */
    ArrayList<String> DistanceArrayList = new ArrayList<String>();
    /**
     * Radius in metres as a decimal string, e.g. "5 KM" becomes "5000"; sent as the Radius
     * property of the filtered request.
     */
    String str_Radious = "";

    /**
     * Static, so it is shared by every instance of this screen and outlives it.
     * parseDonatedListResponse replaces it with a new list on each reply whose Result is True, and
     * the list adapter, item clicks and map markers all read from it.
     */
    static ArrayList<DonatedFoodListDto> DonatedFoodDtoArrayList = new ArrayList<DonatedFoodListDto>();
    /**
     * All three hold MM/dd/yyyy strings; the from date is 20 days before today and the to date is
     * today, both set once in init.
     */
    String s_DeviceDate = "";
    String s_fromDate = "";
    String s_toDate = "";
    /**
     * One LatLng per donation in list order, with blank coordinates mapped to 0.
     */
    ArrayList<LatLng> LatLongListForAddress = new ArrayList<LatLng>();
    double mLatitude = 0;
    double mLongitude = 0;
    LatLng currentLatLng = null;

    //Current Location
    GPSTracker gps;
    /**
     * Request code passed with the location settings intent.
     */
    public static final int GPS_SETTING = 40;
    String str_currentlat = "", str_currentlong = "";
    ImageView badge_procure_list, filter_search_procure_list;

    /**
     * Read from shared preferences in onCreate and sent with every unfiltered request.
     */
    String pref_state_id = "", pref_city_id = "";


    /**
     * Moved back 20 days in init, so after that it no longer holds the current time.
     */
    Calendar cal;

    Toolbar toolbar_procure_location_map;
    LinearLayout llmap;


    //AlertBox For GPS
    AlertDialog.Builder alertDialogGPS;
    /**
     * Static holder for the settings dialog last confirmed with its Settings button.
     */
    static DialogInterface dialognew;

    //Map
    GoogleMap map;
    /**
     * Lets the info window find the donation behind a tapped marker; filled in latLongListForMap.
     */
    Map<Marker, DonatedFoodListDto> donationOnMarker;
    ArrayList<String> urls;
    TextView txtAddress;
    boolean not_first_time_showing_info_window;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_procure_food_list);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Keeps the soft keyboard hidden on entry so the search box does not raise it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        cal = Calendar.getInstance();


        // The ids must be read before the first fetch below, which sends them.
        pref_state_id = SharedPreferencesUtil.getSharedPrefer(ProcureFoodListActivity.this, SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(ProcureFoodListActivity.this, SharedPreferencesUtil.CITY_ID);

        TimerMethod();

        toolbar_procure_location_map = findViewById(R.id.toolbar_procure_location_map);

        toolbar = findViewById(R.id.toolbar_search_procureList);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled((false));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("");

        // Must run before the fetch and listeners below, because it binds the views and computes
        // the date window they use.
        init();

        if (CommonFunctions.haveInternet(ProcureFoodListActivity.this)) {
            // Posted so it runs after the layout is attached, which lets the spinner show. It is
            // the one first request, and clearing the search text first also resets the filter.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    et_search_procure_list.setText("");
                    new GetDonatedFoodListAsyncTask().execute(s_fromDate, s_toDate, pref_state_id, pref_city_id);
                }
            });

        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", this);
        }

        final FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // The list's visibility is the only state the toggle uses; the icon set in each
                // branch shows the view the next tap opens.
                if (listViewProcureList.getVisibility() == View.VISIBLE) {
                    fab.setImageDrawable(ContextCompat.getDrawable(ProcureFoodListActivity.this, R.drawable.listview_icon));
                    llmap.setVisibility(View.VISIBLE);
                    listViewProcureList.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                    // Requests the map asynchronously; markers appear only when onMapReady runs.
                    getMapView();
                } else if (listViewProcureList.getVisibility() == View.GONE) {
                    toolbar.setVisibility(View.VISIBLE);
                    fab.setImageDrawable(ContextCompat.getDrawable(ProcureFoodListActivity.this, R.drawable.map_view_icon));
                    llmap.setVisibility(View.GONE);
                    listViewProcureList.setVisibility(View.VISIBLE);
                }
            }
        });

        listViewProcureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint({"NewApi", "InlinedApi"})
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {

                Log.e("click on list>>>>>>", "click on list>>>>>>");

                ArrayList<DonatedFoodListDto> donatedFoodListDtoArrayList = new ArrayList<DonatedFoodListDto>();
                donatedFoodListDtoArrayList.add(DonatedFoodDtoArrayList.get(pos));
                // Reads by position from the static list and sends the DTO whole as an extra, so
                // DonatedFoodListDto has to be Serializable or Parcelable for putExtra to accept
                // it.
                DonatedFoodListDto donatedFoodListDto = DonatedFoodDtoArrayList.get(pos);
                Intent intent = new Intent(ProcureFoodListActivity.this, ProcureFoodDetailActivity.class);
                intent.putExtra("procureFoodDetailList", donatedFoodListDto);
                startActivity(intent);
            }
        });


        et_search_procure_list.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit, including the setText("") calls made around each fetch. Before
            // the first reply the adapter is still null, and the resulting exception is caught
            // below.
            public void afterTextChanged(Editable s) {
                String text = et_search_procure_list.getText().toString().toLowerCase(Locale.getDefault());

                try {
                    procureFoodListAdapter.filter(text);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Binds views and fixes the date window. getDeviceDate reads its own Calendar, so moving cal
     * back 20 days afterwards leaves s_toDate at today.
     */
    public void init() {
        et_search_procure_list = findViewById(R.id.et_search_procure_list);
        listViewProcureList = findViewById(R.id.listViewProcureList);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        getDeviceDate();

        // Puts the from date 20 days before today, in the same MM/dd/yyyy form as the to date.
        cal.add(Calendar.DATE, -20);
        cal.getTime();
        Log.e("s_fromDate-20>>>>>>>>", "" + toddMMyy(cal.getTime()));
        s_fromDate = toddMMyy(cal.getTime());
        s_toDate = s_DeviceDate;

        donationOnMarker = new HashMap<Marker, DonatedFoodListDto>();

        llmap = findViewById(R.id.llmap);

        filter_search_procure_list = findViewById(R.id.filter_search_procure_list);
        filter_search_procure_list.setOnClickListener(new OnButtonClick());

        badge_procure_list = findViewById(R.id.badge_procure_list);
        badge_procure_list.setOnClickListener(new OnButtonClick());

    }

    /**
     * The toolbar's up arrow closes this screen, which plays the slide animation set in finish.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the filter and badge icons, which it tells apart by view id.
     */
    private class OnButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.filter_search_procure_list:
                    Get_Location(ProcureFoodListActivity.this);
                    break;

                case R.id.badge_procure_list:
                    Toast.makeText(getApplicationContext(), "Work in Progress...", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


    /**
     * A radius search needs a location first. On success the coordinates are kept both as a LatLng
     * and as strings for the SOAP request, and the distance dialog opens if the device is online.
     * If no location is available and location services are off, the settings prompt is shown. If
     * services are on but no location is available, nothing happens.
     */
    private void Get_Location(Context context) {

        Log.e("Location:...>>","Location...>>>>");
        gps = new GPSTracker(ProcureFoodListActivity.this);

        if (gps.canGetLocation()) {

            mLatitude = gps.getLatitude();
            mLongitude = gps.getLongitude();

            currentLatLng = new LatLng(mLatitude, mLongitude);

            str_currentlat = String.valueOf(mLatitude);
            str_currentlong = String.valueOf(mLongitude);

            LoggerUtil.e("CURRENTmLatitude>>>>>>>>>>", "" + mLatitude);
            LoggerUtil.e("CURRENTmLongitude>>>>>>>>>", "" + mLongitude);

            if (CommonFunctions.haveInternet(context)) {
                // ShowDisatnceDailog appends all nine labels on each call, so the list is emptied
                // first.
                DistanceArrayList.clear();
                ShowDisatnceDailog("Select Distance");
            } else {
                CommonFunctions.AboutBox("Internet Connection is required!", ProcureFoodListActivity.this);
            }

        } else if (!CommonFunctions.IsLocationServiceOn(ProcureFoodListActivity.this)) {
            showSettingsAlert();
        }

    }


    /**
     * Offers the system location settings screen. The confirming dialog is kept in the static
     * dialognew before it is dismissed.
     */
    public void showSettingsAlert() {
        alertDialogGPS = new AlertDialog.Builder(ProcureFoodListActivity.this);
        alertDialogGPS.setTitle("GPS is settings");
        alertDialogGPS.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialogGPS.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialognew = dialog;
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Launched with request code GPS_SETTING (40).
                        startActivityForResult(intent, GPS_SETTING);
                        dialog.dismiss();
                    }
                });
        alertDialogGPS.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialogGPS.show();
    }


    /**
     * Builds a fresh dialog on each call from the spinercustom layout, with the given text as its
     * heading and nine fixed distances to pick from.
     */
    public void ShowDisatnceDailog(String Msg) {


        spinnerDistDialog = new Dialog(this);
        spinnerDistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerDistDialog.setContentView(R.layout.spinercustom);
        spinnerDistDialog.show();

        DistanceArrayList.add("1 KM");
        DistanceArrayList.add("2 KM");
        DistanceArrayList.add("3 KM");
        DistanceArrayList.add("4 KM");
        DistanceArrayList.add("5 KM");
        DistanceArrayList.add("10 KM");
        DistanceArrayList.add("15 KM");
        DistanceArrayList.add("20 KM");
        DistanceArrayList.add("25 KM");

        ListView distanceList = spinnerDistDialog.findViewById(R.id.spinneritemlist);
        TextView txtheading = spinnerDistDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtheading.setText(Msg);
        // The adapter reads DistanceArrayList directly, so the position in the click handler
        // indexes that same list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_style, DistanceArrayList);
        distanceList.setAdapter(adapter);

        distanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Dismissed first, so the dialog is gone while the request runs.
                spinnerDistDialog.dismiss();

                // Strips the unit and converts to metres: "10 KM" gives "10", then 10 * 1000 =
                // 10000.
                String str_distance = DistanceArrayList.get(position).replace(" KM", "").toString().trim();

                int distanceInMeter_ = Integer.valueOf(str_distance) * 1000;
                str_Radious = "" + distanceInMeter_;

                // The seven arguments are from, to, lat, long, radius, state and city; the filter
                // task reads the first five.
                new GetDonatedFoodListAsyncTaskByFilter().execute(s_fromDate, s_toDate, str_currentlat, str_currentlong, str_Radious, pref_state_id, pref_city_id);


            }
        });

    }


    /**
     * Reuses the window computed in init, so a screen left open past midnight keeps the old
     * bounds. Clearing the search text resets the adapter filter to show every row.
     */
    public void onRefresh() {
        new GetDonatedFoodListAsyncTask().execute(s_fromDate, s_toDate, pref_state_id, pref_city_id);
        et_search_procure_list.setText("");
    }


    /**
     * Calls the donated-food SOAP operation with a date range and region and returns the service's
     * string reply, which the tasks treat as JSON with a Result field. The call is blocking, and
     * in this class it is made only from doInBackground.
     */
    public String CallApiForGetDonatedServer(String FromDate,
                                             String ToDate,
                                             String state_id,
                                             String city_id) {

        // Returned as is when the call throws IOException or XmlPullParserException. It contains
        // no "True", so the unfiltered task only parses it for its message.
        String strResponse = "{\"Result\":\"No Record Found\"}";


        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_DONATED_FOOD);

        PropertyInfo fromdate = new PropertyInfo();
        fromdate.setName("FromDate");
        fromdate.setValue(FromDate);
        request.addProperty(fromdate);

        PropertyInfo todate = new PropertyInfo();
        todate.setName("ToDate");
        todate.setValue(ToDate);
        request.addProperty(todate);

        PropertyInfo stateid = new PropertyInfo();
        stateid.setName("state_id");
        stateid.setValue(state_id);
        request.addProperty(stateid);

        PropertyInfo cityid = new PropertyInfo();
        cityid.setName("city_id");
        cityid.setValue(city_id);
        request.addProperty(cityid);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 encode the request in the form .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_DONATED_FOOD, envelope);
            // The reply body is read as a single primitive whose text is the JSON string.
            SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
            strResponse = soapResult.toString();
            LoggerUtil.e("Response Donated Food", "" + strResponse);

        } catch (IOException e) {
            LoggerUtil.e("Exception", "" + e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", "" + e.toString());
        }
        return strResponse;
    }


    /**
     * Uses the same operation and endpoint as the unfiltered call, but sends the device
     * coordinates and a radius in metres instead of state and city.
     */
    public String CallApiForGetDonatedServerByFilter(String FromDate,
                                                     String ToDate,
                                                     String Lat,
                                                     String Long,
                                                     String Radius) {

        String strResponse = "{\"Result\":\"No Record Found\"}";


        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_DONATED_FOOD);

        PropertyInfo fromdate = new PropertyInfo();
        fromdate.setName("FromDate");
        fromdate.setValue(FromDate);
        request.addProperty(fromdate);

        PropertyInfo todate = new PropertyInfo();
        todate.setName("ToDate");
        todate.setValue(ToDate);
        request.addProperty(todate);

        PropertyInfo lat = new PropertyInfo();
        lat.setName("Lat");
        lat.setValue(Lat);
        request.addProperty(lat);

        PropertyInfo lng = new PropertyInfo();
        lng.setName("Long");
        lng.setValue(Long);
        request.addProperty(lng);

        PropertyInfo radius = new PropertyInfo();
        radius.setName("Radius");
        radius.setValue(Radius);
        request.addProperty(radius);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_DONATED_FOOD, envelope);
            SoapPrimitive soapResult = (SoapPrimitive) envelope.getResponse();
            strResponse = soapResult.toString();
            LoggerUtil.e("Response Donated Food", "" + strResponse + "---");

        } catch (IOException e) {
            LoggerUtil.e("IOException", "" + e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", "" + e.toString());
        }
        return strResponse;
    }


    /**
     * Unfiltered fetch. Its parameters are the from date, to date, state id and city id, in that
     * order, as passed in onCreate and onRefresh.
     */
    public class GetDonatedFoodListAsyncTask extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            String FromDate = params[0];
            String ToDate = params[1];
            String state_id = params[2];
            String city_id = params[3];

            LoggerUtil.e("FromDate", FromDate);
            LoggerUtil.e("ToDate", ToDate);
            LoggerUtil.e("state_id", state_id);
            LoggerUtil.e("city_id", city_id);

            return CallApiForGetDonatedServer(FromDate, ToDate, state_id, city_id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("DonatedFood resp from server", result);
            // A plain substring test on the raw reply; parseDonatedListResponse then checks the
            // Result field exactly.
            if (result.toString().trim().contains("True")) {

                parseDonatedListResponse(result);

                try {
                    // The adapter is rebuilt over the list the parse just installed, so search
                    // filtering starts from the latest reply.
                    procureFoodListAdapter = new ProcureFoodListAdapter(ProcureFoodListActivity.this, DonatedFoodDtoArrayList);
                    listViewProcureList.setAdapter(procureFoodListAdapter);

                    // A blank coordinate becomes 0, but a non-numeric one throws, and the catch
                    // below skips the rest of this block after the adapter is already set.
                    LatLongListForAddress = getLatLongListFromMemberList(DonatedFoodDtoArrayList);
                    // The refresh listener is attached once a response has come. Until then a
                    // pull gesture does not call onRefresh.
                    swipeRefreshLayout.setOnRefreshListener(ProcureFoodListActivity.this);

                    urls = createUrlListFromLatLongList(LatLongListForAddress);

                    Log.e("Donated Food Location list size>>>>>>>>", "" + DonatedFoodDtoArrayList.size());


                    Log.e("lat Long list size>>>>>>", "" + LatLongListForAddress.size());
                    Log.e("urls list size>>>>>>>", "" + urls.size());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Attached again outside the try, so an exception above still leaves
                // pull-to-refresh working.
                swipeRefreshLayout.setOnRefreshListener(ProcureFoodListActivity.this);

            } else {
                // No records or a failed call: the parse shows the message and stops the spinner,
                // and a pull asks again.
                parseDonatedListResponse(result);
                swipeRefreshLayout.setOnRefreshListener(ProcureFoodListActivity.this);
            }
        }
    }


    /**
     * Radius fetch started from the distance dialog. It reads the from date, to date, latitude,
     * longitude and radius from positions 0 to 4.
     */
    public class GetDonatedFoodListAsyncTaskByFilter extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            String FromDate = params[0];
            String ToDate = params[1];
            String Lat = params[2];
            String Long = params[3];
            String Radius = params[4];

            LoggerUtil.e("FromDate", FromDate);
            LoggerUtil.e("ToDate", ToDate);
            LoggerUtil.e("Lat", Lat);
            LoggerUtil.e("Long", Long);
            LoggerUtil.e("Radius", Radius);

            return CallApiForGetDonatedServerByFilter(FromDate, ToDate, Lat, Long, Radius);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.e("DonatedFood resp from server", result);
            // The default reply built in the call method has no "fail", so a failed call still
            // reaches the parse, which shows its message. A reply containing "fail" leaves the
            // list as it was.
            if (!result.toString().trim().contains("fail")) {

                parseDonatedListResponse(result);

                try {
                    // If the parse did not install a new list, the adapter is rebuilt over the
                    // previous static list.
                    procureFoodListAdapter = new ProcureFoodListAdapter(ProcureFoodListActivity.this, DonatedFoodDtoArrayList);
                    listViewProcureList.setAdapter(procureFoodListAdapter);

                    LatLongListForAddress = getLatLongListFromMemberList(DonatedFoodDtoArrayList);
                    swipeRefreshLayout.setOnRefreshListener(ProcureFoodListActivity.this);

                    urls = createUrlListFromLatLongList(LatLongListForAddress);

                    Log.e("Donated Food Location list size>>>>>>>>", "" + DonatedFoodDtoArrayList.size());


                    Log.e("lat Long list size>>>>>>", "" + LatLongListForAddress.size());
                    Log.e("urls list size>>>>>>>", "" + urls.size());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                swipeRefreshLayout.setOnRefreshListener(ProcureFoodListActivity.this);

            }

        }
    }


    /**
     * Created on the thread that builds this activity, so the toasts run on the main thread. A
     * what of 0 is sent for Result False and a what of 1 for No Record Found.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(ProcureFoodListActivity.this, "No Record Found!", Toast.LENGTH_LONG).show();
            }
            if (msg.what == 1) {
                Toast.makeText(ProcureFoodListActivity.this, "Please try again later!", Toast.LENGTH_LONG).show();
            }

        }
    };


    /**
     * Parses the reply as JSON. Only Result True replaces the static list, from the FoodDonate
     * array, and other values leave it unchanged. The spinner is stopped at the end, so a reply
     * that is not JSON throws first and leaves the spinner running.
     */
    public void parseDonatedListResponse(String resp) {
        try {
            JSONObject objresp = new JSONObject(resp);
            String Result = objresp.getString("Result");

            // equalsIgnoreCase, so "true" or "TRUE" also match.
            if (Result.equalsIgnoreCase("True")) {
                JSONArray jsonArray = objresp.getJSONArray("FoodDonate");
                final Type type = new TypeToken<List<DonatedFoodListDto>>() {
                }.getType();
                // Gson fills DonatedFoodListDto objects by matching JSON keys to field names or
                // their annotations.
                DonatedFoodDtoArrayList = new Gson().fromJson(jsonArray.toString(), type);
                final String json = new Gson().toJson(DonatedFoodDtoArrayList);
                final JSONArray NewjsonArray = new JSONArray(json);
                int size = DonatedFoodDtoArrayList.size();
                if (size > 0) {


                    for (int i = 0; i < DonatedFoodDtoArrayList.size(); i++) {


                    }
                }
            } else if (Result.equalsIgnoreCase("False")) {
                handler.sendEmptyMessage(0);
            } else if (Result.equalsIgnoreCase("No Record Found")) {
                handler.sendEmptyMessage(1);
            }

            swipeRefreshLayout.setRefreshing(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores today's date as MM/dd/yyyy in s_DeviceDate, the upper bound of the request window.
     */
    public void getDeviceDate() {
        //find current date and time
        Calendar currentTime = Calendar.getInstance();
        System.out.println("Current time => " + currentTime.getTime());

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        s_DeviceDate = df.format(currentTime.getTime());

        Log.e("getDeviceDate>>>>>>>>>.......", "" + s_DeviceDate);
    }


    /**
     * Formats any date with the same MM/dd/yyyy pattern as getDeviceDate, so both bounds of the
     * request use one format.
     */
    public static String toddMMyy(Date date) {
        String pattern = "MM/dd/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return (sdf.format(date));
    }


    /**
     * Maps each donation to a LatLng in order, so index i of the result matches index i of the
     * input, and an empty input gives an empty list. Blank strings count as 0, e.g. lat "" and
     * long "77.5" give (0, 77.5).
     */
    public ArrayList<LatLng> getLatLongListFromMemberList(ArrayList<DonatedFoodListDto> arrayList) {
        ArrayList<LatLng> latLngArrayList = new ArrayList<LatLng>();
        if (arrayList.size() > 0) {

            for (int i = 0; i < arrayList.size(); i++) {

                String strLat = arrayList.get(i).getLat();
                String strLong = arrayList.get(i).getLong();

                // Only the empty string is replaced; a string of spaces still reaches parseDouble
                // and throws.
                if (strLat.equalsIgnoreCase("")) {
                    strLat = "0";
                }

                if (strLong.equalsIgnoreCase("")) {
                    strLong = "0";
                }


                double latitude = Double.parseDouble(strLat);
                double longitude = Double.parseDouble(strLong);
                LatLng latLng = new LatLng(latitude, longitude);
                latLngArrayList.add(latLng);
            }
        }

        return latLngArrayList;
    }

    /**
     * Builds one reverse-geocode query URL per coordinate, in the same order, e.g. (12.5, 77.25)
     * gives a query ending in latlng=12.5,77.25.
     */
    public ArrayList<String> createUrlListFromLatLongList(ArrayList<LatLng> latLngArrayList) {
        ArrayList<String> UrlList = new ArrayList<String>();

        for (int i = 0; i < latLngArrayList.size(); i++) {
            LatLng latLng = latLngArrayList.get(i);

            String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng=" + latLngArrayList.get(i).latitude + "," + latLngArrayList.get(i).longitude;
            UrlList.add(url);
        }

        return UrlList;
    }


    /**
     * Collects every coordinate that parses, across all calls, because nothing in this class
     * clears it.
     */
    List<LatLng> points = new ArrayList<LatLng>();

    /**
     * Adds one blue marker per donation whose latitude and longitude are both above 0, e.g. (12.9,
     * 77.6) is drawn but (0, 77.6) or (-33.8, 151.2) is not. Each marker also moves the camera, so
     * the view ends centred on the last one drawn at zoom 10.
     */
    public void latLongListForMap(ArrayList<DonatedFoodListDto> latLngArrayList) {
        if (latLngArrayList.size() > 0) {

            for (int i = 0; i < latLngArrayList.size(); i++) {

                MarkerOptions markerOptions = new MarkerOptions();
                DonatedFoodListDto memberListDto = latLngArrayList.get(i);

                String strLat = memberListDto.getLat();
                String strLong = memberListDto.getLong();

                try {
                    // Blank or malformed strings throw here and are left out of points; the marker
                    // path below then maps blanks to 0.
                    points.add(new LatLng(Double.parseDouble(strLat), Double.parseDouble(strLong)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                if (strLat.equalsIgnoreCase("")) {
                    strLat = "0";
                }

                if (strLong.equalsIgnoreCase("")) {
                    strLong = "0";
                }


                double latitude = Double.parseDouble(strLat);
                double longitude = Double.parseDouble(strLong);

                if (latitude > 0 && longitude > 0) {

                    String foodTitle = "" + memberListDto.getName();
                    String foodAddress = memberListDto.getAddress();

                    Marker marker = null;
                    LatLng latLng = new LatLng(latitude, longitude);
                    markerOptions.position(latLng);
                    markerOptions.title(foodTitle);
                    markerOptions.snippet(foodAddress);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

                    try {
                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                        map.setInfoWindowAdapter(new WindowInfoAdaper());
                        marker = map.addMarker(markerOptions);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Keyed by the returned Marker so that getInfoWindow can look up the donation.
                    donationOnMarker.put(marker, memberListDto);
                }

            }
        }


    }


    /**
     * Expects the layout to hold a SupportMapFragment with id map_procureFood; the map is
     * delivered to onMapReady below.
     */
    private void getMapView() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_procureFood);
        supportMapFragment.getMapAsync(this);
    }


    /**
     * Stores the map and draws markers from the current static list. If neither fine nor coarse
     * location is granted, it returns before enabling the my-location layer, so no markers are
     * drawn either.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        if ((ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        map.setMyLocationEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(true);

        map.setOnMapLongClickListener(this);

        latLongListForMap(DonatedFoodDtoArrayList);

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Because getInfoWindow returns a view, the Maps library uses it for the whole window and does
     * not call getInfoContents.
     */
    class WindowInfoAdaper implements GoogleMap.InfoWindowAdapter {
        List<HashMap<String, String>> list;

        @Override
        public View getInfoContents(Marker marker) {
            View view = getLayoutInflater().inflate(R.layout.custom_infowindowplaces, null);
            return view;
        }

        @Override
        public View getInfoWindow(Marker marker) {

            View v = getLayoutInflater().inflate(R.layout.custom_infowindow_on_map_donated_food, null);

            ImageView imageBadge = v.findViewById(R.id.badge);
            TextView txtTitle = v.findViewById(R.id.title);
            txtAddress = v.findViewById(R.id.address);

            // Looks up the donation recorded for this marker in latLongListForMap.
            DonatedFoodListDto donation = donationOnMarker.get(marker);
            txtTitle.setText(donation.getName());
            txtAddress.setText(donation.getAddress());

            return v;
        }
    }


    /**
     * Plays the reverse slide so that leaving mirrors the entry animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


}
