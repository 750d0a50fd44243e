/*
 * Shows the food-distribution history for the donor/volunteer id kept in shared preferences, in a
 * parallax list with pull-to-refresh. onCreateView reads the id, inflates the layout and calls
 * initComponents, which starts GetHistoryListAsyncTask. That task calls the SOAP service off the
 * main thread through CallApiForGetDistributedHistoryServer, then hands the JSON text to
 * parseDistributedHistoryListResponse on the main thread. The parser refills the shared
 * historyDistributedArrayList and stops the spinner, after which onPostExecute binds the list to a
 * new adapter or shows the no-record label. Later swipes start the same task again through
 * onRefresh.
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

import com.info.aahar.Adapter.HistoryDistributedListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.DistributedHistoryDto;
import com.info.aahar.R;
import com.nirhart.parallaxscroll.views.ParallaxListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Tab3 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    TextView txt_Norecord_found;
    private SwipeRefreshLayout swipeRefreshLayout;

    ParallaxListView listViewDistributedHistoryList;
    /**
     * The parser replaces this with a fresh list on each "True" reply, and onPostExecute reads it
     * right after. Both run on the main thread, so no locking is involved.
     */
    ArrayList<DistributedHistoryDto> historyDistributedArrayList = new ArrayList<DistributedHistoryDto>();
    HistoryDistributedListAdapter historyDistributedListAdapter;
    /**
     * Stays empty until onCreateView reads the stored id. Every task execution passes this value
     * as its single parameter.
     */
    String s_Donor_volunteer_Id = "";
    
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before initComponents, because the requests started there send this id.
        s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.DonorVId);
        View view = inflater.inflate(R.layout.tab3, container, false);
        activity = getActivity();
        initComponents(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // Runs only after onPostExecute has registered this fragment as the swipe listener. It
        // sends the same stored id again, and the spinner the swipe shows is stopped by the
        // parser.
        new GetHistoryListAsyncTask().execute(s_Donor_volunteer_Id);
    }


    private void initComponents(View view) {
        txt_Norecord_found = view.findViewById(R.id.txt_Norecord_found);
        listViewDistributedHistoryList = view.findViewById(R.id.listViewDistributedHistoryList);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // These three colours cycle in the refresh spinner while a request is running.
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green,
                R.color.blue);

        // The connectivity check gates only this request. When the device is offline, a dialog is
        // shown instead.
        if (CommonFunctions.haveInternet(getActivity())) {
            new GetHistoryListAsyncTask().execute(s_Donor_volunteer_Id);
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
        }
        // Posting waits until the view is attached, so setRefreshing(true) actually shows the
        // spinner. This runnable then starts a request of its own.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                new GetHistoryListAsyncTask().execute(s_Donor_volunteer_Id);
            }
        });


    }

    /**
     * Takes the donor/volunteer id as its first parameter and yields the raw JSON text returned by
     * the service.
     */
    public class GetHistoryListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Each execute call in this class passes exactly one argument, so index 0 is always
            // present.
            String s_DonorVId = params[0];
            LoggerUtil.e("DonorVId", s_DonorVId);
            // Blocking network I/O, which is why it runs in doInBackground and not on the main
            // thread.
            return CallApiForGetDistributedHistoryServer(s_DonorVId);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("DonatedFood resp from server>>>>>>>>>>>>>>>>", result);
            // Every reply is parsed, whatever its text; the parser stops the spinner.
            parseDistributedHistoryListResponse(result);

            try {
                Log.e("historyDistributedArrayList size from server>>>>>>>>>>>>>>>>", "" + historyDistributedArrayList.size());
                // Only a non-empty list gets a new adapter. An empty one shows the no-record label
                // and leaves the list view's current adapter as it is.
                if (historyDistributedArrayList.size() > 0) {
                    historyDistributedListAdapter = new HistoryDistributedListAdapter(getActivity(), historyDistributedArrayList);
                    listViewDistributedHistoryList.setAdapter(historyDistributedListAdapter);
                    swipeRefreshLayout.setOnRefreshListener(Tab3.this);
                    txt_Norecord_found.setVisibility(View.GONE);
                } else {
                    txt_Norecord_found.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The swipe listener is first registered here, so pull-to-refresh does nothing
            // until a response has arrived.
            swipeRefreshLayout.setOnRefreshListener(Tab3.this);
        }
    }


    /**
     * Builds a SOAP 1.1 request with one DonorVID property and sends it to UrlUtil.URL with the
     * history SOAP action. It returns the primitive response as a string, which the parser treats
     * as JSON.
     */
    public String CallApiForGetDistributedHistoryServer(String s_DonorVId) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_DISTRIBUTED_FOOD_HISTORY);
        PropertyInfo prDonorVID = new PropertyInfo();
        prDonorVID.setName("DonorVID");
        prDonorVID.setValue(s_DonorVId);
        request.addProperty(prDonorVID);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 encode the request in the style .NET SOAP services expect, with
        // namespace-qualified parameters.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE transport = new HttpTransportSE(UrlUtil.URL);

        try {
            transport.call(UrlUtil.SOAP_ACTION_GET_DISTRIBUTED_FOOD_HISTORY, envelope);
            // The cast assumes the service returns a single primitive value, here a JSON string.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

            String resp = response.toString();
            LoggerUtil.e("Response GET DISTRIBUTED FOOD HISTORY", "" + resp);
            return resp;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // An I/O or XML parse failure falls through to this fixed reply. Its Result "No Record
        // Found" matches the parser's empty branch, so the current list is kept and the spinner
        // still stops.
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * Expects an object with a Result string. On "True", in any letter case, it rebuilds the list
     * from the Detail array, with one DistributedHistoryDto per element and each field copied by
     * its key. "False" and "No Record Found" change nothing. Any JSONException, from a missing key
     * or non-JSON text, is caught and printed.
     */
    public void parseDistributedHistoryListResponse(String resp) {
        try {
            final JSONObject jsonObject = new JSONObject(resp);
            final String result = jsonObject.getString("Result");

            if (result.equalsIgnoreCase("True")) {
                // A new list is made before the loop. If a getString call throws midway, the
                // entries already added stay in this new list.
                historyDistributedArrayList = new ArrayList<DistributedHistoryDto>();
                JSONArray array = jsonObject.getJSONArray("Detail");
                Log.e("imagesSplit array ", "" + array.length());
                for (int i = 0; i < array.length(); i++) {
                    DistributedHistoryDto distributedHistoryDto = new DistributedHistoryDto();
                    JSONObject detail = array.getJSONObject(i);
                    distributedHistoryDto.setFoodDisId(detail.getString("FoodDisId"));
                    distributedHistoryDto.setProcureFoodId(detail.getString("ProcureFoodId"));
                    distributedHistoryDto.setFoodDonetId(detail.getString("FoodDonetId"));
                    distributedHistoryDto.setProcureDate(detail.getString("ProcureDate"));
                    distributedHistoryDto.setProcureDonorVId(detail.getString("ProcureDonorVId"));
                    distributedHistoryDto.setProcurePersonName(detail.getString("ProcurePersonName"));
                    distributedHistoryDto.setProcurePersonMobileNo(detail.getString("ProcurePersonMobileNo"));
                    distributedHistoryDto.setProcureUserType(detail.getString("ProcureUserType"));
                    distributedHistoryDto.setProcureInstitutionName(detail.getString("ProcureInstitutionName"));
                    distributedHistoryDto.setDonateDonorVId(detail.getString("DonateDonorVId"));
                    distributedHistoryDto.setDonatePersonName(detail.getString("DonatePersonName"));
                    distributedHistoryDto.setDonatePersonMobileNo(detail.getString("DonatePersonMobileNo"));
                    distributedHistoryDto.setFoodCollectStartTime(detail.getString("FoodCollectStartTime"));
                    distributedHistoryDto.setFoodCollectEndTime(detail.getString("FoodCollectEndTime"));
                    distributedHistoryDto.setDonorAddress(detail.getString("DonorAddress"));
                    distributedHistoryDto.setDonateContactPersonName(detail.getString("DonateContactPersonName"));
                    distributedHistoryDto.setDonateContactPersonNo(detail.getString("DonateContactPersonNo"));
                    distributedHistoryDto.setDonateUserType(detail.getString("DonateUserType"));
                    distributedHistoryDto.setDonateInstitutionName(detail.getString("DonateInstitutionName"));
                    distributedHistoryDto.setDistributedAddress(detail.getString("DistributedAddress"));
                    distributedHistoryDto.setDonateDate(detail.getString("DonateDate"));
                    distributedHistoryDto.setUserRating(detail.getString("UserRating"));
                    String s_Images = detail.getString("Images");
                    // For example, "a.jpg,b.jpg" gives two entries. split drops trailing empty
                    // strings, so "a.jpg," gives one.
                    ArrayList<String> imagesSplit = new ArrayList<String>(Arrays.asList(s_Images.split(",")));
                    Log.e("imagesSplit", "" + imagesSplit);
                    distributedHistoryDto.setImages(imagesSplit);

                    historyDistributedArrayList.add(distributedHistoryDto);
                }
            } else if (result.equalsIgnoreCase("False")) {
            } else if (result.equalsIgnoreCase("No Record Found")) {

            }
            // This sits inside the try, so it runs only when the reply parsed without an
            // exception.
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
