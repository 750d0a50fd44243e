/*
 * Lists the top food donors for the city id kept in shared preferences, with pull-to-refresh.
 * onCreateView reads the city id and starts GetTopDonnerListAsyncTask. That task calls the
 * GetTopFoodDonation SOAP method off the main thread via CallApiForGetTopDonnerServer, then passes
 * the JSON reply to parseTopDonnerListResponse on the main thread. The parser replaces
 * topDonnerArrayList by mapping the TopDonation array with Gson and stops the spinner.
 * onPostExecute then binds whatever list is current to a new TopDonnerListAdapter, and onRefresh
 * repeats the request.
 */
package com.info.aahar.Fragment;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.TopDonnerListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.TopDonnerDto;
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

public class TopDonnerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts empty, so binding an adapter still works when the first reply is not "True".
     */
    ArrayList<TopDonnerDto> topDonnerArrayList = new ArrayList<TopDonnerDto>();
    ListView listViewTopDonner;
    TopDonnerListAdapter topDonnerListAdapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Empty until onCreateView reads it from shared preferences. Every request sends it as
     * city_id.
     */
    String pref_city_id = "";
    private SwipeRefreshLayout swipeRefreshLayout;

    public TopDonnerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_donner, container, false);
        // Read before any task starts, since the request and the posted runnable both pass this
        // value.
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.CITY_ID);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green,
                R.color.blue);
        initialize(view);
        // The connectivity check gates only this request. Offline, a dialog is shown instead.
        if (CommonFunctions.haveInternet(getActivity())) {
            new GetTopDonnerListAsyncTask().execute(pref_city_id);
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
        }
        // Posting waits until the view is attached, so the spinner shown by setRefreshing(true) is
        // visible. The runnable then starts its own request.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                new GetTopDonnerListAsyncTask().execute(pref_city_id);
            }
        });
        return view;
    }

    public void initialize(View view) {
        listViewTopDonner = view.findViewById(R.id.listViewTopDonner);
    }

    @Override
    public void onRefresh() {
        // Active only after onPostExecute registers this fragment. It repeats the request with the
        // stored city id, and the parser stops the swipe spinner.
        new GetTopDonnerListAsyncTask().execute(pref_city_id);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Builds a SOAP 1.1 request whose single city_id property carries the city id. It sends the
     * request with the top-donation action and returns the primitive response text. Blocking
     * network I/O, so it is only called from doInBackground.
     */
    public String CallApiForGetTopDonnerServer(String s_city_id) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GetTopFoodDonation);
        PropertyInfo prCityId = new PropertyInfo();
        prCityId.setName("city_id");
        prCityId.setValue(s_city_id);
        request.addProperty(prCityId);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(UrlUtil.URL);

        try {

            transport.call(UrlUtil.SOAP_ACTION_GetTopFoodDonation, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            String resp = response.toString();
            LoggerUtil.e("Response Top Donner", "" + resp);
            return resp;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // An I/O or XML failure returns this fixed JSON. The parser matches it in the "No Record
        // Found" branch and leaves the list unchanged.
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * Only a "True" Result, in any letter case, replaces the list. Other Result values leave it
     * untouched. A missing key or non-JSON text throws, is printed, and skips the spinner stop
     * below.
     */
    public void parseTopDonnerListResponse(String resp) {
        try {

            final JSONObject jsonObject = new JSONObject(resp);
            final String result = jsonObject.getString("Result");

            if (result.equalsIgnoreCase("True")) {
                JSONArray array = jsonObject.getJSONArray("TopDonation");

                Gson gson = new Gson();
                Type listType = new TypeToken<List<TopDonnerDto>>() {
                }.getType();
                // Gson binds each TopDonation element to a TopDonnerDto by reflection over its
                // fields. An empty array gives an empty list.
                topDonnerArrayList = gson.fromJson(array.toString(), listType);
                JSONArray jsonArray = new JSONArray(gson.toJson(topDonnerArrayList));
                if (topDonnerArrayList.size() > 0) {
                    for (int i = 0; i < topDonnerArrayList.size(); i++) {


                    }
                }
            } else if (result.equalsIgnoreCase("False")) {
            } else if (result.equalsIgnoreCase("No Record Found")) {

            }
            // This runs only when parsing raised no exception, because it is inside the try.
            swipeRefreshLayout.setRefreshing(false);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Takes the city id as its first parameter and returns the raw JSON text from the service.
     */
    public class GetTopDonnerListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String s_city_id = params[0];
            LoggerUtil.e("city_id", s_city_id);
            return CallApiForGetTopDonnerServer(s_city_id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("DonatedFood resp from server", result);
            // Every reply is parsed, whatever its text; the parser stops the spinner.
            parseTopDonnerListResponse(result);

            try {
                // A new adapter is built even when the list is empty or unchanged, so the view
                // always reflects what the parser left.
                topDonnerListAdapter = new TopDonnerListAdapter(getActivity(), topDonnerArrayList);
                listViewTopDonner.setAdapter(topDonnerListAdapter);
                swipeRefreshLayout.setOnRefreshListener(TopDonnerFragment.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The swipe listener is first registered here, so pull-to-refresh is inactive
            // until a response arrives.
            swipeRefreshLayout.setOnRefreshListener(TopDonnerFragment.this);
        }
    }


}
