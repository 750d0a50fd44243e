/*
 * Shows donated-food records for the current day, fetched from a SOAP service, as a list or as
 * markers on a Google map, and rotates an advertisement banner underneath. onCreateView calls
 * initialize to set both request dates to today, then starts GetDonatedFoodListAsyncTask. That
 * task calls CallApiForGetDonatedServer off the UI thread, parses the JSON reply into the static
 * DonatedFoodDtoArrayList, and rebuilds the adapter, coordinate list and geocode URL list from it.
 * The floating button swaps to the map, whose onMapReady draws the same list as markers, recorded
 * in donationOnMarker for the info window. A static Timer fires updateAds, which hands off to
 * adHandler to cycle through SplashActivity.addList.
 */
package com.info.aahar.Fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Activity.ProcureFoodListActivity;
import com.info.aahar.Activity.SplashActivity;
import com.info.aahar.Adapter.DonatedListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.DonatedFoodListDto;
import com.info.aahar.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class DonatedFoodListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,OnMapReadyCallback,GoogleMap.OnMapLongClickListener,View.OnClickListener
{
    ListView listViewDonatedList;
    DonatedListAdapter donatedListAdapter;
    String s_DeviceDate = "";
    String s_fromDate = "";
    String s_toDate = "";
   /**
    * Static, so every instance of this fragment shares it. A successful parse replaces it
    * wholesale, and any other reply leaves the previous contents in place, so the adapter and map
    * keep showing them.
    */
   static ArrayList<DonatedFoodListDto> DonatedFoodDtoArrayList = new ArrayList<>();
    LinearLayout llmap;
    /**
     * Filled only by latLongListForMap and read by WindowInfoAdaper.getInfoWindow to find the
     * record behind a tapped marker.
     */
    Map<Marker, DonatedFoodListDto> donationOnMarker;
    private SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<LatLng> LatLongListForAddress = new ArrayList<>();
    TextView txtAddress;
    boolean not_first_time_showing_info_window;

    public DonatedFoodListFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
         final View v = inflater.inflate(R.layout.fragment_donated_food_list, container, false);
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Initialises the Maps SDK before BitmapDescriptorFactory is used for marker icons.
            MapsInitializer.initialize(getActivity());
        // image must be found before the timer starts, because adHandler sets its bitmap and click
        // listener.
        image=v.findViewById(R.id.imgAdd);
        TimerMethod();
        swipeRefreshLayout=v.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.green,
                R.color.blue);
        // Must run before the fetch: it fills listViewDonatedList, which the button and click
        // listeners below use, and sets s_fromDate and s_toDate, which would otherwise be sent as
        // empty strings.
        initialize(v);
        if(CommonFunctions.haveInternet(getActivity()))
        {
            new GetDonatedFoodListAsyncTask().execute(s_fromDate,s_toDate);
        }
        else
            {
            CommonFunctions.AboutBox("Internet Connection is required!",getActivity());
        }
        // Posted so it runs on the UI thread once the view is attached. It starts a fetch whether
        // or not the connectivity check passed, so when online the list is requested twice at
        // start-up.
        swipeRefreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                swipeRefreshLayout.setRefreshing(true);
                new GetDonatedFoodListAsyncTask().execute(s_fromDate,s_toDate);
            }
        });

        // Toggles between the list view and the map view
        final FloatingActionButton fab = v.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only VISIBLE and GONE are handled; a list set to INVISIBLE would make the button
                // do nothing.
                if (listViewDonatedList.getVisibility()==View.VISIBLE)
                {
                    fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.listview_icon));
                    llmap.setVisibility(View.VISIBLE);
                    listViewDonatedList.setVisibility(View.GONE);
                    // Each switch to the map asks for the map again, so onMapReady and its marker
                    // drawing run on every switch.
                    getMapView();
                } else if (listViewDonatedList.getVisibility()==View.GONE) {
                    fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.map_view_icon));
                    llmap.setVisibility(View.GONE);
                    listViewDonatedList.setVisibility(View.VISIBLE);

                }
            }
        });

          listViewDonatedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id)
              {
                  // The clicked position is not passed, so ProcureFoodListActivity opens the same
                  // way for every row.
                  Intent iMainActivity = new Intent(getActivity(), ProcureFoodListActivity.class);
                  startActivity(iMainActivity);

              }
          });

        return v;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The static timer outlives this view; its banner task would keep firing for a dead view.
        updateAds.cancel();
    }

    @Override
    public void onRefresh() {
        // Reuses the dates fixed once in initialize, so a refresh always asks for the same single
        // day.
        new GetDonatedFoodListAsyncTask().execute(s_fromDate,s_toDate);
    }

    public void initialize(View v)
    {
        listViewDonatedList = v.findViewById(R.id.listViewDonatedList);
        getDeviceDate();
        // Both bounds are today in MM/dd/yyyy, so the request covers a one-day range.
        s_fromDate = s_DeviceDate;
        s_toDate = s_DeviceDate;
        donationOnMarker = new HashMap<Marker, DonatedFoodListDto>();
        llmap = v.findViewById(R.id.llmap);
    }

    /**
     * doInBackground runs on a worker thread; onPostExecute runs on the UI thread and touches the
     * views and the shared static list.
     */
    public class GetDonatedFoodListAsyncTask extends AsyncTask<String,String,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String s_from = params[0];
            String s_to = params[1];
            LoggerUtil.e("FromDate",s_from);
            LoggerUtil.e("ToDate",s_to);
            // Never returns null, because network and parser failures fall back to a fixed JSON
            // string.
            return CallApiForGetDonatedServer(s_from,s_to);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("DonatedFood resp from server", s);

            // Every reply is parsed, whatever its text; a Result other than "True" keeps the
            // current list.
            parseDonatedListResponse(s);
            try
            {
                // The adapter is rebuilt over the static list on every reply, whether or not the
                // parse replaced it.
                donatedListAdapter = new DonatedListAdapter(getActivity(), DonatedFoodDtoArrayList);
                 listViewDonatedList.setAdapter(donatedListAdapter);
                // The coordinate list keeps the same order as the record list; a coordinate that
                // is not a number throws here, and the catch below skips the URL list and the
                // logging.
                LatLongListForAddress = getLatLongListFromMemberList(DonatedFoodDtoArrayList);
                swipeRefreshLayout.setOnRefreshListener(DonatedFoodListFragment.this);
                urls = createUrlListFromLatLongList(LatLongListForAddress);
                Log.e("Donated Food Location list size>>>>>>>>",""+DonatedFoodDtoArrayList.size());
                Log.e("lat Long list size>>>>>>",""+LatLongListForAddress.size());
                Log.e("urls list size>>>>>>>",""+urls.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Repeated outside the try so pull-to-refresh is wired even when the block above
            // throws before it.
            swipeRefreshLayout.setOnRefreshListener(DonatedFoodListFragment.this);
        }
    }

    /**
     * Builds a SOAP 1.1 call whose FromDate and ToDate properties carry the dates as strings, and
     * returns the response text, which holds JSON. On IOException or XmlPullParserException it
     * returns a JSON object whose Result is "No Record Found". parseDonatedListResponse turns that
     * into message 1, so a failed call shows "Please try again later!".
     */
    public String CallApiForGetDonatedServer(String fromDate,String toDate)
    {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_DONATED_FOOD);

        PropertyInfo pFrom = new PropertyInfo();
        pFrom.setName("FromDate");
        pFrom.setValue(fromDate);
        request.addProperty(pFrom);

        PropertyInfo pto = new PropertyInfo();
        pto.setName("ToDate");
        pto.setValue(toDate);
        request.addProperty(pto);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        // Sets ksoap2 to serialise the envelope in the form .NET web services expect.
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(UrlUtil.URL);
        try
        {
            httpTransport.call(UrlUtil.SOAP_ACTION_GET_DONATED_FOOD, soapEnvelope);
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String result = response.toString();
            LoggerUtil.e("Response Donated Food", "" + result);
            return result;
        }
        catch (IOException e)
        {
            LoggerUtil.e("IOException", e.toString());
        }
        catch (XmlPullParserException e)
        {
            LoggerUtil.e("Exception", e.toString());
        }
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * Built without an explicit Looper, so it is bound to the thread that created the fragment.
     * Message 0 comes from Result "False" and message 1 from Result "No Record Found".
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == 0)
                Toast.makeText(getActivity(),"No Record Found!",Toast.LENGTH_LONG).show();
            if(msg.what == 1)
                Toast.makeText(getActivity(),"Please try again later!",Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Only a Result of "True" (any case) replaces the list, deserialising the FoodDonate array
     * with Gson; "False" and "No Record Found" each post a toast message, and any other value
     * changes nothing. Malformed JSON or a missing Result key lands in the catch before
     * setRefreshing(false), so the spinner keeps turning.
     */
    public void parseDonatedListResponse(String jsonString)
    {
        try
        {
            JSONObject jsonResponse = new JSONObject(jsonString);
            String s_Result = jsonResponse.getString("Result");

            if(s_Result.equalsIgnoreCase("True"))
            {
                JSONArray jsonStoreArray = jsonResponse.getJSONArray("FoodDonate");
                Gson json = new Gson();
                Type listType = new TypeToken<List<DonatedFoodListDto>>() {}.getType();
                DonatedFoodDtoArrayList = json.fromJson(jsonStoreArray.toString(), listType);

                JSONArray jsArray = new JSONArray(json.toJson(DonatedFoodDtoArrayList));
                if (DonatedFoodDtoArrayList.size() > 0)
                {
                    for (int i =0;i<DonatedFoodDtoArrayList.size();i++)
                    {}
                }

            }
            else if(s_Result.equalsIgnoreCase("False"))
                handler.sendEmptyMessage(0);
            else if(s_Result.equalsIgnoreCase("No Record Found"))
                handler.sendEmptyMessage(1);
            swipeRefreshLayout.setRefreshing(false);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void getDeviceDate ()
    {
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        // The pattern is applied with the default locale, giving month/day/four-digit-year text.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        s_DeviceDate =sdf.format(cal.getTime());
        Log.e("getDeviceDate>>>>>>>>>.......",""+s_DeviceDate);
    }

    /**
     * Converts each record's Lat and Long strings into a LatLng at the same index. An empty string
     * becomes 0, so a record with lat "" and long "77.2" yields LatLng(0, 77.2). Text that is not
     * a number throws NumberFormatException to the caller. An empty input gives an empty list.
     */
    public ArrayList<LatLng> getLatLongListFromMemberList(ArrayList<DonatedFoodListDto> donatedFoodListDtoArrayList) {
        String lat ="", Long= "";
        ArrayList<LatLng> LatLongListForAddress = new ArrayList<>();
        if (donatedFoodListDtoArrayList.size() > 0)
        {
            for (int i = 0; i < donatedFoodListDtoArrayList.size(); i++) {
                lat = donatedFoodListDtoArrayList.get(i).getLat();
                Long = donatedFoodListDtoArrayList.get(i).getLong();
                if (lat.equalsIgnoreCase(""))
                    lat = "0";
                if (Long.equalsIgnoreCase(""))
                    Long = "0";
                LatLongListForAddress.add(new LatLng(Double.parseDouble(lat), Double.parseDouble(Long)));
            }
        }
        return LatLongListForAddress;
    }

    ArrayList<String> urls;
    /**
     * Only builds one reverse-geocoding request URL per coordinate, in list order; no request is
     * sent here.
     */
    public ArrayList<String> createUrlListFromLatLongList(ArrayList<LatLng> LatLongListForAddress)
    {
        ArrayList<String> urls = new ArrayList<>();
        String request;
        for (int i = 0; i < LatLongListForAddress.size(); i++) {

            LatLng latlong = LatLongListForAddress.get(i);
            request = "http://maps.googleapis.com/maps/api/geocode/json?latlng=" + LatLongListForAddress.get(i).latitude + "," + LatLongListForAddress.get(i).longitude;
            urls.add(request);
        }

        return urls;
    }

    /**
     * Each record is parsed twice. The first parse feeds points and skips the record on bad text.
     * The second parse, after empty strings become "0", throws NumberFormatException out of this
     * method for non-numeric text and stops the remaining records. A marker is added only when
     * both values are strictly positive: 28.6/77.2 gets one, while -33.8/151.2 or an empty
     * latitude does not.
     */
    public void latLongListForMap(ArrayList<DonatedFoodListDto> donatedFoodListDtoArrayList)
    {

        for (int i =0;i<donatedFoodListDtoArrayList.size();i++)
        {
            MarkerOptions markerOptions = new MarkerOptions();
            DonatedFoodListDto memberDto = donatedFoodListDtoArrayList.get(i);
            String lat = memberDto.getLat();
            String Long = memberDto.getLong();
            try {
               points.add( new LatLng(Double.parseDouble(lat), Double.parseDouble(Long)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (lat.equalsIgnoreCase(""))
                lat = "0";
            if (Long.equalsIgnoreCase(""))
                Long = "0";

            double r_lat =Double.parseDouble(lat);
            double r_Long = Double.parseDouble(Long);

            if(r_lat > 0 && r_Long > 0)
            {
                String name = ""+memberDto.getName();
                String address = memberDto.getAddress();

                LatLng latLng = new LatLng(r_lat, r_Long);
                markerOptions.position(latLng);
                markerOptions.title(name);
                markerOptions.snippet(address);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
                // The camera is animated to every marker in turn, so it ends centred on the last
                // one drawn, at zoom 10.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10.0f));
                map.setInfoWindowAdapter(new WindowInfoAdaper());
                Marker m =  map.addMarker(markerOptions);
                donationOnMarker.put(m, memberDto);
            }
        }
    }

    /**
     * getInfoWindow always returns a view, so the map uses it for the whole window and never asks
     * getInfoContents.
     */
    class WindowInfoAdaper implements GoogleMap.InfoWindowAdapter
    {
        List<HashMap<String, String>> list;
        @Override
        public View getInfoContents(Marker marker)
        {
            return getActivity().getLayoutInflater().inflate(R.layout.custom_infowindowplaces, null);
        }

        @Override
        public View getInfoWindow(Marker marker)
        {
            View v = getActivity().getLayoutInflater().inflate(R.layout.custom_infowindow_on_map_donated_food, null);
            ImageView badge = v.findViewById(R.id.badge);
            TextView title=v.findViewById(R.id.title);
            // Stored in the field, so txtAddress points at the most recently opened info window.
            txtAddress =v.findViewById(R.id.address);
            // Works only for markers added by latLongListForMap, because those are the only ones
            // registered in donationOnMarker.
            DonatedFoodListDto donatedFoodListDto = donationOnMarker.get(marker);
            title.setText(donatedFoodListDto.getName());
            txtAddress.setText(donatedFoodListDto.getAddress());
            return v;
        }
    }

    /**
     * The Timer is static and created once under a fixed name, so later calls, including from new
     * fragment instances, reuse it and reset randomNo to 0. purge drops cancelled tasks from its
     * queue. schedule runs updateAds after 1000 ms and then every 5000 ms. Scheduling a task that
     * was already scheduled or cancelled throws IllegalStateException, which is only logged.
     */
    public void TimerMethod()
    {
        Log.e("timer methoid","timer method");
        if(timer!=null)
        {
            randomNo = 0;
            Log.e("timer", "not null");
        }
        else
            {
                Log.e("timer", " null");
                timer = new Timer("PoliceWebService");
        }
        try
        {
            timer.purge();
            Log.e("Timer when Null ", "ALEX HERE ");
            timer.schedule(updateAds, 1000, 5000);
        }
        catch (Exception e)
        {
            Log.e("WebServicePolice","Exception Hai"+e);
        }
    }
    List<LatLng> points = new ArrayList<>();
    ImageView image;
    private TimerTask updateAds = new TimerTask()
    {
        @Override
        public void run()
        {
            // The task runs on the timer's thread. adHandler belongs to the thread that built the
            // fragment, so the ImageView is updated there instead.
            adHandler.sendEmptyMessageDelayed(0, 1000);

        }
    };
    /**
     * Index of the next banner in SplashActivity.addList; adHandler advances it and TimerMethod
     * resets it.
     */
    public int randomNo = 0;
    public static Timer timer;

    // Rotates the advertisement banner and opens its link on click
    Handler adHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Copies the index before it advances below, so a click opens the link of the banner
            // shown now, not the next one.
            final int urlid=randomNo;
            // The bitmap is replaced only for an in-range index with a loaded bitmap; otherwise
            // the previous image stays.
            if (SplashActivity.addList.size() > 0 && randomNo < SplashActivity.addList.size() && SplashActivity.addList.get(randomNo).getBitmap() != null)
            {
                image.setImageBitmap(SplashActivity.addList.get(randomNo).getBitmap());

            }

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (SplashActivity.addList.size() > 0)
                    {
                        // urlid is not checked against the list size here; the image check above
                        // was.
                        String url =   SplashActivity.addList.get(urlid).getUrl().toString();
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                        {
                            url = "http://" + url;
                        }
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(url.trim()));
                        startActivity(browserIntent);

                    }
                }
            });
            // Wraps at the end of the list: with three banners the index goes 0, 1, 2, 0. With an
            // empty list it stays at 0.
            if ((randomNo + 1) < SplashActivity.addList.size())
            {
                randomNo++;
            }
            else
                {
                randomNo = 0;
            }
        }
    };

    GoogleMap map;

    /**
     * The map is the child fragment map_donatedFood; getMapAsync later calls onMapReady on the
     * main thread with this fragment as the callback.
     */
    private void getMapView()
    {
        ((SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_donatedFood))
                .getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        map=googleMap;
        // Drawn once the map is handed over; map is still null right after getMapAsync
        latLongListForMap(DonatedFoodDtoArrayList);
        // Markers are already drawn above, so they appear even without location permission.
        // Holding neither permission returns early, leaving out the my-location layer, map type,
        // zoom controls and long-click listener.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setOnMapLongClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Registered in onMapReady, but a long press has no effect.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {

    }
}
