/*
 * Lets the user pick a country, state and city from lists fetched over SOAP, enter name, mobile,
 * email and role, and then request an OTP from the server. Each pick follows one chain: a click in
 * OnButtonClick starts an AsyncTask, whose background step calls a CallApiForGet method that
 * returns JSON text or a fallback string. Its main-thread step feeds a Parsing method that fills
 * paired name and DTO lists, which a dialog then reads by the same index. The chosen IDs live in
 * fields and in shared preferences, and each level can only be opened once the field above it has
 * text. Saving stores the entries, validates them and sends them through GenerateOTPAsyncTask,
 * whose reply parseResponse turns into either the next screen or a message.
 */
package com.info.aahar.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.CityDto;
import com.info.aahar.Dto.CountryDTO;
import com.info.aahar.Dto.StateDto;
import com.info.aahar.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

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

public class CitySelectionActivity extends AppCompatActivity {

    /**
     * Set only by a pick in the city dialog, so it stays null until then; the save branch writes
     * it to CITY_ID.
     */
    private String city_id;
    /**
     * These fields act as pickers: clicks open the dialogs, and their text, not the ID fields, is
     * what the state, city and save branches test for emptiness.
     */
    EditText city_btn, state_btn, country_btn;
    Button btnsavecity;
    //city Dto
    ArrayList<CityDto> cityDTOArrayList;
    /**
     * Holds the row being built by ParsingCity; each row gets a new instance, so the list entries
     * are distinct objects.
     */
    CityDto cityDto;
    /**
     * Kept parallel to cityDTOArrayList: index i in both is the same city row, which the city
     * dialog's click handler relies on.
     */
    ArrayList<String> cityList;
    String city;
    private Dialog spinnerCityDialog;
    //Country Dto
    CountryDTO countryDTO;
    /**
     * Parallel to countryList by index, filled by ParsingCountry and read by the country dialog.
     */
    ArrayList<CountryDTO> countryDTOArrayList;
    ArrayList<String> countryList;
    ArrayList<String> countryIdList;
    /**
     * String form of the chosen CountryDTO id, passed to the state download.
     */
    String country_id;
    String country;
    private Dialog spinnerCountryDialog;
    //State Dto
    String state_id = "";
    ArrayList<StateDto> stateDTOArrayList;
    private StateDto stateDto;
    ArrayList<String> stateList;
    ArrayList<String> stateIdList;
    String state;
    private Dialog spinnerStateDialog;

    Toolbar mToolbar;
    int cty_id;
    int sta_id;
    /**
     * One progress dialog shared by the country, state and city downloads; each task shows it and
     * its result is only used if it is still showing.
     */
    ProgressDialog pd;
    /**
     * Replaced by a new dialog on every OTP request.
     */
    ProgressDialog pg_profile;

    /**
     * Filled by getFormData from the trimmed name and mobile fields.
     */
    String strName = "", strMobileNo = "";
    private EditText edtName, edtMobile, login_mobile_code;

