/*
 * Lists the food donations of the stored DonorVId, with pull-to-refresh. onCreateView reads the id
 * once, and initComponents starts GetHistoryListAsyncTask. The task fetches the
 * donated-food-history SOAP reply in the background, then on the main thread parses it into
 * historyDonateArrayList and binds a new HistoryDonateListAdapter to the parallax list. The parser
 * replaces that list field, and onPostExecute reads its size to choose between showing the list
 * and showing the no-record text. Each refresh runs the same task again.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.info.aahar.Adapter.HistoryDonateListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.DonateHistoryDto;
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

/**
 * Donated Food
 * Donated food list
 */
public class Tab1 extends Fragment  implements SwipeRefreshLayout.OnRefreshListener{
    private Activity activity;
    ParallaxListView listViewDonateHistoryList;


    /**
     * The parser replaces this with a fresh list on each "True" reply and leaves it as it was on
     * any other reply. So after a failed load, the previous rows are bound again.
     */
    ArrayList<DonateHistoryDto> historyDonateArrayList = new ArrayList<>();
    HistoryDonateListAdapter historyDonateListAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    TextView txt_Norecord_found;
    /**
     * Read from shared preferences in onCreateView and reused unchanged by every load and refresh.
     */
    String s_Donor_volunteer_Id="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must be read before initComponents, which starts the first load with this id.
        s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.DonorVId);
        View view = inflater.inflate(R.layout.tab1, container, false);
        activity = getActivity();
        initComponents(view);
        return  view;
    }

    private void  initComponents(View view){
        txt_Norecord_found = view.findViewById(R.id.txt_Norecord_found);
        listViewDonateHistoryList = view.findViewById(R.id.listViewDonateHistoryList);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner cycles through these colors in this order.
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        // The connectivity check guards only this first load; the posted load below runs either
        // way.
        if(CommonFunctions.haveInternet(getActivity())) {

            GetHistoryListAsyncTask getHistoryListAsyncTask = new GetHistoryListAsyncTask();
            getHistoryListAsyncTask.execute(s_Donor_volunteer_Id);

        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
        }

        // post defers the runnable until the view is attached, so setRefreshing(true) can show the
        // spinner. It starts a second load, so on a connected device two requests run and each
        // onPostExecute rebuilds the adapter in turn.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);

                GetHistoryListAsyncTask getHistoryListAsyncTask = new GetHistoryListAsyncTask();
                getHistoryListAsyncTask.execute(s_Donor_volunteer_Id);
            }
        });

    }


    /**
     * Called by SwipeRefreshLayout, which has already shown its spinner. The current list is not
     * cleared first, so the old rows stay until the new reply is parsed.
     */
    @Override
    public void onRefresh() {
        GetHistoryListAsyncTask getHistoryListAsyncTask = new GetHistoryListAsyncTask();
        getHistoryListAsyncTask.execute(s_Donor_volunteer_Id);
    }

    /**
     * No dialog is used here; progress shows only through the SwipeRefreshLayout spinner, which
     * the parser turns off.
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
            // Runs on a background thread, and the returned text (the real reply or the fallback)
            // reaches onPostExecute.
            return CallApiForGetDonatedHistoryServer(DonorVId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

                Log.e("DonatedFood resp from server", s);

                // Every reply is parsed, whatever its text; the parser stops the spinner.
                parseDonatedHistoryListResponse(s);


                try{
                    // Each non-empty result gets a new adapter over the current list. An empty
                    // list shows txt_Norecord_found, and the list view keeps whatever adapter it
                    // already had.
                    if (historyDonateArrayList.size() > 0) {

                         historyDonateListAdapter = new HistoryDonateListAdapter(getActivity(), historyDonateArrayList);
                         listViewDonateHistoryList.setAdapter(historyDonateListAdapter);

                        // The refresh listener is attached only after the first response, so
                        // pull-to-refresh does nothing until then. Registering it again is
                        // harmless.
                        swipeRefreshLayout.setOnRefreshListener(Tab1.this);
                        txt_Norecord_found.setVisibility(View.GONE);

                    } else {//No Record Found

                        txt_Norecord_found.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                // Runs after every reply, including empty or failed ones, so pull-to-refresh
                // becomes available whatever the first load returned.
                swipeRefreshLayout.setOnRefreshListener(Tab1.this);
            }
        }


    /**
     * Called from doInBackground. It sends the single DonorVID parameter to UrlUtil.URL with the
     * donated-history SOAP action, blocks until the reply arrives, and returns its text.
     */
    public String CallApiForGetDonatedHistoryServer(String strDonorVID) {

        String regResp = "";

        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_DONATED_FOOD_HISTORY);

        PropertyInfo prDonorVID = new PropertyInfo();
        prDonorVID.setName("DonorVID");
        prDonorVID.setValue(strDonorVID);
        request.addProperty(prDonorVID);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

        try {

            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_DONATED_FOOD_HISTORY, envelope);

            // The reply is read as a primitive, and its text is returned unchanged.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            regResp = response.toString();
            LoggerUtil.e("Response GET DONATED FOOD HISTORY--------sam here", "" + regResp);
            return regResp;

        } catch (IOException ex) {
            LoggerUtil.e("IOException", ex.toString());

        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }


        // Fallback after a network or XML error. Its Result of "No Record Found" makes the parser
        // show the toast and keep the previous list.
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * Expects an object whose Result is "True" and whose Detail array has elements carrying every
     * key read below. A missing key makes getString throw, which ends the loop with only the
     * entries read so far and skips setRefreshing(false).
     */
    public void parseDonatedHistoryListResponse(String s){

        try{
            JSONObject mainobj = new JSONObject(s);
            String response = mainobj.getString("Result");
            if (response.equalsIgnoreCase("True")) {

                   // The list is replaced before the loop, so a reply with an empty Detail array
                   // yields an empty list, and onPostExecute shows the no-record text.
                   historyDonateArrayList = new ArrayList<>();

                    JSONArray jsonArray1 = mainobj.getJSONArray("Detail");

                    Log.e("imagesSplit array ", "" + jsonArray1.length());

                    for (int i = 0; i < jsonArray1.length(); i++) {

                        DonateHistoryDto donateHistoryDto = new DonateHistoryDto();

                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);

                        donateHistoryDto.setFoodDonetId(jsonObject1.getString("FoodDonetId"));
                        donateHistoryDto.setFoodName(jsonObject1.getString("FoodName"));
                        donateHistoryDto.setFoodDescription(jsonObject1.getString("FoodDescription"));
                        donateHistoryDto.setFoodForNoOfPerson(jsonObject1.getString("FoodForNoOfPerson"));
                        donateHistoryDto.setNoOfRoti(jsonObject1.getString("NoOfRoti"));
                        donateHistoryDto.setDonorVId(jsonObject1.getString("DonorVId"));
                        donateHistoryDto.setFoodImage(jsonObject1.getString("FoodImage"));
                        donateHistoryDto.setCreatedDate(jsonObject1.getString("CreatedDate"));
                        donateHistoryDto.setAddress(jsonObject1.getString("Address"));
                        donateHistoryDto.setProcureFoodForNoOfPerson(jsonObject1.getString("ProcureFoodForNoOfPerson"));
                        donateHistoryDto.setFoodCollectStartTime(jsonObject1.getString("FoodCollectStartTime"));
                        donateHistoryDto.setFoodCollectEndTime(jsonObject1.getString("FoodCollectEndTime"));
                        donateHistoryDto.setDVOtherContactId(jsonObject1.getString("DVOtherContactId"));
                        donateHistoryDto.setBookedStatus(jsonObject1.getString("BookedStatus"));
                        donateHistoryDto.setName(jsonObject1.getString("Name"));
                        donateHistoryDto.setMobileNo(jsonObject1.getString("MobileNo"));
                        donateHistoryDto.setContactPersonName(jsonObject1.getString("ContactPersonName"));
                        donateHistoryDto.setContactPersonNo(jsonObject1.getString("ContactPersonNo"));
                        donateHistoryDto.setUserType(jsonObject1.getString("UserType"));
                        donateHistoryDto.setInstitutionName(jsonObject1.getString("InstitutionName"));
                        donateHistoryDto.setFoodDescription1(jsonObject1.getString("FoodDescription1"));
                        donateHistoryDto.setFoodStatus(jsonObject1.getString("FoodStatus"));
                        donateHistoryDto.setProcureTimeOver(jsonObject1.getString("ProcureTimeOver"));
                        donateHistoryDto.setFStatus(jsonObject1.getString("FStatus"));
                        donateHistoryDto.setDistributedAddress(jsonObject1.getString("DistributedAddress"));

                        // Images holds comma-separated names. For example, "a.jpg,b.jpg" becomes a
                        // two-entry list, and a value with no comma becomes a one-entry list.
                        String images = jsonObject1.getString("Images");

                        ArrayList<String> imagesSplit = new ArrayList<String>(Arrays.asList(images.split(",")));

                        Log.e("imagesSplit", "" + imagesSplit);

                        donateHistoryDto.setImages(imagesSplit);

                        historyDonateArrayList.add(donateHistoryDto);

                    }

            } else if (response.equalsIgnoreCase("No Record Found")) {

                // Result is compared ignoring case. Any Result other than these two changes
                // nothing and shows no message.
                Toast.makeText(getActivity(),"No Record Found..",Toast.LENGTH_LONG).show();
            }

            // Reached for every Result value once the reply parses and has a Result; an exception
            // before this point leaves the spinner running.
            swipeRefreshLayout.setRefreshing(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
