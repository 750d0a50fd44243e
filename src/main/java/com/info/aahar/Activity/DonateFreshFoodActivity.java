/*
 * Lets a logged-in donor book a fresh-food donation for one organization, which arrives through
 * the intent as an id plus a serialized details object. On open it reads the donor's ids and
 * profile state from shared preferences, parses the saved login reply into a list of contact
 * persons, shows today's date on the date button and fetches the organization's price list over
 * SOAP in a background task. Each price option becomes a radio button, and checking one fills the
 * shared fields for price-list id, amount and number of persons. The donate button checks the form
 * and the profile, then a second background task sends those fields with the date and contact id.
 * A successful reply opens a confirmation dialog that closes the screen.
 */
package com.info.aahar.Activity;

import android.app.DatePickerDialog;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Adapter.OtherContactAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.MealTypeDto;
import com.info.aahar.Dto.OrganizationDto;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Most fields are written on the main thread by clicks and task callbacks, and the donation
 * request reads them later in a background thread.
 */
public class DonateFreshFoodActivity extends AppCompatActivity {

    /**
     * The contact field doubles as a picker: a click opens the contact list, and Validation
     * compares its text with the placeholder.
     */
    EditText edt_contact_DonateFreshFood, edt_food_description, edt_myHospital_DonateFreshFood, edt_food_quantity;
    /**
     * Static so the static populateSetDate, reached from the date-picker fragment, can write the
     * date onto it; initialize assigns it, so it holds the button of the latest screen to run
     * initialize.
     */
    static Button btnCalendar;
    Button btn_donate_fresh_food;
    /**
     * Filled from the device clock by initializeCurrentDate; mMonth is 0-based, as Calendar
     * returns it.
     */
    private int mYear;
    private int mMonth;
    private int mDate;
    private int mHour;
    private int mMinute;
    ArrayList<String> stringContactArrayList, stringContactNoArrayList;
    /**
     * Contact persons parsed from the saved login reply; the picker dialog lists them, and a tap
     * reads the entry at the tapped position.
     */
    ArrayList<OtherContactPersonDetailDto> contactPersonArrayList;
    /**
     * Date text in dd/MM/yyyy form, written by populateSetDate and sent as DonateDate; static for
     * the same reason as btnCalendar.
     */
    static String strDate;
    private Dialog spinnerContactDialog;
    OtherContactAdapter otherContactAdapter;
    /**
     * Contact id of the last picked person, kept as text; Validation refuses to submit until a
     * pick has replaced the field's placeholder.
     */
    String dvOtherContactId;
    ArrayList<String> dvOtherContactIdList;
    /**
     * Price options from the server, replaced as a whole by the parse; the radio-button listeners
     * index into it by position, so its order must match the order of the buttons.
     */
    ArrayList<MealTypeDto> mealTypeList = new ArrayList<>();
    Dialog profileDialog, dialog;
    /**
     * Shared by both background tasks; each task assigns a new dialog before it starts, so the
     * field holds the latest one.
     */
    ProgressDialog pg;
    RadioGroup radio_group_meal_type, radio_group_amount;
    /**
     * Current selection sent with the donation: setData fills it from the first option, each radio
     * check refills it, and strNumberOfPerson can be overwritten from a visible text field at
     * submit.
     */
    String foodPriceListId = "", option_Id = "", strNumberOfPerson = "";
    public String organizationId;
    OrganizationDto dto;
    /**
     * Read from shared preferences in onCreate; an empty state id sends the user to the profile
     * dialog instead of submitting.
     */
    String s_Donor_volunteer_Id = "", pref_city_id, pref_state_id;
    String pre_user_type, s_VerificationStatus;
    String strFoodDescription = "", strAmount = "";
    TextView text_no_of_persons;

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * the SOAP call can send messages from its background thread and the toasts still appear on
     * the main thread. Message 0 shows the no-records toast and 1 the try-later toast; other codes
     * do nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                Toast.makeText(DonateFreshFoodActivity.this, "No Record Found!", Toast.LENGTH_LONG).show();
            if (msg.what == 1)
                Toast.makeText(DonateFreshFoodActivity.this, "Please try again later!", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Order matters: contacts load before any click can open the picker, initialize binds
     * btnCalendar before initializeCurrentDate writes today's date onto it, and organizationId is
     * read before the price-list task uses it. Without internet no price list is fetched, so no
     * radio buttons exist and the selection fields stay empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_donate_fresh_food);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Keeps the soft keyboard hidden when the screen opens, even though the screen has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        edt_myHospital_DonateFreshFood = findViewById(R.id.edt_myHospital_DonateFreshFood);
        text_no_of_persons = findViewById(R.id.text_no_of_persons);
        dvOtherContactIdList = new ArrayList<String>();
        getUserDetail();
        Toolbar toolbar = findViewById(R.id.toolbar_procure_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Details");
        organizationId = getIntent().getStringExtra("OrganizationId");
        // These organization details are needed later for the special-case name check and for the
        // contact name and mobile in the success message.
        dto = (OrganizationDto) getIntent().getExtras().getSerializable("myGauravGathalist");
        s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(DonateFreshFoodActivity.this, SharedPreferencesUtil.DonorVId);
        s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(DonateFreshFoodActivity.this, SharedPreferencesUtil.VerificationStatus);
        pref_state_id = SharedPreferencesUtil.getSharedPrefer(DonateFreshFoodActivity.this, SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(DonateFreshFoodActivity.this, SharedPreferencesUtil.CITY_ID);
        pre_user_type = SharedPreferencesUtil.getSharedPrefer(DonateFreshFoodActivity.this, SharedPreferencesUtil.UserType);
        initialize();
        initializeCurrentDate();

        if (CommonFunctions.haveInternet(DonateFreshFoodActivity.this)) {
            new GetFoodDescriptionAsyncTask().execute();
        } else
            CommonFunctions.AboutBox("Internet Connection is required!", DonateFreshFoodActivity.this);
    }

    /**
     * Each clickable view gets its own OnClick, which branches on the view id, so a new clickable
     * view needs a listener here and a case there.
     */
    void initialize() {
        edt_contact_DonateFreshFood = findViewById(R.id.edt_contact_DonateFreshFood);
        edt_contact_DonateFreshFood.setOnClickListener(new OnClick());
        btnCalendar = findViewById(R.id.btnCalendar);
        btnCalendar.setOnClickListener(new OnClick());
        btn_donate_fresh_food = findViewById(R.id.btn_donate_fresh_food);
        btn_donate_fresh_food.setOnClickListener(new OnClick());
        edt_food_description = findViewById(R.id.edt_food_description);
        edt_food_quantity = findViewById(R.id.edt_food_quantity);
        radio_group_meal_type = findViewById(R.id.radio_group_meal_type);
        radio_group_amount = findViewById(R.id.radio_group_amount);
    }

    /**
     * A contact counts as picked once the field no longer reads "Contact Person" (case ignored).
     * For the one organization name singled out here, the number-of-persons field must also be
     * non-empty. Other organizations pass with a contact alone. Each failure shows an alert and
     * returns false.
     */
    public boolean Validation() {
        if (edt_contact_DonateFreshFood.getText().toString().equalsIgnoreCase("Contact Person")) {
            CommonFunctions.AlertBox("Please Select Contact Person.", DonateFreshFoodActivity.this);
            return false;
        }
        else if (dto.getOrganization_Name().equalsIgnoreCase("MY Hospital Indore")) {
            if (edt_myHospital_DonateFreshFood.getText().toString().equals("")) {
                CommonFunctions.AlertBox("Please Enter No of Persons.", DonateFreshFoodActivity.this);
                edt_myHospital_DonateFreshFood.requestFocus();
                return false;
            }

        }
        return true;
    }

    /**
     * The quantity field overrides the radio-selected number of persons only while it is visible;
     * otherwise the value from the selection stands.
     */
    public void getFormData() {
        strFoodDescription = edt_food_description.getText().toString().trim();
        if (edt_food_quantity.getVisibility() == View.VISIBLE)
            strNumberOfPerson = edt_food_quantity.getText().toString().trim();
    }

    /**
     * Up navigation closes the screen through the overridden finish, so it gets the slide-out
     * animation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One listener serves the contact field, the date button and the donate button, told apart by
     * view id.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edt_contact_DonateFreshFood:
                    showContactDialog(" Contact Person");
                    break;
                case R.id.btnCalendar:
                    SelectDateFragment dp = new SelectDateFragment();
                    dp.show(getSupportFragmentManager(), "DatePicker");
                    break;
                case R.id.btn_donate_fresh_food:
                    try {
                        getFormData();
                        // The number of persons is the chosen option's, or the text of a field
                        // the screen shows (the My Hospital field replaces the option's).
                        if (edt_myHospital_DonateFreshFood.getVisibility() == View.VISIBLE)
                            getDataMyHospital();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Submission happens only after the form values are gathered, internet is
                    // present and Validation passes. The branches below allow Individual users
                    // whose status is Pending or Approved, and Organization users only when
                    // Approved. A Pending organization gets the pending message, and any other
                    // pairing of user type and status does nothing.
                    if (CommonFunctions.haveInternet(DonateFreshFoodActivity.this)) {
                        if (Validation()) {
                            // An empty saved state id means the profile is incomplete; this check
                            // comes before the user-type checks, so it applies to every user type.
                            if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("")) {
                                ProfileUpdateDialog("Please Update Your Profile Before Donating Food!");
                            } else if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                                new donoteFoodAsyncTask().execute();
                            } else if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                                new donoteFoodAsyncTask().execute();
                            } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                                new donoteFoodAsyncTask().execute();
                            } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                                ProfileUpdateDialog("Sorry!..Your Verification Status is Pending.");
                            }
                        }
                    } else
                        CommonFunctions.AboutBox("Internet Connection is required!", DonateFreshFoodActivity.this);
                    break;
            }

        }
    }


    /**
     * Puts today's date on the date button so a donation has a date even if the picker is never
     * opened. Calendar.DAY_OF_WEEK runs 1 to 7 with Sunday as 1, hence the -1 index, and MONTH
     * runs 0 to 11, hence mMonth + 1 for the date text.
     */
    public void initializeCurrentDate() {
        final Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDate = calendar.get(Calendar.DATE);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thusday", "Friday", "Saturday"};
        System.out.println("Current day is : " + days[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        String day = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        String month = getMonth(mMonth);
        populateSetDate(mYear, mMonth + 1, mDate, day, month);
    }

    /**
     * A static nested fragment, so it holds no reference to the activity; it reaches the screen
     * only through the static populateSetDate, btnCalendar and strDate.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dpd = new DatePickerDialog(getActivity(), this, year, month, day);
            // The minimum is set to now minus one second, so today stays selectable while earlier
            // days are blocked.
            dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            return dpd;
        }

        /**
         * The picker's month is 0-based, so it gets +1 before formatting: picking day 5 in picker
         * month 2 gives "05/03/" followed by the year.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            final Calendar c = Calendar.getInstance();
            int year_last = c.get(Calendar.YEAR);
            int month_last = c.get(Calendar.MONTH);
            int day_last = c.get(Calendar.DAY_OF_MONTH);


            String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
            System.out.println("Current day is : " + days[c.get(Calendar.DAY_OF_WEEK) - 1]);
            String day_of_week = days[c.get(Calendar.DAY_OF_WEEK) - 1];

            String monthCurrent = getMonth(month_last);
            populateSetDate(year, month + 1, day, day_of_week, monthCurrent);
        }
    }

    /**
     * Pads month and day to two digits and joins them as day/month/year: day 12 and month 11 stay
     * "12/11", while day 7 and month 4 become "07/04". The result replaces the static strDate that
     * the donation sends and is shown on btnCalendar, which must already be bound.
     */
    public static void populateSetDate(int year, int month, int day, String dayOfWeek, String month_current) {
        String curr_month = month + "";
        String curr_day = day + "";
        if (month < 10 && curr_month.length() == 1) {
            curr_month = "0" + month;
        }
        if (day < 10 && curr_day.length() == 1) {
            curr_day = "0" + day;
        }
        Log.e("month", month + "");
        Log.e("day", day + "");
        strDate = curr_day + "/" + curr_month + "/" + year;
        btnCalendar.setText(strDate);
        Log.e("Date", strDate);
    }

    /**
     * Takes a 0-based month index, 0 to 11, and returns that month's full name in the default
     * locale.
     */
    public static String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month];
    }

    /**
     * Shows a non-cancelable progress dialog, fetches the price list off the main thread, then
     * builds the options back on the main thread.
     */
    public class GetFoodDescriptionAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg = new ProgressDialog(DonateFreshFoodActivity.this);
            pg.show();
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... param) {
            return CallApiForGetDescriptionServer(organizationId);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pg != null) {
                try {
                    pg.dismiss();
                } catch (Exception e) {

                }
            }
            // The fallback reply contains no "fail", so it also reaches the parser. An empty list
            // after parsing, including when the parse threw, opens the alert whose OK closes the
            // screen.
            if (!result.toString().trim().contains("fail")) {
                parseDonatedListResponse(result);
                try {
                    if (mealTypeList.size() > 0)
                        setData();
                    else
                        AlertBox("No Record Found", DonateFreshFoodActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a SOAP 1.1 request with .NET-style encoding and the single OrganizationId parameter,
     * and returns the text of the primitive response, which the caller parses as JSON. A network
     * or XML error is logged, and only the network case posts a toast; both then return the fixed
     * fallback text.
     */
    public String CallApiForGetDescriptionServer(String organizationId) {
        // Create request
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_PRICELIST_BY_ORGSNIZATION_ID);
        // Property which holds input parameters
        PropertyInfo organizationIdInfo = new PropertyInfo();
        organizationIdInfo.setName("OrganizationId");
        organizationIdInfo.setValue(organizationId);
        request.addProperty(organizationIdInfo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_PRICELIST_BY_ORGSNIZATION_ID, envelope);
            String result = ((SoapPrimitive) envelope.getResponse()).toString();
            LoggerUtil.e("Response Organization Food", "" + result);
            return result;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
            // Runs on a background thread, so the toast is shown through the handler
            handler.sendEmptyMessage(1);
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";
    }

    /**
     * Reads Result. "True" maps MealList through Gson into a new mealTypeList, "False" posts the
     * no-records toast, and "No Record Found" posts the try-later toast. Any other value, or a
     * JSON error, leaves mealTypeList as it was, and errors are only printed.
     */
    public void parseDonatedListResponse(String responceServer) {
        try {
            JSONObject jsonObject = new JSONObject(responceServer);
            String strResult = jsonObject.getString("Result");
            if (strResult.equalsIgnoreCase("True")) {
                JSONArray listArray = jsonObject.getJSONArray("MealList");
                if (listArray != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<MealTypeDto>>() {
                    }.getType();
                    mealTypeList = gson.fromJson(listArray.toString(), type);
                    Log.e("Image list size1...:", "" + mealTypeList.size());
                }
            } else if (strResult.equalsIgnoreCase("False")) {
                handler.sendEmptyMessage(0);
            } else if (strResult.equalsIgnoreCase("No Record Found")) {
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the field's text untrimmed and replaces the number of persons that came from the
     * selected option.
     */
    void getDataMyHospital() {
        strNumberOfPerson = edt_myHospital_DonateFreshFood.getText().toString();
    }

    /**
     * Adds one radio button per price option, tagged with its index and given id 10 plus the
     * index. The first button is checked before its listener is attached, so the listener never
     * fires for it. Its id, price and number of persons are therefore copied here directly, which
     * lets a donation go through without any tap.
     */
    void setData() {
        Log.e("get anserw ", "set data");
        for (int i = 0; i < mealTypeList.size(); i++) {
            final int position = i;
            final RadioButton rb = new RadioButton(this); // dynamically creating RadioButton and adding to RadioGroup.
            rb.setTag(i);

            // The singled-out organization prices per person, so its label leaves out the count
            // and the number-of-persons field is shown for the user to fill. Other organizations
            // show the option's own count and hide that field.
            if (dto.getOrganization_Name().equalsIgnoreCase("MY Hospital Indore")) {
                rb.setText(mealTypeList.get(i).getPrice() + " Rs. For Each Person");
                edt_myHospital_DonateFreshFood.setVisibility(View.VISIBLE);
                text_no_of_persons.setVisibility(View.VISIBLE);

            } else {
                rb.setText(mealTypeList.get(i).getPrice() + " Rs. For " + mealTypeList.get(i).getNoOfPerson() + " Persons");
                edt_myHospital_DonateFreshFood.setVisibility(View.GONE);
                text_no_of_persons.setVisibility(View.GONE);
            }

            rb.setId(10 + i);
            rb.setChecked(false);
            rb.setTextColor(getResources().getColor(R.color.text_color_grey));
            if (i == 0) {
                rb.setChecked(true);
                foodPriceListId = mealTypeList.get(i).getFoodPriceListId();
                strAmount = mealTypeList.get(i).getPrice();
                strNumberOfPerson = mealTypeList.get(i).getNoOfPerson();

            }
            // Adds 10 dp of left padding, converted to pixels and rounded: density 2.0 gives 10 ×
            // 2.0 + 0.5 = 20.5, truncated to 20 px.
            float density = getResources().getDisplayMetrics().density;
            rb.setPadding(rb.getPaddingLeft() + (int) (10.0f * density + 0.5f),
                    rb.getPaddingTop(), rb.getPaddingRight(),
                    rb.getPaddingBottom());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) density;
            // This second assignment replaces the density-based one, so the top margin is 20 px on
            // every screen.
            params.topMargin = 20;
            rb.setLayoutParams(params);
            rb.setButtonDrawable(R.drawable.redio_style);
            // The RadioGroup keeps one button checked, so a tap fires this with true on the new
            // button and false on the old one. Only the true call copies the option's three
            // values, read through the captured position.
            rb.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                Log.e("get anserw ", mealTypeList.get(position).getFoodPriceListId());
                                foodPriceListId = "";
                                strAmount = "";
                                strNumberOfPerson = "";
                                foodPriceListId = mealTypeList.get(position).getFoodPriceListId();
                                strAmount = mealTypeList.get(position).getPrice();
                                strNumberOfPerson = mealTypeList.get(position).getNoOfPerson();
                            } else {
                                Log.e("remove anserw ", buttonView.getText().toString());
                            }
                        }
                    });
            radio_group_meal_type.addView(rb);
        }
    }

