/*
 * Runs a food-donation screen where the user lists food items with head counts and shelf life,
 * picks a pickup time window and a contact person, and places the pickup point on a map before the
 * donation is sent to a SOAP service. onCreate reads stored preferences and the saved login JSON.
 * Parsing that JSON starts a SOAP download of the food catalogue, and parsing the catalogue
 * inflates the first food row. The pickup coordinates s_lat and s_longi are shared state, written
 * by a location poll timer, by map camera moves through a web geocode reply, and by geocoding
 * typed text. They must be non-empty before the confirmation dialog opens. On submit, every row
 * and the form are validated, a confirmation table is built from the parallel field lists, and an
 * AsyncTask posts the data and shows a success dialog that closes the screen.
 */
package com.info.aahar.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.info.aahar.Adapter.OtherContactAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.GetFoodItemListDto;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.Dto.RegistrationModel;
import com.info.aahar.Fragment.FirstFragment;
import com.info.aahar.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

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
 * The activity registers itself as the map-ready and map-long-click callback. Its own
 * View.OnClickListener method is empty, so every view click is routed through the inner OnClick
 * class instead.
 */
public class DonateYourFoodActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapLongClickListener, View.OnClickListener {

    /**
     * Static and not final, so the zoom used by getLatLongByAddress and setMapLocation is shared
     * by every instance of the screen. startTimer zooms with its own literal 18.
     */
    public static int ZOOM_LEVEL = 18;
    final ArrayList<String> foodIdList = new ArrayList<>();
    /**
     * ParsingFoodItems fills this list and foodItemList together, one entry each per catalogue
     * item. Index i in foodItemList (the names shown in the picker) therefore matches the DTO at
     * index i, whose id is sent as FoodId.
     */
    final ArrayList<GetFoodItemListDto> GetFoodItemListDtoArrayList = new ArrayList<>();
    final ArrayList<String> foodItemList = new ArrayList<>();
    /**
     * The four lists are parallel, with one EditText per food row in each. setData appends a row's
     * four fields together and the row's minus icon removes those same four, so index i points to
     * the same row in all of them. The submit loop and setDonateFoodItem rely on this.
     */
    private List<EditText> foodTypeFields = new ArrayList<>();
    private List<EditText> quantityFields = new ArrayList<>();
    private List<EditText> shelfLifeFields = new ArrayList<>();
    private List<EditText> otherFoodFields = new ArrayList<>();
    static EditText edt_starttime_DonateYourFood, edt_endtime_DonateYourFood;
    static String finalEndTime = "", finalStartTime = "";
    SimpleDateFormat simpleDateFormat;
    static String currentTime = "";
    Calendar calander;
    /**
     * s_foodDonateId is set to "0" in onCreate and sent as FoodDonetId. destination starts as a
     * placeholder and later holds the text used for the marker title and the address box.
     */
    String strFoodPickepPointAddress = "", s_Donor_volunteer_Id = "", s_DOB = "", s_foodDonateId = "",
            foodId = "0", address = "", destination = "Address Not Found";
    EditText edt_contact_DonateYourFood, edt_FoodQuantity_DonateYourFood, edt_FoodPickepPointAddress_DonateYourFood;
    ImageView imgClearAddress, imgSearch;
    AnimationDrawable Anim;
    Button btn_postYourFood_PostYourFood;
    JSONArray jsonArray;
    String result;
    EditText spnfromTime, spntoTime;
    String fromTime, toTime;
    private TimerTask mLocationPollTask;
    private Timer mTimer1;
    /**
     * language is appended to the web geocode query that onCameraChange builds.
     */
    String s_VerificationStatus, dvOtherContactId, pref_state_id, pref_city_id,
            pre_user_type, language = "&language=en";
    /**
     * A single Dialog field is reassigned by both ProfileUpdateDialog and
     * DonateFoodConfirmationDialog. Their button listeners read the field when clicked.
     */
    Dialog Dialog, spinner_Dialog, spinner_Dialog1;
    RipplePulseLayout mRipplePulseLayout;
    OtherContactAdapter otherContactAdapter;
    private Dialog spinnerContactDialog;
    ArrayList<OtherContactPersonDetailDto> contactPersonArrayList;
    /**
     * Both AsyncTasks share this progress dialog. It is created lazily the first time either task
     * starts and reused after that.
     */
    ProgressDialog pd;
    String country_id = "";
    ArrayList<String> dvOtherContactIdList;
    ImageView img_badge_donate_food;
    TableLayout layout_clinic_time;
    Location location;
    LocationManager locationManager;

