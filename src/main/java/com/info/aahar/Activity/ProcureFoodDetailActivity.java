/*
 * Shows one donated food entry passed in the launching intent and lets a verified user procure it
 * through a SOAP web service, then go on to pickup once the entry is booked. onCreate reads the
 * entry and the user's saved preferences, fills the views, and starts two background loads keyed
 * by FoodDonetId: the persons who procured it and the food items it contains, which share the
 * progress dialog pd. Procuring runs from OnButtonClick through Validation, builds a JSON body,
 * and sends it with AddProcureFoodAsyncTask; parseResponse then shows a success dialog or posts a
 * retry toast through handler. The contact and assignee come from the contacts held in the stored
 * login response, which getUserDetail loads before any picker opens. The receiver is picked on
 * ReceiverRequestListActivity and travels back through shared preferences, which onCreate resets
 * to "0" and onResume reads again each time the screen returns.
 */
package com.info.aahar.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.OtherContactAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.DonatedFoodListDto;
import com.info.aahar.Dto.FoodItemJsonArrayDto;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.Dto.ProcuredFoodPersonListDto;
import com.info.aahar.R;

import java.io.IOException;
import java.lang.reflect.Type;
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

/**
 * Holds all state for one entry in instance fields; the background tasks are inner classes so
 * their callbacks can write these fields and views directly on the main thread.
 */
public class ProcureFoodDetailActivity extends AppCompatActivity {


    TextView Procue_qnty_procure_food_detail, txt_AvailableFor_procure_food_detail, txt_DateTime_procure_food_detail, txt_address_procure_food_detail, tv_name_procure_food_detail, txt_PickupTime_procure_food_detail, tv_donatedFor__procure_food_detail, txt_food_detail_procur_food_detail, tv_DonerMobile_Procure_detail;
    EditText edt_NoOfProcureFoodPersons_Procre_Food_detail, edt_contact_ProcureFoodDetail, edt_contact_assignFoodDetail;
    Button btn_procure_food, btnPickupFood, btn_procure_custom_dialog, btn_select_receiver;
    /**
     * onCreate overwrites this with "0" before any click can send it, and it goes out as
     * ProcureFoodId in the procure JSON.
     */
    String str_ProcureFoodId = " ";
    String str_ProcureFoodName = "";
    /**
     * Static, so every instance of this screen shares one list; parseFoodItemsResp replaces it
     * wholesale with each food-items reply.
     */
    static ArrayList<FoodItemJsonArrayDto> FoodDtoArrayList = new ArrayList<FoodItemJsonArrayDto>();
    /**
     * AssignToDVOtherContactId stays null until an item is tapped in showAssignPersonDialog.
     */
    String str_ProcureFoodForNoOfPerson = "", str_DonorVId = "", AssignToDVOtherContactId;
    String s_BookedStatus = "", s_ProcureTimeOver = "", s_user_type = "";
    /**
     * dvOtherContactId is set only by a tap in showContactDialog; when the entry is already booked
     * the contact field is filled from the entry instead and this stays null.
     */
    String s_ContactPersonName = "", s_ContactPersonNo = "", dvOtherContactId;
    Dialog dialogchoose;
    CoordinatorLayout coordinatorLayout;
    Dialog profileDialog;
    private Dialog spinnerContactDialog;
    LinearLayout procured_person_list_layout, food_booked_by_layout, layout_contact_ProcureFoodDetail;
    TableLayout procured_foo_list_layout;
    TextView receiver_name;
    ArrayList<OtherContactPersonDetailDto> contactPersonArrayList;
    OtherContactAdapter otherContactAdapter;

    /*..........Shared Preference ..............*/
    String s_VerificationStatus = "", pref_state_id = "", pref_city_id = "";
    /**
     * The entry read from the "procureFoodDetailList" extra; it is forwarded unchanged to
     * PickupMapActivity under the same key.
     */
    DonatedFoodListDto dto;
    /**
     * setData overwrites this once per procured row, so it ends holding the id of the last row; it
     * stays empty when no rows load, and that empty id is what pickup then sends.
     */
    String s_ProcureFoodId = "";

