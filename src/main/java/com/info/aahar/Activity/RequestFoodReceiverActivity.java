/*
 * Lets a user ask for food: it collects a number of persons, a description, a pickup address and a
 * need date, fixes a pickup position, and posts them as one JSON string to a SOAP service.
 * onCreate reads profile values from shared preferences, starts polling the location helper, wires
 * the views, puts today's date on the date button and requests the map. The fields s_lat and
 * s_longi hold the pickup position as text, and several sources write them: the location poll, the
 * address search, every map camera move and ParserTask. The post button runs Validation, builds
 * the JSON, checks the profile and the verification status, then goes through donateFood to
 * DonateYourFoodServerAsync, CallApiForSendData and parseResponse.
 */
package com.info.aahar.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.CameraUpdate;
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
import com.info.aahar.Dto.RegistrationModel;
import com.info.aahar.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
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

import static com.info.aahar.Commanfunction.CommonFunctions.AboutBox;
import static com.info.aahar.Commanfunction.CommonFunctions.AlertBox;
import static com.info.aahar.Commanfunction.CommonFunctions.CheckGpsStatus;
import static com.info.aahar.Commanfunction.CommonFunctions.checkString;
import static com.info.aahar.Commanfunction.CommonFunctions.haveInternet;
import static com.info.aahar.Fragment.FirstFragment.getLocationLatitudeLongitude;

/**
 * Several fields are static so that the static populateSetDate and the static SelectDateFragment
 * can reach the date button. They belong to the class, so the button written is the one found by
 * the onCreate that ran most recently.
 */
public class RequestFoodReceiverActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapLongClickListener, View.OnClickListener {
   /**
    * Zoom used by getLatLongByAddress and setMapLocation when they move the camera.
    */
   public static int ZOOM_LEVEL = 18;
   Calendar calander;
   SimpleDateFormat simpleDateFormat;
   static Button btnCalendar;
   String strFoodPickepPointAddress = "";
   /**
    * strDate holds the "dd/MM/yyyy" text that populateSetDate last put on the date button.
    */
   static String currentTime = "", finalEndTime = "", finalStartTime = "", strDate;
   static EditText edt_starttime_DonateYourFood, edt_endtime_DonateYourFood;
   SupportMapFragment fm;
   EditText edt_FoodPickepPointAddress_DonateYourFood, edt_food_description, edt_no_of_person, edt_contact_DonateYourFood;
   Button btn_postYourFood_PostYourFood;
   Dialog dialog, spinner_Dialog1, spinner_Dialog;
   ImageView imgSearch, img_badge_donate_food;
   ImageView clearAddressImage;
   AnimationDrawable Anim;
   private Dialog spinnerContactDialog;
   private GoogleMap myMap;
   /**
    * Written from the camera centre on each camera move and by ParserTask; s_lat and s_longi are
    * derived from them.
    */
   double destinationlat, destinationlng;
   Location location;
   LocationManager locationManager;
   /**
    * An empty or null s_lat or s_longi means no pickup position is known, and both donateFood and
    * the post button then refuse to send.
    */
   String result, s_Donor_volunteer_Id = "", dvOtherContactId, s_lat, s_longi, pref_city_id, pref_state_id, pre_user_type, s_DOB = "", s_VerificationStatus;
   ProgressDialog pd;
   ArrayList<String> dvOtherContactIdList;
   OtherContactAdapter otherContactAdapter;
   JSONArray jsonArray;
   RipplePulseLayout mRipplePulseLayout;
   /**
    * Only one polling timer is kept. startTimer cancels the previous one, and the poll cancels
    * itself once it has a position.
    */
   private Timer mTimer1;
   private TimerTask mLocationPollTask;


   String s_foodDonateId = "";
   String foodId = "0";


   /**
    * destination is the reverse-geocoded text used as the marker title and copied into the address
    * field by updateUIHandler; language is appended to the geocode URL built in the camera
    * listener.
    */
   String address = "", destination = "Address Not Found", language = "&language=en";
   /**
    * Updated only by MyLocationListener, and read by ParserTask.
    */
   double sourcelat = 0.000000, sourcelng = 0.000000;
   /**
    * Created while the activity is constructed on the main thread, so the runnables the timer
    * posts here run on the UI thread and may touch views.
    */
   private Handler mTimerHandler = new Handler();
   String country_id = "";
   /**
    * formats holds the "am" or "pm" suffix that showTime and showTime1 last chose.
    */
   String fromTime, toTime, formats = "";
   /**
    * Filled with the current date and time by initializeCurrentDate; the month is 0-based, as
    * Calendar gives it.
    */
   private int mYear, mMonth, mDate, mHour, mMinute;

   EditText spnfromTime, spntoTime;

