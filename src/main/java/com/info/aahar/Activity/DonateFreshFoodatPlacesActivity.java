/*
 * Lists the food-donation organizations of the user's stored city, fetched from a SOAP web
 * service, and lets the user search them, pull to refresh, switch to a map of markers, or open one
 * organization's details. onCreate reads the state and city ids from shared preferences and then
 * calls initialize. initialize either asks for a profile update when no state id is stored or
 * starts GetDonatedFoodListAsyncTask. That task calls CallApiForGetOrganizations off the main
 * thread, then parseDonatedListResponse fills the static organization list that the list adapter,
 * the item click handler and the map markers all read. The map is built only on demand: the
 * floating button requests it, and onMapReady adds a marker per organization with positive
 * coordinates, recording each marker's organization for the info window.
 */
package com.info.aahar.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.info.aahar.Adapter.OrganizationListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.OrganizationDto;
import com.info.aahar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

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
 * Acts as its own refresh listener, map-ready callback and map long-click listener; the view click
 * and map long-click callbacks have empty bodies.
 */
public class DonateFreshFoodatPlacesActivity extends DashBoard implements SwipeRefreshLayout.OnRefreshListener, OnMapReadyCallback, GoogleMap.OnMapLongClickListener, View.OnClickListener
{

    Toolbar mToolbar;
    public   static Timer timer;
    private SwipeRefreshLayout swipeRefreshLayout;