    /**
     * destinationlat and destinationlng hold the latest map centre or geocoded point. sourcelat
     * and sourcelng are written only by GetLocation and MyLocationListener.
     */
    double destinationlat, destinationlng, sourcelat = 0.0, sourcelng = 0.0;
    String s_lat, s_longi;
    private GoogleMap myMap;
    private Handler mTimerHandler = new Handler();
    SupportMapFragment fm;
    String formats = "";
    /**
     * Each time a row is confirmed with its plus icon, count is stored as that row's tag and then
     * incremented, so the first confirmed row gets tag 0.
     */
    int count = 0;
    String responseMessage = "";
    /**
     * The handler is created while the activity is constructed on the main thread, so its messages
     * run there. parseResponse and ParsingFoodItems send message 0 to show the retry toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    GetFoodItemListDto getFoodItemListDto;
    LinearLayout rootLayout;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_post_your_food_new);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        country_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.country_id);

        // The helper is kept in a static field of FirstFragment. onStop, onResume, the poll timer,
        // the my-location button and the submit path all reach it through that field, so it must
        // be set before any of them run.
        FirstFragment.getLocationLatitudeLongitude = new GetLocationLatitudeLongitude(this);
        mRipplePulseLayout = findViewById(R.id.layout_ripplepulse);

        // When GPS is on, coordinates are read at once and the poll timer starts to replace them
        // once a real fix arrives. When GPS is off, only the settings check runs and s_lat and
        // s_longi stay unset until a later fix or address lookup.
        if (CommonFunctions.CheckGpsStatus(DonateYourFoodActivity.this)) {
            LoggerUtil.e("Location Setting is enabled", "Location setting is enabled");
            FirstFragment.getLocationLatitudeLongitude.checkLocationSettings();
            FirstFragment.getLocationLatitudeLongitude.getLatitude();
            FirstFragment.getLocationLatitudeLongitude.getLongitude();
            // startTimer runs before init has bound the address box. This works because the first
            // poll is posted to the main thread and only runs after onCreate returns.
            startTimer();

            // Concatenating a double gives a string, so before the helper has a fix this produces
            // "0.0" rather than an empty value.
            s_lat = FirstFragment.getLocationLatitudeLongitude.getLatitude() + "";
            s_longi = FirstFragment.getLocationLatitudeLongitude.getLongitude() + "";

            Log.e("lati  through GPS ", s_lat + " ");
            Log.e("Long through GPS ", " " + s_longi);
        } else {
            FirstFragment.getLocationLatitudeLongitude.checkLocationSettings();
        }

        Toolbar toolbar = findViewById(R.id.toolbar_donateFood);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Donate Your Food");
        dvOtherContactIdList = new ArrayList<>();

        s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(this,
                SharedPreferencesUtil.DonorVId);
        s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(this,
                SharedPreferencesUtil.VerificationStatus);

        pref_state_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.CITY_ID);
        pre_user_type = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.UserType);

        // getUserDetail starts the catalogue download. That task's onPostExecute calls setData,
        // which uses rootLayout and inflater. Both are assigned at the end of this method, and
        // since onPostExecute runs on the main thread after onCreate returns, they are set by
        // then.
        getUserDetail();
        init();
        setAnimation();
        getMapView();
        getCurrentDateTime();

        s_foodDonateId = "0";

        // A blank state id sends the user to the profile dialog. Either of that dialog's buttons
        // closes this screen.
        if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase(""))
            ProfileUpdateDialog("Please Update Your Profile Before Donating Food!");

        rootLayout = findViewById(R.id.rootLayout);
        // inflater and rootLayout are read only by setData, so their assignment here must stay
        // inside onCreate.
        inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Inflates one food row, gives it its own catalogue picker dialog, and registers its four
     * fields in the parallel lists. When the row's plus icon passes validation, quantity is
     * locked, plus is swapped for minus and setData is called again for the next row. Only the
     * newest row shows a plus icon.
     */
    void setData() {
        @SuppressLint("InflateParams")
        final View view = inflater
                .inflate(R.layout.add_food_item_layout, null, false);
        final ImageView IV_add_minus_icon = view.findViewById(R.id.IV_add_minus_icon_DonateYourFoodDialog);
        final ImageView IV_add_plus_icon = view.findViewById(R.id.IV_add_plus_icon_DonateYourFoodDialog);
        final EditText    edt_foodType_Donate    = view.findViewById(R.id.edt_foodType_DonateYourFoodDialog),
                edt_foodQTY_Donate = view.findViewById(R.id.edt_foodQTY_DonateYourFoodDialog),
                edt_shelfPeriod_Donate = view.findViewById(R.id.edt_shelfPeriod_DonateYourFoodDialog),
                edt_othersfoodType = view.findViewById(R.id.edt_othersfoodType);
        foodId = "0";
        // This local dialog hides the field of the same name, so each row owns a separate picker
        // while all pickers share foodItemList.
        final Dialog spinner_Dialog1 = new Dialog(DonateYourFoodActivity.this);
        spinner_Dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner_Dialog1.setContentView(R.layout.spinercustom);

        ListView foodItemListView = spinner_Dialog1.findViewById(R.id.spinneritemlist);
        TextView txtiitle = spinner_Dialog1.findViewById(R.id.txtdialogtitleAskgurudev);
        txtiitle.setText("----Select Food Item----");

        // The catalogue is loaded before the first setData call, so the adapter sees the full list
        // of names.
        foodItemListView
                .setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.spinner_style, foodItemList));

        Log.e("foodItemList", foodItemList.toString());
        IV_add_plus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("List size. strDate....", "click++ ");
                // The row only grows the form if its item, the other-name (for "Others") and a
                // count of at least 20 all pass validationForAddFood.
                if (validationForAddFood(edt_foodType_Donate, edt_foodQTY_Donate, edt_othersfoodType)) {
                    IV_add_plus_icon.setVisibility(View.GONE);
                    IV_add_minus_icon.setVisibility(View.VISIBLE);
                    // The count is frozen once the row is confirmed, so later edits cannot change
                    // a count that already passed the minimum check.
                    edt_foodQTY_Donate.setEnabled(false);
                    view.setTag(count);
                    count++;
                    setData();
                }
            }
        });

        IV_add_minus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("List size. strDate....", "click-- ");
                ((LinearLayout) view.getParent()).removeView(view);
                foodTypeFields.remove(edt_foodType_Donate);
                quantityFields.remove(edt_foodQTY_Donate);
                shelfLifeFields.remove(edt_shelfPeriod_Donate);
                otherFoodFields.remove(edt_othersfoodType);
            }
        });

        foodItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The box is filled from the clicked catalogue name. Picking "Others" in any
                // letter case shows the extra free-text name field; any other pick hides it.
                edt_foodType_Donate.setText(foodItemList.get(position));

                Log.e("edt_foodType_Donate>>>", edt_foodType_Donate.getText().toString());
                if (edt_foodType_Donate.getText().toString().equalsIgnoreCase("Others"))
                    edt_othersfoodType.setVisibility(View.VISIBLE);
                else edt_othersfoodType.setVisibility(View.GONE);
                spinner_Dialog1.dismiss();

            }
        });

        edt_foodType_Donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_Dialog1.show();
            }
        });

        // Fields are registered in the order rows are added to rootLayout, so list index equals
        // the row's position among the rows still shown.
        foodTypeFields.add(edt_foodType_Donate);
        quantityFields.add(edt_foodQTY_Donate);
        shelfLifeFields.add(edt_shelfPeriod_Donate);
        otherFoodFields.add(edt_othersfoodType);

        rootLayout.addView(view);
    }

    /**
     * The login reply is kept in preferences as JSON. When the stored value equals "True" in any
     * case, nothing is parsed: the contact list stays empty and no catalogue download starts.
     * Otherwise the parsed model supplies the DOB, the contact list and the country id, which
     * replaces the preference value read in onCreate. Any exception is printed and leaves the
     * earlier values.
     */
    public void getUserDetail() {
        contactPersonArrayList = new ArrayList<>();

        String Login_response = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(),
                SharedPreferencesUtil.USER_Login_RESPONSE_JSON);

        if (!Login_response.equalsIgnoreCase("True")) {

            try {
                JSONObject object = new JSONObject(Login_response);
                RegistrationModel registrationModel = ParseServerResponse.parseLoginResponse(object, DonateYourFoodActivity.this);

                s_DOB = registrationModel.getDOB();
                contactPersonArrayList = registrationModel.getOtherContactArray();
                country_id = registrationModel.getCountry_id1();
                Log.e("country_id-------------------", country_id);
                Log.e("contactPersonArrayList..............", contactPersonArrayList.size() + "");
                // The catalogue is requested for the country taken from the login reply.
                new DownloadFoodItemListAsync().execute(country_id);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Copies the trimmed pickup text into strFoodPickepPointAddress. donateFood later sends this
     * value as Address, so the submit path calls this first.
     */
    public void getFormData() {

        strFoodPickepPointAddress = edt_FoodPickepPointAddress_DonateYourFood.getText().toString().trim();

    }

    /**
     * Binds the form views. The shared OnClick handles the time fields, the contact field, the
     * search icon and the submit button. The badge also uses OnClick, but its id has no case
     * there, so it falls to default.
     */
    public void init() {

        spnfromTime = findViewById(R.id.spnfromTime);
        spnfromTime.setOnClickListener(new OnClick());
        spntoTime = findViewById(R.id.spntoTime);
        spntoTime.setOnClickListener(new OnClick());

        edt_contact_DonateYourFood = findViewById(R.id.edt_contact_DonateYourFood);
        edt_contact_DonateYourFood.setOnClickListener(new OnClick());

        imgClearAddress = findViewById(R.id.pgAddress);

        // Clears only the text. s_lat and s_longi keep their last values.
        imgClearAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edt_FoodPickepPointAddress_DonateYourFood.setText("");
            }
        });
        imgSearch = findViewById(R.id.imgsearch);
        imgSearch.setOnClickListener(new OnClick());

        edt_FoodQuantity_DonateYourFood = findViewById(R.id.edt_FoodQuantity_DonateYourFood);
        edt_FoodPickepPointAddress_DonateYourFood = findViewById(R.id.edt_FoodPickepPointAddress_DonateYourFood);
        btn_postYourFood_PostYourFood = findViewById(R.id.btn_postYourFood_PostYourFood);
        btn_postYourFood_PostYourFood.setOnClickListener(new OnClick());
        img_badge_donate_food = findViewById(R.id.img_badge_donate_food);
        img_badge_donate_food.setOnClickListener(new OnClick());
    }

    /**
     * Sends clicks by view id to the time pickers, the contact picker, address search or submit.
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.imgsearch:
                    // Coordinates are cleared before the lookup. If the lookup fails, or the map
                    // is not ready, they stay empty and submit shows the "Unable To Get This
                    // Address Location!" toast.
                    s_lat = "";
                    s_longi = "";
                    getLatLongByAddress(edt_FoodPickepPointAddress_DonateYourFood.getText().toString());
                    address = "";
                    break;

                case R.id.btn_postYourFood_PostYourFood:

                    // The array is rebuilt on every submit tap, so rows removed since the last tap
                    // are not sent.
                    jsonArray = new JSONArray();
                    StringBuilder stringBuilder = new StringBuilder();

                    // Rows are checked in order with the same rules as validationForAddFood. The
                    // first failing row shows an alert and returns, so nothing is sent.
                    for (int i = 0; i < foodTypeFields.size(); i++) {
                        Log.e("food description : ", "" + foodTypeFields.get(i).getText().toString());
                        Log.e("food quantity : ", "" + quantityFields.get(i).getText().toString());
                        Log.e("other food description : ", "" + otherFoodFields.get(i).getText().toString());

                        if (foodTypeFields.get(i).getText().toString().equalsIgnoreCase("")) {
                            CommonFunctions.AlertBox("Please Enter Food Item.", DonateYourFoodActivity.this);
                            return;
                        } else if (foodTypeFields.get(i).getText().toString().equalsIgnoreCase("Others") &&
                                otherFoodFields.get(i).getText().toString().equalsIgnoreCase("")) {
                            CommonFunctions.AlertBox("Please Enter Other Food Item Name.", DonateYourFoodActivity.this);
                            return;

                        } else if (quantityFields.get(i).getText().toString().equalsIgnoreCase("")) {
                            CommonFunctions.AlertBox("Please Enter Number of person.", DonateYourFoodActivity.this);
                            return;

                        } else if (!foodTypeFields.get(i).getText().toString().equalsIgnoreCase("") &&
                                quantityFields.get(i).getText().toString().equalsIgnoreCase("")) {
                            CommonFunctions.AlertBox("Please Enter Food Quantity.", DonateYourFoodActivity.this);
                            return;

                        } else if (Integer.parseInt(quantityFields.get(i).getText().toString()) < 20) {
                            CommonFunctions.AlertBox("Minimum Donation Quantity Should be 20 Person.", DonateYourFoodActivity.this);
                            return;

                        } else {
                            // result is the readable summary sent as FoodDescription. For rows
                            // Rice/25 with no other-name, then Others/30 with other-name Soup, the
                            // loop builds "Rice(25),()," and then "Others(30)(Soup),", giving
                            // "Rice(25),(),Others(30)(Soup),".
                            stringBuilder.append(foodTypeFields.get(i).getText().toString());

                            if (i == foodTypeFields.size() - 1) {
                                stringBuilder.append("(" + quantityFields.get(i).getText().toString() + ")");
                            } else {
                                stringBuilder.append("(" + quantityFields.get(i).getText().toString() + "),");
                            }
                            stringBuilder.append("(" + otherFoodFields.get(i).getText().toString() + "),");

                            // The item text normally comes from the picker, so an exact,
                            // case-sensitive match in foodItemList finds its index, and the DTO at
                            // the same index gives the catalogue id.
                            int foodItemPosition = foodItemList.indexOf(foodTypeFields.get(i).getText().toString());
                            String foodItemId = GetFoodItemListDtoArrayList.get(foodItemPosition).getFoodId();


                            try {

                                // Each row becomes one object with FoodId, Food, ShelfLife,
                                // NoOfPerson and OtherFoodDetail. The whole array is sent as
                                // FoodArray.
                                JSONObject mainObject = new JSONObject();

                                mainObject.put("FoodId", foodItemId);
                                mainObject.put("Food", foodTypeFields.get(i).getText().toString());
                                mainObject.put("ShelfLife", shelfLifeFields.get(i).getText().toString());
                                mainObject.put("NoOfPerson", quantityFields.get(i).getText().toString());
                                mainObject.put("OtherFoodDetail", otherFoodFields.get(i).getText().toString());

                                jsonArray.put(mainObject);

                            } catch (Exception e) {
                                Log.e("Exception Json:", e + "");
                            }

                            // Updated after each valid row, so after the last row it holds the
                            // full summary.
                            result = stringBuilder.toString();
                        }

                    }

                    Log.e("food stringBuilder result>>>>>>>>>>>>>>>>>>>>>: ", result + "");
                    Log.e("result>>>>>>>>>>>>>>>>>>>>>: ", jsonArray.toString() + "");

                    // The address is read before the checks so that donateFood later sends the
                    // current text.
                    getFormData();
                    if (CommonFunctions.haveInternet(DonateYourFoodActivity.this)) {
                        fromTime = spnfromTime.getText().toString();
                        toTime = spntoTime.getText().toString();
                        // Validation covers the time window, the contact choice and the address
                        // text, after all rows have passed.
                        if (Validation()) {
                            if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase(""))
                                ProfileUpdateDialog("Please Update Your Profile Before Donating Food!");
                            else if ((pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending"))
                                    || (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved")
                                    || (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")))) {

                                FirstFragment.getLocationLatitudeLongitude.checkLocationSettings();

                                // The confirmation dialog opens only when both coordinate strings
                                // are non-empty according to checkString. They may come from the
                                // poll timer, the web geocode reply or address search.
                                if (!CommonFunctions.checkString(s_lat, "").equalsIgnoreCase("")
                                        && !CommonFunctions.checkString(s_longi, "").equalsIgnoreCase(""))
                                    DonateFoodConfirmationDialog("");
                                else
                                    Toast.makeText(getApplicationContext(), "Unable To Get This Address Location!", Toast.LENGTH_LONG).show();
                            } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending"))
                                ProfileUpdateDialog("Sorry!..Your Verification Status is Pending.");

                        }

                    } else {
                        CommonFunctions.AboutBox("Internet Connection is required!", DonateYourFoodActivity.this);
                    }

                    break;

                case R.id.spnfromTime:
                    Log.e("....", "spnfromTime");
                    // Opens the start-time picker, whose result fills spnfromTime.
                    showTimeDialog("");
                    break;
                case R.id.spntoTime:
                    showTimeDialog1("");
                    break;

                case R.id.edt_contact_DonateYourFood:
                    // Opens the contact list built from the login reply.
                    showContactDialog("Contact Person");
                    break;

                default:
                    break;
            }


        }
    }

    /**
     * Runs from the confirmation dialog's Confirm button. It checks again that the address text is
     * not empty and that coordinates exist, then starts the upload with the array built on the
     * last submit tap.
     */
    private void donateFood(JSONArray foodArray) {
        if (edt_FoodPickepPointAddress_DonateYourFood.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please enter PickUp Address.", DonateYourFoodActivity.this);
        } else if (!CommonFunctions.checkString(s_lat, "").equalsIgnoreCase("")
                && !CommonFunctions.checkString(s_longi, "").equalsIgnoreCase("")) {
            // The twelve arguments must keep this order: DonateYourFoodServerAsync reads them by
            // position, from params[0] to params[11].
            new DonateYourFoodServerAsync().execute(result, foodArray.toString(), s_Donor_volunteer_Id,
                    s_lat, s_longi, strFoodPickepPointAddress, s_foodDonateId, fromTime, toTime, dvOtherContactId, pref_state_id, pref_city_id);
        } else
            Toast.makeText(getApplicationContext(), "Unable To Get This Address Location!", Toast.LENGTH_LONG).show();
    }


    /**
     * Shows the shared progress dialog, calls the SOAP add-donation method off the main thread,
     * and on the main thread decides between success and retry.
     */
    private class DonateYourFoodServerAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the progress dialog left by the catalogue task when there is one, so only one
            // ProgressDialog instance exists.
            if (pd == null) {
                pd = new ProgressDialog(DonateYourFoodActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // These positions mirror the argument order in donateFood.
            String foodItem = params[0];
            String foodArray = params[1];
            String donorVId = params[2];
            String lat = params[3];
            String longi = params[4];
            String location = params[5];
            String foodDonateId = params[6];
            String startTime = params[7];
            String endTime = params[8];
            String dvOtherContactId = params[9];
            String state_id = params[10];
            String city_id = params[11];

            LoggerUtil.e("FoodName", foodItem);
            LoggerUtil.e("FoodForNoOfPerson", foodArray);
            LoggerUtil.e("DonorVId", donorVId);
            LoggerUtil.e("Lat", lat);
            LoggerUtil.e("Long", longi);
            LoggerUtil.e("Address", location);
            LoggerUtil.e("FoodDonetId", foodDonateId);
            LoggerUtil.e("FoodCollectStartTime", startTime);
            LoggerUtil.e("FoodCollectEndTime", endTime);
            LoggerUtil.e("DVOtherContactId", dvOtherContactId);
            LoggerUtil.e("state_id", state_id);
            LoggerUtil.e("city_id", city_id);

            return CallApiForSendData(foodItem, foodArray, donorVId, lat, longi, location,
                    foodDonateId, startTime, endTime, dvOtherContactId, state_id, city_id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before the result is handled, so the success dialog or retry toast appears
            // without the spinner.
            pd.dismiss();

            // Only a response whose JSON Result is "True" is treated as success; parseResponse
            // posts the retry toast if the Result is "False". The success dialog closes the
            // screen on Ok.
            if (!result.toString().trim().contains("fail") && parseResponse(result)) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DonateYourFoodActivity.this);
                alertDialog.setTitle(getResources().getString(R.string.alert));
                alertDialog.setMessage("Your request for food donation received successfully." +
                        " Someone from the pickup team will book your donation and contact within next 30 minutes.");
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();

                    }
                });
                alertDialog.show();

                Log.e("generateRespfromserver", result);
            }
        }

    }


    /**
     * Builds one SOAP request with twelve named string properties, added in the order the service
     * receives them. It calls the add-donation action and returns the reply's primitive value as a
     * string.
     */
    public String CallApiForSendData(String foodItem, String foodArray, String donorVId, String lat, String longi,
                                     String location, String foodDonateId, String startTime,
                                     String endTime, String dvOtherContactId, String state_id, String city_id) {

        SoapObject soapObject = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_DONATE_FOOD);

        PropertyInfo foodItemPI = new PropertyInfo();
        foodItemPI.setName("FoodDescription");
        foodItemPI.setValue(foodItem);
        soapObject.addProperty(foodItemPI);

        PropertyInfo foodArrayPI = new PropertyInfo();
        foodArrayPI.setName("FoodArray");
        foodArrayPI.setValue(foodArray);
        soapObject.addProperty(foodArrayPI);

        PropertyInfo donorVIdPI = new PropertyInfo();
        donorVIdPI.setName("DonorVId");
        donorVIdPI.setValue(donorVId);
        soapObject.addProperty(donorVIdPI);

        PropertyInfo latPI = new PropertyInfo();
        latPI.setName("Lat");
        latPI.setValue(lat);
        soapObject.addProperty(latPI);

        PropertyInfo longiPI = new PropertyInfo();
        longiPI.setName("Long");
        longiPI.setValue(longi);
        soapObject.addProperty(longiPI);

        PropertyInfo locationPI = new PropertyInfo();
        locationPI.setName("Address");
        locationPI.setValue(location);
        soapObject.addProperty(locationPI);

        PropertyInfo foodDonateIdPI = new PropertyInfo();
        foodDonateIdPI.setName("FoodDonetId");
        foodDonateIdPI.setValue(foodDonateId);
        soapObject.addProperty(foodDonateIdPI);

        PropertyInfo startTimePI = new PropertyInfo();
        startTimePI.setName("FoodCollectStartTime");
        startTimePI.setValue(startTime);
        soapObject.addProperty(startTimePI);

        PropertyInfo endTimePI = new PropertyInfo();
        endTimePI.setName("FoodCollectEndTime");
        endTimePI.setValue(endTime);
        soapObject.addProperty(endTimePI);

        PropertyInfo dvOtherContactIdPI = new PropertyInfo();
        dvOtherContactIdPI.setName("DVOtherContactId");
        dvOtherContactIdPI.setValue(dvOtherContactId);
        soapObject.addProperty(dvOtherContactIdPI);

        PropertyInfo statePI = new PropertyInfo();
        statePI.setName("state_id");
        statePI.setValue(state_id);
        soapObject.addProperty(statePI);

        PropertyInfo cityPI = new PropertyInfo();
        cityPI.setName("city_id");
        cityPI.setValue(city_id);
        soapObject.addProperty(cityPI);

        SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag switches ksoap2 to the encoding that .NET web services expect for
        // parameters.
        soapSerializationEnvelope.dotNet = true;
        soapSerializationEnvelope.setOutputSoapObject(soapObject);
        // The timeout is 60 * 1000 = 60000 milliseconds, one minute for connecting and reading.
        HttpTransportSE httpTransportSE = new HttpTransportSE(UrlUtil.URL, 60 * 1000);
        try {
            httpTransportSE.call(UrlUtil.SOAP_ACTION_ADD_DONATE_FOOD, soapSerializationEnvelope);

            SoapPrimitive responseObject = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            String response = responseObject.toString();
            LoggerUtil.e("Response>>>>>>", response + "");
            return response;

        } catch (IOException e) {
            LoggerUtil.e("IOException>>>>>>", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception>>>>>", e.toString());
        }

        // On an IO or XML parsing error this fixed string is returned in place of a server
        // response; its Result "False" shows the retry toast.
        return "{\"Result\":\"False\"}";

    }

    /**
     * Expects a JSON object with a "Result" key. "False" triggers the retry toast, and any other
     * value or a parse error is ignored. Returns true only for a Result of "True".
     */
    public boolean parseResponse(String result) {

        try {
            JSONObject object = new JSONObject(result);
            String showStatus = object.getString("Result");
            if (!showStatus.equalsIgnoreCase("True")) {
                if (showStatus.equalsIgnoreCase("False")) {
                    // The toast goes through the main-thread handler, so this method can post it
                    // whichever thread calls it.
                    handler.sendEmptyMessage(0);
                }
            }
            return showStatus.equalsIgnoreCase("True");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows a two-button dialog with the given message. Yes opens EditProfileActivity and No does
     * not, but both close this screen.
     */
    public void ProfileUpdateDialog(String message) {
        Dialog = new Dialog(DonateYourFoodActivity.this);
        Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog.setContentView(R.layout.activity_logout_dialog);
        Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Dialog.show();
        TextView txt_dia = Dialog.findViewById(R.id.txt_dia);
        txt_dia.setText(message);
        Button yes_AlertDialog = Dialog.findViewById(R.id.btn_logout_yes);
        Button No_AlertDialog = Dialog.findViewById(R.id.btn_logout_no);
        yes_AlertDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DonateYourFoodActivity.this, EditProfileActivity.class);
                DonateYourFoodActivity.this.startActivity(intent);
                Dialog.dismiss();
                finish();
            }
        });
        No_AlertDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes the screen, and the finish override plays the slide-out
        // animation.
        if (id == android.R.id.home) {
            this.finish();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks one row in this order: item present, other-name present when the item is "Others",
     * count present, and count at least 20. The first failure shows an alert and returns false.
     */
    public boolean validationForAddFood(EditText edt_foodDescription,
                                        EditText edt_numberOfPerson, EditText edt_others) {
        if (edt_foodDescription.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Enter Food Item.", DonateYourFoodActivity.this);
            edt_foodDescription.requestFocus();
            return false;
        } else if (edt_foodDescription.getText().toString().equalsIgnoreCase("Others") &&
                edt_others.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Enter Other Food Item Name.", DonateYourFoodActivity.this);
            edt_foodDescription.requestFocus();
            return false;
        } else if (edt_numberOfPerson.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Enter Number of Person.", DonateYourFoodActivity.this);
            edt_numberOfPerson.requestFocus();
            return false;
        } else if (!edt_foodDescription.getText().toString().equalsIgnoreCase("") &&
                edt_numberOfPerson.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Enter Food Quantity.", DonateYourFoodActivity.this);
            return false;
        } else if (!edt_foodDescription.getText().toString().equalsIgnoreCase("") &&
                edt_numberOfPerson.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Enter Food Quantity.", DonateYourFoodActivity.this);
            return false;
        } else if (!edt_foodDescription.getText().toString().equalsIgnoreCase("") &&
                Integer.parseInt(edt_numberOfPerson.getText().toString()) < 20) {
            CommonFunctions.AlertBox("Minimum Donation Quantity Should be 20 Person.", DonateYourFoodActivity.this);
            return false;
        }
        return true;
    }

    /**
     * Requires both times, then requires the end to be later than the start on the same clock day.
     * It then requires a chosen contact. Any alert returns false.
     */
    public boolean Validation() {
        if (spnfromTime.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Select Start Time.", DonateYourFoodActivity.this);
            return false;
        } else if (spntoTime.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Select End Time.", DonateYourFoodActivity.this);
            return false;
        } else if (!spnfromTime.getText().toString().equalsIgnoreCase("") && !spntoTime.getText().toString().equalsIgnoreCase("")) {
            try {
                // Both times are parsed with the "hh:mm aa" pattern that showTime and showTime1
                // write, so both land on the same epoch day.
                SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");

                Date mDate1 = format.parse(spnfromTime.getText().toString());
                Date mDate2 = format.parse(spntoTime.getText().toString());

                long timeDifference = mDate2.getTime() - mDate1.getTime();

                // Integer division truncates toward zero. From 09:30 am to 11:15 am the difference
                // is 105 minutes, giving 1 hour and 45 minutes, so it passes. From 11:00 am to
                // 10:30 am it is -30 minutes, giving 0 hours and -30 minutes, so it is refused.
                // From 11:00 am to 09:30 am gives -1 hour, also refused.
                long diffMinutes = timeDifference / (60 * 1000) % 60;
                long diffHours = timeDifference / (60 * 60 * 1000) % 24;

                Log.e(" hours, ", diffHours + "..");
                Log.e(" minutes, ", diffMinutes + "..");

                if (diffHours < 0) {
                    CommonFunctions.AlertBox("End time should be greater start time!", DonateYourFoodActivity.this);
                    return false;
                } else if (diffHours == 0) {
                    if (diffMinutes > 0) {
                        Log.e(" diffMinutes hiiiiiiiii, ", "..");
                    } else {
                        CommonFunctions.AlertBox("End time should be greater start time!", DonateYourFoodActivity.this);
                        return false;
                    }
                } else {
                    Log.e(" diffHours hiiiiiiiii, ", "..");
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // Text still equal to "Contact Person" in any case counts as no selection. Picking from
        // showContactDialog replaces it with a name and number.
        if (edt_contact_DonateYourFood.getText().toString().equalsIgnoreCase("Contact Person")) {
            CommonFunctions.AlertBox("Please Select Contact Person.", DonateYourFoodActivity.this);
            return false;

        } else if (edt_FoodPickepPointAddress_DonateYourFood.getText().toString().equalsIgnoreCase(" ")) {
            CommonFunctions.AlertBox("Please Enter PickUp Address.", DonateYourFoodActivity.this);
            return false;
        }

        return true;
    }

    /**
     * Parses both times as "hh:mm a" and returns true only when the start is earlier than the end.
     * Equal times, a later start or a parse error return false.
     */
    public static boolean compareTime_(String start_time,
                                       String end_time) {
        boolean timeFrame = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            Date startDate = sdf.parse(start_time);
            Date endDate = sdf.parse(end_time);

            if (startDate.after(endDate)) {
            }

            if (startDate.before(endDate) || startDate.equals(end_time)) {
                timeFrame = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeFrame;

    }

    /**
     * Converts both 12-hour times to 24-hour form and returns the end hour minus the start hour,
     * ignoring minutes. For example, 09:00 am and 05:00 pm give 17 - 9 = 8. A "00:00" is treated
     * as "12:00", a result of -12 becomes 12, and any exception returns 0.
     */
    public Integer timeValidation(String starttime, String endtime) {
        int hours = 0;
        String time1 = endtime, time2 = starttime;
        try {
            time1 = convertTime(time1);
            time2 = convertTime(time2);


            if (time1.equalsIgnoreCase("00:00")) {
                time1 = "12:00";
            }
            if (time2.equalsIgnoreCase("00:00")) {
                time2 = "12:00";
            }
            String[] d1 = time1.split(":");
            String[] d2 = time2.split(":");
            String finalStr = time1 + "\n" + time2 + "\n" + 0;
            Log.e("Converted time:", finalStr);
            hours = Integer.parseInt(d1[0]) - Integer.parseInt(d2[0]);
            finalStr = time1 + "\n" + time2 + "\n" + hours;
            Log.e("Converted time:", finalStr);
            if (hours == -12)
                hours = 12;
        } catch (Exception e) {
        }


        return hours;
    }

    /**
     * Adds a space after the first five characters when the text has none, so "09:30pm" becomes
     * "09:30 pm". It then parses the time as 12-hour and returns it as 24-hour, here "21:30". If
     * the parse fails, date stays null and the final format call throws, which timeValidation
     * catches.
     */
    public String convertTime(String time) {
        if (!(time.contains(" "))) {
            Log.e("space ", "**************" + time);
            String temp1 = time.substring(0, 5);
            String temp2 = time.substring(5, time.length());
            time = temp1 + " " + temp2;
            Log.e("space ", "***********after***" + time);
        }
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format2 = new SimpleDateFormat("hh:mm aa");
        Date date = null;
        try {
            date = format2.parse(time);
            Log.e("Result", format2.format(date) + " = " + format1.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format1.format(date).toString();
    }

    /**
     * Clears the map and returns early, with no listeners attached, when neither fine nor coarse
     * location permission is held. Otherwise it turns on the my-location layer and zoom controls,
     * centres the camera and attaches the button, long-click and camera-move listeners.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        myMap = googleMap;
        myMap.clear();
        if (ActivityCompat.checkSelfPermission(DonateYourFoodActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DonateYourFoodActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        myMap.setMyLocationEnabled(true);

        myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        myMap.getUiSettings().setZoomControlsEnabled(true);
        myMap.setOnMapLongClickListener(this);

        setMapLocation();

        myMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                FirstFragment.getLocationLatitudeLongitude.checkLocationSettings();
                startTimer();
                // Returning false keeps the map's default behaviour, so the camera also moves to
                // the user's location.
                return false;
            }
        });

        // On every camera move, markers are cleared and the new centre is turned into an address
        // twice. First the platform Geocoder runs at once on the main thread. Then the web geocode
        // reply arrives through DownloadTask and ParserTask, updates s_lat and s_longi, and
        // overwrites the text.
        myMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                myMap.clear();
                // For a centre of 12.5, 77.25 the query part becomes
                // latlng=12.5,77.25&language=en, and the next line adds &sensor=false.
                String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng=" + cameraPosition.target.latitude + "," + cameraPosition.target.longitude + language;
                String url_get_addr = url + "&sensor=false";
                Log.e("", url_get_addr);

                destinationlat = cameraPosition.target.latitude;
                destinationlng = cameraPosition.target.longitude;

                Log.e("centerLat---------------", destinationlat + "");
                Log.e("centerLong--------------", destinationlng + "");

                address = GetAddressNew(destinationlat + "", destinationlng + "");
                edt_FoodPickepPointAddress_DonateYourFood.setText(address);
                Log.e("address----------------", address);
                if (CommonFunctions.haveInternet(getApplicationContext())) {
                    new DownloadTask().execute(url_get_addr);
                } else {
                    destination = "Address Not found";
                    edt_FoodPickepPointAddress_DonateYourFood.setText("No Internet Connection");
                }

            }
        });


    }


    /**
     * Fetches the geocode URL in the background while the address icon animates, then passes the
     * body to ParserTask. The body is empty when downloadUrl caught an error, and null only if an
     * exception escaped it.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        String data = null;

        @Override
        protected String doInBackground(String... url) {
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.e("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            new ParserTask().execute(result);
            Anim.stop();
        }

        @Override
        protected void onPreExecute() {
            Anim.start();
            super.onPreExecute();
        }
    }

    /**
     * Reads the whole response line by line and joins the lines with no separator, which is
     * harmless for JSON. Errors during the request are logged and give an empty string. The
     * finally block closes the stream and the connection, and an IOException from close propagates
     * to the caller.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.d("Exception while downloading url", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    /**
     * Parses the web geocode JSON with GeocodeJSONParser. Only the first returned entry is used,
     * read through its lat, lng and formatted_address keys. A parse failure yields null and
     * changes nothing.
     */
    class ParserTask extends AsyncTask<String, Integer, List<HashMap<String, String>>> {
        JSONObject jObject;

        @Override
        protected List<HashMap<String, String>> doInBackground(String... jsonData) {
            List<HashMap<String, String>> places = null;
            GeocodeJSONParser geocodeJSONParser = new GeocodeJSONParser();
            try {
                jObject = new JSONObject(jsonData[0]);
                places = geocodeJSONParser.parse(jObject);
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
            return places;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> list) {
            if (list != null && list.size() > 0) {
                HashMap<String, String> temp = list.get(0);
                // The first result's coordinates replace s_lat and s_longi, so after a camera move
                // the point sent is the one the web geocoder returned.
                destinationlat = Double.parseDouble(temp.get("lat"));
                destinationlng = Double.parseDouble(temp.get("lng"));
                s_lat = String.valueOf(destinationlat);
                s_longi = String.valueOf(destinationlng);
                Log.e("s_lat..........", "" + s_lat);
                Log.e("s_longi..........", "" + s_longi);

                String formatted_address = temp.get("formatted_address");

                LatLng point = new LatLng(sourcelat, sourcelng);

                destination = formatted_address;
                Log.e("Address...........", formatted_address);
                // The text update is queued on updateUIHandler, which writes destination into the
                // address box on the main thread.
                updateUIHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * A long press only changes the address hint. It does not move the marker or change the
     * coordinates.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        edt_FoodPickepPointAddress_DonateYourFood.setHint("Please Enter Your Address or Set Current Location");
    }

    public void getLatLongByAddress(String add) {
        double latitude = 0, longitude = 0;
        if (add.equals("")) {
            CommonFunctions.AboutBox("Address/Destination name is Required", DonateYourFoodActivity.this);
        } else {

            try {
                Geocoder coder = new Geocoder(this);
                List<Address> address;

                address = coder.getFromLocationName(add, 1);
                if (address == null) {
                    latitude = 0.0;
                    longitude = 0.0;
                } else {
                    Address location = address.get(0);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Log.e("Getting lat lng by Address------------->>>>>>>>>", latitude + " " + longitude);
                }
            } catch (Exception e) {
                Log.e("exception", "" + e);
            }
            // Any coordinates other than 0, 0 count as a hit, south and west included. A null list
            // leaves both at 0, and an empty list throws inside the try and also leaves 0; either
            // way the invalid-address box is shown.
            if (latitude != 0.0 || longitude != 0.0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(imgSearch.getWindowToken(), 0);
                // The marker and camera move happen first. The camera move triggers
                // onCameraChange, which geocodes the new centre again. s_lat and s_longi are set
                // here only when the map exists.
                setMapOnClick(new LatLng(latitude, longitude));
                if (myMap != null) {
                    myMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
                    myMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
                    s_lat = String.valueOf(latitude);
                    s_longi = String.valueOf(longitude);
                    Log.e("jordan here", s_lat + " " + s_longi);
                }
            } else {
                CommonFunctions.AboutBox("Invalid Address/Destination Name", DonateYourFoodActivity.this);
            }
        }
    }

    /**
     * Does nothing until the map is ready. Otherwise it reverse-geocodes the point, drops the last
     * character (the trailing comma GetAddress writes, so "A,B," becomes "A,B"), and places a
     * single titled marker there.
     */
    public void setMapOnClick(LatLng latLng) {

        if (myMap != null) {
            myMap.clear();
            destination = GetAddress(latLng.latitude, latLng.longitude);
            Log.e("destination address", destination);
            if (destination.length() > 0) {
                destination = destination.substring(0, destination.length() - 1);
            }

            myMap.addMarker(new MarkerOptions().title(destination).position(latLng));
            myMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        }
    }

    /**
     * Builds a looping two-frame animation, 200 ms per frame, on the clear-address icon and starts
     * it after 5000 ms. DownloadTask also starts it before a fetch and stops it afterwards. Any
     * exception while building it is swallowed.
     */
    public void setAnimation() {

        imgClearAddress = findViewById(R.id.pgAddress);
        try {
            BitmapDrawable frame1 = (BitmapDrawable) getResources()
                    .getDrawable(R.drawable.error);
            BitmapDrawable frame2 = (BitmapDrawable) getResources()
                    .getDrawable(R.drawable.error);
            Anim = new AnimationDrawable();
            Anim.addFrame(frame1, 200);
            Anim.addFrame(frame2, 200);
            Anim.setOneShot(false);
            imgClearAddress.setImageDrawable(Anim);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Anim.start();
                }
            }, 5000);
        } catch (Exception e) {
        }

    }

    /**
     * GetAddress replaces this builder on every call. GetAddressNew uses a local builder of the
     * same name.
     */
    StringBuilder strReturnedAddress = new StringBuilder();
    /**
     * Message 0 copies destination into the address box. ParserTask sends it after the web geocode
     * reply.
     */
    Handler updateUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    edt_FoodPickepPointAddress_DonateYourFood.setText(destination);
                    break;
            }
        }
    };

    /**
     * Parses the two strings, asks the default-locale Geocoder for one match, and joins its
     * address lines, each followed by a newline. Lines "X" and "Y" give "X\nY\n". A null list, an
     * empty list or any exception returns an empty string.
     */
    private String GetAddressNew(String lat, String lng) {
        String add = "";
        try {
            double lati = Double.parseDouble(lat);
            double longit = Double.parseDouble(lng);
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(lati, longit, 1);
                if (null != addresses) {
                    Address returnedAddress = addresses.get(0);
                    StringBuilder strReturnedAddress = new StringBuilder("");
                    for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                        strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                    }
                    add = strReturnedAddress.toString();
                    Log.e("My Current  address", strReturnedAddress.toString());
                } else {
                    Log.e("My Current  address", "No Address returned!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("My Current  address", "Canont get Address!");
            }
        } catch (Exception e) {

        }
        return add;
    }

    /**
     * Online only; offline it returns an empty string at once. Lines of the first English-locale
     * match are joined, each followed by a comma, and the line at index 3 also gets a newline.
     * Errors are logged and return what was built so far.
     */
    private String GetAddress(double latitude, double longitude) {
        if (CommonFunctions.haveInternet(getApplicationContext())) {
            try {
                Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
                strReturnedAddress = new StringBuilder();
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                Log.e("Address", addresses.toString());
                if (addresses != null) {
                    Address returnedAddress = addresses.get(0);

                    for (int i = 0; i < returnedAddress.getMaxAddressLineIndex(); i++) {
                        if (i == 3) {
                            strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(",\n");
                        } else {
                            strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(",");
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("exception", e.toString());
            }

            return strReturnedAddress.toString();
        } else {
            return "";
        }

    }

    /**
     * Requests GPS updates every 2000 ms with no minimum distance into MyLocationListener, and
     * offers to open settings when GPS is off. It seeds the location and source coordinates from
     * the last GPS fix, or from the last network fix when no GPS fix exists. Without permission it
     * returns early.
     */
    private void GetLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (ActivityCompat.checkSelfPermission(DonateYourFoodActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DonateYourFoodActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, new MyLocationListener());
            boolean GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!GpsStatus) {
                createGpsDisabledAlert();
            }
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Log.e("Location", "" + location);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    sourcelat = location.getLatitude();
                    sourcelng = location.getLongitude();
                }
            } else {
                sourcelat = location.getLatitude();
                sourcelng = location.getLongitude();
            }
        } catch (Exception e) {

            Log.e("Exception in setlocation", e.toString());
        }
    }

    /**
     * Only the source coordinates follow location updates. Status and provider callbacks are
     * ignored.
     */
    public class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {

                sourcelat = location.getLatitude();
                sourcelng = location.getLongitude();

            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

    }


    /**
     * The dialog cannot be dismissed by tapping outside. "Enable GPS" opens the system location
     * settings and "No Thanks" only closes the dialog.
     */
    private void createGpsDisabledAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("GPS is disabled! Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog,
                                                final int id) {
                                showGpsOptions();
                            }
                        });
        builder.setNegativeButton("No Thanks",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    private void showGpsOptions() {

        // The settings screen is started with request code 12345.
        startActivityForResult(new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12345);

    }

    /**
     * Centres on the location stored by GetLocation when there is one. Otherwise it uses the map's
     * own my-location fix, which can still be null just after the layer is enabled, and then the
     * camera stays where it is.
     */
    public void setMapLocation() {
        Log.e("location", "" + location);
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            myMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            myMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));

        } else {
            location = myMap.getMyLocation();
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                myMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                myMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stop is forwarded to the shared location helper stored in FirstFragment.
        FirstFragment.getLocationLatitudeLongitude.onStop();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume is forwarded to the same shared helper.
        FirstFragment.getLocationLatitudeLongitude.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stops a location poll that has not found a fix yet.
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows a summary table of the current rows and waits for a choice. Confirm calls donateFood
     * with the array built in the same submit tap. No only closes the dialog and leaves the form
     * as it was.
     */
    public void DonateFoodConfirmationDialog(String message) {
        Log.e("LatLng in Confirmation Dialog----Jordan Here", s_lat + ", " + s_longi);

        Dialog = new Dialog(DonateYourFoodActivity.this);
        Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Dialog.setContentView(R.layout.confirmation_donate_food);
        Dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Dialog.show();
        Button cnfrmAlertDialog = Dialog.findViewById(R.id.btn_cnfrm_donate_dialog);
        Button NoAlertDialog = Dialog.findViewById(R.id.btn_cnfrm_donate_No_dialog);

        layout_clinic_time = Dialog.findViewById(R.id.table_main);
        // The table reads the live field values, which have just passed validation and match
        // jsonArray.
        setDonateFoodItem();

        cnfrmAlertDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                donateFood(jsonArray);
                Dialog.dismiss();
            }
        });
        NoAlertDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog.dismiss();
            }
        });
    }

    // Polls the location helper every 5 seconds until it has a fix, then fills in the address and stops
    private void startTimer() {
        // A poll still running from an earlier call is stopped before the new one starts.
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
        mTimer1 = new Timer();
        mLocationPollTask = new TimerTask() {
            public void run() {
                // TimerTask.run executes on the timer's own thread. Posting to mTimerHandler,
                // created on the main thread, moves the view updates there.
                mTimerHandler.post(new Runnable() {
                    public void run() {

                        Log.e("lat long by location api....", FirstFragment.getLocationLatitudeLongitude.getLatitude() + ", "
                                + FirstFragment.getLocationLatitudeLongitude.getLongitude() + "");

                        // Both coordinates reading "0.0" means no fix yet, so the box keeps a
                        // waiting message and the poll continues.
                        if (String.valueOf(FirstFragment.getLocationLatitudeLongitude.getLatitude()).equalsIgnoreCase("0.0") &&
                                String.valueOf(FirstFragment.getLocationLatitudeLongitude.getLongitude()).equalsIgnoreCase("0.0")) {
                            edt_FoodPickepPointAddress_DonateYourFood.setText("Please Wait, Getting Address...");

                        } else {
                            // A real fix sets the coordinates used by submit and fills the box
                            // with the Geocoder address.
                            s_lat = "" + FirstFragment.getLocationLatitudeLongitude.getLatitude();
                            s_longi = "" + FirstFragment.getLocationLatitudeLongitude.getLongitude();

                            Log.e("inside address else", "inside address else");

                            address = GetAddressNew(String.valueOf(FirstFragment.getLocationLatitudeLongitude.getLatitude()),
                                    String.valueOf(FirstFragment.getLocationLatitudeLongitude.getLongitude()));
                            edt_FoodPickepPointAddress_DonateYourFood.setText(address);
                            Log.e("address", address);
                            LatLng latl = new LatLng(FirstFragment.getLocationLatitudeLongitude.getLatitude(),
                                    FirstFragment.getLocationLatitudeLongitude.getLongitude());

                            // The fix can come before onMapReady; the map then centres itself there.
                            if (myMap != null)
                                myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latl, 18));
                            mRipplePulseLayout.startRippleAnimation();
                            // Cancelling here stops further polls after the first real fix. Later
                            // changes come only from camera moves or address search.
                            mTimer1.cancel();
                        }
                    }
                });
            }
        };

        // The first poll runs after 1 ms, then repeats at a fixed interval.
        mTimer1.schedule(mLocationPollTask, 1, 5 * 1000);
    }

    /**
     * Stores the current time as "hh:mm a" text; for example 14:05 becomes 02:05 with the locale's
     * PM marker.
     */
    public void getCurrentDateTime() {
        calander = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("hh:mm a");
        currentTime = simpleDateFormat.format(calander.getTime());
        Log.e("Current Time.......", "" + currentTime);
    }

    /**
     * Shows the shared progress dialog, fetches the catalogue by country id in the background, and
     * parses it on the main thread.
     */
    private class DownloadFoodItemListAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(DonateYourFoodActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String country_id = params[0];
            LoggerUtil.e("country_id", country_id);

            return CallApiForGetFoodItemServer(country_id);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The reply is parsed only while the progress dialog is showing, so parsing depends on
            // that dialog's state.
            if (pd != null && pd.isShowing()) {
                Log.e("Stream Data:......", result);
                ParsingFoodItems(result);
                pd.dismiss();
            }
        }

    }

    /**
     * Sends a single country_id property to the catalogue method. No timeout is passed, so the
     * transport uses the ksoap2 default.
     */
    public String CallApiForGetFoodItemServer(String country_id) {

        SoapObject soapObject = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_FOOD_ITEM_LIST);

        PropertyInfo countryPI = new PropertyInfo();
        countryPI.setName("country_id");
        countryPI.setValue(country_id);
        soapObject.addProperty(countryPI);

        SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        soapSerializationEnvelope.dotNet = true;
        soapSerializationEnvelope.setOutputSoapObject(soapObject);

        HttpTransportSE httpTransportSE = new HttpTransportSE(UrlUtil.URL);
        try {
            httpTransportSE.call(UrlUtil.SOAP_ACTION_GET_FOOD_ITEM_LIST, soapSerializationEnvelope);

            SoapPrimitive responseObject = (SoapPrimitive) soapSerializationEnvelope.getResponse();
            String response = responseObject.toString();
            LoggerUtil.e("Response Get Food Item List", response + "");
            return response;

        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        // This fixed string is returned on IO or XML errors in place of a server response; its
        // Result "No Record Found" shows the "Something went wrong!" toast.
        return "{\"Result\":\"No Record Found\"}";

    }

    /**
     * A Result of "True" appends every FoodNameList entry to both catalogue lists and then adds
     * the first food row. "False" shows the retry toast, "No Record Found" shows "Something went
     * wrong!", and any other value does nothing. Missing keys read as empty strings through
     * optString.
     */
    public void ParsingFoodItems(String result) {
        try {
            JSONObject jobect = new JSONObject(result);
            String showstatus = jobect.getString("Result");
            if (showstatus.equalsIgnoreCase("True")) {

                JSONArray foodNameList = jobect.getJSONArray("FoodNameList");
                for (int i = 0; i < foodNameList.length(); i++) {
                    getFoodItemListDto = new GetFoodItemListDto();
                    JSONObject object = foodNameList.getJSONObject(i);
                    getFoodItemListDto.setFoodId(object.optString("FoodId"));
                    getFoodItemListDto.setFoodName(object.optString("FoodName"));
                    getFoodItemListDto.setIsActive(object.optString("IsActive"));

                    GetFoodItemListDtoArrayList.add(getFoodItemListDto);
                    // The name is added right after its DTO, which keeps the two lists
                    // index-aligned for the submit loop.
                    foodItemList.add(object.optString("FoodName"));
                    Log.e("FoodItem Res>>>", getFoodItemListDto.getFoodId() + " " +
                            getFoodItemListDto.getFoodName() + " " +
                            getFoodItemListDto.getIsActive());
                }
                // The first row is added only after the lists are filled, so its picker shows the
                // whole catalogue. Each further call would append to the lists again.
                setData();

            } else if (showstatus.equalsIgnoreCase("False")) {
                handler.sendEmptyMessage(0);
            } else if (showstatus.equalsIgnoreCase("No Record Found")) {
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Opens a fresh start-time picker each time. OK passes the picked 24-hour hour and minute to
     * showTime; Cancel leaves the field as it was.
     */
    private void showTimeDialog(String condition) {
        spinner_Dialog = new Dialog(DonateYourFoodActivity.this);
        spinner_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner_Dialog.setContentView(R.layout.time_clock_dialog);
        spinner_Dialog.show();
        final TimePicker time_picker = spinner_Dialog.findViewById(R.id.timePicker);
        Button btn_ok = spinner_Dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = spinner_Dialog.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_Dialog.dismiss();
                int hour = time_picker.getCurrentHour();
                int minute = time_picker.getCurrentMinute();
                showTime(hour, minute);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_Dialog.dismiss();
            }
        });

    }

    /**
     * Converts a 24-hour hour to 12-hour text: 0 becomes 12 am, 12 stays 12 pm, 13 to 23 lose 12
     * and get pm, and 1 to 11 get am. For example 13:05 becomes "01:05 pm" and 0:30 becomes "12:30
     * am". This matches the pattern Validation parses.
     */
    public void showTime(int hour, int min) {

        if (hour == 0) {

            hour += 12;

            formats = "am";
        } else if (hour == 12) {

            formats = "pm";

        } else if (hour > 12) {

            hour -= 12;

            formats = "pm";

        } else {

            formats = "am";

        }


        // The "00" pattern pads single digits, so 9 hours and 5 minutes become "09:05".
        NumberFormat f = new DecimalFormat("00");
        spnfromTime.setText(f.format(hour) + ":" + f.format(min) + " " + formats);
    }

    /**
     * Same as showTimeDialog, but for the end-time field through showTime1.
     */
    private void showTimeDialog1(String condition) {
        spinner_Dialog1 = new Dialog(DonateYourFoodActivity.this);
        spinner_Dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner_Dialog1.setContentView(R.layout.time_clock_dialog);
        spinner_Dialog1.show();
        final TimePicker time_picker = spinner_Dialog1.findViewById(R.id.timePicker);
        Button btn_ok = spinner_Dialog1.findViewById(R.id.btn_ok);
        Button btn_cancel = spinner_Dialog1.findViewById(R.id.btn_cancel);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_Dialog1.dismiss();
                int hour = time_picker.getCurrentHour();
                int minute = time_picker.getCurrentMinute();
                showTime1(hour, minute);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_Dialog1.dismiss();
            }
        });

    }

    /**
     * Same conversion as showTime, written to spntoTime. Both methods share the formats field.
     */
    public void showTime1(int hour, int min) {

        if (hour == 0) {

            hour += 12;

            formats = "am";
        } else if (hour == 12) {

            formats = "pm";

        } else if (hour > 12) {

            hour -= 12;

            formats = "pm";

        } else {

            formats = "am";

        }


        NumberFormat f = new DecimalFormat("00");
        spntoTime.setText(f.format(hour) + ":" + f.format(min) + " " + formats);
    }

    /**
     * Lists the contacts taken from the login reply. A pick shows "name  (number)" and stores that
     * contact's id in dvOtherContactId, which is sent as DVOtherContactId. With an empty list
     * nothing can be picked.
     */
    public void showContactDialog(String str) {
        spinnerContactDialog = new Dialog(DonateYourFoodActivity.this);
        spinnerContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerContactDialog.setContentView(R.layout.spinercustom);

        ListView listcontactperson = spinnerContactDialog.findViewById(R.id.spinneritemlist);
        TextView txtiitle = spinnerContactDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtiitle.setText(str);

        Log.e("contactPersonArrayList..............", contactPersonArrayList.size() + "");

        otherContactAdapter = new OtherContactAdapter(contactPersonArrayList, DonateYourFoodActivity.this);
        listcontactperson.setAdapter(otherContactAdapter);

        spinnerContactDialog.show();

        listcontactperson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                edt_contact_DonateYourFood.setText(contactPersonArrayList.get(position).getContactPersonName() + "  ("
                        + contactPersonArrayList.get(position).getContactPersonNo() + ")");
                dvOtherContactId = contactPersonArrayList.get(position).getDVOtherContactId() + "";
                spinnerContactDialog.dismiss();
            }
        });
    }

    /**
     * Map loading is asynchronous: onMapReady runs later on the main thread, and until then myMap
     * is null.
     */
    private void getMapView() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    /**
     * Clears the table first so that reopening the dialog does not repeat rows. It then adds a
     * header row and one row per food field, in the same order as the lists, with the item, the
     * number of persons and the shelf life.
     */
    private void setDonateFoodItem() {

        layout_clinic_time.removeAllViews();

        TableRow trhead2 = new TableRow(this);

        TextView r1c11 = new TextView(this);
        r1c11.setText("Food Item (s)");
        r1c11.setTextColor(getResources().getColor(R.color.text_color_grey));
        r1c11.setGravity(Gravity.LEFT);
        r1c11.setTextSize(13f);
        trhead2.addView(r1c11);

        TextView r1c22 = new TextView(this);
        r1c22.setText("No. of Persons");
        r1c22.setTextColor(getResources().getColor(R.color.text_color_grey));
        r1c22.setGravity(Gravity.LEFT);
        r1c22.setPadding(15, 0, 0, 5);
        r1c22.setTextSize(13f);
        trhead2.addView(r1c22);

        TextView r1c33 = new TextView(this);
        r1c33.setText("Shelf Life (Hrs)");
        r1c33.setTextColor(getResources().getColor(R.color.text_color_grey));
        r1c33.setGravity(Gravity.LEFT);
        r1c33.setPadding(15, 0, 0, 5);
        r1c33.setTextSize(13f);
        trhead2.addView(r1c33);

        layout_clinic_time.addView(trhead2);

        for (int l = 0; l < foodTypeFields.size(); l++) {

            final TableRow tr = new TableRow(this);

            TextView r1c1 = new TextView(this);
            r1c1.setText(foodTypeFields.get(l).getText().toString());
            r1c1.setTextColor(getResources().getColor(R.color.text_color_grey));
            r1c1.setGravity(Gravity.LEFT);
            r1c1.setTextSize(13f);
            tr.addView(r1c1);


            TextView r1c2 = new TextView(this);
            r1c2.setText(quantityFields.get(l).getText().toString());
            r1c2.setTextColor(getResources().getColor(R.color.text_color_grey));
            r1c2.setGravity(Gravity.LEFT);
            r1c2.setPadding(15, 0, 0, 0);
            r1c2.setTextSize(13f);
            tr.addView(r1c2);

            TextView r1c3 = new TextView(this);
            r1c3.setText(shelfLifeFields.get(l).getText().toString());
            r1c3.setTextColor(getResources().getColor(R.color.text_color_grey));
            r1c3.setGravity(Gravity.LEFT);
            r1c3.setPadding(15, 0, 0, 0);
            r1c3.setTextSize(13f);
            tr.addView(r1c3);


            layout_clinic_time.addView(tr);
        }

    }

    /**
     * This interface method is empty; the form's views are wired to the inner OnClick class
     * instead.
     */
    @Override
    public void onClick(View v) {
    }

}
