/*
 * Lists news for the city id saved in shared preferences. When online, onCreate starts
 * GetNewsListAsyncTask. The task calls a SOAP service on a worker thread, and its onPostExecute
 * parses the JSON reply into newsArrayList, builds a new NewsListAdapter over it and registers
 * pull-to-refresh, which reruns the same task. newsArrayList is the state shared by the parser,
 * the adapter and the item click handler, which opens NewsDetailActivity with the tapped NewsDto.
 * When offline, a dialog is shown and nothing is loaded.
 */
package com.info.aahar.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.NewsListAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.NewsDto;
import com.info.aahar.R;
import com.nirhart.parallaxscroll.views.ParallaxListView;

import java.io.IOException;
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

public class NewsListActivity extends DashBoard implements SwipeRefreshLayout.OnRefreshListener {

    ParallaxListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each successful parse replaces this list rather than adding to it. The click handler indexes
     * it by position, so it must be the same list the current adapter was built on.
     */
    ArrayList<NewsDto> newsArrayList = new ArrayList<>();
    NewsListAdapter newsListAdapter;
    /**
     * Read once in onCreate; every refresh reuses this value.
     */
    String pref_city_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TimerMethod();
        //TOOLBAR FUNCTIONALITY

        Toolbar toolbar = findViewById(R.id.toolbar_new_list_view);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("News");

        listView = findViewById(R.id.list_view_news);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue);

        pref_city_id = SharedPreferencesUtil.getSharedPrefer(NewsListActivity.this, SharedPreferencesUtil.CITY_ID);

        // When online, onCreate starts the one request. post defers it until the layout is
        // attached, so setRefreshing(true) can show the spinner.
        if (CommonFunctions.haveInternet(NewsListActivity.this)) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);

                    String array[] = {pref_city_id};
                    new GetNewsListAsyncTask().execute(array);
                }
            });
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", NewsListActivity.this);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NewsDto> selectedNews = new ArrayList<>();
                // Looks up the tapped row by its position in newsArrayList; with a single adapter
                // over that list, position and index match.
                selectedNews.add(newsArrayList.get(position));
                NewsDto dto = newsArrayList.get(position);
                Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);
                // NewsDetailActivity reads this back with getSerializable under the same "NewsDto"
                // key.
                intent.putExtra("NewsDto", dto);
                startActivity(intent);

            }
        });
    }


    @Override
    public void onRefresh() {
        String array[] = {pref_city_id};
        new GetNewsListAsyncTask().execute(array);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //Async task class for get news from server
    public class GetNewsListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String city_id = arg0[0];
            LoggerUtil.e("city_id", city_id);
            // Runs on the worker thread; the returned string is passed to onPostExecute on the UI
            // thread.
            return CallApiForGetNews(city_id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // result is never null here, because CallApiForGetNews returns a fallback
            // string on IOException or XmlPullParserException.
            Log.e("DonatedFood resp from server", result);
            // Every reply is parsed, whatever its text (a news item may hold the word "fail").
            parseNewsListResponse(result);
            try {
                // A new adapter is built on every reply, because parsing may have replaced the
                // list object the old adapter held.
                newsListAdapter = new NewsListAdapter(NewsListActivity.this, newsArrayList);
                listView.setAdapter(newsListAdapter);
                // Pull-to-refresh is only registered once the first reply is in, so it is not
                // active before the first load.
                swipeRefreshLayout.setOnRefreshListener(NewsListActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            swipeRefreshLayout.setOnRefreshListener(NewsListActivity.this);

        }
    }

    //Web service for Get NewsList from server
    public String CallApiForGetNews(String cityId) {
        String resultResponse = "";
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_NEWS);
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("city_id");
        propertyInfo.setValue(cityId);
        request.addProperty(propertyInfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // Built with the URL only, so the transport's default timeout applies.
        HttpTransportSE transport = new HttpTransportSE(UrlUtil.URL);
        try {
            transport.call(UrlUtil.SOAP_ACTION_GET_NEWS, envelope);
            // The service is expected to return a primitive string holding JSON.
            SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
            resultResponse = resultsRequestSOAP.toString();
            LoggerUtil.e("Response Feedback", "" + resultResponse);
            return resultResponse;
        } catch (final IOException ex) {
            LoggerUtil.e("IOException", ex.toString());
        } catch (XmlPullParserException ex) {
            LoggerUtil.e("Exception", ex.toString());
        }
        // Read by parseNewsListResponse as a no-record reply.
        return "{\"Result\":\"No Record Found\"}";

    }

    //TO parse response from web service
    public void parseNewsListResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("Result");
            if (result.equalsIgnoreCase("True")) {
                // Items are read from the "FoodNameList" array. Example:
                // {"Result":"True","FoodNameList":[{...},{...}]} gives a list of two NewsDto
                // objects, mapped by Gson from field names.
                JSONArray jarrFoodList = jsonObject.getJSONArray("FoodNameList");

                // Gson returns a new list that replaces the field. On "False", "No Record Found"
                // or a parse error, the previous list is kept.
                newsArrayList = new Gson().fromJson(jarrFoodList.toString(), new TypeToken<List<NewsDto>>() {
                }.getType());
                JSONArray jsonArray = new JSONArray(new Gson().toJson(newsArrayList));

                if (newsArrayList.size() > 0) {
                    for (int i = 0; i < newsArrayList.size(); i++) {

                    }
                }
            } else if (result.equalsIgnoreCase("False")) {
                // Posts to the inherited handler: what=0 for "False" and what=1 for "No Record
                // Found". Any other Result posts nothing.
                handler.sendEmptyMessage(0);

            } else if (result.equalsIgnoreCase("No Record Found")) {
                handler.sendEmptyMessage(1);

            }
        } catch (Exception e) {
            // Parse errors only print a stack trace; the list keeps its previous contents.
            e.printStackTrace();
        }
        // Placed outside the try, so the refresh spinner stops after every reply, including one
        // that fails to parse.
        swipeRefreshLayout.setRefreshing(false);
    }
}