    EditText et_search_organization_list;
    GoogleMap map;
    LinearLayout llmap;
    /**
     * Filled by latLongListForMap so the info window can find the organization behind a marker.
     */
    Map<Marker, OrganizationDto> organizationByMarker;
    TextView txtAddress;
    Dialog profileDialog;
    ListView listViewOrganizationList;
    /**
     * Static, so it is shared by every instance of this activity; parseDonatedListResponse
     * replaces it with a new list on each "True" response, and the adapter, item clicks and map
     * markers read whichever list is current.
     */
    static ArrayList<OrganizationDto> DonatedFoodDtoArrayList = new ArrayList<>();
    /**
     * Holds one LatLng per organization, in the same order as DonatedFoodDtoArrayList.
     */
    ArrayList<LatLng> LatLongListForAddress = new ArrayList<>();
    ArrayList<String> urls;
    public int randomNo = 0;
    /**
     * An empty pref_state_id makes initialize show the profile-update dialog instead of loading
     * organizations.
     */
    String pref_state_id, pref_city_id,s_VerificationStatus;
    OrganizationListAdapter organizationListAdapter;
    String s_DOB = "", dvOtherContactId, pre_user_type;
    /**
     * The city id sent as the CityId SOAP parameter on every fetch, including pull-to-refresh.
     */
    String str_city_id = "";
    boolean not_first_time_showing_info_window;
   /**
    * Created with the activity on the main thread, so parseDonatedListResponse can raise toasts by
    * message code: code 0 is sent for a "False" result and code 1 for "No Record Found".
    */
   Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(DonateFreshFoodatPlacesActivity.this, "No Record Found!", Toast.LENGTH_LONG).show();

            }
            if (msg.what == 1) {
                Toast.makeText(DonateFreshFoodatPlacesActivity.this, "Please try again later!", Toast.LENGTH_LONG).show();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left , R.anim.slide_out_right);
        setContentView(R.layout.activity_donate_fresh_foodat_places);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mToolbar = findViewById(R.id.toolbar_donate_fresh_food_list);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setTitle("Places");

        TimerMethod();

        getUserDetail();
        // str_city_id and pref_city_id are read from the same CITY_ID key.
        str_city_id = SharedPreferencesUtil.getSharedPrefer(DonateFreshFoodatPlacesActivity.this, SharedPreferencesUtil.CITY_ID);
        pref_state_id = SharedPreferencesUtil.getSharedPrefer(DonateFreshFoodatPlacesActivity.this, SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(DonateFreshFoodatPlacesActivity.this, SharedPreferencesUtil.CITY_ID);
        // Must exist before any map marker is added, since latLongListForMap stores into it.
        organizationByMarker = new HashMap<Marker, OrganizationDto>();
        llmap = findViewById(R.id.llmap);

        // Runs last because it reads pref_state_id and str_city_id, which are set just above.
        initialize();

    }

   /**
    * Reads the saved login response and extracts the date of birth through ParseServerResponse. A
    * stored value of "True" is treated as having no JSON to parse. Any parsing error is printed
    * and leaves s_DOB as "".
    */
   public void getUserDetail() {
        String rsp = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(),
                SharedPreferencesUtil.USER_Login_RESPONSE_JSON);

        if (!rsp.equalsIgnoreCase("True")) {
            try {
                JSONObject jObjMain = new JSONObject(rsp);
                s_DOB = ParseServerResponse.parseLoginResponse(
                        jObjMain, this).getDOB();
                Log.e("s_DOB>>>>>>>>>>>>", "" + s_DOB);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Binds the list, search box, refresh layout and floating button, and decides whether to load
     * data: with internet and a stored state id it starts a fetch, with internet but no state id
     * it shows ProfileUpdateDialog, and without internet it shows a message box.
     */
    public void initialize() {

        et_search_organization_list = findViewById(R.id.et_search_organization_list);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);
        listViewOrganizationList = findViewById(R.id.listViewOrganizationList);
        if (CommonFunctions.haveInternet(DonateFreshFoodatPlacesActivity.this)) {
            String stateid = CommonFunctions.checkString(pref_state_id, "");
            if (stateid.equalsIgnoreCase("")) {
                ProfileUpdateDialog();
            } else {
                new GetDonatedFoodListAsyncTask().execute(str_city_id);
            }
        }
        else
        {
            CommonFunctions.AboutBox("Internet Connection is required!", DonateFreshFoodatPlacesActivity.this);
        }


       et_search_organization_list.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }
           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }
           @Override
           public void afterTextChanged(Editable s) {

               // Lowercased with the default locale so the adapter's filter receives a consistent
               // case.
               String text = et_search_organization_list.getText().toString().toLowerCase(Locale.getDefault());
               try {

                   // Before the first response arrives the adapter is still null; the resulting
                   // exception is caught below and the keystroke is ignored.
                   organizationListAdapter.filter(text);
               } catch (Exception e) {
                   try {
                       e.printStackTrace();
                   } catch (Exception e1) {
                       e1.printStackTrace();
                   }
               }



           }
       });

        // Posted so it runs once the layout is attached, which lets the spinner show; it starts
        // its own fetch whatever the internet and state checks above decided.
        swipeRefreshLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        swipeRefreshLayout.setRefreshing(true);
                                        new GetDonatedFoodListAsyncTask().execute(str_city_id);
                                    }
                                }
        );

        final FloatingActionButton fab = findViewById(R.id.fab);
        /*Putting event listener to the fab button*/
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Toggles between the list and the map view
                if(listViewOrganizationList.getVisibility() == View.VISIBLE)
                {
                                     // The icon shows the view the next tap will switch to: the
                                     // list icon while the map is visible, the map icon while the
                                     // list is visible.
                                     fab.setImageDrawable(ContextCompat.getDrawable(DonateFreshFoodatPlacesActivity.this, R.drawable.listview_icon));
                                       llmap.setVisibility(View.VISIBLE);
                                       listViewOrganizationList.setVisibility(View.GONE);
                                       // Requests the map again on every switch to map view, so
                                       // onMapReady runs again and adds markers for the current
                                       // list.
                                       getMapView();
        }
                        else if (listViewOrganizationList.getVisibility() == View.GONE){

                            fab.setImageDrawable(ContextCompat.getDrawable(DonateFreshFoodatPlacesActivity.this, R.drawable.map_view_icon));
                            llmap.setVisibility(View.GONE);
                            listViewOrganizationList.setVisibility(View.VISIBLE);

                        }
            }
        });

        listViewOrganizationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<OrganizationDto> sortedList = new ArrayList<>();
                // The tapped position indexes DonatedFoodDtoArrayList directly.
                sortedList.add(DonatedFoodDtoArrayList.get(position));
                OrganizationDto selectedObject = DonatedFoodDtoArrayList.get(position);
                Intent in = new Intent(DonateFreshFoodatPlacesActivity.this, OrganizationDetailCollepsingActivity.class);
                // The organization travels as an Intent extra, which the Intent API accepts only
                // for Serializable or Parcelable values.
                in.putExtra("myGauravGathalist", selectedObject);
                startActivity(in);
            }
        });
    }

    /**
     * Reuses the logout dialog layout with new text. Both buttons close this activity; "yes" first
     * opens EditProfileActivity.
     */
    public void ProfileUpdateDialog() {
        profileDialog = new Dialog(DonateFreshFoodatPlacesActivity.this);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.activity_logout_dialog);
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        profileDialog.show();
        TextView txt_dia = profileDialog.findViewById(R.id.txt_dia);
        txt_dia.setText("Please Update Your Profile Before Donating Food!");
        Button btn_yes = profileDialog.findViewById(R.id.btn_logout_yes);
        Button btn_no = profileDialog.findViewById(R.id.btn_logout_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(DonateFreshFoodatPlacesActivity.this, EditProfileActivity.class);
                startActivity(in);
                profileDialog.dismiss();
                finish();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                profileDialog.dismiss();
                finish();
            }
        });

    }

    /**
     * Registered only in onPostExecute, so a pull made before the first handled response starts no
     * fetch.
     */
    @Override
    public void onRefresh() {
        new GetDonatedFoodListAsyncTask().execute(str_city_id);
    }

    //async method for getting donated food list...
    public class GetDonatedFoodListAsyncTask extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // args[0] is the city id; one argument is expected.
            String donate_food_city_id = args[0];
            LoggerUtil.e("CityId", donate_food_city_id);
            // The blocking SOAP call runs here on the background thread, since Android does not
            // allow network calls on the main thread.
            return CallApiForGetOrganizations(donate_food_city_id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A result containing "fail" gets no parsing, no new adapter and no refresh listener,
            // and the spinner is left as it is.
            if (!result.toString().trim().contains("fail")) {
                // Parsing runs first because it replaces the static list that the adapter and the
                // coordinate list below are built from.
                parseDonatedListResponse(result);
                try {
                    // A new adapter is created on each response because the parse step may have
                    // swapped in a new list object.
                    organizationListAdapter = new OrganizationListAdapter(DonateFreshFoodatPlacesActivity.this, DonatedFoodDtoArrayList);
                    listViewOrganizationList.setAdapter(organizationListAdapter);
                    // A null or non-numeric coordinate throws here and is caught below, so the URL
                    // list is then not rebuilt.
                    LatLongListForAddress = getLatLongListFromMemberList(DonatedFoodDtoArrayList);
                    swipeRefreshLayout.setOnRefreshListener(DonateFreshFoodatPlacesActivity.this);
                    urls = createUrlListFromLatLongList(LatLongListForAddress);
                    Log.e("urls list size>>>>>>>", "" + urls.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Registered again outside the try so pull-to-refresh still works when a step
                // above throws.
                swipeRefreshLayout.setOnRefreshListener(DonateFreshFoodatPlacesActivity.this);
            }
        }
    }



    /**
     * Sends one SOAP 1.1 request with a single CityId property and returns the service's reply
     * text, which is expected to be JSON. It blocks, and the only call to it is from
     * doInBackground.
     */
    public String CallApiForGetOrganizations(String cityId) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_ORGSNIZATION);
        PropertyInfo cityIdInfo = new PropertyInfo();
        cityIdInfo.setName("CityId");
        cityIdInfo.setValue(cityId);
        request.addProperty(cityIdInfo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // With dotNet set, ksoap2 encodes the request the way a .NET web service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {
            androidHttpTransport.call(
                    UrlUtil.SOAP_ACTION_GET_ORGSNIZATION,
                    envelope);
            // The reply is read as a primitive, so the whole JSON arrives as one string value.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            LoggerUtil.e("Response Organization Food","" + response.toString());
            return response.toString();
        } catch (IOException ex) {
            LoggerUtil.e("IOException", ex.toString());
        } catch (XmlPullParserException ex) {
            LoggerUtil.e("Exception", ex.toString());
        }
        // Returned only when the SOAP call throws IOException or XmlPullParserException. The text
        // has no "fail" in it, so onPostExecute still hands it to parseDonatedListResponse, whose
        // "No Record Found" branch asks to try again and stops the spinner.
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * Reads the "Result" field. "True" loads OrganizationList into DonatedFoodDtoArrayList via
     * Gson; "False" and "No Record Found" post toast codes 0 and 1; any other value only stops the
     * spinner. If the text is not JSON or lacks "Result", the exception is printed and the spinner
     * keeps running.
     */
    public void parseDonatedListResponse(String parseServerResponse) {
        try {
            JSONObject jsonObject = new JSONObject(parseServerResponse);
            String result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {
                JSONArray jsonarr = jsonObject.getJSONArray("OrganizationList");
                // Gson builds an ArrayList for a List type token, which lets the result be
                // assigned to an ArrayList field.
                DonatedFoodDtoArrayList = new Gson().fromJson(jsonarr.toString(),
                        new TypeToken<List<OrganizationDto>>() {
                        }.getType());
                JSONArray jarry = new JSONArray(new Gson().toJson(DonatedFoodDtoArrayList));
                if (DonatedFoodDtoArrayList.size() > 0) {
                    for (int i = 0; i < DonatedFoodDtoArrayList.size(); i++) {
                    }
                }
            } else if (result.equalsIgnoreCase("False")) {
                handler.sendEmptyMessage(0);
            } else if (result.equalsIgnoreCase("No Record Found")) {
                handler.sendEmptyMessage(1);
            }
            // Reached for every parsed Result value, so the spinner stops whether or not records
            // came back.
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts each organization's coordinate strings to a LatLng in list order, treating an empty
     * string as 0: latitude "22.7" with longitude "" gives LatLng(22.7, 0). A null or non-numeric
     * value throws, and onPostExecute catches it.
     */
    public ArrayList<LatLng> getLatLongListFromMemberList(ArrayList<OrganizationDto> memberDetailsArray) {
        ArrayList<LatLng> latlongArray = new ArrayList<>();
        if (memberDetailsArray.size() > 0) {
            for (int i = 0; i < memberDetailsArray.size(); i++) {
                String s_latitude = memberDetailsArray.get(i).getOrganization_Latitude();
                String s_longitude = memberDetailsArray.get(i).getOrganization_Longitude();
                if (s_latitude.equalsIgnoreCase("")) {
                    s_latitude = "0";
                }
                if (s_longitude.equalsIgnoreCase("")) {
                    s_longitude = "0";
                }
                LatLng ltln = new LatLng(Double.parseDouble(s_latitude), Double.parseDouble(s_longitude));
                latlongArray.add(ltln);
            }
        }
        return latlongArray;
    }

    /**
     * Builds one geocoding request URL per point, in the same order. For LatLng(22.7, 75.8) the
     * query ends in latlng=22.7,75.8, using Java's default double formatting.
     */
    public ArrayList<String> createUrlListFromLatLongList(ArrayList<LatLng> latLongListForAddress) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < latLongListForAddress.size(); i++) {
            LatLng latLng = latLongListForAddress.get(i);
            String URL = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
                    + latLongListForAddress.get(i).latitude + ","
                    + latLongListForAddress.get(i).longitude;
            urls.add(URL);
        }
        return urls;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the item is still passed on to the superclass.
        if(item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Adds a rose marker for each organization whose latitude and longitude are both greater than
     * 0. Entries with blank (read as 0), zero or negative coordinates get no marker: "22.7","75.8"
     * is shown, while "" and "75.8" is not. It needs map to be set, and its only caller is
     * onMapReady.
     */
    public void latLongListForMap(ArrayList<OrganizationDto> current_address_serever_LatLongList) {

        for (int i = 0; i < current_address_serever_LatLongList.size(); i++) {
            MarkerOptions markerOptions;
            markerOptions = new MarkerOptions();
            OrganizationDto donatedFoodGetSet = current_address_serever_LatLongList.get(i);

            String firstLatitude = donatedFoodGetSet.getOrganization_Latitude();
            String firstLongitude = donatedFoodGetSet.getOrganization_Longitude();


            try {
                // Parsed from the raw strings, so a blank coordinate throws NumberFormatException,
                // which is caught and leaves that organization out of points; points grows on
                // every map load.
                points.add(new LatLng(Double.parseDouble(firstLatitude), Double.parseDouble(firstLongitude)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String s_latitude = firstLatitude;
            String s_longitude = firstLongitude;
            if (s_latitude.equalsIgnoreCase("")) {

                s_latitude = "0";
            }
            if (s_longitude.equalsIgnoreCase("")) {

                s_longitude = "0";
            }
            double latitude =Double.parseDouble(s_latitude);
            double longitude= Double.parseDouble(s_longitude);
            if (latitude > 0 && longitude > 0) {
                String bigSnippet = "" + donatedFoodGetSet.getOrganization_Name();
                String address = donatedFoodGetSet.getOrganization_Address();
                LatLng ll = new LatLng(latitude, longitude);
                markerOptions.position(ll);
                markerOptions.title(bigSnippet);
                markerOptions.snippet(address);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
                // The camera moves to each accepted marker in turn, so it ends centered on the
                // last one at zoom 10.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, 10));
                map.setInfoWindowAdapter(new WindowInfoAdaper());
                Marker organizationMarker = map.addMarker(markerOptions);
                // The marker handle is the key the info window adapter uses to look up this
                // organization.
                organizationByMarker.put(organizationMarker, donatedFoodGetSet);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    List<LatLng> points = new ArrayList<>();

    /**
     * getMapAsync calls onMapReady on the main thread once the fragment's map is ready.
     */
    private void getMapView() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_donatedFood);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Without either location permission the method returns before any setup, so the map shows
        // no markers and no my-location layer. Nothing in this activity requests the permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setOnMapLongClickListener(this);

        // Markers come from whatever DonatedFoodDtoArrayList holds at this moment, so switching to
        // the map before the first response shows none.
        latLongListForMap(DonatedFoodDtoArrayList);
    }

    /**
     * Every finish, including the up arrow and both dialog buttons, plays the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }



    /**
     * Registered in onMapReady; a long press on the map does nothing.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    /**
     * Supplies the custom marker window. Because getInfoWindow returns a view, the Maps API uses
     * that view for the whole window and does not call getInfoContents.
     */
    class WindowInfoAdaper implements GoogleMap.InfoWindowAdapter {
        List<HashMap<String, String>> list;


        @Override
        public View getInfoContents(Marker marker) {
            return getLayoutInflater().inflate(R.layout.custom_infowindowplaces, null);
        }

        /**
         * Inflates a fresh window each time and fills the title and address from the organization
         * recorded for this marker in organizationByMarker. txtAddress is left pointing at the
         * last window built.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            View v;
            v = getLayoutInflater().inflate(R.layout.custom_infowindow_on_map_donated_food, null);
            ImageView badge = v.findViewById(R.id.badge);
            TextView txtTitle = v.findViewById(R.id.title);
            txtAddress = v.findViewById(R.id.address);
            OrganizationDto organization = organizationByMarker.get(marker);
            txtTitle.setText(organization.getOrganization_Name());
            txtAddress.setText(organization.getOrganization_Address());
            return v;
        }
    }

}
