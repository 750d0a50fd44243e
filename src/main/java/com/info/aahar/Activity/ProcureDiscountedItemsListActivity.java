/*
 * Fetches the discounted items offered in the user's saved state and city from a SOAP web service
 * and shows them in a searchable, pull-to-refresh list. onCreate reads the two ids from shared
 * preferences and, when online, starts GetDiscountedFoodListAsyncTask. That task's background step
 * calls CallApiForGetDiscountedServer, and its UI-thread step hands the JSON text to
 * parseDiscountedListResponse, which replaces the static DiscountedFoodDtoArrayList before a new
 * adapter is built over it. The search box filters that adapter, and a row tap opens the detail
 * screen with the list entry at that position. Pull-to-refresh reruns the same task, but only
 * after one response has passed the check in onPostExecute.
 */
package com.info.aahar.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.ProcureDiscountedItemListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.DiscountedItemDto;
import com.info.aahar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ProcureDiscountedItemsListActivity extends DashBoard implements SwipeRefreshLayout.OnRefreshListener {
    EditText et_search_procure_discountedItem_list;
    ListView listViewProcureDiscountedItemList;
    /**
     * Static, so it is shared by every instance of this screen and outlives any one of them; each
     * "True" response replaces it wholesale, and the row click reads from it by position.
     */
    static ArrayList<DiscountedItemDto> DiscountedFoodDtoArrayList = new ArrayList<>();
    ProcureDiscountedItemListAdapter procureDiscountedItemListAdapter;

    /**
     * Filled once in onCreate from shared preferences and sent as the two task parameters, state
     * first; a refresh sends the same values again without rereading them.
     */
    String pref_state_id = "";
    String pref_city_id = "";
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set the slide-in/slide-out animation when launching an activity
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_procure_discounted_items_list);

        //overriding transition for coming in different activity from onCreate
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // Keeps the soft keyboard closed when the screen opens, even though the layout contains
        // the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pref_state_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.CITY_ID);

        TimerMethod();

        //********************
        Toolbar toolbar;
        toolbar = findViewById(R.id.toolbar_search_procureDiscountedList);
        setSupportActionBar(toolbar);
        // Valid only because the toolbar was installed as the action bar just above; the hidden
        // title and the up arrow are handled by onOptionsItemSelected, which turns the arrow into
        // finish().
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("");

        //********************
        listViewProcureDiscountedItemList = findViewById(R.id.listViewProcureDiscountedItemList);
        et_search_procure_discountedItem_list = findViewById(R.id.et_search_procure_discountedItem_list);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        //********************
        if (CommonFunctions.haveInternet(ProcureDiscountedItemsListActivity.this)) {
            /***************************
             *       Refreshing list layout on pull to refresh
             * *************************/
            // The one first request, started with the spinner showing.
            swipeRefreshLayout.post(
                    new Runnable() {

                        @Override
                        public void run() {
                            // post defers this to the view's message queue, so the spinner is
                            // switched on once the layout is attached; no refresh listener is set
                            // yet, so a pull gesture in the meantime starts nothing.
                            swipeRefreshLayout.setRefreshing(true);

                            GetDiscountedFoodListAsyncTask getDiscountedFoodListAsyncTask = new GetDiscountedFoodListAsyncTask();
                            // Order matters: doInBackground reads params[0] as the state id and
                            // params[1] as the city id.
                            getDiscountedFoodListAsyncTask.execute(pref_state_id, pref_city_id);
                        }
                    }
            );
        } else {
            // Offline, no task starts, and because only onPostExecute registers the refresh
            // listener, pulling the list does nothing on this screen instance.
            CommonFunctions.AboutBox("Internet Connection is required!", this);
        }

        /***************************
         *   when type something to search
         * *************************/
        et_search_procure_discountedItem_list.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased with the device locale; the adapter's filter decides how this text
                // is matched against items.
                String text = et_search_procure_discountedItem_list.getText().toString().toLowerCase(Locale.getDefault());
                try {

                    // Before the first accepted response the adapter is still null; the resulting
                    // NullPointerException is caught below, so typing early has no effect.
                    procureDiscountedItemListAdapter.filter(text);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //********************
        listViewProcureDiscountedItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                ArrayList<DiscountedItemDto> selectedDtoArrayList = new ArrayList<DiscountedItemDto>();
                selectedDtoArrayList.add(DiscountedFoodDtoArrayList.get(position));
                // Looked up by the row position in the static list that the adapter was built
                // over.
                DiscountedItemDto discountedItemDto = DiscountedFoodDtoArrayList.get(position);

                Intent intent = new Intent(ProcureDiscountedItemsListActivity.this, ProcureDiscountedItemDetailCollepsingActivity.class);
                intent.putExtra("DiscountedDto", discountedItemDto);
                startActivity(intent);

            }
        });

    }

    //Hooks to find menu item based on click.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, which also plays the reverse slide through the finish
        // override; super still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {

        // Called by SwipeRefreshLayout after a pull, which has already shown the spinner;
        // parseDiscountedListResponse turns the spinner off when it completes without an
        // exception.
        GetDiscountedFoodListAsyncTask getDiscountedFoodListAsyncTask = new GetDiscountedFoodListAsyncTask();
        getDiscountedFoodListAsyncTask.execute(pref_state_id, pref_city_id);

    }

    /***************************
     *       AsyncTask class for to call WebService method
     * *************************/
    public class GetDiscountedFoodListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String state_id = params[0];
            String city_id = params[1];

            LoggerUtil.e("state_id", state_id);
            LoggerUtil.e("city_id", city_id);
            return CallApiForGetDiscountedServer(state_id, city_id);
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            Log.e("DonatedFood resp from server", resp);
            // A response whose text contains "fail" anywhere is skipped entirely: no parsing, no
            // new adapter, and the spinner is not turned off. The fallback text from
            // CallApiForGetDiscountedServer does not contain "fail", so it is parsed.
            if (!resp.toString().trim().contains("fail")) {
                parseDiscountedListResponse(resp);

                try {
                    // A new adapter is built for every accepted response, including "False" and
                    // "No Record Found" replies; in those cases it wraps whatever list an earlier
                    // response left in the static field.
                    procureDiscountedItemListAdapter = new ProcureDiscountedItemListAdapter(ProcureDiscountedItemsListActivity.this, DiscountedFoodDtoArrayList);
                    listViewProcureDiscountedItemList.setAdapter(procureDiscountedItemListAdapter);

                    swipeRefreshLayout.setOnRefreshListener(ProcureDiscountedItemsListActivity.this);
                } catch (Exception ex) {

                    ex.printStackTrace();
                }


                // Registering the listener here rather than in onCreate means pull-to-refresh only
                // works once a response has been accepted; calling it again only re-sets the same
                // listener.
                swipeRefreshLayout.setOnRefreshListener(ProcureDiscountedItemsListActivity.this);

            }
        }
    }

    public String CallApiForGetDiscountedServer(String state_id, String city_id) {

        // Builds a SOAP 1.1 request with two named string properties, state_id then city_id, which
        // the service reads by name.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_DISCOUNTED_ITEM);

        PropertyInfo propertyInfoObj = new PropertyInfo();

        propertyInfoObj.setName("state_id");
        propertyInfoObj.setValue(state_id);
        request.addProperty(propertyInfoObj);

        PropertyInfo propertyInfoObj1 = new PropertyInfo();

        propertyInfoObj1.setName("city_id");
        propertyInfoObj1.setValue(city_id);
        request.addProperty(propertyInfoObj1);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet mode makes ksoap2 encode the request in the style that .NET web services expect.
        soapEnvelope.dotNet = true;

        soapEnvelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(UrlUtil.URL);


        try {
            httpTransport.call(UrlUtil.SOAP_ACTION_GET_DISCOUNTED_ITEM, soapEnvelope);
            // The reply is expected to be a single primitive whose text is the JSON document; any
            // other response shape fails this cast, and that exception is not caught here.
            SoapPrimitive soapSoapPrimitiveResult = (SoapPrimitive) soapEnvelope.getResponse();
            String result = soapSoapPrimitiveResult.toString();
            LoggerUtil.e("Response Discounted Food", "" + result);
            return result;
        } catch (IOException e) {
            // Both caught failures fall through to the fallback JSON below, whose Result "No
            // Record Found" makes parseDiscountedListResponse send message 1 to handler.
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        //fallback response when the web service call failed
        return "{\"Result\":\"No Record Found\"}";
    }

    /***************************
     *       This method parse the response
     * *************************/
    public void parseDiscountedListResponse(String resp) {
        try {
            // Example: {"Result":"True","FoodDonationMapping":[{...},{...}]} gives a two-item
            // list. Result is compared ignoring case, so "true" also matches, and any unrecognised
            // value changes nothing except hiding the spinner.
            JSONObject jsonObject = new JSONObject(resp);
            String resultValue = jsonObject.getString("Result");
            if (resultValue.equalsIgnoreCase("True")) {

                JSONArray dataArr = jsonObject.getJSONArray("FoodDonationMapping");
                // Gson maps each array object onto DiscountedItemDto by field name, building an
                // ArrayList for the List type, so the cast holds; the result replaces the static
                // list.
                DiscountedFoodDtoArrayList = (ArrayList<DiscountedItemDto>) new Gson().fromJson(dataArr.toString(), new TypeToken<List<DiscountedItemDto>>() {
                }.getType());
                JSONArray ChckData = new JSONArray(new Gson().toJson(DiscountedFoodDtoArrayList));
                if (DiscountedFoodDtoArrayList.size() > 0) {
                    for (int i = 0; i < DiscountedFoodDtoArrayList.size(); i++) {
                    }
                }
            } else if (resultValue.equalsIgnoreCase("False")) {

                // The current list is left as it was; only this toast reports the empty result.
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_LONG).show();

            } else if (resultValue.equalsIgnoreCase("No Record Found")) {

                handler.sendEmptyMessage(1);
            }
            //hide swipe popup
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception ex) {
            // Malformed JSON, a missing key or a failed Gson mapping lands here before the spinner
            // is turned off, so it keeps spinning until a later parse completes.
            ex.printStackTrace();
        }
    }

    //override the exit animation when closing an activity
    @Override
    public void finish() {
        // The animation override follows super.finish() so that it replaces the default closing
        // transition.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