    /**
     * Opens a non-cancelable dialog with no system title bar, showing "Confirmation" in its own
     * title view above the message. Its OK both dismisses the dialog and closes the screen. It
     * serves the empty price list and the successful donation. The dialog is kept in a field so
     * the click handler can dismiss it.
     */
    public void AlertBox(String msg, Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setContentView(R.layout.custom_layout_big);
        Button ok = dialog.getWindow().findViewById(R.id.btnOk);
        TextView txtMsg = dialog.getWindow().findViewById(R.id.txtMsg);
        TextView txtTitle = dialog.getWindow().findViewById(R.id.txtTitle);
        txtTitle.setText("Confirmation");
        txtMsg.setText(msg);
        dialog.setCancelable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Same progress-dialog pattern as the price-list task. A reply containing "fail" gets a retry
     * alert, and any other reply goes to parseDonateFoodResponse.
     */
    public class donoteFoodAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pg = new ProgressDialog(DonateFreshFoodActivity.this);
            pg.show();
            pg.setCancelable(false);
            pg.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... param) {
            return CallApiForDonoteFoodServer();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pg != null) {
                try {
                    pg.dismiss();
                } catch (Exception e) {

                }
            }

            if (!result.toString().trim().contains("fail")) {
                parseDonateFoodResponse(result);
            } else {
                CommonFunctions.AlertBox("Please Try Again", DonateFreshFoodActivity.this);
            }
        }
    }

    /**
     * Builds the donation request from the activity's current fields, read on the background
     * thread: donor id, price-list id, date, organization id, a fixed FreshFoodDonetId of "0",
     * contact id, price, number of persons, and the saved state and city ids. Network and XML
     * errors are only logged, and the method then returns a reply whose Result matches neither
     * True nor False.
     */
    public String CallApiForDonoteFoodServer() {
        // Create request
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_DONATE_FRESH_FOOD);

        // Property which holds input parameters
        PropertyInfo DonorId = new PropertyInfo();
        DonorId.setName("DonorVId");
        DonorId.setValue(s_Donor_volunteer_Id);
        request.addProperty(DonorId);

        PropertyInfo FoodPriceListId = new PropertyInfo();
        FoodPriceListId.setName("FoodPriceListId");
        FoodPriceListId.setValue(foodPriceListId);
        request.addProperty(FoodPriceListId);

        PropertyInfo DonateDate = new PropertyInfo();
        DonateDate.setName("DonateDate");
        DonateDate.setValue(strDate);
        request.addProperty(DonateDate);

        PropertyInfo OrganizationId = new PropertyInfo();
        OrganizationId.setName("Organization_Id");
        OrganizationId.setValue(organizationId);
        request.addProperty(OrganizationId);


        PropertyInfo FreshFoodDonetId = new PropertyInfo();
        FreshFoodDonetId.setName("FreshFoodDonetId");
        FreshFoodDonetId.setValue("0");
        request.addProperty(FreshFoodDonetId);


        PropertyInfo DVOtherContactId = new PropertyInfo();
        DVOtherContactId.setName("DVOtherContactId");
        DVOtherContactId.setValue(dvOtherContactId);

        request.addProperty(DVOtherContactId);

        PropertyInfo Price = new PropertyInfo();
        Price.setName("Price");
        Price.setValue(strAmount);
        request.addProperty(Price);

        PropertyInfo NoOfPerson = new PropertyInfo();
        NoOfPerson.setName("NoOfPerson");
        NoOfPerson.setValue(strNumberOfPerson);
        request.addProperty(NoOfPerson);

        PropertyInfo state_id = new PropertyInfo();
        state_id.setName("state_id");
        state_id.setValue(pref_state_id);
        request.addProperty(state_id);

        PropertyInfo city_id = new PropertyInfo();
        city_id.setName("city_id");
        city_id.setValue(pref_city_id);
        request.addProperty(city_id);

        Log.e("dvOtherContactId : ", " " + dvOtherContactId);
        Log.e("organizationId : ", " " + organizationId);
        Log.e("strDate : ", " " + strDate);
        Log.e("foodPriceListId : ", " " + foodPriceListId);
        Log.e("s_Donor_volunteer_Id : ", " " + s_Donor_volunteer_Id);
        Log.e("strNumberOfPerson : ", " " + strNumberOfPerson);
        Log.e("strAmount : ", " " + strAmount);
        Log.e("pref_state_id : ", " " + pref_state_id);
        Log.e("pref_city_id : ", " " + pref_city_id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_ADD_DONATE_FRESH_FOOD, envelope);
            String result = ((SoapPrimitive) envelope.getResponse()).toString();
            LoggerUtil.e("Response Organization Food", "" + result);
            return result;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        return "{\"Result\":\"No Record Found\"}";
    }

    /**
     * On Result "True" it shows the confirmation, naming the organization's contact and mobile
     * from dto plus the reference number, and its OK closes the screen. Every other Result gets
     * the retry alert. A reply that is not JSON, or that lacks Result, is only printed and shows
     * nothing.
     */
    public void parseDonateFoodResponse(String responceServer) {
        try {
            JSONObject jsonObject = new JSONObject(responceServer);
            String strResult = jsonObject.getString("Result");
            // RefferenceNo is read before Result is checked; a reply without it (a refusal, the
            // fallback) reads it as "" and still gets the retry alert.
            String strRefferenceNo = jsonObject.optString("RefferenceNo");
            if (strResult.equalsIgnoreCase("True")) {
                AlertBox("Your request for donation has been received by us. You may please contact " +
                        dto.getPoc_Name() + " at " + dto.getPoc_Mobile() + ". " +
                        "Your booking reference no. is " + strRefferenceNo, this);
            } else if (strResult.equalsIgnoreCase("False")) {
                CommonFunctions.AlertBox("Please Try Again", DonateFreshFoodActivity.this);
            } else {
                CommonFunctions.AlertBox("Please Try Again", DonateFreshFoodActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the contact list from the login reply saved in shared preferences. A stored value
     * of "True" is skipped. Any parse error is printed and leaves the list empty, so the picker
     * then shows no entries.
     */
    public void getUserDetail() {
        contactPersonArrayList = new ArrayList<OtherContactPersonDetailDto>();
        String responseServer = "";
        responseServer = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(),
                SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        if (!responseServer.equalsIgnoreCase("True")) {
            JSONObject jsonResponse = null;
            try {
                jsonResponse = new JSONObject(responseServer);
                contactPersonArrayList = ParseServerResponse.parseLoginResponse(jsonResponse, DonateFreshFoodActivity.this)
                        .getOtherContactArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new list dialog over contactPersonArrayList on every call. A tap writes "name
     * (number)" into the contact field, which then no longer matches the placeholder Validation
     * checks. The tap also stores that contact's id as text and closes the dialog.
     */
    public void showContactDialog(String msg) {
        spinnerContactDialog = new Dialog(DonateFreshFoodActivity.this);
        spinnerContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerContactDialog.setContentView(R.layout.spinercustom);
        ListView contactListView = spinnerContactDialog
                .findViewById(R.id.spinneritemlist);
        TextView msgtxt = spinnerContactDialog
                .findViewById(R.id.txtdialogtitleAskgurudev);
        msgtxt.setText(msg);
        otherContactAdapter = new OtherContactAdapter(contactPersonArrayList, this);
        contactListView.setAdapter(otherContactAdapter);
        spinnerContactDialog.show();
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                edt_contact_DonateFreshFood.setText(contactPersonArrayList.get(position).getContactPersonName() + "  ("
                        + contactPersonArrayList.get(position).getContactPersonNo() + ")");
                dvOtherContactId = contactPersonArrayList.get(position).getDVOtherContactId() + "";
                spinnerContactDialog.dismiss();
            }
        });
    }

    /**
     * Two-button dialog used for both the missing-profile case and the pending-verification case.
     * Yes opens EditProfileActivity, and both buttons close this screen.
     */
    public void ProfileUpdateDialog(String strMsg) {
        profileDialog = new Dialog(this);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.activity_logout_dialog);
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        profileDialog.show();
        TextView msg = profileDialog.findViewById(R.id.txt_dia);
        msg.setText(strMsg);
        Button yesButton = profileDialog.findViewById(R.id.btn_logout_yes);
        Button noButton = profileDialog.findViewById(R.id.btn_logout_no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(DonateFreshFoodActivity.this, EditProfileActivity.class);
                startActivity(i);
                profileDialog.dismiss();
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                profileDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Every close path, whether up navigation or a dialog button, goes through here and gets the
     * slide-right exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
