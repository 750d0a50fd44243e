/*
 * Lists the procured food for the stored DonorVId, with pull-to-refresh. A background SOAP call
 * returns the reply text, and the parser fills historyProcureArrayList on the main thread by
 * letting Gson map the Detail array onto ProcureHistoryDto objects. onPostExecute then either
 * binds a new HistoryProcureListAdapter or shows the no-record text. Every load path shown here,
 * including onRefresh, clears the shared list before starting the task. So a reply that is not
 * "True" ends with an empty list and the no-record text.
 */
package com.info.aahar.Fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.HistoryProcureListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.ProcureHistoryDto;
import com.info.aahar.R;
import com.nirhart.parallaxscroll.views.ParallaxListView;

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
 * Procured Food
 * Procured Food list
 */
public class Tab2 extends Fragment  implements SwipeRefreshLayout.OnRefreshListener{
    private Activity activity;
    ParallaxListView listViewProcureHistoryList;


    /**
     * Cleared before each load and replaced by the Gson result on a "True" reply. onPostExecute
     * reads its size to decide what to show.
     */
    ArrayList<ProcureHistoryDto> historyProcureArrayList = new ArrayList<>();
    HistoryProcureListAdapter historyProcureListAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    TextView txt_Norecord_found;
    String s_Donor_volunteer_Id="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.DonorVId);
        View view = inflater.inflate(R.layout.tab2, container, false);
        activity = getActivity();
        initComponents(view);
        return  view;
    }

    /**
     * Clearing first leaves the list empty unless the new reply fills it again.
     */
    @Override
    public void onRefresh() {
        historyProcureArrayList.clear();
        GetHistoryListAsyncTask  getHistoryListAsyncTask = new GetHistoryListAsyncTask();
        getHistoryListAsyncTask.execute(s_Donor_volunteer_Id);
    }

    private void  initComponents(View view){
        txt_Norecord_found = view.findViewById(R.id.txt_Norecord_found);
        listViewProcureHistoryList = view.findViewById(R.id.listViewProcureHistoryList);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        // Only this first load depends on the connectivity check; the posted runnable below starts
        // another load either way.
        if(CommonFunctions.haveInternet(getActivity())) {
            historyProcureArrayList.clear();
            GetHistoryListAsyncTask getHistoryListAsyncTask = new GetHistoryListAsyncTask();
            getHistoryListAsyncTask.execute(s_Donor_volunteer_Id);

        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", getActivity());

        }


        // Deferred until the view is attached so the spinner can be shown. It clears the list
        // again and starts a second request.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                historyProcureArrayList.clear();
                GetHistoryListAsyncTask getHistoryListAsyncTask = new GetHistoryListAsyncTask();
                getHistoryListAsyncTask.execute(s_Donor_volunteer_Id);
            }
        });

    }

    /**
     * No dialog is used here; the swipe spinner is the only progress indicator, and the parser
     * stops it.
     */
    public class GetHistoryListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String DonorVId = params[0];
            LoggerUtil.e("DonorVId", DonorVId);
            return CallApiForGetProcuredHistoryServer(DonorVId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

                Log.e("DonatedFood resp from server", s);

                // Every reply is parsed, whatever its text; the parser stops the spinner.
                parseProcuredHistoryListResponse(s);


                try{
                    // A non-empty Gson result gets a new adapter. An empty one shows the no-record
                    // text and leaves the current adapter on the list view.
                    if (historyProcureArrayList.size() > 0) {

                        historyProcureListAdapter = new HistoryProcureListAdapter(getActivity(), historyProcureArrayList);
                        listViewProcureHistoryList.setAdapter(historyProcureListAdapter);

                        // Pull-to-refresh stays inactive until the first response arrives.
                        swipeRefreshLayout.setOnRefreshListener(Tab2.this);
                        txt_Norecord_found.setVisibility(View.GONE);

                    } else {//No Record Found

                        txt_Norecord_found.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Set after every reply, so refreshing becomes possible even when the first load
                // returned nothing.
                swipeRefreshLayout.setOnRefreshListener(Tab2.this);
            }
        }


    /**
     * Blocking call made from doInBackground. It sends one DonorVID parameter using the
     * procured-history method and action from UrlUtil, and returns the reply as text.
     */
    public String CallApiForGetProcuredHistoryServer(String strDonorVID) {

        String regResp = "";

        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_PROCURED_FOOD_HISTORY);

        PropertyInfo prDonorVID = new PropertyInfo();
        prDonorVID.setName("DonorVID");
        prDonorVID.setValue(strDonorVID);
        request.addProperty(prDonorVID);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

        try {

            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_PROCURED_FOOD_HISTORY, envelope);

            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            regResp = response.toString();
            LoggerUtil.e("Response GET Procured FOOD HISTORY", "" + regResp);
            return regResp;

        } catch (IOException ex) {
            LoggerUtil.e("IOException", ex.toString());

        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }


        // Fallback after an IOException or XmlPullParserException. The parser ignores this Result,
        // so the list stays as it was cleared.
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * Only a Result of "True" (in any case) changes the list. In that case Detail must be an array
     * whose elements Gson can map onto ProcureHistoryDto.
     */
    public void parseProcuredHistoryListResponse(String s){

        try{
            JSONObject mainobj = new JSONObject(s);
            String response = mainobj.getString("Result");
            if (response.equalsIgnoreCase("True")) {

                JSONArray jsonArray = mainobj.getJSONArray("Detail");

                Gson gson = new Gson();

                Type listType = new TypeToken<List<ProcureHistoryDto>>(){}.getType();



                // Gson builds a new list of ProcureHistoryDto from the array text. By default it
                // fills fields from JSON keys of the same name and ignores keys that have no
                // matching field.
                historyProcureArrayList = gson.fromJson(jsonArray.toString(), listType);

                JSONArray array = new JSONArray(gson.toJson(historyProcureArrayList));

                if (historyProcureArrayList.size() > 0) {


                    for (int i = 0; i < historyProcureArrayList.size(); i++) {
                    }
                }

            }

            // Stops the spinner for every Result value once the reply parses and has a Result; an
            // exception before this point skips it.
            swipeRefreshLayout.setRefreshing(false);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
