/*
 * Shows one distributed food donation, handed over in the launching Intent as a serialized
 * DistributedHistoryDto, by filling text fields from it and listing its images in a horizontal
 * list that opens a full-screen viewer on tap. On creation it fetches the donation's food items
 * over SOAP in DownloadFoodItemsAsync and draws them as a three-column table. parseFoodItemsResp
 * stores the items in the static FoodDtoArrayList, which setDonateFoodItem reads next. A menu
 * action opens a rating dialog, and its submit sends the distribution id, the chosen star value
 * and today's date through uploadRattingStatusAsyncTask, which closes the screen on any response
 * without "False". If the stored state id is empty, a profile prompt appears first, and either of
 * its buttons ends this screen.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.info.aahar.Dto.DistributedHistoryDto;
import com.info.aahar.Dto.FoodItemJsonArrayDto;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class DistributedHistoryDetailActivity extends DashBoard {
    /**
     * Static, so the value outlives this screen and is shared by every instance in the process; a
     * non-zero value is preset in the rating bar the next time the dialog opens.
     */
    public  static int ratingValue =0;
    /**
     * Replaced by parseFoodItemsResp only when the service answers Result "True", so otherwise it
     * keeps the items of an earlier load. setDonateFoodItem reads it after a successful parse.
     */
    static ArrayList<FoodItemJsonArrayDto> FoodDtoArrayList = new ArrayList<FoodItemJsonArrayDto>();
    /**
     * FoodDonetId keys the food-item lookup and foodDisId keys the rating upload; both are copied
     * from dto in onCreate.
     */
    String FoodDonetId = "",str_FoodDisId = "",str_ProcureFoodName = "",str_ProcureFoodForNoOfPerson = "",str_DonorVId = "",s_BookedStatus = "",
            s_ProcureTimeOver = "",foodDisId ="",UserRating ="";
    DistributedHistoryDto dto;
    TableLayout procured_foo_list_layout;
    /**
     * Holds the last parse outcome: "ok", "fail" or "No Service available!".
     */
    String responseMessage = "";
    /**
     * pd is the food-item loading dialog, created once and reused on later loads; pg is created
     * anew for each rating upload.
     */
    ProgressDialog pd,pg;
    EditText edt_disAddress_HistoryDetail,edt_NoOfProcureFoodPersons_Procre_Food_detail,edt_contact_ProcureFoodDetail;
    TextView txt_PickupTime_procure_food_detail,tv_name_procure_food_detail,txt_address_procure_food_detail,txt_DateTime_procure_food_detail,
            txt_AvailableFor_procure_food_detail,Procue_qnty_procure_food_detail,tv_donatedFor__procure_food_detail
            ,txt_food_detail_procur_food_detail,tv_DonerMobile_Procure_detail;
    String s_user_type ="",dvOtherContactId,s_ContactPersonName = "",s_ContactPersonNo = "",s_VerificationStatus = "";
    ArrayList<OtherContactPersonDetailDto> contactPersonArrayList;
    Button btn_procure_food;
    LinearLayout  layout_contact_ProcureFoodDetail,procured_person_list_layout,food_booked_by_layout;
    /**
     * An empty pref_state_id triggers the profile prompt in onCreate.
     */
    String pref_state_id = "",pref_city_id = "",imgName1="",imgName2="",imgName3="";
    Dialog profileDialog;
    LayoutInflater inflater;
    /**
     * Rating dialog, created on each showRateUsDialog call and dismissed by the upload task after
     * a response without "False".
     */
    Dialog complainDetailDialog;
    private RatingBar ratingBar;
    /**
     * Copy of the donation's image list, shared by the adapter and the Intent that opens the
     * full-screen viewer.
     */
    ArrayList<String> imageList;
    private RecyclerView recyclerview_NBP;
    private LinearLayoutManager linearLayoutManager;
    private DonatedHistoryImageAdapter donatedHistoryImageAdapter;
    ImageView imageView1,imageView2,imageView3;
    /**
     * Today's date as dd-MM-yyyy, computed once in onCreate and sent as RatingDate with every
     * rating.
     */
    String strDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributed_history_detail);
        // The launching Intent must carry a DistributedHistoryDto under this key; every later dto
        // access depends on it.
        dto = (DistributedHistoryDto) getIntent().getExtras().getSerializable("DistributedhistoryFoodDetailList");
        inflater = (LayoutInflater) getApplicationContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        imageList = new ArrayList<>();
        // dto.getImages() must return a non-null collection here, because addAll on null throws.
        imageList.addAll(dto.getImages());
        TimerMethod();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Toolbar myToolbar = findViewById(R.id.toolbar_DistributedHistory_detail);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        myToolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        myToolbar.setTitle("Distributed Food Details");

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        strDate = dateFormat.format(calendar.getTime());
        Log.e("dateString", strDate);


        // Must run before any view field is used below, including linearLayoutManager, which is
        // attached to the list at the end of onCreate.
        initComponents();
        // If a getter throws, the remaining assignments in this block are skipped and those fields
        // keep their "" defaults, while onCreate carries on.
        try {
            str_FoodDisId  = "0";
            foodDisId = dto.getFoodDisId();
             Log.e("foodDisId>>>>>>>>>",foodDisId);
            FoodDonetId = dto.getFoodDonetId();
            s_ContactPersonName = dto.getProcurePersonName();
            s_ContactPersonNo = dto.getProcurePersonMobileNo();
            imgName1 = dto.getImages1();
            imgName2 = dto.getImages2();
            imgName3 = dto.getImages3();
        }catch (Exception e){
            e.printStackTrace();
        }

        str_DonorVId = SharedPreferencesUtil.getSharedPrefer(DistributedHistoryDetailActivity.this,SharedPreferencesUtil.DonorVId);
        s_user_type = SharedPreferencesUtil.getSharedPrefer(DistributedHistoryDetailActivity.this,SharedPreferencesUtil.UserType);
        s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(DistributedHistoryDetailActivity.this,SharedPreferencesUtil.VerificationStatus);
        pref_state_id = SharedPreferencesUtil.getSharedPrefer(DistributedHistoryDetailActivity.this,SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(DistributedHistoryDetailActivity.this,SharedPreferencesUtil.CITY_ID);
        try {
            // Shown as "Name (Mobile)"; a null name or number makes trim throw, which is caught
            // and leaves the view unchanged.
            tv_DonerMobile_Procure_detail.setText(dto.getDonatePersonName().trim() +" ("+dto.getDonatePersonMobileNo().trim()+")");
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("str_DonorVId>>",""+str_DonorVId);
        // When the stored state id, passed through CommonFunctions.checkString with "" as
        // fallback, equals "", the profile prompt opens; both of its buttons finish this screen.
        if(CommonFunctions.checkString(pref_state_id,"").equalsIgnoreCase("")){

            ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
        }
        // If either value is null, Java string concatenation shows the word null, e.g. "null
        // (null)".
        edt_contact_ProcureFoodDetail.setText(s_ContactPersonName+" ("+s_ContactPersonNo+")");
        // Clearing the listener leaves the field as a display of the procuring contact only.
        edt_contact_ProcureFoodDetail.setOnClickListener(null);
        // "Organization" donors show the institution name and "Individual" donors the person's
        // name, both compared case-insensitively; any other type leaves the view as laid out.
        if(dto.getDonateUserType().equalsIgnoreCase("Organization")){
            tv_name_procure_food_detail.setText(dto.getDonateInstitutionName());
        }else if(dto.getDonateUserType().equalsIgnoreCase("Individual")){
            tv_name_procure_food_detail.setText(dto.getDonatePersonName());
        }
        edt_disAddress_HistoryDetail.setText(dto.getDistributedAddress());
        txt_address_procure_food_detail.setText(dto.getDonorAddress());
        txt_DateTime_procure_food_detail.setText(dto.getDonateDate());
        // Shown as "start - end", e.g. "10:00 - 12:00".
        txt_PickupTime_procure_food_detail.setText(dto.getFoodCollectStartTime()+" - "+dto.getFoodCollectEndTime());


        // Items load only when online; offline, a message box appears and the table stays empty.
        if (CommonFunctions.haveInternet(DistributedHistoryDetailActivity.this)) {
            new DownloadFoodItemsAsync().execute(FoodDonetId);
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!",DistributedHistoryDetailActivity.this );
        }

        donatedHistoryImageAdapter = new DonatedHistoryImageAdapter(imageList,DistributedHistoryDetailActivity.this);
        recyclerview_NBP.setAdapter(donatedHistoryImageAdapter);
        recyclerview_NBP.setLayoutManager(linearLayoutManager);
        // A tap on an image opens FlipperDonatedImageActivity with the whole list and the tapped
        // position so the viewer starts on that image; a long press does nothing.
        recyclerview_NBP.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerview_NBP, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {


                Intent i = new Intent(DistributedHistoryDetailActivity.this,FlipperDonatedImageActivity.class);
                i.putExtra("imageList",imageList);
                i.putExtra("click_position",position);
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }


    /**
     * Turns touches on list items into ClickListener calls: taps are detected in
     * onInterceptTouchEvent, and long presses inside the GestureDetector callback.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the tap-up event as
                    // consumed, which is the condition that fires onClick in
                    // onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the item under the press point; pressing empty space gives null and no
                    // callback.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Short-circuit evaluation means the detector only receives events that land on an
            // item while a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false lets the RecyclerView keep handling the gesture itself, e.g.
            // scrolling, so onTouchEvent below is never called for this listener.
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
     * Receives the tapped item view and its position in the list.
     */
    public interface ClickListener {
         void onClick(View view, int position);

         void onLongClick(View view, int position);
    }
    private void initComponents() {
        // Horizontal, not reversed; it is attached to the list in onCreate after the adapter is
        // set.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerview_NBP = findViewById(R.id.recyclerview_NBP);
        edt_disAddress_HistoryDetail = findViewById(R.id.edt_disAddress_HistoryDetail);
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
        edt_contact_ProcureFoodDetail =findViewById(R.id.edt_contact_ProcureFoodDetail);
        layout_contact_ProcureFoodDetail= findViewById(R.id.layout_contact_ProcureFoodDetail);

    }
    /**
     * Must run off the main thread, as it does from doInBackground. It sends one FoodDonetId
     * property and returns the raw text reply, which parseFoodItemsResp expects to be a JSON
     * object with Result and FoodDonationMapping.
     */
    public String CallApiForGetFoodItems(String FoodDonetId) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_FOOD_DONATION_JSON);

        PropertyInfo FoodDonetIdInfo = new PropertyInfo();
        FoodDonetIdInfo.setName("FoodDonetId");
        FoodDonetIdInfo.setValue(FoodDonetId);
        request.addProperty(FoodDonetIdInfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 format the envelope for .NET-style services.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        // 60 * 1000 gives a 60000 ms timeout.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL,60 * 1000);

        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_FOOD_DONATION_JSON, envelope);

            // The reply is read as a single primitive value and returned as its string form.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String resultData = response.toString();

            LoggerUtil.e("Response", "" + resultData);

            return resultData;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // Returned on an IO or XML failure. It is a JSON array, so parseFoodItemsResp hits a
        // JSONException on it and returns "fail", and no table is drawn.
        return "[{\"result\":\"No Record Found\"}]";
    }
    /**
     * Returns "ok" when Result is "True" and the mapping holds at least one item, "No Service
     * available!" when it is empty, and "fail" when Result is "False" or another value or the JSON
     * cannot be parsed. For example, {"Result":"True","FoodDonationMapping":"[{...}]"} with one
     * entry yields "ok".
     */
    public String parseFoodItemsResp(String result) {
        String response = "fail";
        try {
                JSONObject obj = new JSONObject(result);
                // getString throws JSONException when Result is absent, which leads to "fail".
                String resultData = obj.getString("Result");


                if (resultData.equalsIgnoreCase("True")) {
                    JSONObject jsonResponse = new JSONObject(result);
                    // The mapping is read as text and then parsed as a JSON array.
                    JSONArray array = new JSONArray(jsonResponse.getString("FoodDonationMapping"));

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<FoodItemJsonArrayDto>>() {
                    }.getType();
                    // Gson maps each array element onto FoodItemJsonArrayDto and the new list
                    // replaces the static one.
                    FoodDtoArrayList = gson.fromJson(array.toString(), type);
                    Log.e("Service List size..!...", "" + FoodDtoArrayList.size());
                    JSONArray jsonArray = new JSONArray(new Gson().toJson(FoodDtoArrayList));

                    if(FoodDtoArrayList.size() >0)
                        response = "ok";
                    else
                        response = "No Service available!";
                } else if (resultData.equalsIgnoreCase("False")) {
                    // Safe to show a Toast here because this runs from onPostExecute on the main
                    // thread.
                    Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_LONG).show();
                }
        } catch (JSONException e) {
            Log.e("exception in parse ", e.toString());
        }
        return response;
    }
    /**
     * Shows the loading dialog, calls the service in the background, then parses the reply and
     * draws the table on the main thread.
     */
    private class DownloadFoodItemsAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created only on the first run, so later executions reuse the same dialog.
            if (pd == null) {
                pd = new ProgressDialog(DistributedHistoryDetailActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        protected String doInBackground(String... res) {
            // The first argument is the FoodDonetId passed to execute in onCreate.
            String FoodDonetId = res[0];

            LoggerUtil.e("FoodDonetId", FoodDonetId);

            return CallApiForGetFoodItems(FoodDonetId);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing, so the loading dialog closes on every outcome, including
            // "fail". Dismiss errors are ignored, as when the screen has already been closed.
            try {
                pd.dismiss();
            } catch (Exception ignored) {
            }

            Log.e(" food person lis..", result);

            responseMessage = parseFoodItemsResp(result);
            // Only "ok" draws the table; every other outcome leaves the table as it was.
            if (responseMessage.equalsIgnoreCase("ok")){

                setDonateFoodItem();
            }
        }
        /**
         * Builds a header row and then one row per item with food, number of persons and shelf
         * life; columns two and three get 30 px of left padding to separate them. Each of the
         * three getters must return a non-null value, since toString is called on it.
         */
        private void setDonateFoodItem() {
            // Clearing first keeps repeated loads from stacking rows under an old table.
            procured_foo_list_layout.removeAllViews();
            TableRow tr = new TableRow(DistributedHistoryDetailActivity.this);

            TextView col1 = new TextView(DistributedHistoryDetailActivity.this);
            col1.setText("Food Item (s)");
            col1.setTextColor(getResources().getColor(R.color.text_color_grey));
            col1.setGravity(Gravity.LEFT);
            col1.setTextSize(14);
            tr.addView(col1);

            TextView col2 = new TextView(DistributedHistoryDetailActivity.this);
            col2.setText("No. of Persons");
            col2.setTextColor(getResources().getColor(R.color.text_color_grey));
            col2.setGravity(Gravity.LEFT);
            col2.setPadding(30, 0, 0, 10);
            col2.setTextSize(14);
            tr.addView(col2);

            TextView col3 = new TextView(DistributedHistoryDetailActivity.this);
            col3.setText("Shelf Life (Hrs.)");
            col3.setTextColor(getResources().getColor(R.color.text_color_grey));
            col3.setGravity(Gravity.LEFT);
            col3.setPadding(30, 0, 0, 10);
            col3.setTextSize(14);
            tr.addView(col3);
            procured_foo_list_layout.addView(tr);
            for (int i=0;i< FoodDtoArrayList.size();i++) {
                TableRow tr1 = new TableRow(DistributedHistoryDetailActivity.this);

                TextView textBox0 = new TextView(DistributedHistoryDetailActivity.this);
                textBox0.setText((FoodDtoArrayList.get(i).getFood()).toString());
                textBox0.setTextColor(getResources().getColor(R.color.text_color_grey));
                textBox0.setGravity(Gravity.LEFT);
                textBox0.setTextSize(14);
                tr1.addView(textBox0);

                TextView textBox = new TextView(DistributedHistoryDetailActivity.this);
                textBox.setText((FoodDtoArrayList.get(i).getNoOfPerson()).toString());
                textBox.setTextColor(getResources().getColor(R.color.text_color_grey));
                textBox.setGravity(Gravity.LEFT);
                textBox.setPadding(30, 0, 0, 0);
                textBox.setTextSize(14);
                tr1.addView(textBox);

                TextView TV1 = new TextView(DistributedHistoryDetailActivity.this);
                TV1.setText((FoodDtoArrayList.get(i).getShelfLife()).toString());
                TV1.setTextColor(getResources().getColor(R.color.text_color_grey));
                TV1.setGravity(Gravity.LEFT);
                TV1.setPadding(30, 0, 0, 0);
                TV1.setTextSize(14);
                tr1.addView(TV1);
                procured_foo_list_layout.addView(tr1);
            }
        }

    }
    /**
     * Reuses the logout dialog layout with the given message. "Yes" opens EditProfileActivity and
     * "No" does not, but both dismiss the dialog and finish this screen.
     */
    public void ProfileUpdateDialog(String dialogMsg){
        profileDialog = new Dialog(DistributedHistoryDetailActivity.this);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.activity_logout_dialog);
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        profileDialog.show();

        //Set the text on Dialog by ID
        final TextView txt_dia = profileDialog.findViewById(R.id.txt_dia);
        txt_dia.setText(dialogMsg);
        //Set Button by ID
        Button btn_logout_yes = profileDialog.findViewById(R.id.btn_logout_yes);
        Button btn_logout_no = profileDialog.findViewById(R.id.btn_logout_no);
        btn_logout_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //To the profile edit page
                Intent intent = new Intent(DistributedHistoryDetailActivity.this, EditProfileActivity.class);
                startActivity(intent);
                profileDialog.dismiss();
                finish();
                return;
            }
        });
        btn_logout_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profileDialog.dismiss();
                finish();
                return;
            }
        });
    }
    /**
     * menu_rate supplies the action_ratingbar item handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_rate, menu);
        return true;

    }

    //ActionBar back button and rating action
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen and the rating item opens the dialog; super is still called in
        // both cases.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_ratingbar) {

            showRateUsDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh dialog on each call, so listeners never pile up on an old dialog.
     */
    public void showRateUsDialog() {
        Log.e("", "Inside method Show RateUs Dialog :");
        Log.e("str_ratting_value", String.valueOf(ratingValue));
        complainDetailDialog = new Dialog(DistributedHistoryDetailActivity.this);
        complainDetailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        complainDetailDialog.setContentView(R.layout.ratting_feedback_dialog);


        Button closeButton = complainDetailDialog.findViewById(R.id.btnCloseDialog);
        Button btnSubmit = complainDetailDialog.findViewById(R.id.btnSubmit_ratting);
        ratingBar = complainDetailDialog.findViewById(R.id.ratingBar);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                complainDetailDialog.dismiss();
            }
        });
        // A rating from an earlier open, on this or another instance, is preset because
        // ratingValue is static.
        if(ratingValue !=0){
            ratingBar.setRating(ratingValue);
        }
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Log.e(" str>>> rating value", String.valueOf(Math.round(rating)));
                // The cast truncates while the log above rounds: a rating of 3.5 logs 4 but stores
                // 3.
                ratingValue = (int) rating;
                Log.e("str_ratting_value", String.valueOf(ratingValue));
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DashBoard.haveInternet(DistributedHistoryDetailActivity.this)) {

                    // Sends foodDisId, the rating as text, today's date and empty latitude and
                    // longitude. A rating of 4 is sent as "4". The dialog stays open until the
                    // task handles the response.
                    new uploadRattingStatusAsyncTask().execute(foodDisId, String.valueOf(ratingValue), strDate,"","");


                } else {
                    Toast.makeText(DistributedHistoryDetailActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        complainDetailDialog.show();
    }



    /**
     * Shows a fresh progress dialog, sends the rating in the background, then shows a toast and,
     * when the response has no "False", closes the rating dialog and this screen.
     */
    public class uploadRattingStatusAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Holds the rating string for this task, set in doInBackground.
         */
        String UserRating = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg = new ProgressDialog(DistributedHistoryDetailActivity.this);
            pg.show();
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            // Arguments arrive in the order given to execute: id, rating, date, latitude,
            // longitude.
            String FoodDistId = params[0];
            UserRating = params[1];
            String date = params[2];
            String lat = params[3];
            String lng = params[4];
            Log.e("Id", FoodDistId);
            Log.e("UserRating", UserRating);
            Log.e("Date", date);
            Log.e("RatingLat", "null"+lat);
            Log.e("RatingLong", "null"+lng);
            return rattingFromServer(FoodDistId,UserRating,date,lat,lng);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (pg != null) {
                try
                {
                    pg.dismiss();
                }
                catch (Exception e)
                {

                }
            }
            // Any response containing "False" with that exact casing, the failure fallback
            // included, shows the retry toast and leaves the dialog open.
            if (response.toString().trim().contains("False"))
            {
                Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_SHORT).show();
            }
            else
            {
                try
                {
                    // A reply such as {"Result":"True"} shows the success toast; a Result other
                    // than True or False shows no toast, and non-JSON text is caught below.
                    JSONObject obj = new JSONObject(response);
                    String resultData = obj.getString("Result");


                    if (resultData.equalsIgnoreCase("True")) {
                        Toast.makeText(getApplicationContext(), "Your feedback received successfully!", Toast.LENGTH_SHORT).show();

                    } else if (resultData.equalsIgnoreCase("False")) {
                        Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded, closing the rating dialog and the detail
                // screen after every response that reaches this branch.
                complainDetailDialog.dismiss();
                finish();
            }

        }
        /**
         * Sends FoodDisId, UserRating, RatingDate, RatingLat and RatingLong, all as strings. On an
         * IO or XML failure it returns a Result of "False".
         */
        public String rattingFromServer(String foodDisId,String UserRating,String Date,String lat,String lng)
        {
            // Properties are added in the order FoodDisId, UserRating, RatingDate, RatingLat,
            // RatingLong.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_AddRatingForFoodDonation);

            PropertyInfo foodDisIdInfo = new PropertyInfo();
            foodDisIdInfo.setName("FoodDisId");
            foodDisIdInfo.setValue(foodDisId);
            request.addProperty(foodDisIdInfo);

            PropertyInfo UserRatingInfo = new PropertyInfo();
            UserRatingInfo.setName("UserRating");
            UserRatingInfo.setValue(UserRating);
            request.addProperty(UserRatingInfo);

            PropertyInfo RatingDateInfo = new PropertyInfo();
            RatingDateInfo.setName("RatingDate");
            RatingDateInfo.setValue(Date);
            request.addProperty(RatingDateInfo);

            PropertyInfo RatingLatInfo = new PropertyInfo();
            RatingLatInfo.setName("RatingLat");
            RatingLatInfo.setValue(lat);
            request.addProperty(RatingLatInfo);

            PropertyInfo RatingLongInfo = new PropertyInfo();
            RatingLongInfo.setName("RatingLong");
            RatingLongInfo.setValue(lng);
            request.addProperty(RatingLongInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            // No timeout is given here, so HttpTransportSE's default applies rather than the 60 s
            // used for the item lookup.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_AddRatingForFoodDonation, envelope);

                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                String resultData = response.toString();

                Log.e("Response", "" + resultData);

                return resultData;
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            return "{\"Result\":\"False\"}";
        }

    }

}
