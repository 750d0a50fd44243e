/*
 * Shows one food donation from the user's history, given as a serialized DonateHistoryDto in the
 * starting intent, and asks the user to update their profile first when no state id is stored.
 * onCreate fills the text views from that object and picks the visible sections from its
 * distribution and booking status. It then starts two background SOAP calls keyed by the donation
 * id: one lists the people who procured the food and one lists the donated food items. Each reply
 * is JSON text, parsed with org.json and Gson into a list from which rows are built on the main
 * thread. Both tasks share one progress dialog field. A horizontal RecyclerView shows the
 * donation's images, and a tap found by a gesture-based touch listener opens
 * FlipperDonatedImageActivity at that image.
 */
package com.info.aahar.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.DonatedHistoryImageAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.DonateHistoryDto;
import com.info.aahar.Dto.FoodItemJsonArrayDto;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.Dto.ProcuredFoodPersonListDto;
import com.info.aahar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class DonatedHistoryDetailActivity extends DashBoard
{
    /**
     * Single progress dialog shared by both background tasks; whichever onPreExecute runs first
     * creates it, and any later dismiss hides it for both.
     */
    ProgressDialog pd;
    Button btn_procure_food;
    TableLayout procured_foo_list_layout;
    EditText edt_disAddress_HistoryDetail,edt_NoOfProcureFoodPersons_Procre_Food_detail,edt_contact_ProcureFoodDetail;
    TextView tv_name_procure_food_detail,txt_address_procure_food_detail;
    TextView txt_DateTime_procure_food_detail,txt_PickupTime_procure_food_detail;
    TextView txt_food_detail_procur_food_detail,txt_AvailableFor_procure_food_detail;
    TextView tv_DonerMobile_Procure_detail,tv_donatedFor__procure_food_detail;
    TextView Procue_qnty_procure_food_detail;
    /**
     * FoodDonetId is filled from the intent's DTO in onCreate and is the only argument of both
     * SOAP requests; str_ProcureFoodId starts as a space but onCreate sets it to "0".
     */
    String FoodDonetId="",str_ProcureFoodId=" ",str_ProcureFoodName="",str_ProcureFoodForNoOfPerson="";
    String str_DonorVId="",s_BookedStatus="",s_ProcureTimeOver="",s_booked="",s_fstatus="";
    String s_user_type="",s_ContactPersonName="",s_ContactPersonNo="",s_VerificationStatus="";
    String pref_state_id = "",pref_city_id="";
    LinearLayout food_booked_by_layout,food_distribute_by_layout,procured_person_list_layout,layout_contact_ProcureFoodDetail;

    /**
     * Holds the last result of parseFoodItemsResp: "ok", "No Service available!" or "fail".
     */
    String responseMessage="";

    Dialog profileDialog;
    /**
     * Replaced as a whole by parseProcuredListResponse whenever the server reports a True result;
     * setData reads it.
     */
    ArrayList<ProcuredFoodPersonListDto> ProcuredPersonDtoArrayList =new ArrayList<>();
    ArrayList<OtherContactPersonDetailDto> contactPersonArrayList;
    DonateHistoryDto dto;
    /**
     * Static, so it is shared by every instance of this activity and keeps the previous screen's
     * items until parseFoodItemsResp replaces it; the table is only drawn right after a successful
     * replacement.
     */
    static ArrayList<FoodItemJsonArrayDto> FoodDtoArrayList =new ArrayList<>();
    LayoutInflater inflater;
    private RecyclerView recyclerview_NBP;
    private DonatedHistoryImageAdapter donatedHistoryImageAdapter;
    private LinearLayoutManager linearLayoutManager;
    ArrayList<String> imageList;
    String dvOtherContactId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donated_history_detail);
        inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The intent must carry a DonateHistoryDto under this key; getExtras() or a missing images
        // list would throw here before anything is shown.
        dto = (DonateHistoryDto) getIntent().getExtras().getSerializable("historyFoodDetailList");
        imageList = new ArrayList<>();
        // Copied into the activity's own list, which the image adapter and the image viewer intent
        // both use.
        imageList.addAll(dto.getImages());
        LoggerUtil.e("imageListSize Donated>>>>",""+imageList);
        TimerMethod();
        getUserDetail();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Toolbar toolbar =  findViewById(R.id.toolbar_DonateHistory_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Donated Food Details");
        initComponents();
        // Overwrites the field's initial value; it is not read again in this class.
        str_ProcureFoodId = "0";
        FoodDonetId = dto.getFoodDonetId();
        str_ProcureFoodName = dto.getFoodName();
        s_BookedStatus = dto.getBookedStatus();
        s_ContactPersonName = dto.getContactPersonName();
        s_ContactPersonNo = dto.getContactPersonNo();
        s_BookedStatus = dto.getBookedStatus();
        s_fstatus = dto.getFStatus();

        str_DonorVId = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.DonorVId);
        s_user_type = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.UserType);
        s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.VerificationStatus);

        pref_state_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.CITY_ID);

        // A null name or number makes trim() throw; the catch leaves the view's layout text in
        // place instead of stopping onCreate.
        try
        {
            tv_DonerMobile_Procure_detail.setText(dto.getContactPersonName().trim() + " (" + dto.getContactPersonNo().trim() + ")");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Log.e("str_DonorVId>>>>>>>>>>>>>>>>>>>>>>>>>>>",""+str_DonorVId);

        // A missing state id, treated as an empty string, opens the dialog, but onCreate still
        // goes on to load the data behind it.
        if (CommonFunctions.checkString(pref_state_id,"").equalsIgnoreCase("")){
            ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
        }

        // Distributed status is tested before the booked status, so a donation that is both
        // distributed and booked takes this branch; if no branch matches, the layouts keep the
        // visibility set in XML.
        if (s_fstatus.equalsIgnoreCase("Distributed")){

            food_distribute_by_layout.setVisibility(View.VISIBLE);
            layout_contact_ProcureFoodDetail.setVisibility(View.GONE);
            food_booked_by_layout.setVisibility(View.VISIBLE);
            edt_disAddress_HistoryDetail.setText(dto.getDistributedAddress());

        }else if (s_BookedStatus.equalsIgnoreCase("Booked")){
            food_distribute_by_layout.setVisibility(View.GONE);
            food_booked_by_layout.setVisibility(View.VISIBLE);
            edt_contact_ProcureFoodDetail.setText(s_ContactPersonName+" ("+s_ContactPersonNo+")");
            // Removing the click listener makes the booked contact field display-only.
            edt_contact_ProcureFoodDetail.setOnClickListener(null);
            layout_contact_ProcureFoodDetail.setVisibility(View.GONE);

        }else if (s_BookedStatus.equalsIgnoreCase("Unbooked")){
            food_distribute_by_layout.setVisibility(View.GONE);
            food_booked_by_layout.setVisibility(View.GONE);
            layout_contact_ProcureFoodDetail.setVisibility(View.GONE);
        }

        // Only these two user types set the name; any other value leaves the name view unchanged.
        if (dto.getUserType().equalsIgnoreCase("Organization")){
            tv_name_procure_food_detail.setText(dto.getInstitutionName());

        }else if (dto.getUserType().equalsIgnoreCase("Individual")){

            tv_name_procure_food_detail.setText(dto.getName());
        }

        txt_address_procure_food_detail.setText(dto.getAddress());
        txt_DateTime_procure_food_detail.setText(dto.getCreatedDate());
        Procue_qnty_procure_food_detail.setText(dto.getProcureFoodForNoOfPerson());
        tv_donatedFor__procure_food_detail.setText(dto.getFoodForNoOfPerson());
        txt_food_detail_procur_food_detail.setText(dto.getFoodDescription());
        // Shows the pickup window as start and end joined by " - ".
        txt_PickupTime_procure_food_detail.setText(dto.getFoodCollectStartTime() + " - "
                + dto.getFoodCollectEndTime());

        // Checked separately for each task, so with no connection the user gets two message boxes
        // and neither request is sent.
        if (CommonFunctions.haveInternet(this)) {
            // AsyncTask.execute runs tasks one after another on the shared serial executor, so
            // this request finishes before the food items request starts, although both
            // onPreExecute calls run right away.
            new DonatedHistoryDetailActivity.GetProcuredPersonListAsyncTask().execute(FoodDonetId);
        }
        else {
            CommonFunctions.AboutBox("Internet Connection is required!",DonatedHistoryDetailActivity.this);
        }

        if (CommonFunctions.haveInternet(this)) {
            new DonatedHistoryDetailActivity.DownloadFoodItemsAsync().execute(FoodDonetId);
        }
        else {
            CommonFunctions.AboutBox("Internet Connection is required!",DonatedHistoryDetailActivity.this);
        }

        // linearLayoutManager must already exist here; initComponents creates it as a horizontal
        // manager.
        donatedHistoryImageAdapter=new DonatedHistoryImageAdapter(imageList, this);
        recyclerview_NBP.setAdapter(donatedHistoryImageAdapter);
        recyclerview_NBP.setLayoutManager(linearLayoutManager);

        recyclerview_NBP.addOnItemTouchListener(new DonatedHistoryDetailActivity.RecyclerTouchListener(this, recyclerview_NBP, new DonatedHistoryDetailActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position passed is the tapped child's adapter position, which indexes
                // imageList directly.
                Intent intent = new Intent(DonatedHistoryDetailActivity.this, FlipperDonatedImageActivity.class);
                intent.putExtra("imageList",imageList);
                intent.putExtra("click_position",position);
                DonatedHistoryDetailActivity.this.startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; the event is still passed to the superclass.
        if (id==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the other contact persons from the login response stored in shared preferences.
     */
    public void getUserDetail() {
        // Starts as an empty list, so if parsing throws it stays empty rather than null.
        contactPersonArrayList=new ArrayList<OtherContactPersonDetailDto>();
        String loginResp1 = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(), SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        // A stored value of "True" is skipped; any other value is treated as login JSON.
        if (!loginResp1.equalsIgnoreCase("True")) {
            JSONObject loginJson = null;
            try {
                loginJson = new JSONObject(loginResp1);
                contactPersonArrayList=ParseServerResponse.parseLoginResponse(loginJson,this).getOtherContactArray();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the views and builds the horizontal layout manager; it must run before onCreate
     * touches any of these fields.
     */
    private void initComponents() {
        food_distribute_by_layout = findViewById(R.id.food_distribute_by_layout);
        edt_disAddress_HistoryDetail = findViewById(R.id.edt_disAddress_HistoryDetail);
        linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_NBP=findViewById(R.id.recyclerview_NBP);
        tv_DonerMobile_Procure_detail = findViewById(R.id.tv_DonerMobile_Procure_detail);
        food_booked_by_layout = findViewById(R.id.food_booked_by_layout);
        procured_foo_list_layout = findViewById(R.id.procured_foo_list_layout);
        edt_NoOfProcureFoodPersons_Procre_Food_detail = findViewById(R.id.edt_NoOfProcureFoodPersons_Procre_Food_detail);
        txt_PickupTime_procure_food_detail = findViewById(R.id.txt_PickupTime_procure_food_detail);
        tv_name_procure_food_detail = findViewById(R.id.tv_name_procure_food_detail);
        txt_address_procure_food_detail = findViewById(R.id.txt_address_procure_food_detail);
        txt_DateTime_procure_food_detail = findViewById(R.id.txt_DateTime_procure_food_detail);
        txt_AvailableFor_procure_food_detail = findViewById(R.id.txt_AvailableFor_procure_food_detail);
        Procue_qnty_procure_food_detail = findViewById(R.id.Procue_qnty_procure_food_detail);
        tv_donatedFor__procure_food_detail = findViewById(R.id.tv_donatedFor__procure_food_detail);
        txt_food_detail_procur_food_detail = findViewById(R.id.txt_food_detail_procur_food_detail);
        procured_person_list_layout = findViewById(R.id.procured_person_list_layout);
        edt_contact_ProcureFoodDetail = findViewById(R.id.edt_contact_ProcureFoodDetail);
        layout_contact_ProcureFoodDetail = findViewById(R.id.layout_contact_ProcureFoodDetail);
    }
    /**
     * Loads the donation's food items in the background and draws them as a table once parsing
     * succeeds.
     */
    private class DownloadFoodItemsAsync extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // Created only once; if the other task already made it, its "Please wait..." message
            // stays and this one is not applied.
            if (pd == null) {
                pd = new ProgressDialog(DonatedHistoryDetailActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        /**
         * Runs on a worker thread, so only the network call happens here; parsing and view work
         * wait for onPostExecute.
         */
        protected String doInBackground(String... params) {
            String FoodDonetId = params[0];
            LoggerUtil.e("FoodDonetId", FoodDonetId);
            return CallApiForGetFoodItems(FoodDonetId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismiss errors are swallowed as in GetProcuredPersonListAsyncTask, for example when
            // the screen has already been closed from the profile dialog.
            try {
                pd.dismiss();
            } catch (Exception ignored) {
            }
            Log.e(" food person list resp from server.........", s);
            // parseFoodItemsResp may show a toast, which is allowed here because onPostExecute
            // runs on the main thread.
            responseMessage = parseFoodItemsResp(s);
            if (responseMessage.equalsIgnoreCase("ok")) {
                setDonateFoodItem();
            }
        }

        // Builds the food item table: a header row, then one row per donated item
        private void setDonateFoodItem() {

            // Clearing first keeps the header from being added twice if the table is built again.
            procured_foo_list_layout.removeAllViews();
            TableRow tableRow1 = new TableRow(DonatedHistoryDetailActivity.this);
            TextView lblFoodItem = new TextView(DonatedHistoryDetailActivity.this);
            lblFoodItem.setText("Food Item (s)");
            lblFoodItem.setTextColor(getResources().getColor(R.color.text_color_grey));
            lblFoodItem.setGravity(Gravity.LEFT);
            lblFoodItem.setTextSize(14);
            tableRow1.addView(lblFoodItem);
            TextView lblFoodQnty = new TextView(DonatedHistoryDetailActivity.this);
            lblFoodQnty.setText("No. of Persons");
            lblFoodQnty.setTextColor(getResources().getColor(R.color.text_color_grey));
            lblFoodQnty.setGravity(Gravity.LEFT);
            // Left padding of 30 on the second and third columns, matched in the item rows below,
            // keeps the columns apart from the food name.
            lblFoodQnty.setPadding(30, 0, 0, 10);
            lblFoodQnty.setTextSize(14);
            tableRow1.addView(lblFoodQnty);
            TextView lbl_shelf_life = new TextView(DonatedHistoryDetailActivity.this);
            lbl_shelf_life.setText("Shelf Life (Hrs.)");
            lbl_shelf_life.setTextColor(getResources().getColor(R.color.text_color_grey));
            lbl_shelf_life.setGravity(Gravity.LEFT);
            lbl_shelf_life.setPadding(30, 0, 0, 10);
            lbl_shelf_life.setTextSize(14);
            tableRow1.addView(lbl_shelf_life);
            procured_foo_list_layout.addView(tableRow1);

            // One row per item, each with three cells in the same order as the header: food,
            // number of persons, shelf life.
            for (int i = 0; i < FoodDtoArrayList.size(); i++) {

                final TableRow tableRow = new TableRow(DonatedHistoryDetailActivity.this);

                TextView food_name = new TextView(DonatedHistoryDetailActivity.this);
                food_name.setText(FoodDtoArrayList.get(i).getFood().toString());
                food_name.setTextColor(getResources().getColor(R.color.text_color_grey));
                food_name.setGravity(Gravity.LEFT);
                food_name.setTextSize(14);
                tableRow.addView(food_name);

                TextView food_qnty = new TextView(DonatedHistoryDetailActivity.this);
                food_qnty.setText(FoodDtoArrayList.get(i).getNoOfPerson().toString());
                food_qnty.setTextColor(getResources().getColor(R.color.text_color_grey));
                food_qnty.setGravity(Gravity.LEFT);
                food_qnty.setPadding(30, 0, 0, 0);
                food_qnty.setTextSize(14);
                tableRow.addView(food_qnty);

                TextView shelflife = new TextView(DonatedHistoryDetailActivity.this);
                shelflife.setText(FoodDtoArrayList.get(i).getShelfLife().toString());
                shelflife.setTextColor(getResources().getColor(R.color.text_color_grey));
                shelflife.setGravity(Gravity.LEFT);
                shelflife.setPadding(30, 0, 0, 0);
                shelflife.setTextSize(14);
                tableRow.addView(shelflife);

                procured_foo_list_layout.addView(tableRow);
            }

        }
    }

    /**
     * Sends a SOAP 1.1 request with the donation id as its only property and returns the reply's
     * primitive text, expected to be JSON.
     */
    public String CallApiForGetFoodItems(String FoodDonetId)
    {
        SoapObject Request = new SoapObject(UrlUtil.NAMESPACE,UrlUtil.METHOD_NAME_GET_FOOD_DONATION_JSON);
        PropertyInfo propertyinfo = new PropertyInfo();
        propertyinfo.setName("FoodDonetId");
        propertyinfo.setValue(FoodDonetId);
        Request.addProperty(propertyinfo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With dotNet set, ksoap2 encodes the request in the form .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(Request);
        // Timeout is 60 * 1000 = 60000 milliseconds.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL,60 * 1000);
        SoapPrimitive response;
        try
        {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_FOOD_DONATION_JSON, envelope);
            response = (SoapPrimitive) envelope.getResponse();
            String res = response.toString();
            LoggerUtil.e("Response", "" + res);
            return res;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // On an IOException or XmlPullParserException this array text is returned.
        // parseFoodItemsResp cannot read a JSON array as an object, so it ends in its JSONException
        // branch and returns "fail", and no food table is drawn.
        return "[{\"result\":\"No Record Found\"}]";
    }

    /**
     * Fills FoodDtoArrayList from the reply and returns "ok" only when Result is "True" and the
     * mapping holds at least one item.
     */
    public String parseFoodItemsResp(String Response) {

        String respCode = "fail";

        JSONObject jsn;

        try
        {
            jsn = new JSONObject(Response);
            // A reply without a Result key throws here and ends in the catch, giving "fail".
            String Result = jsn.getString("Result");

            if (Result.equalsIgnoreCase("True"))
            {
                // The mapping is read as a string and then parsed as an array.
                String JsonDistributor = jsn.getString("FoodDonationMapping");
                JSONArray j = new JSONArray(JsonDistributor);
                // Gson builds the DTO list from the array text; the TypeToken supplies the generic
                // element type.
                FoodDtoArrayList = (ArrayList<FoodItemJsonArrayDto>) new Gson().fromJson(j.toString(),new TypeToken<List<FoodItemJsonArrayDto>>() {}.getType());

                Log.e("Service List size..!..............",""+FoodDtoArrayList.size());
                JSONArray jnn = new JSONArray(new Gson().toJson(FoodDtoArrayList));

                if (FoodDtoArrayList.size() > 0)
                {
                    return  "ok";
                }else
                {
                    // Example: Result "True" with an empty mapping "[]" returns this message, so
                    // no table is drawn.
                    return  "No Service available!";
                }

            }else if(Result.equalsIgnoreCase("False"))
            {
                // A "False" result shows the toast and then returns "fail"; any other Result value
                // returns "fail" with no toast.
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e)
        {
            Log.e("exception in parse NP Category resp", e.toString());
        }
        return respCode;
    }

    /**
     * Shows the message in the reused logout dialog layout; either button closes the dialog and
     * finishes this activity.
     */
    public void ProfileUpdateDialog(String msg)
    {
        profileDialog = new Dialog(DonatedHistoryDetailActivity.this);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.activity_logout_dialog);
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        profileDialog.show();

        TextView txt_dia = profileDialog.findViewById(R.id.txt_dia);
        txt_dia.setText(msg);
        Button btn_logout_yes = profileDialog.findViewById(R.id.btn_logout_yes);
        Button btn_logout_no = profileDialog.findViewById(R.id.btn_logout_no);

        btn_logout_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the profile editor before this screen finishes, so going back from the
                // editor does not return here.
                Intent i = new Intent(DonatedHistoryDetailActivity.this, EditProfileActivity.class);
                startActivity(i);
                profileDialog.dismiss();

                finish();
            }
        });

        btn_logout_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                profileDialog.dismiss();
                finish();
            }
        });

    }

    /**
     * Loads the list of people who procured this donation and hands the reply to
     * parseProcuredListResponse.
     */
    public class GetProcuredPersonListAsyncTask extends AsyncTask<String, String, String>
    {
        protected void onPreExecute() {
            super.onPreExecute();
            // This is the same shared dialog as DownloadFoodItemsAsync. If that task created it,
            // this message is not applied.
            if (pd == null) {
                pd = new ProgressDialog(DonatedHistoryDetailActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        protected String doInBackground(String... params) {
            String FoodDonetId = params[0];
            LoggerUtil.e("FoodDonetId", FoodDonetId);
            return CallApiForGetProcuredPersonList(FoodDonetId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // pd is always set by onPreExecute, so the reply is handled here in practice.
            if (pd != null) {
                try {
                    pd.dismiss();
                } catch (Exception ignored) {

                }
                Log.e("Procured food person list resp from server", s);
                // The check is case-sensitive and looks for "fail" anywhere in the text; any other
                // reply, including the fallback text, goes to the parser.
                if (!s.toString().trim().contains("fail")) {
                    parseProcuredListResponse(s);
                }
            }
        }
    }


    /**
     * Same SOAP request shape as CallApiForGetFoodItems, for the procured persons method and
     * action.
     */
    public String CallApiForGetProcuredPersonList(String FoodDonetId)
    {
        SoapObject Request = new SoapObject(UrlUtil.NAMESPACE,UrlUtil.METHOD_NAME_PROCURED_FOOD_PERSON_LIST);
        PropertyInfo propertyinfo = new PropertyInfo();
        propertyinfo.setName("FoodDonetId");
        propertyinfo.setValue(FoodDonetId);
        Request.addProperty(propertyinfo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(Request);
        // No timeout is passed here, unlike in CallApiForGetFoodItems, so the transport's default
        // applies.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        SoapPrimitive response;
        try
        {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_PROCURED_FOOD_PERSON_LIST, envelope);
            response = (SoapPrimitive) envelope.getResponse();
            String res = response.toString();
            LoggerUtil.e("Response Donated Food", "" + res);
            return res;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // This fallback text cannot be read as a JSON object, so parseProcuredListResponse throws
        // inside its try, prints the trace, and draws nothing.
        return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";
    }

    /**
     * Parses the reply and redraws the person list only when Result is "True" and the FoodProcure
     * array is non-empty; in any other case the layout is left as it was.
     */
    public void parseProcuredListResponse(String Response) {

        JSONObject jsn;

        try
        {
            jsn = new JSONObject(Response);
            String Result = jsn.getString("Result");
            if (Result.equalsIgnoreCase("True"))
            {
                // Unlike the food items parser, this needs FoodProcure to be an actual JSON array.
                JSONArray JsonLoginArray = jsn.getJSONArray("FoodProcure");
                ProcuredPersonDtoArrayList = (ArrayList<ProcuredFoodPersonListDto>)new Gson()
                        .fromJson(JsonLoginArray.toString(),new TypeToken<List<ProcuredFoodPersonListDto>>(){}.getType());
                JSONArray jnn = new JSONArray(new Gson().toJson(ProcuredPersonDtoArrayList));

                if (ProcuredPersonDtoArrayList.size() > 0)
                {
                    setData();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the person list from ProcuredPersonDtoArrayList, one inflated row per person, each
     * showing "name (mobile)".
     */
    void setData()
    {
        // Clearing first keeps earlier rows from being left beside the new ones.
        procured_person_list_layout.removeAllViews();

        Log.e("ProcuredPersonDtoArrayList>>>>>>>>>>>>",""+ProcuredPersonDtoArrayList.size());

        for (int i = 0; i < ProcuredPersonDtoArrayList.size(); i++)
        {
            // Inflated with no parent, so the row root's XML layout params are ignored and addView
            // gives it the container's default ones.
            final View v = inflater.inflate(R.layout.procured_person_list, null);
            TextView name = v.findViewById(R.id.name);
            name.setText(ProcuredPersonDtoArrayList.get(i).getName()+" ("+ProcuredPersonDtoArrayList.get(i).getMobileNo()+")");
            procured_person_list_layout.addView(v);
        }
    }

    /**
     * Turns raw touches on the RecyclerView into tap and long-press calls on a ClickListener with
     * the item's position.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private DonatedHistoryDetailActivity.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final DonatedHistoryDetailActivity.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report the finger-up of a tap as handled,
                    // which onInterceptTouchEvent uses as its click signal.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses arrive through the detector's callback rather than the
                    // intercept method, so the child is looked up again here.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every event is fed to the detector, but a click fires only when a child lies under
            // the touch point and the detector reports a completed tap.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always false, so the RecyclerView keeps scrolling and handling touches itself; this
            // listener only observes them.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Callback used by RecyclerTouchListener; this activity opens the image viewer on click and
     * ignores long clicks.
     */
    public interface ClickListener
    {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