    /**
     * Message code 0 is the only one acted on; parseResponse sends it when the server answers
     * Result False, including the default reply returned when the SOAP call throws.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The key for both background loads and the FoodDonetId field of the procure JSON, copied from
     * dto in onCreate.
     */
    String FoodDonetId = "";
    LayoutInflater inflater;
    /**
     * Replaced wholesale by parseProcuredListResponse and read only by setData.
     */
    ArrayList<ProcuredFoodPersonListDto> ProcuredPersonDtoArrayList = new ArrayList<ProcuredFoodPersonListDto>();
    String responseMessage = "";
    /**
     * pd is shared by the two load tasks, while pgCheck is used only by the procure request so the
     * two dialogs never dismiss each other.
     */
    ProgressDialog pd;
    ProgressDialog pgCheck;
    /**
     * Read from shared preferences in onResume and sent as FoodNeedRequestId; it is "0" after the
     * reset in onCreate until the receiver list writes another value.
     */
    String RECEIVER_DONOR_ID = "";

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_procure_food_detail);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Resetting both keys to "0" keeps a receiver chosen on an earlier visit from carrying
        // over; onResume and the procure JSON both treat "0" as no receiver chosen.
        SharedPreferencesUtil.setSharedPrefer(ProcureFoodDetailActivity.this, SharedPreferencesUtil.RECEIVER_DONOR_ID, "0");
        SharedPreferencesUtil.setSharedPrefer(ProcureFoodDetailActivity.this, SharedPreferencesUtil.RECEIVER_NAME, "0");

        // setData inflates each procured-person row with this inflater.
        inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Must run before either picker dialog opens, since both dialogs build their adapter from
        // contactPersonArrayList.
        getUserDetail();

        // The launching intent must carry extras with this key; getExtras returns null without any
        // extras and this line then throws.
        dto = (DonatedFoodListDto) getIntent().getExtras().getSerializable("procureFoodDetailList");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Toolbar toolbar = findViewById(R.id.toolbar_procure_detail);
        setSupportActionBar(toolbar);
        (getSupportActionBar()).setDisplayShowTitleEnabled(false);
        (getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Procure Food Details");

        initComponents();

        // The value sent as ProcureFoodId when this screen submits a procurement.
        str_ProcureFoodId = "0";
        FoodDonetId = dto.getFoodDonetId();
        str_ProcureFoodName = dto.getFoodName();
        s_BookedStatus = dto.getBookedStatus();
        s_ContactPersonName = dto.getContactPersonName();
        s_ContactPersonNo = dto.getContactPersonNo();
        s_BookedStatus = dto.getBookedStatus();
        str_DonorVId = SharedPreferencesUtil.getSharedPrefer(ProcureFoodDetailActivity.this, SharedPreferencesUtil.DonorVId);
        s_user_type = SharedPreferencesUtil.getSharedPrefer(ProcureFoodDetailActivity.this, SharedPreferencesUtil.UserType);
        s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(ProcureFoodDetailActivity.this, SharedPreferencesUtil.VerificationStatus);
        pref_state_id = SharedPreferencesUtil.getSharedPrefer(ProcureFoodDetailActivity.this, SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(ProcureFoodDetailActivity.this, SharedPreferencesUtil.CITY_ID);

        // trim on a null name or number throws; the catch leaves the donor line unchanged instead
        // of ending onCreate.
        try {
            tv_DonerMobile_Procure_detail.setText(dto.getContactPersonName().trim() + " (" + dto.getContactPersonNo().trim() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("str_DonorVId>>>>>>>>>>>>>>>>>>>>>>>>>>>", "" + str_DonorVId);
        // An empty saved state id opens the profile dialog, and both of its buttons close this
        // screen.
        if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("")) {
            ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
        }
        // For a booked entry the contact field shows who booked it and loses its click listener so
        // the picker can't reopen; Validation then sees this text rather than the placeholder.
        if (s_BookedStatus.equalsIgnoreCase("Booked")) {
            edt_contact_ProcureFoodDetail.setText(s_ContactPersonName + " (" + s_ContactPersonNo + ")");
            edt_contact_ProcureFoodDetail.setOnClickListener(null);
            layout_contact_ProcureFoodDetail.setVisibility(View.GONE);

            food_booked_by_layout.setVisibility(View.VISIBLE);
        }
        if (s_BookedStatus.equalsIgnoreCase("Unbooked")) {
            food_booked_by_layout.setVisibility(View.GONE);

        }

        // Organizations show the institution name and individuals their own name; any other user
        // type leaves the view as laid out.
        if ((dto.getUserType()).equalsIgnoreCase("Organization")) {
            tv_name_procure_food_detail.setText((dto.getInstitutionName()));
        } else if ((dto.getUserType()).equalsIgnoreCase("Individual")) {
            tv_name_procure_food_detail.setText((dto.getName()));
        }
        txt_address_procure_food_detail.setText((dto.getAddress()));
        txt_DateTime_procure_food_detail.setText((dto.getCreatedDate1()));

        txt_AvailableFor_procure_food_detail.setText((dto.getAvailableFoodForNoOfPerson()));
        Procue_qnty_procure_food_detail.setText((dto.getProcureFoodForNoOfPerson()));
        tv_donatedFor__procure_food_detail.setText((dto.getFoodForNoOfPerson()));
        txt_food_detail_procur_food_detail.setText((dto.getFoodDescription()));
        txt_PickupTime_procure_food_detail.setText((dto.getFoodCollectStartTime() + " - " + dto.getFoodCollectEndTime()));
        // Both loads run with pd; the first onPreExecute creates it and the second reuses and
        // shows the same dialog.
        if (CommonFunctions.haveInternet(ProcureFoodDetailActivity.this)) {
            new GetProcuredPersonListAsyncTask().execute(FoodDonetId);
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", ProcureFoodDetailActivity.this);
        }

        // Offline, the internet notice is shown once for each of the two loads.
        if (CommonFunctions.haveInternet(ProcureFoodDetailActivity.this)) {
            new DownloadFoodItemsAsync().execute(FoodDonetId);
        } else {
            CommonFunctions.AboutBox("Internet Connection is required!", ProcureFoodDetailActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes the screen, through the overridden finish with its
        // slide animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds every view except receiver_name, which onResume binds; each clickable view gets its
     * own OnButtonClick instance and they all dispatch by view id.
     */
    private void initComponents() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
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

        btn_procure_food = findViewById(R.id.btn_procure_food);
        btn_procure_food.setOnClickListener(new OnButtonClick());

        btnPickupFood = findViewById(R.id.btnPickupFood);
        btnPickupFood.setOnClickListener(new OnButtonClick());

        edt_contact_ProcureFoodDetail = findViewById(R.id.edt_contact_ProcureFoodDetail);
        edt_contact_ProcureFoodDetail.setOnClickListener(new OnButtonClick());

        edt_contact_assignFoodDetail = findViewById(R.id.edt_contact_assignFoodDetail);
        edt_contact_assignFoodDetail.setOnClickListener(new OnButtonClick());

        btn_select_receiver = findViewById(R.id.btn_select_receiver);
        btn_select_receiver.setOnClickListener(new OnButtonClick());
        layout_contact_ProcureFoodDetail = findViewById(R.id.layout_contact_ProcureFoodDetail);
    }

    /**
     * Routes clicks from the procure and pickup buttons, the two contact fields and the receiver
     * button by view id.
     */
    private class OnButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.btn_procure_food:
                    // Checks run in order: internet, Validation, profile state, booked status,
                    // then user type with verification; the first that fails stops the request.
                    if (CommonFunctions.haveInternet(ProcureFoodDetailActivity.this)) {
                        if (Validation()) {
                            if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("")) {
                                ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
                            } else {
                                if (s_BookedStatus.equalsIgnoreCase("Booked")) {
                                    errorMessageSnackBar("Sorry! Food Call Already Attended.");
                                } else if (s_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved") ||
                                        (s_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved"))) {
                                    // org.json drops a key whose value is put as null, so a
                                    // contact or assignee id that was never picked is left out of
                                    // the body.
                                    JSONObject procureJson = new JSONObject();
                                    try {
                                        procureJson.put("ProcureFoodId", str_ProcureFoodId);
                                        procureJson.put("DonorVId", str_DonorVId); //Get from SP of Procurer of Food
                                        procureJson.put("FoodDonetId", FoodDonetId);
                                        procureJson.put("DVOtherContactId", dvOtherContactId);
                                        procureJson.put("AssignToDVOtherContactId", AssignToDVOtherContactId);
                                        // Holds "0" unless a receiver was picked and the list
                                        // screen wrote another id to preferences.
                                        procureJson.put("FoodNeedRequestId", RECEIVER_DONOR_ID);

                                    } catch (Exception e) {
                                        Log.e("Exception Json:", "" + e);
                                    }

                                    Log.e("Procure json----------------------", procureJson.toString());
                                    // The JSON goes as a string; the task runs the SOAP call off
                                    // the main thread and returns to parseResponse.
                                    new AddProcureFoodAsyncTask().execute(procureJson.toString());
                                } else if (s_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending") || s_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                                    ProfileUpdateDialog("Sorry!..Your Verification Status is Pending.");
                                }
                            }
                        }
                    } else {
                        CommonFunctions.AboutBox("Internet Connection is required!", ProcureFoodDetailActivity.this);
                    }
                    break;

                case R.id.edt_contact_ProcureFoodDetail:
                    showContactDialog("Contact Person");
                    break;

                case R.id.edt_contact_assignFoodDetail:
                    showAssignPersonDialog("Assign Person");
                    break;

                case R.id.btnPickupFood:

                    // Pickup is refused for one's own donation and allowed only once the entry is
                    // booked; s_ProcureFoodId comes from the last procured row loaded by setData.
                    if (str_DonorVId.equalsIgnoreCase(dto.getDonorVId())) {
                        errorMessageSnackBar("You can't Pickup Food Because this food donated by you.");
                    } else {
                        if (s_BookedStatus.equalsIgnoreCase("Booked")) {
                            Intent pickupIntent = new Intent(ProcureFoodDetailActivity.this, PickupMapActivity.class);
                            pickupIntent.putExtra("procureFoodDetailList", dto);
                            pickupIntent.putExtra("s_ProcureFoodId", s_ProcureFoodId);
                            startActivity(pickupIntent);
                        } else {
                            errorMessageSnackBar("Food must be procured first. Go to Procure option.");
                        }
                    }

                    break;

                case R.id.btn_select_receiver:
                    // The chosen receiver comes back through shared preferences, which onResume
                    // reads, rather than through the result intent.
                    Intent i = new Intent(ProcureFoodDetailActivity.this, ReceiverRequestListActivity.class);
                    startActivityForResult(i, 100);
                    break;
            }
        }
    }

    /**
     * Returns at the first failing check, so the user sees one alert at a time; the text "Contact
     * Person" in either field counts as nothing picked.
     */
    public boolean Validation() {
        if (str_DonorVId.equalsIgnoreCase(dto.getDonorVId())) {
            CommonFunctions.AlertBox("You can't Procure Food Because this food donated by you.", ProcureFoodDetailActivity.this);
            return false;
        }

        if (edt_contact_ProcureFoodDetail.getText().toString().equalsIgnoreCase("Contact Person")) {
            CommonFunctions.AlertBox("Select Person's Name to be Contacted", ProcureFoodDetailActivity.this);
            return false;
        }
        if (edt_contact_assignFoodDetail.getText().toString().equalsIgnoreCase("Contact Person")) {
            CommonFunctions.AlertBox("Assign Person's Name to be Procured Food", ProcureFoodDetailActivity.this);
            return false;
        }

        return true;
    }


    /**
     * pgCheck is made non-cancelable so the screen stays blocked until the server replies.
     */
    public class AddProcureFoodAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pgCheck = new ProgressDialog(ProcureFoodDetailActivity.this);
            pgCheck.show();
            pgCheck.setCancelable(false);
            pgCheck.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            String ProcureFoodMdl = params[0];
            LoggerUtil.e("ProcureFoodMdl", ProcureFoodMdl);
            // Runs on the background thread; CallApiForAddProcureFoodServer blocks until the reply
            // or a transport error.
            return CallApiForAddProcureFoodServer(ProcureFoodMdl);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pgCheck != null) {
                try {
                    pgCheck.dismiss();
                } catch (Exception e) {
                }
            }
            Log.e("DonatedFood resp from server", s);

            // A reply containing "fail" is dropped silently; the default {"Result":"False"} has no
            // such substring and so reaches parseResponse, which shows the retry toast.
            if (!s.toString().trim().contains("fail")) {
                parseResponse(s);
            }
        }
    }

    //==============================Api call for adding procured food========================================================
    public String CallApiForAddProcureFoodServer(String procurefoodmdl) {
        // Returned unchanged when the SOAP call throws an IOException or XmlPullParserException;
        // parseResponse then posts the retry toast.
        String resTxt = "{\"Result\":\"False\"}";

        // Builds a SOAP 1.1 request with one property, ProcureFoodMdl, carrying the JSON text;
        // dotNet mode matches a .NET style service, and the reply is read as a primitive string.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_PROCURED_FOOD);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("ProcureFoodMdl");
        pi.setValue(procurefoodmdl);
        request.addProperty(pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_ADD_PROCURED_FOOD, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            resTxt = response.toString();
            LoggerUtil.e("Response Add Procure Food", "" + resTxt);

        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        return resTxt;
    }


    /**
     * "True" opens the success dialog and "False" posts the retry toast; any other Result, or text
     * that is not JSON, only prints a stack trace.
     */
    public void parseResponse(String s) {

        try {

            JSONObject responseJson = new JSONObject(s);
            String Result = responseJson.getString("Result");
            if (Result.equalsIgnoreCase("True")) {
                procureFoodSuccessDialog();
            } else if (Result.equalsIgnoreCase("False")) {
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog's only button dismisses it and closes this screen, so the user returns to the
     * previous list after a successful procure.
     */
    public void procureFoodSuccessDialog() {
        dialogchoose = new Dialog(ProcureFoodDetailActivity.this);
        dialogchoose.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogchoose.setContentView(R.layout.procure_custom_dialog);
        btn_procure_custom_dialog = dialogchoose.findViewById(R.id.btn_procure_custom_dialog);
        btn_procure_custom_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogchoose.dismiss();
                finish();
            }
        });
        dialogchoose.show();
    }


    /**
     * Only Result True is handled: Gson maps the FoodProcure array to DTOs, and setData runs only
     * for a non-empty list, so an empty one leaves earlier rows in place. Any parse error, such as
     * a reply with no Result key, shows the error toast.
     */
    public void parseProcuredListResponse(String s) {
        try {
            JSONObject responseJson = new JSONObject(s);
            String Result = responseJson.getString("Result");
            if (Result.equalsIgnoreCase("True")) {
                JSONArray FoodProcure = responseJson.getJSONArray("FoodProcure");

                Gson gson = new Gson();
                Type type = new TypeToken<List<ProcuredFoodPersonListDto>>() {
                }.getType();
                ProcuredPersonDtoArrayList = gson.fromJson(FoodProcure.toString(), type);
                JSONArray jsonarray_ads = new JSONArray(gson.toJson(ProcuredPersonDtoArrayList));
                if (ProcuredPersonDtoArrayList.size() > 0) {
                    setData();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_LONG).show();
        }
    }

    //==============================Api call for procured food person list========================================================
    public String CallApiForGetProcuredPersonList(String FoodDonetId) {
        // Returned as is when the SOAP call throws; parseProcuredListResponse then draws no rows.
        String resTxt = "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";

        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_PROCURED_FOOD_PERSON_LIST);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("FoodDonetId");
        pi.setValue(FoodDonetId);
        request.addProperty(pi);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_PROCURED_FOOD_PERSON_LIST, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            resTxt = response.toString();
            LoggerUtil.e("Response Donated Food", "" + resTxt);

        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        return resTxt;
    }

    /**
     * Rebuilds the list from scratch on each call, one inflated row per procured person:
     * organizations show contact name and number, individuals name and mobile. Every row with a
     * non-empty FoodNeedRequestBy overwrites the receiver label, so the last such row wins;
     * receiver_name must already be bound by onResume.
     */
    void setData() {
        procured_person_list_layout.removeAllViews();
        Log.e("ProcuredPersonDtoArrayList>>>>>>>>>>>>", "" + ProcuredPersonDtoArrayList.size());
        for (int i = 0; i < ProcuredPersonDtoArrayList.size(); i++) {
            final View myView = inflater.inflate(R.layout.procured_person_list, null);
            TextView name = myView.findViewById(R.id.name);
            // Overwritten per row; after the loop it holds the last row's id, the one pickup
            // forwards.
            s_ProcureFoodId = ProcuredPersonDtoArrayList.get(i).getProcureFoodId();

            if (ProcuredPersonDtoArrayList.get(i).getUserType().equalsIgnoreCase("Organization")) {
                name.setText(ProcuredPersonDtoArrayList.get(i).getContactPersonName() + " (" + ProcuredPersonDtoArrayList.get(i).getContactPersonNo() + ")");
            } else if (ProcuredPersonDtoArrayList.get(i).getUserType().equalsIgnoreCase("Individual")) {
                name.setText(ProcuredPersonDtoArrayList.get(i).getName() + " (" + ProcuredPersonDtoArrayList.get(i).getMobileNo() + ")");
            }

            if (!ProcuredPersonDtoArrayList.get(i).getFoodNeedRequestBy().equalsIgnoreCase("")) {
                receiver_name.setText("Received By: " + ProcuredPersonDtoArrayList.get(i).getFoodNeedRequestBy());
            }

            procured_person_list_layout.addView(myView);
        }

    }

    /**
     * Loads who has procured this food entry. Shares pd with DownloadFoodItemsAsync and creates it
     * only if that task has not.
     */
    public class GetProcuredPersonListAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(ProcureFoodDetailActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String FoodDonetId = params[0];
            LoggerUtil.e("FoodDonetId", FoodDonetId);
            return CallApiForGetProcuredPersonList(FoodDonetId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (pd != null) {
                try {
                    pd.dismiss();
                } catch (Exception e) {
                }
                Log.e("Procured food person list resp from server", s);
                // A reply containing "fail" skips parsing; parsing runs only when pd exists, and
                // onPreExecute always creates it.
                if (!s.toString().trim().contains("fail")) {
                    parseProcuredListResponse(s);
                }

            }
        }
    }

    /**
     * Starts from an empty list so the pickers never see null; a stored value of "True" or any
     * parse failure leaves that empty list, and both pickers then show nothing to choose.
     */
    public void getUserDetail() {
        contactPersonArrayList = new ArrayList<OtherContactPersonDetailDto>();
        String prefUserResponse = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(), SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        if (!prefUserResponse.equalsIgnoreCase("True")) {
            try {
                JSONObject reader = new JSONObject(prefUserResponse);
                contactPersonArrayList = ParseServerResponse.parseLoginResponse(reader, ProcureFoodDetailActivity.this).getOtherContactArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new picker dialog on each call; a tap writes "name  (number)" into the contact
     * field and stores that contact's DVOtherContactId for the procure JSON.
     */
    public void showContactDialog(String dialogHead) {
        spinnerContactDialog = new Dialog(ProcureFoodDetailActivity.this);
        spinnerContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerContactDialog.setContentView(R.layout.spinercustom);
        ListView listcustom = spinnerContactDialog.findViewById(R.id.spinneritemlist);
        TextView txtdialogtitle = spinnerContactDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtdialogtitle.setText(dialogHead);
        Log.e("contactPersonArrayList..............", "" + contactPersonArrayList.size());
        otherContactAdapter = new OtherContactAdapter(contactPersonArrayList, ProcureFoodDetailActivity.this);
        listcustom.setAdapter(otherContactAdapter);
        spinnerContactDialog.show();

        listcustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                edt_contact_ProcureFoodDetail.setText(contactPersonArrayList.get(i).getContactPersonName() + "  (" + contactPersonArrayList.get(i).getContactPersonNo() + ")");
                dvOtherContactId = "" + contactPersonArrayList.get(i).getDVOtherContactId();

                spinnerContactDialog.dismiss();
            }
        });
    }

    /**
     * Same picker over the same contact list as showContactDialog, but a tap fills the assign
     * field and sets AssignToDVOtherContactId instead; both reuse the spinnerContactDialog field.
     */
    public void showAssignPersonDialog(String dialogHead) {
        spinnerContactDialog = new Dialog(ProcureFoodDetailActivity.this);
        spinnerContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerContactDialog.setContentView(R.layout.spinercustom);
        ListView listcustom = spinnerContactDialog.findViewById(R.id.spinneritemlist);
        TextView txtdialogtitle = spinnerContactDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtdialogtitle.setText(dialogHead);
        Log.e("contactPersonArrayList..............", "" + contactPersonArrayList.size());
        otherContactAdapter = new OtherContactAdapter(contactPersonArrayList, ProcureFoodDetailActivity.this);
        listcustom.setAdapter(otherContactAdapter);
        spinnerContactDialog.show();

        listcustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                edt_contact_assignFoodDetail.setText(contactPersonArrayList.get(i).getContactPersonName() + "  (" + contactPersonArrayList.get(i).getContactPersonNo() + ")");
                AssignToDVOtherContactId = "" + contactPersonArrayList.get(i).getDVOtherContactId();

                spinnerContactDialog.dismiss();
            }
        });
    }

    /**
     * Loads the food items of this donation and draws them as a table only when parseFoodItemsResp
     * reports "ok".
     */
    private class DownloadFoodItemsAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(ProcureFoodDetailActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String FoodDonetId = params[0];
            LoggerUtil.e("FoodDonetId", FoodDonetId);
            return CallApiForGetFoodItems(FoodDonetId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // pd is always set by this point, since onPreExecute creates it when missing.
                pd.dismiss();
            } catch (Exception e) {
            }
            Log.e("food person list resp from server.........", s);
            // Only "ok", meaning at least one item was parsed, redraws the table; the other
            // results leave it as it was.
            responseMessage = parseFoodItemsResp(s);
            if (responseMessage.equalsIgnoreCase("ok")) {
                setDonateFoodItem();
            }
        }

        /**
         * Clears the table and adds a header row, then one row per item from the static list.
         * Example: food "Rice" with other detail "Basmati" shows "Rice (Basmati)", and an empty
         * detail shows just "Rice". The 30-pixel left padding on the second and third columns
         * matches the header so the columns line up.
         */
        private void setDonateFoodItem() {
            procured_foo_list_layout.removeAllViews();

            TableRow myTableRow = new TableRow(ProcureFoodDetailActivity.this);
            TextView foodName = new TextView(ProcureFoodDetailActivity.this);
            foodName.setText("Food Item (s)");
            foodName.setTextColor(getResources().getColor(R.color.text_color_grey));
            foodName.setGravity(Gravity.LEFT);
            foodName.setTextSize(14);
            myTableRow.addView(foodName);
            TextView foodNoOfPerson = new TextView(ProcureFoodDetailActivity.this);
            foodNoOfPerson.setText("No. of Persons");
            foodNoOfPerson.setTextColor(getResources().getColor(R.color.text_color_grey));
            foodNoOfPerson.setGravity(Gravity.LEFT);
            foodNoOfPerson.setPadding(30, 0, 0, 10);
            foodNoOfPerson.setTextSize(14);

            myTableRow.addView(foodNoOfPerson);
            TextView foodShelfLife = new TextView(ProcureFoodDetailActivity.this);
            foodShelfLife.setText("Shelf Life (Hrs.)");
            foodShelfLife.setTextColor(getResources().getColor(R.color.text_color_grey));
            foodShelfLife.setGravity(Gravity.LEFT);
            foodShelfLife.setPadding(30, 0, 0, 10);
            foodShelfLife.setTextSize(14);
            myTableRow.addView(foodShelfLife);
            procured_foo_list_layout.addView(myTableRow);

            for (int i = 0; i < FoodDtoArrayList.size(); i++) {
                TableRow tableRow = new TableRow(ProcureFoodDetailActivity.this);

                TextView food = new TextView(ProcureFoodDetailActivity.this);
                String itemName = FoodDtoArrayList.get(i).getFood().toString();
                String otherDetail = FoodDtoArrayList.get(i).getOtherFoodDetail().toString();
                Log.e("otherFoodName", "" + otherDetail);
                if (otherDetail.equalsIgnoreCase("")) {
                    food.setText(itemName);
                } else {
                    food.setText(itemName + " (" + otherDetail + ")");
                }


                food.setTextColor(Color.parseColor("#1265DD"));
                food.setGravity(Gravity.LEFT);
                food.setTextSize(14);
                tableRow.addView(food);
                TextView noOfPerson = new TextView(ProcureFoodDetailActivity.this);
                noOfPerson.setText(FoodDtoArrayList.get(i).getNoOfPerson().toString());
                noOfPerson.setTextColor(Color.parseColor("#145A32"));
                noOfPerson.setGravity(Gravity.LEFT);
                noOfPerson.setPadding(30, 0, 0, 0);
                noOfPerson.setTextSize(14);
                tableRow.addView(noOfPerson);
                TextView shelfLife = new TextView(ProcureFoodDetailActivity.this);
                shelfLife.setText(FoodDtoArrayList.get(i).getShelfLife().toString());
                shelfLife.setTextColor(Color.parseColor("#F83E38"));
                shelfLife.setGravity(Gravity.LEFT);
                shelfLife.setPadding(30, 0, 0, 0);
                shelfLife.setTextSize(14);
                tableRow.addView(shelfLife);
                procured_foo_list_layout.addView(tableRow);
            }
        }
    }

    //==============================Api call for food donation items========================================================
    public String CallApiForGetFoodItems(String FoodDonetId) {
        String resTxt = "[{\"result\":\"No Record Found\"}]";
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_FOOD_DONATION_JSON);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("FoodDonetId");
        pi.setValue(FoodDonetId);
        request.addProperty(pi);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_FOOD_DONATION_JSON, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            resTxt = response.toString();
            LoggerUtil.e("Response", "" + resTxt);

        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        return resTxt;
    }

    /**
     * Returns "ok" for a non-empty item list, "No Service available!" for an empty one, and "fail"
     * for Result False or bad JSON; False also shows a toast. It runs on the main thread from
     * onPostExecute, which the toast needs.
     */
    public String parseFoodItemsResp(String s) {
        String response = "fail";
        try {
            JSONObject jsonObject = new JSONObject(s);
            String Result = jsonObject.getString("Result");
            if (Result.equalsIgnoreCase("True")) {
                String FoodDonationMapping = jsonObject.getString("FoodDonationMapping");
                JSONArray jsonArray = new JSONArray(FoodDonationMapping);
                Gson gson = new Gson();
                Type type = new TypeToken<List<FoodItemJsonArrayDto>>() {
                }.getType();
                // Replaces the static list in place of the earlier one, so setDonateFoodItem
                // always draws the latest reply.
                FoodDtoArrayList = gson.fromJson(jsonArray.toString(), type);
                Log.e("Service List size..!..............", "" + FoodDtoArrayList.size());
                JSONArray jsonArray_food = new JSONArray(gson.toJson(FoodDtoArrayList));

                if (FoodDtoArrayList.size() > 0) {
                    response = "ok";
                } else {
                    response = "No Service available!";
                }
            } else if (Result.equalsIgnoreCase("False")) {
                Toast.makeText(getApplicationContext(), "No Record Found", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Log.e("exception in parse NP Category resp", e.toString());
        }
        return response;
    }

    /**
     * Both buttons close this screen. "Yes" first opens EditProfileActivity.
     */
    public void ProfileUpdateDialog(String s) {
        // Shown from onCreate as well as from the procure button, so it can appear before the
        // background loads finish.
        profileDialog = new Dialog(this);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.activity_logout_dialog);
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        profileDialog.show();
        TextView txt_logout = profileDialog.findViewById(R.id.txt_dia);
        txt_logout.setText(s);
        Button btnYes = profileDialog.findViewById(R.id.btn_logout_yes);
        Button btnNo = profileDialog.findViewById(R.id.btn_logout_no);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ProcureFoodDetailActivity.this, EditProfileActivity.class);
                startActivity(i);
                profileDialog.dismiss();
                finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profileDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Applies the slide-out animation on every close path: the up arrow, the success dialog and
     * both profile dialog buttons.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //=============Snackbar for error messages===============

    public void errorMessageSnackBar(String message) {
        CommonFunctions.hideKeyboard(ProcureFoodDetailActivity.this);
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, message, Snackbar.LENGTH_LONG)
                .setDuration(50000)
                .setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        // Changing action button text color
        snackbar.setActionTextColor(Color.WHITE);

        // Changing message text color
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        sbView.setBackgroundColor(Color.parseColor("#FFF84747"));
        snackbar.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RECEIVER_DONOR_ID = SharedPreferencesUtil.getSharedPrefer(ProcureFoodDetailActivity.this, SharedPreferencesUtil.RECEIVER_DONOR_ID);
        String RECEIVER_NAME = SharedPreferencesUtil.getSharedPrefer(ProcureFoodDetailActivity.this, SharedPreferencesUtil.RECEIVER_NAME);
        Log.e("RECEIVER_DONOR_ID......", "" + RECEIVER_DONOR_ID);
        Log.e("RECEIVER_NAME......", "" + RECEIVER_NAME);
        receiver_name = findViewById(R.id.receiver_name);
        // "0" is the reset value from onCreate and shows the plain label; any other name is shown
        // after "Receiver Name: ".
        if (RECEIVER_NAME.equalsIgnoreCase("0")) {
            receiver_name.setText("Receiver Name");
        } else {
            receiver_name.setText("Receiver Name: " + RECEIVER_NAME);
        }
    }
}
