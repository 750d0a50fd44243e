/*
 * Lists the top volunteers for the city id kept in shared preferences, with pull-to-refresh.
 * onCreateView reads the city id and starts GetTopVolunteerListAsyncTask, and onResume starts
 * another on every resume. The task calls the GetTopFoodProcured SOAP method off the main thread
 * via CallApiForGetTopVolunteerServer, then passes the JSON text to parseTopVolunteerListResponse
 * on the main thread. The parser replaces topVolunteerArrayList from the TopProcure array using
 * Gson and stops the spinner. onPostExecute then binds the current list to a fresh
 * TopVolunteerListAdspter.
 */
package com.info.aahar.Fragment;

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
import com.info.aahar.Adapter.TopVolunteerListAdspter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.TopVolunteerDto;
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

public class TopVolunteerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Starts empty, so the adapter can be bound even when no "True" reply has arrived.
     */
    ArrayList<TopVolunteerDto> topVolunteerArrayList = new ArrayList<TopVolunteerDto>();
    ListView listViewTopVolunteer;
    TopVolunteerListAdspter topVolunteerListAdspter;
    String pref_city_id = "";
    private SwipeRefreshLayout swipeRefreshLayout;

    public TopVolunteerFragment() {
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
        View view = inflater.inflate(R.layout.fragment_top_volunteer, container, false);

        // Read before any request starts, because each request sends this value as city_id.
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.CITY_ID);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        initialize(view);
        // The connectivity check covers only this request. When offline, a dialog is shown
        // instead.
        if (CommonFunctions.haveInternet(getActivity())) {
            new GetTopVolunteerListAsyncTask().execute(pref_city_id);
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
        }

        // Posting defers the runnable until the view is attached, so setRefreshing(true) shows the
        // spinner. The runnable then starts its own request.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                new GetTopVolunteerListAsyncTask().execute(pref_city_id);
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        // Reached only once onPostExecute has set this fragment as the swipe listener. It reuses
        // the stored city id.
        new GetTopVolunteerListAsyncTask().execute(pref_city_id);
    }

    public void initialize(View view) {
        listViewTopVolunteer = view.findViewById(R.id.listViewTopVolunteer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, including right after its first creation. It
        // reloads the list with the stored city id.
        new GetTopVolunteerListAsyncTask().execute(pref_city_id);
    }

    /**
     * Takes the city id as its first parameter and yields the service's raw JSON text.
     */
    public class GetTopVolunteerListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String s_city_id = params[0];
            LoggerUtil.e("city_id", s_city_id);
            return CallApiForGetTopVolunteerServer(s_city_id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("DonatedFood resp from server", result);
            // Every reply is parsed, whatever its text; the parser stops the spinner.
            parseTopVolunteerListResponse(result);

            try {
                // Always rebinds, so an empty or unchanged list still replaces the adapter the
                // view shows.
                topVolunteerListAdspter = new TopVolunteerListAdspter(getActivity(), topVolunteerArrayList);
                listViewTopVolunteer.setAdapter(topVolunteerListAdspter);
                swipeRefreshLayout.setOnRefreshListener(TopVolunteerFragment.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The swipe listener is first registered here, so pull-to-refresh does nothing
            // before a response.
            swipeRefreshLayout.setOnRefreshListener(TopVolunteerFragment.this);
        }
    }

    /**
     * Sends a SOAP 1.1 request with one city_id property and the top-procured action, then returns
     * the primitive response as text. It blocks on the network, so only doInBackground calls it.
     */
    public String CallApiForGetTopVolunteerServer(String s_city_id) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GetTopFoodProcured);
        PropertyInfo prCityId = new PropertyInfo();
        prCityId.setName("city_id");
        prCityId.setValue(s_city_id);
        request.addProperty(prCityId);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(UrlUtil.URL);

        try {
            transport.call(UrlUtil.SOAP_ACTION_GetTopFoodProcured, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            String resp = response.toString();
            LoggerUtil.e("Response Top Donner", "" + resp);
            return resp;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // I/O and XML failures end here. This reply's Result matches the parser's "No Record
        // Found" branch, which keeps the current list.
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * A "True" Result, in any letter case, replaces the list from TopProcure. Other values leave
     * it as it was. Exceptions from bad JSON or a missing key are printed and skip the spinner
     * stop.
     */
    public void parseTopVolunteerListResponse(String resp) {
        try {
            final JSONObject jsonObject = new JSONObject(resp);
            final String result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {
                JSONArray array = jsonObject.getJSONArray("TopProcure");

                Gson gson = new Gson();
                Type listType = new TypeToken<List<TopVolunteerDto>>() {
                }.getType();
                // Gson maps each array element onto a TopVolunteerDto by reflection. An empty
                // array yields an empty list.
                topVolunteerArrayList = gson.fromJson(array.toString(), listType);
                JSONArray jsonArray = new JSONArray(gson.toJson(topVolunteerArrayList));
                if (topVolunteerArrayList.size() > 0) {
                    for (int i = 0; i < topVolunteerArrayList.size(); i++) {


                    }
                }
            } else if (result.equalsIgnoreCase("False")) {
            } else if (result.equalsIgnoreCase("No Record Found")) {
            }
            // This runs only if parsing finished without throwing.
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