    EditText edt_user_Role, edt_emailadress;
    Dialog roledialog;
    String str_user_Role = "";
    /**
     * The three role names offered by the role dialog; stringUserRoleList copies them into a list
     * for the adapter.
     */
    String[] userRole = {"Donor", "Volunteer", "Receiver"};
    ArrayList<String> stringUserRoleList = new ArrayList<String>(Arrays.asList(userRole));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_city_selection);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before setInfo and the list clears below, since they use the views and lists it
        // creates; reversing the order would throw NullPointerException.
        initialize();

        // A failure while filling the name and mobile is only printed, so the country download
        // below still starts.
        try {
            setInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        countryList.clear();
        countryDTOArrayList.clear();
        // No title is passed, so DownloadCountryAsync parses the list but opens no dialog; the
        // list is then ready for the first tap on the country field.
        new DownloadCountryAsync().execute();

    }

    /**
     * A stored value of "0" means nothing is stored: Name "0" leaves the name field blank, while
     * Name "abc" puts "abc" in it. The last two checks are the exact complements of the first two.
     */
    private void setInfo() {
        Log.e("sp...", SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.Name));
        if (!(SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.Name).equals("0"))) {
            Log.e("sp...", SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.Name));
            edtName.setText(SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.Name));
        }
        if (!(SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.MobileNo).equals("0"))) {
            edtMobile.setText(SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.MobileNo));
        }
        if ((SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.Name).equals("0"))) {
            edtName.setText("");
        }
        if ((SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.MobileNo).equals("0"))) {
            edtMobile.setText("");
        }
    }

    /**
     * Must run before checkValidation, which reads strName and strMobileNo rather than the views.
     */
    public void getFormData() {
        strName = edtName.getText().toString().trim();
        strMobileNo = edtMobile.getText().toString().trim();
    }

    /**
     * Creates every list and binds every view used later; all other methods assume it has run.
     */
    public void initialize() {
        cityList = new ArrayList<String>();
        cityDTOArrayList = new ArrayList<CityDto>();
        countryList = new ArrayList<String>();
        countryDTOArrayList = new ArrayList<CountryDTO>();
        countryIdList = new ArrayList<String>();
        edt_emailadress = findViewById(R.id.edt_emailadress);
        stateList = new ArrayList<String>();
        stateDTOArrayList = new ArrayList<StateDto>();
        stateIdList = new ArrayList<>();
        city_btn = findViewById(R.id.city_btn);
        state_btn = findViewById(R.id.state_btn);
        country_btn = findViewById(R.id.country_btn);
        btnsavecity = findViewById(R.id.btnsavecity);
        edt_user_Role = findViewById(R.id.edt_user_Role);
        // Each view gets its own listener instance; they hold no state and dispatch only by view
        // id.
        city_btn.setOnClickListener(new OnButtonClick());
        state_btn.setOnClickListener(new OnButtonClick());
        country_btn.setOnClickListener(new OnButtonClick());
        btnsavecity.setOnClickListener(new OnButtonClick());
        edt_user_Role.setOnClickListener(new OnButtonClick());
        edtName = findViewById(R.id.act_OTP_name);
        edtMobile = findViewById(R.id.act_OTP_mobile);
        login_mobile_code = findViewById(R.id.login_mobile_code);
    }

    /**
     * One click handler for all pickers and the save button. The state and city branches need the
     * field above to have text, and each clears the lists it is about to refill.
     */
    public class OnButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.country_btn:

                    if (CommonFunctions.haveInternet(CitySelectionActivity.this)) {
                        // The country list is downloaded in onCreate and reused here. If that
                        // download failed (only the fallback's blank entry, or nothing), it is
                        // fetched again, and the dialog opens when it arrives.
                        if (countryList.isEmpty() || countryList.get(0).equals("")) {
                            countryList.clear();
                            countryDTOArrayList.clear();
                            new DownloadCountryAsync().execute("Select Country");
                        } else
                            showcountryDialog("Select Country");
                        // Clearing the state and city text means both must be picked again for the
                        // new country, because the state, city and save checks test this text.
                        city_btn.setText("");
                        state_btn.setText("");
                    } else {
                        Toast.makeText(CitySelectionActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.state_btn:

                    if (CommonFunctions.haveInternet(CitySelectionActivity.this)) {
                        if(country_btn.getText().toString().equalsIgnoreCase("")){
                            CommonFunctions.AlertBox("Please Select Country First.",  CitySelectionActivity.this);
                        }else {
                            // Cleared first because ParsingState appends to these lists rather
                            // than replacing them.
                            stateList.clear();
                            stateDTOArrayList.clear();
                            // Clears the city text so a city from the previous state cannot pass
                            // the save check.
                            city_btn.setText("");
                            // Sends the id kept from the country dialog, not the country name
                            // shown in the field.
                            new DownloadStateAsync().execute(country_id);

                        }
                    } else {
                        Toast.makeText(CitySelectionActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.city_btn:

                    if (CommonFunctions.haveInternet(CitySelectionActivity.this)) {
                        if(state_btn.getText().toString().equalsIgnoreCase("")){
                            CommonFunctions.AlertBox("Please Select State First.", CitySelectionActivity.this);
                        }else {
                            // Cleared first because ParsingCity appends; without this the dialog
                            // would list earlier cities twice.
                            cityList.clear();
                            cityDTOArrayList.clear();
                            new DownloadCityAsync().execute(String.valueOf(state_id));
                        }
                    } else {
                        Toast.makeText(CitySelectionActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.btnsavecity:
                    // Only the text of the three pickers is checked here; their ID fields are not.
                    if ((country_btn.getText().toString().equalsIgnoreCase("")) || (state_btn.getText().toString().equalsIgnoreCase(""))
                            || (city_btn.getText().toString().equalsIgnoreCase(""))) {

                        CommonFunctions.AlertBox("Please Select Country, State, City", CitySelectionActivity.this);

                    } else {
                        // These values are stored before checkValidation runs, so they stay in
                        // preferences even when validation then fails.
                        SharedPreferencesUtil.setSharedPrefer(CitySelectionActivity.this, SharedPreferencesUtil.CITY_ID, city_id);
                        SharedPreferencesUtil.setSharedPrefer(CitySelectionActivity.this, SharedPreferencesUtil.STATE_ID, state_id);
                        getFormData();
                        SharedPreferencesUtil.setSharedPrefer(CitySelectionActivity.this, SharedPreferencesUtil.Name, strName);
                        SharedPreferencesUtil.setSharedPrefer(CitySelectionActivity.this, SharedPreferencesUtil.MobileNo, strMobileNo);
                        SharedPreferencesUtil.setSharedPrefer(CitySelectionActivity.this, SharedPreferencesUtil.CountryCode, login_mobile_code.getText().toString());
                        if (CommonFunctions.haveInternet(getApplicationContext())) {
                            if (checkValidation()) {
                                // State and city IDs are read back from the preferences just
                                // written. The password slot is always "" here, and the role is
                                // str_user_Role, which stays "" until the role dialog is used.
                                new CitySelectionActivity.GenerateOTPAsyncTask().execute(strName, strMobileNo, SharedPreferencesUtil.getSharedPrefer(CitySelectionActivity.this, SharedPreferencesUtil.STATE_ID), SharedPreferencesUtil.getSharedPrefer(CitySelectionActivity.this, SharedPreferencesUtil.CITY_ID),
                                        edt_emailadress.getText().toString(), "",str_user_Role);

                            } else {
                                // msg holds the text set by the first check that failed in
                                // checkValidation.
                                CommonFunctions.AboutBox(msg, CitySelectionActivity.this);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

                case R.id.edt_user_Role:
                    // Opens the fixed three-role list; no download is needed.
                    showUserRoleDialog("User Role");
                    break;
            }
        }
    }

    /**
     * Runs the checks in order and stops at the first one that fails, setting msg and usually
     * focusing the field. The mobile number must be exactly 10 characters: "98765" (5) gives
     * "Enter valid Mobile Number!", and an 11-character entry gives "Mobile Number Limit is
     * Exceed!".
     */
    public boolean checkValidation() {
        boolean ret = true;
        if (strName.toString().equalsIgnoreCase("")) {
            msg = "Name Required!";
            edtName.requestFocus();
            ret = false;
        } else if (strMobileNo.toString().equalsIgnoreCase("")) {
            msg = "Mobile number required!";
            edtMobile.requestFocus();
            ret = false;
        } else if (!strMobileNo.toString().equalsIgnoreCase("") && strMobileNo.length() < 10) {
            msg = "Enter valid Mobile Number!";
            ret = false;
        } else if (!strMobileNo.toString().equalsIgnoreCase("") && strMobileNo.length() > 10) {
            msg = "Mobile Number Limit is Exceed!";
            ret = false;
        }else if(edt_user_Role.getText().toString().equalsIgnoreCase("User Role")) {
            msg = "User Role Required!";
            ret = false;
        } else if (edt_emailadress.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Email ID Required!";
            edt_emailadress.requestFocus();
            ret = false;
        } else if (!(edt_emailadress.getText().toString().trim().equals("")) &&
                !CommonFunctions.eMailValidation(edt_emailadress.getText().toString().trim())) {
            msg = "Invalid Email ID";
            edt_emailadress.requestFocus();
            ret = false;
        }
        return ret;
    }

    /**
     * Shared message text, set by checkValidation and shown by the save branch.
     */
    String msg = "";
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages are handled there. What 0 is the only case it acts on and shows a retry toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(getApplicationContext(), "Please try again later!",
                        Toast.LENGTH_LONG).show();
            }

        }
    };

    /**
     * "True" stores IS_OTP_RECEIVED, opens SendOTPActivityNew and closes this screen. "False"
     * shows the server's Msg. A reply that is not a JSON object, or has no Result key, throws and
     * is only logged.
     */
    public void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String Result = jsonObject.getString("Result");
            if (Result.equalsIgnoreCase("True")) {
                SharedPreferencesUtil.setSharedPrefer(CitySelectionActivity.this, SharedPreferencesUtil.IS_OTP_RECEIVED, "1");
                startActivity(new Intent(CitySelectionActivity.this, SendOTPActivityNew.class));
                // Finishing removes this screen, so going back from the OTP screen does not return
                // here.
                finish();
            } else if (Result.equalsIgnoreCase("False")) {

                CommonFunctions.showMessage(jsonObject.getString("Msg"), this);

            } else {
                handler.sendEmptyMessage(0);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    //City Api
    public String CallApiForGetCity(String state_id) {

        // Sends one property, state_id, to the city method and returns the raw JSON text, or the
        // fallback string if the transport or XML parsing fails.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_CITY);
        PropertyInfo propInfo = new PropertyInfo();
        propInfo.setName("state_id");
        propInfo.setValue(state_id);
        request.addProperty(propInfo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // Sets ksoap2 to build the envelope in the style expected by .NET services.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The transport waits up to 60000 ms, that is 60 seconds, for a reply.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_CITY,
                    envelope);
            // The reply is read as a single primitive value whose text is the JSON array.
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            LoggerUtil.e("Response", "" + response.toString());

            return response.toString();

        } catch (IOException e) {
            LoggerUtil.e("IOException", "" + e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", "" + e.toString());
        }

        // The fallback object has no city_id or city_name, so ParsingCity's optString gives "" for
        // both: the dialog then shows one blank row, and picking it sets the city text to "" and
        // city_id to "", which the save check rejects.
        return "[{\"result\":\"No Record Found\"}]";
    }

    //city Parser
    public void ParsingCity(String response) {

        // Appends one CityDto and one name per array element, keeping both lists aligned, then
        // opens the dialog. Input that is not a JSON array is only logged and no dialog opens.
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {

                cityDto = new CityDto();
                JSONObject c = jsonArray.getJSONObject(i);

                cityDto.setCity_id(c.optString("city_id"));
                cityDto.setCity_name(c.optString("city_name"));

                cityDTOArrayList.add(cityDto);
                cityList.add(c.optString("city_name"));

            }
            // Inside the try after the loop, so a JSONException part way through keeps the rows
            // read so far but skips the dialog.
            showcityDialog("Select City");

        } catch (JSONException e) {
            Log.e("Parser Exception:", "" + e);
        }
    }

    //city dialog
    public void showcityDialog(String title) {

        // A new dialog is built on each call; the field holds the latest one so the item click can
        // dismiss it.
        spinnerCityDialog = new Dialog(CitySelectionActivity.this);
        spinnerCityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerCityDialog.setContentView(R.layout.spinercustom);
        ListView list = spinnerCityDialog.findViewById(R.id.spinneritemlist);
        TextView txtDialogTitle = spinnerCityDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtDialogTitle.setText(title);
        Log.e("div  showCityDialog", "" + cityList.size());
        // The adapter shows cityList itself, so it lists exactly what ParsingCity put there.
        ArrayAdapter adapter = new ArrayAdapter(CitySelectionActivity.this, R.layout.spinner_style, cityList);
        list.setAdapter(adapter);
        spinnerCityDialog.show();

        //Spinner Item select Click Event here
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                city_btn.setText(cityList.get(i));
                // The same index i picks the name and the id, which holds only while both lists
                // were filled together.
                city_id = cityDTOArrayList.get(i).getCity_id();
                spinnerCityDialog.dismiss();
                Log.e("city_id", "" + city_id);
            }
        });
    }

    //Country API
    public String CallApiForGetCountry() {
        // Unlike the state and city calls, this request carries no properties.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_COUNTRY);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_COUNTRY,
                    envelope);
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            LoggerUtil.e("Response", "" + response.toString());

            return response.toString();

        } catch (IOException e) {
            LoggerUtil.e("IOException", "" + e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", "" + e.toString());
        }

        // Same fallback as the city call. ParsingCountry turns it into one entry with country_id 0
        // (the optInt default) and an empty name. No dialog opens until the country field is
        // tapped, which then fetches the list again.
        return "[{\"result\":\"No Record Found\"}]";
    }

    //Country Parser
    public void ParsingCountry(String response) {

        // Catches any Exception, not only JSONException, and opens no dialog itself. optInt reads
        // country_id as a number, so both 91 and "91" give 91, while a missing key gives 0.
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                countryDTO = new CountryDTO();
                JSONObject c = jsonArray.getJSONObject(i);
                countryDTO.setCountry_id(c.optInt("country_id"));
                countryDTO.setCountry_name(c.optString("country_name"));
                countryDTO.setCountry_code(c.optString("country_code"));

                countryDTOArrayList.add(countryDTO);
                Log.e("obj.optString(\"country_name\")", c.optString("country_name"));
                countryList.add(c.optString("country_name"));
                // Kept as the string form of the id alongside the other two lists.
                countryIdList.add(c.optString("country_id"));
                // Reading by index i assumes countryList was empty before this parse, as every
                // caller ensures by clearing it first.
                Log.e("countryList :..", countryList.get(i) + "\n");
            }

        } catch (Exception e) {
            Log.e("Parser Exception:", "" + e);
        }
    }

    //Country Dialog
    public void showcountryDialog(String title) {
        spinnerCountryDialog = new Dialog(CitySelectionActivity.this);
        spinnerCountryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerCountryDialog.setContentView(R.layout.spinercustom);
        ListView list = spinnerCountryDialog.findViewById(R.id.spinneritemlist);
        TextView txtDialogTitle = spinnerCountryDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtDialogTitle.setText(title);
        Log.e("div  showcountryDialog", "" + countryList.size());
        ArrayAdapter adapter = new ArrayAdapter(CitySelectionActivity.this, R.layout.spinner_style, countryList);
        list.setAdapter(adapter);
        spinnerCountryDialog.show();

        //Spinner country select Click Event here
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                country_btn.setText(countryList.get(i));
                // The int id becomes a string: 91 gives "91", and the fallback row gives "0".
                country_id = countryDTOArrayList.get(i).getCountry_id() + "";
                // Fills the dialling code from the chosen row; the save branch stores this field
                // as CountryCode.
                login_mobile_code.setText(countryDTOArrayList.get(i).getCountry_code());
                // Stored as soon as a country is picked, unlike the state and city IDs, which are
                // only stored on save.
                SharedPreferencesUtil.setSharedPrefer(CitySelectionActivity.this, SharedPreferencesUtil.country_id, country_id);
                spinnerCountryDialog.dismiss();
            }
        });
    }

    //State Api
    public String CallApiForGetState(String country_id) {

        // Same request shape as the city call, sending country_id instead of state_id.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_STATE);
        PropertyInfo propInfo = new PropertyInfo();
        propInfo.setName("country_id");
        propInfo.setValue(country_id);
        request.addProperty(propInfo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_STATE,
                    envelope);
            SoapPrimitive response = (SoapPrimitive) envelope
                    .getResponse();
            LoggerUtil.e("Response", "" + response.toString());

            return response.toString();

        } catch (IOException e) {
            LoggerUtil.e("IOException", "" + e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", "" + e.toString());
        }

        // With this fallback ParsingState adds one row whose name and id are both "", and the
        // state dialog shows it as a blank entry.
        return "[{\"result\":\"No Record Found\"}]";
    }

    //State Parser
    public void ParsingState(String response) {

        // Appends to stateDTOArrayList, stateList and stateIdList together, then opens the state
        // dialog; a parse error is only logged.
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                stateDto = new StateDto();
                JSONObject c = jsonArray.getJSONObject(i);
                stateDto.setState_id(c.optString("state_id"));
                stateDto.setState_name(c.optString("state_name"));
                stateDTOArrayList.add(stateDto);
                Log.e("obj.optString(\"state_name\")", c.optString("state_name"));
                stateList.add(c.optString("state_name"));
                stateIdList.add(c.optString("state_id"));
                Log.e("stateList :..", stateList.get(i) + "\n");
            }
            showstateDialog("Select State");

        } catch (JSONException e) {
            Log.e("Parser Exception:", "" + e);
        }
    }

    //State Dialog
    public void showstateDialog(String title) {

        spinnerStateDialog = new Dialog(CitySelectionActivity.this);
        spinnerStateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerStateDialog.setContentView(R.layout.spinercustom);
        ListView list = spinnerStateDialog.findViewById(R.id.spinneritemlist);
        TextView txtDialogTitle = spinnerStateDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtDialogTitle.setText(title);
        Log.e("div  showStateDialog", "" + stateList.size());

        ArrayAdapter adapter = new ArrayAdapter(CitySelectionActivity.this, R.layout.spinner_style, stateList);
        list.setAdapter(adapter);
        spinnerStateDialog.show();

        //Spinner Item select Click Event here
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                state_btn.setText(stateList.get(i));
                // Takes the id from the DTO at the clicked index; the city download later sends
                // this value.
                state_id = stateDTOArrayList.get(i).getState_id();
                spinnerStateDialog.dismiss();
            }
        });
    }

    //User Role
    public void showUserRoleDialog(String title) {
        // Shows the fixed role list and, on a pick, puts the role in the field and in
        // str_user_Role, which is what the OTP request sends.
        roledialog = new Dialog(CitySelectionActivity.this);
        roledialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        roledialog.setContentView(R.layout.spinercustom);
        ListView list = roledialog.findViewById(R.id.spinneritemlist);
        TextView txtDialogTitle = roledialog.findViewById(R.id.txtdialogtitleAskgurudev);
        txtDialogTitle.setText(title);
        // Built with the application context, unlike the other dialogs' adapters, which use the
        // activity.
        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_style, stringUserRoleList);
        list.setAdapter(adapter);
        roledialog.show();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                edt_user_Role.setText(stringUserRoleList.get(position));
                roledialog.dismiss();
                str_user_Role =stringUserRoleList.get(position).toString();

            }
        });
    }

    /**
     * The country download can open the dialog itself. It does so only when the click branch
     * passes a title, while onCreate passes none.
     */
    private class DownloadCountryAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created once and reused by all three downloads, since each checks the same field.
            if (pd == null) {
                pd = new ProgressDialog(CitySelectionActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        /** The dialog title when a tap on the country field asked for this download. */
        String dialogTitle;

        @Override
        protected String doInBackground(String... params) {
            // Set on the background thread and read in onPostExecute; AsyncTask makes field writes
            // in doInBackground visible to onPostExecute.
            dialogTitle = params.length > 0 ? params[0] : null;
            return CallApiForGetCountry();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // If the shared dialog is not showing, the result is dropped. For example, when two
            // downloads overlap, the first to finish dismisses pd and the second finds it hidden,
            // so its list is never parsed.
            if (pd != null && pd.isShowing()) {
                Log.e("Stream Data:......", result);
                ParsingCountry(result);
                pd.dismiss();
                if (dialogTitle != null)
                    showcountryDialog(dialogTitle);
            }
        }
    }

    /**
     * Fetches the states for the country id given as its one parameter; ParsingState then opens
     * the state dialog.
     */
    private class DownloadStateAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(CitySelectionActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the country_id passed by the state branch.
            LoggerUtil.e("country_id", params[0]);
            return CallApiForGetState(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Same shared-dialog rule as the country download: the result is only parsed while pd
            // is showing.
            if (pd != null && pd.isShowing()) {
                Log.e("Stream Data:......", result);
                ParsingState(result);
                pd.dismiss();
            }
        }
    }

    /**
     * Fetches the cities for the state id given as its one parameter; ParsingCity then opens the
     * city dialog.
     */
    private class DownloadCityAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(CitySelectionActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            LoggerUtil.e("state_id", params[0]);
            return CallApiForGetCity(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result is only parsed, and the city dialog only opened, while the shared pd is
            // showing.
            if (pd != null && pd.isShowing()) {
                Log.e("Stream Data:......", result);
                ParsingCity(result);
                pd.dismiss();
            }
        }
    }

    /**
     * Sends the user's details to the OTP method in the background and hands the reply to
     * parseResponse on the main thread. It expects exactly seven string parameters in the order
     * the save branch passes them.
     */
    public class GenerateOTPAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before being made non-cancellable, so it cannot be dismissed by the back key
            // while the request runs.
            pg_profile = new ProgressDialog(CitySelectionActivity.this);
            pg_profile.show();
            pg_profile.setCancelable(false);
            pg_profile.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            // Positions 0 to 6 are name, mobile, state id, city id, email, password and role; a
            // call with fewer would throw ArrayIndexOutOfBoundsException.
            String strname = params[0];
            String strMOB = params[1];
            String strstate_id = params[2];
            String strcityid = params[3];
            String StrEmailId = params[4];
            String StrPassword = params[5];
            String strRole = params[6];

            LoggerUtil.e("name", strname);
            LoggerUtil.e("mob", strMOB);
            LoggerUtil.e("state_id", strstate_id);
            LoggerUtil.e("city_id", strcityid);
            LoggerUtil.e("emailid", StrEmailId);
            LoggerUtil.e("Password", StrPassword);
            LoggerUtil.e("Role", strRole);

            return generateOtpFromServer(strname, strMOB, strstate_id, strcityid, StrEmailId, StrPassword,strRole);
        }

        @Override
        protected void onPostExecute(String generateRespfromserver) {
            super.onPostExecute(generateRespfromserver);
            // Any exception from dismissing is ignored so that the reply is still parsed.
            if (pg_profile != null) {
                try {
                    pg_profile.dismiss();
                } catch (Exception e) {

                }
            }
            // The check is case-sensitive, so a reply whose Result is "False" still passes and its
            // Msg is shown by parseResponse. The fallback string from a transport failure also
            // passes, and parseResponse asks to try again. IS_OTP_RECEIVED is set to "1" only
            // there, on Result True.
            if (!generateRespfromserver.toString().trim().contains("fail")) {
                Log.e("generateRespfromserver GenerateOTPAsyncTask ----alex here", generateRespfromserver);
                try {
                    parseResponse(generateRespfromserver);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

        /**
         * Arguments map to SOAP fields by position, not by their names. name is sent as
         * Name, mobileNo as MobileNo, stateId as state_id, cityId as city_id, emailId as EmailId,
         * password as Password and role as Role.
         */
        public String generateOtpFromServer(String name, String mobileNo, String stateId, String cityId,String emailId,String password,String role) {

            // Builds the request for the OTP-with-email method and adds the seven properties in a
            // fixed order.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE,UrlUtil.METHOD_NAME_GENERATE_EMAILD);

            PropertyInfo nameInfo = new PropertyInfo();
            nameInfo.setName("Name");
            nameInfo.setValue(name);
            request.addProperty(nameInfo);

            PropertyInfo mobileNoInfo = new PropertyInfo();
            mobileNoInfo.setName("MobileNo");
            mobileNoInfo.setValue(mobileNo);
            request.addProperty(mobileNoInfo);

            PropertyInfo stateIdInfo = new PropertyInfo();
            stateIdInfo.setName("state_id");
            stateIdInfo.setValue(stateId);
            request.addProperty(stateIdInfo);

            PropertyInfo cityIdInfo = new PropertyInfo();
            cityIdInfo.setName("city_id");
            cityIdInfo.setValue(cityId);
            request.addProperty(cityIdInfo);

            PropertyInfo emailIdInfo = new PropertyInfo();
            emailIdInfo.setName("EmailId");
            emailIdInfo.setValue(emailId);
            request.addProperty(emailIdInfo);

            PropertyInfo passwordInfo = new PropertyInfo();
            passwordInfo.setName("Password");
            passwordInfo.setValue(password);
            request.addProperty(passwordInfo);

            PropertyInfo roleInfo = new PropertyInfo();
            roleInfo.setName("Role");
            roleInfo.setValue(role);
            request.addProperty(roleInfo);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // Same 60-second transport timeout as the list downloads.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60000);
            try {
                // Uses the OTP SOAP action with the shared endpoint URL; the reply is read as one
                // primitive holding JSON text.
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_Generate_OTPWithEmailId,
                        envelope);
                SoapPrimitive response = (SoapPrimitive) envelope
                        .getResponse();
                LoggerUtil.e("Response", "" + response.toString());

                return response.toString();

            } catch (IOException e) {
                LoggerUtil.e("IOException", "" + e.toString());
            } catch (XmlPullParserException e) {
                LoggerUtil.e("Exception", "" + e.toString());
            }

            // parseResponse reads this Result as neither True nor False and asks to try again.
            return "{\"Result\":\"No Record Found\"}";
        }
    }
}