   int count = 0;
   String responseMessage = "";
   /**
    * Message 0 shows the retry toast; parseResponse sends it when the server answers "False".
    */
   Handler handler = new Handler() {
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case 0:
               Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
               break;

         }
      }
   };

   TableLayout layout_clinic_time;
   LinearLayout rootLayout;
   LayoutInflater inflater;
   /**
    * Replaced by a fresh builder on each GetAddress call that has internet, so no earlier address
    * text carries over.
    */
   StringBuilder strReturnedAddress = new StringBuilder();
   /**
    * Message 0 copies destination into the address field; ParserTask sends it after setting
    * destination.
    */
   Handler updateUIHandler = new Handler() {
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case 0:
               edt_FoodPickepPointAddress_DonateYourFood.setText(destination);
               break;
         }
      }
   };

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
      setContentView(R.layout.activity_request_food_receiver);

      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


      // May be replaced by getUserDetail below, which takes the country from the stored login
      // response.
      country_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.country_id);

      btnCalendar = findViewById(R.id.btnCalendar);

      // Assigns the static helper field imported from FirstFragment, so both screens share the
      // instance created here.
      getLocationLatitudeLongitude = new GetLocationLatitudeLongitude(RequestFoodReceiverActivity.this);
      mRipplePulseLayout = findViewById(R.id.layout_ripplepulse);
      // Location polling starts only when GPS is on; otherwise the helper is only asked to check
      // the location settings.
      if (CheckGpsStatus(RequestFoodReceiverActivity.this)) {
         LoggerUtil.e("Location Setting is enabled", "Location setting is enabled");
         getLocationLatitudeLongitude.checkLocationSettings();
         getLocationLatitudeLongitude.getLatitude();
         getLocationLatitudeLongitude.getLongitude();
         // The first poll runs 1 ms from now on the timer thread and then every 5 s, each run
         // posted to the main thread.
         startTimer();
         // Before the first fix both read 0.0, which is no position: s_lat and s_longi then stay
         // unset, and startTimer sets them once a nonzero position arrives.
         if (getLocationLatitudeLongitude.getLatitude() != 0 || getLocationLatitudeLongitude.getLongitude() != 0) {
            s_lat = "" + getLocationLatitudeLongitude.getLatitude();
            s_longi = "" + getLocationLatitudeLongitude.getLongitude();
         }
         Log.e("lati  through GPS ", s_lat + " ");
         Log.e("Long through GPS ", " " + s_longi);

      } else {
         getLocationLatitudeLongitude.checkLocationSettings();
      }

      Toolbar toolbar = findViewById(R.id.toolbar_donateFood);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
      toolbar.setTitle("Request Your Food");

      dvOtherContactIdList = new ArrayList<String>();

      // These preference values are read once here and drive the checks in the post button branch.
      s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.DonorVId);
      s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.VerificationStatus);
      pref_state_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.STATE_ID);
      pref_city_id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.CITY_ID);
      pre_user_type = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.UserType);
      getUserDetail();
      // The poll scheduled above posts its work to the main thread, so it cannot run before
      // onCreate returns; by then init has found the address field that the poll writes.
      init();


      // Must follow the lookup of btnCalendar above, because populateSetDate writes the button's
      // text.
      initializeCurrentDate();
      setAnimation();
      // The map arrives later in onMapReady; until then myMap is null, and the code that uses it
      // checks for that.
      getMapView();
      getCurrentDateTime();


      s_foodDonateId = "0";

      // Without a stored state id the dialog is shown, and either of its buttons closes this
      // screen.
      if (checkString(pref_state_id, "").equalsIgnoreCase("")) {
         ProfileUpdateDialog("Please Update Your Profile Before Receiver!");
      }

      rootLayout = findViewById(R.id.rootLayout);
      inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
   }

   /**
    * Parses the stored login JSON to get the date of birth and the country. A stored value of
    * "True" is skipped, and a parse failure is only logged, leaving s_DOB and country_id as they
    * were.
    */
   public void getUserDetail() {
      RegistrationModel userRegistrationModel = null;
      String preRes = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(), SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
      if (!preRes.equalsIgnoreCase("True")) {
         try {
            userRegistrationModel = ParseServerResponse.parseLoginResponse(new JSONObject(preRes), RequestFoodReceiverActivity.this);
            s_DOB = userRegistrationModel.getDOB();
            country_id = userRegistrationModel.getCountry_id1();
            Log.e("country_id" + "-------------------", country_id);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Finds the form views and gives the date button, the search icon, the post button and the
    * badge a shared OnClick, which dispatches on the view id.
    */
   public void init() {
      btnCalendar.setOnClickListener(new OnClick());
      clearAddressImage = findViewById(R.id.pgAddress);

      clearAddressImage.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
            edt_FoodPickepPointAddress_DonateYourFood.setText("");
         }
      });
      imgSearch = findViewById(R.id.imgsearch);
      imgSearch.setOnClickListener(new OnClick());

      //------Edittext------
      edt_no_of_person = findViewById(R.id.edt_no_of_person);
      edt_food_description = findViewById(R.id.edt_food_description);
      edt_FoodPickepPointAddress_DonateYourFood = findViewById(R.id.edt_FoodPickepPointAddress_DonateYourFood);

      //------Button------
      btn_postYourFood_PostYourFood = findViewById(R.id.btn_postYourFood_PostYourFood);
      btn_postYourFood_PostYourFood.setOnClickListener(new OnClick());
      img_badge_donate_food = findViewById(R.id.img_badge_donate_food);
      img_badge_donate_food.setOnClickListener(new OnClick());
   }

   /**
    * Puts today's date on the date button. Calendar months are 0-based, so 1 is added before
    * populateSetDate; DAY_OF_WEEK runs from 1 for Sunday, hence the index minus 1 into days.
    */
   public void initializeCurrentDate() {

      final Calendar calender = Calendar.getInstance();
      mYear = calender.get(Calendar.YEAR);
      mMonth = calender.get(Calendar.MONTH);
      mDate = calender.get(Calendar.DAY_OF_MONTH);
      mHour = calender.get(Calendar.HOUR_OF_DAY);
      mMinute = calender.get(Calendar.MINUTE);

      String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thusday", "Friday", "Saturday"};
      System.out.println("Current day is : " + days[calender.get(Calendar.DAY_OF_WEEK) - 1]);
      String stringday = days[calender.get(Calendar.DAY_OF_WEEK) - 1];
      String month = getMonth(mMonth);
      populateSetDate(mYear, mMonth + 1, mDate, stringday, month);

   }

   /**
    * Takes a 0-based month index, as Calendar.MONTH gives it, and returns the full month name in
    * the default locale.
    */
   public static String getMonth(int month) {
      return new DateFormatSymbols().getMonths()[month];
   }

   /**
    * Expects a 1-based month. Day and month are padded to two digits: day 5 and month 3 give
    * "05/03/" followed by the year. The text becomes strDate and the date button's label, which
    * the post sends as FoodNeedDate.
    */
   public static void populateSetDate(int year, int month, int day, String stringDay, String month_1) {

      String strMonth = "" + month;
      String strDay = "" + day;
      if (month < 10 && strMonth.length() == 1) {
         strMonth = "0" + month;
      }
      if (day < 10 && strDay.length() == 1) {
         strDay = "0" + day;
      }
      Log.e("month", "" + month);
      Log.e("day", "" + day);
      strDate = strDay + "/" + strMonth + "/" + year;

      btnCalendar.setText(strDate);
      Log.e("Date", strDate);
   }


   /**
    * Checks the address field and the pickup position again, then posts the JSON text on a
    * background task. If either is missing it shows an alert or a toast instead of sending.
    */
   private void donateFood(final JSONObject result) {
      if (edt_FoodPickepPointAddress_DonateYourFood.getText().toString().equalsIgnoreCase("")) {
         AlertBox("Please enter PickUp Address.", RequestFoodReceiverActivity.this);
      } else {
         if (!checkString(s_lat, "").equalsIgnoreCase("") && !checkString(s_longi, "").equalsIgnoreCase("")) {
            new DonateYourFoodServerAsync().execute(result.toString());
         } else {
            Toast.makeText(getApplicationContext(), "Unable To Get This Address Location!", Toast.LENGTH_LONG).show();
         }
      }
   }


   /**
    * Both buttons end this screen; "yes" opens EditProfileActivity first. The dialog is kept in
    * the field dialog, which DonateFoodConfirmationDialog also uses, so the newest of the two is
    * the one referenced.
    */
   public void ProfileUpdateDialog(String str) {
      dialog = new Dialog(RequestFoodReceiverActivity.this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.activity_logout_dialog);
      dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
      dialog.show();

      TextView txt_dia = dialog.findViewById(R.id.txt_dia);
      txt_dia.setText(str);
      Button yes_btn = dialog.findViewById(R.id.btn_logout_yes);
      Button no_btn = dialog.findViewById(R.id.btn_logout_no);
      yes_btn.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {

            Intent i = new Intent(RequestFoodReceiverActivity.this, EditProfileActivity.class);
            startActivity(i);
            dialog.dismiss();
            finish();
         }
      });

      no_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.dismiss();
            finish();
         }
      });

   }

   /**
    * The toolbar's up arrow closes the screen through finish, with its slide animation.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == android.R.id.home) {
         finish();
      }
      return super.onOptionsItemSelected(item);
   }

   class OnClick implements View.OnClickListener {
      public void onClick(View v) {
         int vId = v.getId();
         switch (vId) {
            // The picker's onDateSet writes the chosen date back to the button through the static
            // populateSetDate.
            case R.id.btnCalendar:
               DialogFragment newFragment = new SelectDateFragment();
               newFragment.show(getSupportFragmentManager(), "DatePicker");
               break;
            case R.id.btn_postYourFood_PostYourFood:

               // The checks run in this order: internet, Validation, stored state id, user type
               // with verification status, then pickup position. Each one that fails shows its own
               // message and stops the post.
               if (haveInternet(RequestFoodReceiverActivity.this)) {
                  if (Validation()) {
                     // Lat and Long are sent as the text last written to s_lat and s_longi, by
                     // whichever source set them last.
                     JSONObject result_Json = new JSONObject();
                     try {
                        result_Json.put("DonorVId", s_Donor_volunteer_Id);
                        result_Json.put("FoodDescription", edt_food_description.getText().toString());
                        result_Json.put("NoOfPerson", edt_no_of_person.getText().toString());
                        result_Json.put("Lat", s_lat);
                        result_Json.put("Long", s_longi);
                        result_Json.put("Address", edt_FoodPickepPointAddress_DonateYourFood.getText().toString());
                        result_Json.put("state_id", pref_state_id);
                        result_Json.put("city_id", pref_city_id);
                        result_Json.put("FoodNeedDate", btnCalendar.getText().toString());
                     } catch (Exception e) {
                        Log.e("Exception Json:", "" + e);
                     }
                     Log.e("result>>>>>>>>>>>>>>>>>>>>>: ", "" + result_Json.toString());
                     // Checked again here because the preference values were read only once, in
                     // onCreate.
                     if (checkString(pref_state_id, "").equalsIgnoreCase("")) {
                        ProfileUpdateDialog("Please Update Your Profile Before Receiver!");
                     } else {

                        // Only three pairs are let through: Individual with Pending, Individual
                        // with Approved, and Organization with Approved. Organization with Pending
                        // gets a dialog, and any other pair does nothing.
                        if ((pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending"))
                                || (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved"))
                                || (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved"))) {
                           getLocationLatitudeLongitude.checkLocationSettings();
                           if (!checkString(s_lat, "").equalsIgnoreCase("") && !checkString(s_longi, "").equalsIgnoreCase("")) {
                              donateFood(result_Json);

                           } else {
                              Toast.makeText(getApplicationContext(), "Unable To Get This Address Location!", Toast.LENGTH_LONG).show();
                           }
                        } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                           ProfileUpdateDialog("Sorry!..Your Verification Status is Pending.");
                        }
                     }
                  }
               } else {
                  AboutBox("Internet Connection is required!", RequestFoodReceiverActivity.this);
               }
               break;
            // The position is cleared before the lookup, so if the address cannot be found,
            // posting is refused until another source sets a position.
            case R.id.imgsearch:
               s_lat = "";
               s_longi = "";
               getLatLongByAddress(edt_FoodPickepPointAddress_DonateYourFood.getText().toString());
               address = "";
               break;
         }
      }
   }

   /**
    * One ProgressDialog is created on the first post and reused by later posts, because pd is only
    * built while it is null.
    */
   private class DonateYourFoodServerAsync extends AsyncTask<String, String, String> {

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         if (pd == null) {
            pd = new ProgressDialog(RequestFoodReceiverActivity.this);
            pd.setMessage("Loading. Please wait...");
            pd.setIndeterminate(false);
            pd.setCancelable(false);
         }
         pd.show();
      }

      @Override
      protected String doInBackground(String... data) {

         // data[0] is the JSON text built by the post button and passed through donateFood.
         String strFoodNeedRequestMdl = data[0];
         LoggerUtil.e("FoodNeedRequestMdl", strFoodNeedRequestMdl);
         // The SOAP call blocks, which is why it runs here on the background thread.
         String response = CallApiForSendData(strFoodNeedRequestMdl);
         return response;
      }

      @Override
      protected void onPostExecute(String data) {
         super.onPostExecute(data);
         // Its window is gone if the screen was closed or rotated meanwhile.
         try {
            pd.dismiss();
         } catch (Exception e) {
         }
         // Any response text with the substring "fail" (case-sensitive) is dropped.
         if (!data.toString().trim().contains("fail")) {
            Log.e("generateRespfromserver", data);
            try {
               // parseResponse expects a JSON object with a "Result" key. "False" posts the retry
               // toast through handler, and "True" shows the success dialog.
               parseResponse(data);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Checks the fields in order: number of persons, description, pickup address. The first empty
    * one shows an alert and returns false. Only emptiness is checked, so any text is accepted for
    * the number of persons.
    */
   public boolean Validation() {
      if (edt_no_of_person.getText().toString().equalsIgnoreCase("")) {
         AlertBox("Please Enter No. of Person.", RequestFoodReceiverActivity.this);
         return false;
      } else if (edt_food_description.getText().toString().equalsIgnoreCase("")) {
         AlertBox("Please Enter Food Description", RequestFoodReceiverActivity.this);
         return false;
      }
      if (edt_FoodPickepPointAddress_DonateYourFood.getText().toString().equalsIgnoreCase("")) {
         AlertBox("Please Enter PickUp Address.", RequestFoodReceiverActivity.this);
         return false;
      }
      return true;
   }

   /**
    * Returns true only when the start is strictly earlier than the end, both read as "hh:mm a".
    * For example, "09:00 AM" and "10:30 AM" give true, while equal times, a later start, or text
    * that cannot be parsed give false.
    */
   public static boolean compareTime_(String startTime, String endTime) {
      boolean result = false;
      try {
         SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
         Date date1 = sdf.parse(startTime);
         Date date2 = sdf.parse(endTime);

         if (date1.after(date2)) {
            result = false;
         }
         if (date1.before(date2)) {

            result = true;
         }

         if (date1.equals(date2)) {

            result = false;

         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return result;
   }


   /**
    * Returns the hour of strTime2 minus the hour of strTime after both are converted to 24-hour
    * form; minutes are ignored. For example, "09:00 am" and "01:00 pm" become "09:00" and "13:00",
    * which gives 4. "12:30 am" as strTime2 gives hour 0, and with "12:00 pm" as strTime that is
    * -12, which becomes 12.
    */
   public Integer timeValidation(String strTime, String strTime2) {
      int hourDiff = 0;
      try {

         String timeOne = convertTime(strTime2);
         String timeTwo = convertTime(strTime);

         // Only an exact "00:00" is changed to "12:00"; "00:30" keeps hour 0.
         if (timeOne.equalsIgnoreCase("00:00")) {
            timeOne = "12:00";
         }
         if (timeTwo.equalsIgnoreCase("00:00")) {
            timeTwo = "12:00";
         }
         String[] timeOneParts = timeOne.split(":");
         String[] timeTwoParts = timeTwo.split(":");
         Log.e("Converted time:", "" + timeOne + "\n" + timeTwo + "\n" + hourDiff);
         hourDiff = Integer.parseInt(timeOneParts[0]) - Integer.parseInt(timeTwoParts[0]);
         Log.e("Converted time:", "" + timeOne + "\n" + timeTwo + "\n" + hourDiff);
         if ((hourDiff == -12)) {

            hourDiff = 12;
         }
      } catch (Exception e) {
      }
      return hourDiff;
   }

   /**
    * Converts a 12-hour time to "HH:mm". If the text has no space, one is put after the first five
    * characters, so "09:30pm" becomes "09:30 pm" and then "21:30".
    */
   public String convertTime(String time) {

      if (!time.contains(" ")) {
         Log.e("space ", "**************" + time);
         time = time.substring(0, 5) + " " + time.substring(5, time.length());
         Log.e("space ", "***********after***" + time);
      }
      SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
      SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa");
      Date date = null;
      try {
         date = displayFormat.parse(time);
         Log.e("Result", displayFormat.format(date) + " = " + parseFormat.format(date));
      } catch (Exception e) {
         e.printStackTrace();
      }
      return (parseFormat.format(date)).toString();
   }

   /**
    * Wraps the JSON text as the single SOAP parameter FoodNeedRequestMdl in a SOAP 1.1 envelope
    * with .NET-style encoding, and calls the service with a 60000 ms timeout. The reply is read as
    * a primitive and returned as its text.
    */
   public String CallApiForSendData(String strFoodNeedRequestMdl) {
      SoapSerializationEnvelope envelope;
      //Creating SOAP request
      SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_AddFoodNeedRequest);
      PropertyInfo PropertySoapData = new PropertyInfo();
      PropertySoapData.setName("FoodNeedRequestMdl");
      PropertySoapData.setValue(strFoodNeedRequestMdl);
      //Adding POST parameter
      request.addProperty(PropertySoapData);

      envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      envelope.dotNet = true;
      envelope.setOutputSoapObject(request);

      //Calling service
      final HttpTransportSE httpTransportSE = new HttpTransportSE(UrlUtil.URL, 60000);
      try {
         httpTransportSE.call(UrlUtil.SOAP_ACTION_ADD_AddFoodNeedRequest, envelope);
         SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
         LoggerUtil.e("Response>>>>>>", "" + response);
         return response.toString();
      } catch (IOException e) {
         LoggerUtil.e("IOException>>>>>>", "" + e.toString());
      } catch (XmlPullParserException e) {
         LoggerUtil.e("Exception>>>>>", "" + e.toString());
      }
      // This is returned only for IOException or XmlPullParserException, and shows the retry
      // toast. Other exceptions are not caught here.
      return "{\"Result\":\"False\"}";
   }

   /**
    * Reads "Result" without regard to case: "True" shows the success dialog, "False" posts the
    * retry toast, and any other value does nothing. Text that is not JSON, or that lacks the key,
    * is only logged.
    */
   public void parseResponse(String response) {
      try {
         JSONObject json_data = null;
         json_data = new JSONObject(response);
         String result = json_data.getString("Result");

         if (result.equalsIgnoreCase("True")) {
            // The dialog's OK button closes this screen.
            new AlertDialog.Builder(RequestFoodReceiverActivity.this)
                    .setTitle(getResources().getString(R.string.alert))
                    .setMessage("Your request for food received successfully.")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                       public void onClick(DialogInterface dialog, int which) {
                          dialog.dismiss();
                          finish();
                       }
                    }).show();
         } else if (result.equalsIgnoreCase("False")) {
            handler.sendEmptyMessage(0);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /**
    * The views use OnClick instances, so this listener does nothing.
    */
   @Override
   public void onClick(View v) {

   }

   /**
    * Registered in onMapReady; a long press only changes the address field's hint and does not
    * move the position.
    */
   public void onMapLongClick(LatLng point) {

      edt_FoodPickepPointAddress_DonateYourFood.setHint("Please Enter Your Address or Set Current Location");

   }

   /**
    * Forward-geocodes the typed text, keeps the first match, and shows it with a marker and a
    * zoomed camera. It runs on the UI thread and waits for the lookup. s_lat and s_longi are set
    * only while the map exists.
    */
   public void getLatLongByAddress(String addressDest) {
      if (addressDest.equals("")) {
         AboutBox("Address/Destination name is Required", RequestFoodReceiverActivity.this);
         return;
      }
      Geocoder geocoder;
      double lat = 0.0, lng = 0;
      List<Address> addresses;
      try {
         geocoder = new Geocoder(RequestFoodReceiverActivity.this);
         addresses = geocoder.getFromLocationName(addressDest, 1);
         if (addresses == null) {

         } else {
            lat = addresses.get(0).getLatitude();
            lng = addresses.get(0).getLongitude();
            Log.e("Getting lat lng by Address------------->>>>>>>>>", lat + " " + lng);
         }
      } catch (Exception e) {
         Log.e("exception", "" + e);
      }
      // Any position but the 0.0 defaults counts as found. The defaults remain when the list is
      // empty, when it is null, or when the lookup throws.
      if ((lat != 0) || (lng != 0)) {
         InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(imgSearch.getWindowToken(), 0);

         LatLng point = new LatLng(lat, lng);

         setMapOnClick(point);
         if (myMap != null) {
            myMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
            myMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
            s_lat = String.valueOf(lat);
            s_longi = String.valueOf(lng);

            Log.e("jordan here", s_lat + " " + s_longi);
         }
      } else {
         AboutBox("Invalid Address/Destination Name", RequestFoodReceiverActivity.this);
      }
   }

   /**
    * Clears the map and drops a marker at the point, titled with its reverse-geocoded address. The
    * last character is cut off, which removes the comma GetAddress puts after each line: "A,B,"
    * becomes "A,B".
    */
   public void setMapOnClick(LatLng point) {

      if (myMap != null) {
         myMap.clear();
         destination = GetAddress(point.latitude, point.longitude);
         Log.e("destination address", destination);
         if (destination.length() > 0)
            destination = destination.substring(0, destination.length() - 1);

         myMap.addMarker(new MarkerOptions().title(destination)
                 .position(point));
         myMap.moveCamera(CameraUpdateFactory.newLatLng(point));

      }
   }

   /**
    * Loops two 200 ms frames on the clear-address icon and starts the loop after 5000 ms. Any
    * failure, such as a drawable that is not a bitmap, is swallowed and leaves the icon
    * unanimated.
    */
   public void setAnimation() {
      clearAddressImage = findViewById(R.id.pgAddress);


      try {
         BitmapDrawable drawable1 = (BitmapDrawable) getResources().getDrawable(R.drawable.error);
         BitmapDrawable drawable2 = (BitmapDrawable) getResources().getDrawable(R.drawable.error);

         Anim = new AnimationDrawable();
         Anim.addFrame(drawable1, 200);
         Anim.addFrame(drawable2, 200);
         Anim.setOneShot(false);
         clearAddressImage.setImageDrawable(Anim);

         Handler handler = new Handler();
         handler.postDelayed(new Runnable() {

            public void run() {
               Anim.start();

            }
         }, 5000);

      } catch (Exception e) {
      }
   }

   /**
    * Returns "" without internet. Otherwise it joins the first result's address lines from index 0
    * up to getMaxAddressLineIndex() minus 1, each followed by ",", with ",\n" after index 3. A
    * maximum index of 2 gives "L0,L1,". A failed lookup is logged and returns whatever was built
    * before it.
    */
   private String GetAddress(double lat, double lng) {

      if (CommonFunctions.haveInternet(getApplicationContext())) {
         try {

            Geocoder geocoder = new Geocoder(RequestFoodReceiverActivity.this, Locale.ENGLISH);

            strReturnedAddress = new StringBuilder();
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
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
            Log.e("exception", "" + e.toString());
         }
         return strReturnedAddress.toString();
      }
      return "";
   }

   /**
    * Reverse-geocodes in the default locale and joins all lines from 0 through
    * getMaxAddressLineIndex(), each followed by a newline; a maximum index of 0 gives "L0\n".
    * Coordinates that do not parse, or a failed lookup, return "".
    */
   private String GetAddressNew(String latitude, String longitude) {
      String strAdd = "";
      double lat = 0.0, longi = 0.0;
      try {
         lat = Double.parseDouble(latitude);
         longi = Double.parseDouble(longitude);
         Geocoder geocoder = new Geocoder(RequestFoodReceiverActivity.this, Locale.getDefault());
         try {
            List<Address> addresses = geocoder.getFromLocation(lat, longi, 1);

            if (addresses != null) {
               Address returnedAddress = addresses.get(0);
               StringBuilder strReturnedAddress = new StringBuilder("");
               for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                  strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
               }
               strAdd = strReturnedAddress.toString();
               Log.e("My Current  address", strReturnedAddress.toString());
            } else {
               Log.e("My Current  address", "No Address returned!");
            }
         } catch (Exception e) {
            e.printStackTrace(); // getFromLocation() may sometimes fail
            Log.e("My Current  address", "Canont get Address!");
         }
      } catch (Exception e) {

      }
      return strAdd;
   }

   /**
    * The alert cannot be dismissed by tapping outside it; "Enable GPS" opens the system location
    * settings, and "No Thanks" only closes it.
    */
   private void createGpsDisabledAlert() {

      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
      localBuilder
              .setMessage("GPS is disabled! Would you like to enable it?")
              .setCancelable(false)
              .setPositiveButton("Enable GPS",
                      new DialogInterface.OnClickListener() {
                         public void onClick(
                                 DialogInterface dialogInterface,
                                 int which) {
                            showGpsOptions();
                         }
                      }
              );
      localBuilder.setNegativeButton("No Thanks",
              new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialogInterface,
                                     int which) {
                    dialogInterface.cancel();
                 }
              }
      );
      localBuilder.create().show();
      return;
   }

   /**
    * Opens the system location settings, expecting a result with request code 12345.
    */
   private void showGpsOptions() {
      Intent gpsOptionsIntent = new Intent(
              android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      startActivityForResult(gpsOptionsIntent, 12345);
   }

   /**
    * Centres and zooms on the location field if it is set, or else on the map's own location. If
    * neither is known the camera stays where it is.
    */
   public void setMapLocation() {
      Log.e("location", "" + location);
      if (location != null) {
         LatLng userLocation = new LatLng(location.getLatitude(),
                 location.getLongitude());

         myMap.moveCamera(CameraUpdateFactory.newLatLng(userLocation));
         CameraUpdate zoom = CameraUpdateFactory.zoomTo(ZOOM_LEVEL);
         myMap.animateCamera(zoom);

      } else {
         location = myMap.getMyLocation();
         if (location != null) {

            LatLng userLocation = new LatLng(location.getLatitude(),
                    location.getLongitude());

            myMap.moveCamera(CameraUpdateFactory.newLatLng(userLocation));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(ZOOM_LEVEL);
            myMap.animateCamera(zoom);

         }
      }
   }

   /**
    * Does a GET and returns the body with its line breaks removed. Errors while reading are logged
    * and give "", though closing the stream in finally can still throw the declared IOException.
    */
   private String downloadUrl(String strURL) throws IOException {

      String strReponse = "";
      HttpURLConnection urlConnection = null;
      InputStream inputStream = null;

      try {
         URL url = new URL(strURL);
         urlConnection = (HttpURLConnection) url.openConnection();
         urlConnection.connect();
         inputStream = urlConnection.getInputStream();
         BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                 inputStream));
         StringBuffer stringBufferRes = new StringBuffer();
         String strLine = "";

         while ((strLine = bufferedReader.readLine()) != null) {
            stringBufferRes.append(strLine);
         }

         strReponse = stringBufferRes.toString();
         bufferedReader.close();

      } catch (Exception exc) {
         Log.d("Exception while downloading url", exc.toString());
      } finally {
         if (inputStream != null) {
            inputStream.close();
         }
         if (urlConnection != null) {
            urlConnection.disconnect();
         }
      }
      return strReponse;
   }

   /**
    * Shows the confirmation layout; both buttons only dismiss it. layout_clinic_time keeps the
    * dialog's table so other code can fill it.
    */
   public void DonateFoodConfirmationDialog(String str) {
      Log.e("LatLng in Confirmation Dialog----Jordan Here", s_lat + ", " + s_longi);
      dialog = new Dialog(RequestFoodReceiverActivity.this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.confirmation_donate_food);
      dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
      dialog.show();
      final Button yes_btn = dialog.findViewById(R.id.btn_cnfrm_donate_dialog);
      final Button no_btn = dialog.findViewById(R.id.btn_cnfrm_donate_No_dialog);
      layout_clinic_time = dialog.findViewById(R.id.table_main);

      yes_btn.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            dialog.dismiss();

         }
      });

      no_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.dismiss();
         }
      });
   }

   /**
    * Stores the current time as "hh:mm a", so 14:05 becomes "02:05" followed by the locale's pm
    * marker.
    */
   public void getCurrentDateTime() {
      calander = Calendar.getInstance();
      simpleDateFormat = new SimpleDateFormat("hh:mm a");
      currentTime = simpleDateFormat.format(calander.getTime());
      Log.e("Current Time.......", "" + currentTime);
   }

   /**
    * Needs a SupportMapFragment with id map in the layout; onMapReady is called once the map is
    * ready.
    */
   private void getMapView() {
      SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
              .findFragmentById(R.id.map);
      mapFragment.getMapAsync(this);
   }


   /**
    * Without either location permission it returns right after clearing the map, so none of the
    * listeners below are set and camera moves do not update the position.
    */
   @SuppressWarnings("ResourceType") @Override public void onMapReady(GoogleMap map) {
      myMap = map;
      myMap.clear();
      if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
         return;
      }
      myMap.setMyLocationEnabled(true);
      myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
      myMap.getUiSettings().setZoomControlsEnabled(true);

      myMap.setOnMapLongClickListener(this);

      setMapLocation();

      // Returning false lets the map also do its default centring on the user; polling restarts so
      // the address field follows the new fix.
      myMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
         @Override public boolean onMyLocationButtonClick() {
            getLocationLatitudeLongitude.checkLocationSettings();
            startTimer();
            return false;
         }
      });

      // Runs after every camera move, including the ones made by the address search and the
      // location poll. Each run reverse-geocodes on the UI thread and overwrites the address
      // field.
      myMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
         @Override public void onCameraChange(CameraPosition cameraPosition) {
            myMap.clear();

            // The URL is only logged here; no request is made with it.
            String strAddressFromLatLong = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
                    + cameraPosition.target.latitude + "," + cameraPosition.target.longitude
                    + language;

            Log.e("", strAddressFromLatLong + "&sensor=false");
            // The camera centre goes into destinationlat/destinationlng, the address text and
            // s_lat and s_longi, the values sent, so the position sent is the address shown.
            destinationlat = cameraPosition.target.latitude;
            destinationlng = cameraPosition.target.longitude;
            s_lat = String.valueOf(destinationlat);
            s_longi = String.valueOf(destinationlng);
            Log.e("centerLat" + "---------------", String.valueOf(destinationlat));
            Log.e("centerLong" + "--------------", String.valueOf(destinationlng));
            address = GetAddressNew(String.valueOf(destinationlat), String.valueOf(destinationlng));
            edt_FoodPickepPointAddress_DonateYourFood.setText(address);
            Log.e("address" + "----------------", address);

            // When offline, the address text is replaced by a notice, but s_lat and s_longi keep
            // the camera centre.
            if (!haveInternet(getApplicationContext())) {
               destination = "Address Not found";
               edt_FoodPickepPointAddress_DonateYourFood.setText("No Internet Connection");
            }
         }
      });
   }

   /**
    * Parses geocode JSON into a list of maps and, on the UI thread, takes the first entry's "lat",
    * "lng" and "formatted_address" as the pickup position and destination. A parse failure or an
    * empty list changes nothing.
    */
   class ParserTask extends
           AsyncTask<String, Integer, List<HashMap<String, String>>> {
      JSONObject jObject;

      @Override
      protected List<HashMap<String, String>> doInBackground(
              String... jsonData) {

         List<HashMap<String, String>> places = null;

         GeocodeJSONParser parser = new GeocodeJSONParser();

         try {
            jObject = new JSONObject(jsonData[0]);
            // Getting the parsed data as a List construct
            places = parser.parse(jObject);

         } catch (Exception e) {
            Log.e("Exception", e.toString());
         }
         return places;
      }

      @Override
      protected void onPostExecute(List<HashMap<String, String>> places) {
         if (places != null) {
            if (places.size() > 0) {
               HashMap<String, String> hmPlace = places.get(0);
               String strlat = hmPlace.get("lat");
               String strlong = hmPlace.get("lng");
               destinationlat = Double.parseDouble(strlat);
               destinationlng = Double.parseDouble(strlong);
               s_lat = String.valueOf(destinationlat);
               s_longi = String.valueOf(destinationlng);
               Log.e("s_lat" + "..........", "" + s_lat);
               Log.e("s_longi" + "..........", "" + s_longi);
               String name = hmPlace.get("formatted_address");
               LatLng src = new LatLng(sourcelat, sourcelng);
               destination = name;
               Log.e("Address" + "...........", name);
               updateUIHandler.sendEmptyMessage(0);
            }
         }
      }
   }

   /**
    * Keeps the latest reported fix in sourcelat and sourcelng and ignores a null location; the
    * provider callbacks do nothing.
    */
   public class MyLocationListener implements LocationListener {

      @Override
      public void onLocationChanged(Location loc) {

         if (loc != null) {
            sourcelat = loc.getLatitude();
            sourcelng = loc.getLongitude();
         }
      }

      @Override
      public void onProviderDisabled(String provider) {
      }

      @Override
      public void onProviderEnabled(String provider) {
      }

      @Override
      public void onStatusChanged(String provider, int status, Bundle extras) {

      }
   }

   private void startTimer() {
      // a timer still polling is stopped first, so only one polls
      if (mTimer1 != null) mTimer1.cancel();
      //set a new Timer
      mTimer1 = new Timer();

      // polls the location helper until a position is available, then shows it and stops
      mLocationPollTask = new TimerTask() {
         public void run() {
            mTimerHandler.post(new Runnable() {
               public void run() {

                  Log.e("lat long by location api....", "" + getLocationLatitudeLongitude.getLatitude() + ", " + getLocationLatitudeLongitude.getLongitude());
                  // The poll waits only while both coordinates read exactly 0.0; any other value
                  // counts as a fix.
                  if (String.valueOf(getLocationLatitudeLongitude.getLatitude()).equalsIgnoreCase("0.0") && (String.valueOf(getLocationLatitudeLongitude.getLongitude())).equalsIgnoreCase("0.0")) {
                     edt_FoodPickepPointAddress_DonateYourFood.setText("Please Wait, Getting Address...");
                  } else {
                     s_lat = "" + getLocationLatitudeLongitude.getLatitude();
                     s_longi = "" + getLocationLatitudeLongitude.getLongitude();
                     Log.e("inside address else", "inside address else");
                     address = GetAddressNew(String.valueOf(getLocationLatitudeLongitude.getLatitude()), String.valueOf(getLocationLatitudeLongitude.getLongitude()));
                     edt_FoodPickepPointAddress_DonateYourFood.setText(address);
                     Log.e("address", address);
                     LatLng latLng_customer = new LatLng(getLocationLatitudeLongitude.getLatitude(), getLocationLatitudeLongitude.getLongitude());
                     // This uses the literal 18, not ZOOM_LEVEL. Changing ZOOM_LEVEL does not
                     // change this zoom.
                     // The fix can come before onMapReady; the map then centres itself there.
                     if (myMap != null) myMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng_customer, 18));
                     mRipplePulseLayout.startRippleAnimation();
                     // The timer cancels itself once it has shown the first position, so later
                     // fixes from the helper do not move the address or the camera.
                     mTimer1.cancel();
                  }
               }
            });
         }
      };

      // The poll first runs after 1 ms and then every 5000 ms until a fix arrives or onDestroy
      // cancels it.
      mTimer1.schedule(mLocationPollTask, 1, 5000);
   }

   /**
    * Passes the stop and resume events to the shared location helper.
    */
   @Override protected void onStop() {
      super.onStop();
      getLocationLatitudeLongitude.onStop();
   }

   @Override protected void onResume() {
      super.onResume();
      getLocationLatitudeLongitude.onResume();

   }

   @Override protected void onDestroy() {
      super.onDestroy();
      // Stops the polling of a screen closed before a fix arrived.
      if (mTimer1 != null) mTimer1.cancel();
   }

   /**
    * Overridden so that every close, including those from the dialogs, uses the same slide-out
    * animation.
    */
   public void finish() {
      super.finish();
      overridePendingTransition(R.anim.slide_in_left,
              R.anim.slide_out_right);
   }

   /**
    * Converts a 24-hour time to 12-hour text: hour 0 becomes 12 am, 12 stays 12 pm, and 13 to 23
    * lose 12 and take pm. For example, 15 and 7 give "03:07 pm" in spnfromTime.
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
      NumberFormat twoDigits = new DecimalFormat("00");
      spnfromTime.setText(twoDigits.format(hour) + ":" + twoDigits.format(min) + " " + formats);
   }

   /**
    * Same conversion as showTime, but written to spntoTime: hour 0 and minute 30 give "12:30 am".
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
      NumberFormat twoDigits = new DecimalFormat("00");
      spntoTime.setText(twoDigits.format(hour) + ":" + twoDigits.format(min) + " " + formats);
   }

   /**
    * Static, so the system can recreate the fragment without this activity instance; it writes
    * back through the static populateSetDate.
    */
   public static class SelectDateFragment extends DialogFragment
           implements DatePickerDialog.OnDateSetListener {

      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         // Use the current date as the default date in the picker
         final Calendar calendar = Calendar.getInstance();
         int yy = calendar.get(Calendar.YEAR);
         int mm = calendar.get(Calendar.MONTH);
         int dd = calendar.get(Calendar.DAY_OF_MONTH);
         // Create a new instance of DatePickerDialog and return it
         DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
         // The minimum date is one second in the past, so today can be chosen but earlier days
         // cannot.
         datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
         return datePickerDialog;
      }

      /**
       * The picker's month is 0-based, so 1 is added; year and day are used as chosen, and the
       * result goes onto the date button.
       */
      public void onDateSet(DatePicker view, int year, int month, int day) {
         final Calendar calendar = Calendar.getInstance();
         int yy = calendar.get(Calendar.YEAR);
         int mm = calendar.get(Calendar.MONTH);
         int dd = calendar.get(Calendar.DAY_OF_MONTH);
         String[] days = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
         System.out.println("Current day is : " + days[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
         String stringday = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
         String month_ = getMonth(mm);
         populateSetDate(year, month + 1, day, stringday, month_);
      }
   }

}
