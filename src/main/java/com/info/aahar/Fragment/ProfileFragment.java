/*
 * Shows the user's profile in a read-only screen that is an activity despite its name. onCreate
 * binds the views and pre-fills name and mobile number from shared preferences. getUserDetail then
 * parses the stored login response JSON through ParseServerResponse.parseLoginResponse into a
 * RegistrationModel and copies its values into the str_ fields and widgets. The update button and
 * the pencil icon open EditProfileActivity with request code SET_PROFILE. When that returns
 * RESULT_OK with data, onActivityResult parses the stored JSON again and redraws everything,
 * rebuilding the list of other contact persons from scratch.
 */
package com.info.aahar.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.aahar.Activity.EditProfileActivity;
import com.info.aahar.Activity.ParseServerResponse;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.Dto.RegistrationModel;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds its parsed profile values in string fields so that both the first load and the reload
 * after editing fill the same widgets the same way.
 */
public class ProfileFragment extends AppCompatActivity {


    /**
     * Set to this activity in onCreate and passed as the Context for preferences, parsing and the
     * image loader.
     */
    private Activity activity;
    ImageView image_pencil,imgProfileImage;
    /**
     * Request code that both edit buttons pass to startActivityForResult; onActivityResult
     * refreshes only when the returned code equals it.
     */
    public static int SET_PROFILE=101;

    /**
     * Profile fields bound in initComponents; each is null until that method has run.
     */
    EditText edt_profile_name,edt_profile_contact_person,edt_profile_email,edt_profile_address,edt_profile_dob,edt_profile_contact_detail1,edt_profile_contact_detail2,edt_profile_type,edt_profile_state,edt_profile_City,edt_institutional_name;
    TextView edt_profile_status,txt_verification_status_ProfileFragment;

    LinearLayout layout_contact_detail,layout_other_contact_detail;
    RadioButton rb_userdetail_male,rb_userdetail_female;
    RadioGroup rg_userdetail_gender;
    /**
     * Each starts as an empty string and is overwritten from the parsed RegistrationModel, so it
     * keeps its last value when parsing fails partway.
     */
    String strPrefMobileNo="",strPrefName="",str_institutional_name="",str_Verification_Status="";
    String str_city_name="",str_state_name="",str_email="",str_address="",str_dob="",str_gender="",str_contact1="",str_contact2="",str_user_type="",str_profile_img="",str_status="";

    Button btn_Update_Profile;
    /**
     * Obtained in initComponents and used by setOtherContactPersonDetail to inflate one row per
     * extra contact person, so that method must not run before initComponents.
     */
    LayoutInflater inflater;
    /**
     * Replaced by the parsed model's list on each load; only entries from index 1 onward get a row
     * in layout_other_contact_detail.
     */
    ArrayList<OtherContactPersonDetailDto> contactPersonArrayList=new ArrayList<>();
    /**
     * Number of contact rows added to layout_other_contact_detail since it was last cleared;
     * setOtherContactPersonDetail uses it to decide the row's top margin.
     */
    int count=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initComponents, or every findViewById there would return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile);
        activity=ProfileFragment.this;

        // Views and the inflater must be bound before the toolbar setup and getUserDetail, which
        // both use them.
        initComponents();

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // needed for the next two calls.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Profile");

        // The saved name and mobile number fill the first two fields, with the mobile number going
        // into the contact person field.
        strPrefMobileNo = SharedPreferencesUtil.getSharedPrefer(activity, SharedPreferencesUtil.MobileNo);
        strPrefName = SharedPreferencesUtil.getSharedPrefer(activity, SharedPreferencesUtil.Name);

        edt_profile_name.setText(strPrefName);
        edt_profile_contact_person.setText(strPrefMobileNo);

        // getUserDetail catches its own parse errors; this outer catch also stops any other
        // exception it throws from ending onCreate.
        try {
            getUserDetail();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow closes this screen and returns to the previous one.
            case android.R.id.home:
                finish();
                break;

        }
        // Reached for every item, including home after finish, so the superclass still sees each
        // selection.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds every view this activity uses and wires both edit entry points to the same edit screen
     * and request code.
     */
    private void initComponents() {

        btn_Update_Profile = findViewById(R.id.btn_Update_Profile);
        // Opens the edit screen for a result; the "from" extra tells EditProfileActivity which
        // screen started it.
        btn_Update_Profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileFragment.this, EditProfileActivity.class);
                intent.putExtra("from", "ProfileFragment");
                startActivityForResult(intent,SET_PROFILE);
            }
        });

        edt_profile_state = findViewById(R.id.edt_profile_state);
        edt_profile_City = findViewById(R.id.edt_profile_City);
        edt_institutional_name = findViewById(R.id.edt_institutional_name);

        edt_profile_status = findViewById(R.id.edt_profile_status);
        edt_profile_type = findViewById(R.id.edt_profile_type);
        edt_profile_name = findViewById(R.id.edt_profile_name);
        edt_profile_contact_person = findViewById(R.id.edt_profile_contact_person);
        edt_profile_email = findViewById(R.id.edt_profile_email);
        edt_profile_address = findViewById(R.id.edt_profile_address);
        edt_profile_dob = findViewById(R.id.edt_profile_dob);
        edt_profile_contact_detail1 = findViewById(R.id.edt_profile_contact_detail1);
        edt_profile_contact_detail2 = findViewById(R.id.edt_profile_contact_detail2);

        rg_userdetail_gender = findViewById(R.id.rg_userdetail_gender);
        rb_userdetail_male = findViewById(R.id.rb_userdetail_male);
        rb_userdetail_female = findViewById(R.id.rb_userdetail_female);
        imgProfileImage = findViewById(R.id.image_edit_profile);
        image_pencil = findViewById(R.id.image_pencil);
        // The pencil icon does exactly what the update button does: same target, same extra and
        // same request code.
        image_pencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ProfileFragment.this,EditProfileActivity.class);
                i.putExtra("from", "ProfileFragment");
                startActivityForResult(i,SET_PROFILE);
            }
        });

        layout_other_contact_detail = findViewById(R.id.layout_other_contact_detail);
        layout_contact_detail = findViewById(R.id.layout_contact_detail);

        // System inflater kept for building the contact person rows later.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Reads the profile JSON saved at login and fills the screen from it. When the stored text is
     * True in any letter case, nothing is parsed and only the name and mobile number set in
     * onCreate stay shown.
     */
    public void getUserDetail() {
        String strUserRegistrationResponse = SharedPreferencesUtil.getSharedPrefer(activity, SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        if (!strUserRegistrationResponse.equalsIgnoreCase("True")){
            try{
                // A malformed string makes the JSONObject constructor throw, which jumps to the
                // catch and leaves every field unchanged.
                JSONObject jsonObject = new JSONObject(strUserRegistrationResponse);
                RegistrationModel registrationModel=  ParseServerResponse.parseLoginResponse(jsonObject, activity);
                str_email=registrationModel.getEmailId();
                str_address=registrationModel.getAddress();
                str_dob=registrationModel.getDOB();
                str_contact1=registrationModel.MobileNo1;
                str_contact2=registrationModel.getMobileNo2();
                str_profile_img=registrationModel.getProfileImage();
                str_user_type=registrationModel.getUserType();
                str_gender=registrationModel.getGender();
                str_status=registrationModel.getCurruntStatus();
                str_state_name=registrationModel.getState_name();
                str_city_name=registrationModel.getCity_name1();
                str_institutional_name=registrationModel.getInstitutionName();
                str_Verification_Status=registrationModel.getVerificationStatus();
                // The list field now points at the model's list, which the loop at the end of this
                // method uses to add rows.
                contactPersonArrayList=registrationModel.getOtherContactArray();

                // Debug logging of the parsed values; it has no effect on what is shown.
                LoggerUtil.e("str_email>>afterUpdate", "....."+str_email);
                LoggerUtil.e("str_address>>afterUpdate", "....."+str_address);
                LoggerUtil.e("str_dob>>afterUpdate", "....."+str_dob);
                LoggerUtil.e("str_contact1>>afterUpdate", "....."+str_contact1);
                LoggerUtil.e("str_contact2>>afterUpdate", "....."+str_contact2);
                LoggerUtil.e("str_user_type>>afterUpdate", "....."+str_user_type);
                LoggerUtil.e("contactPersonArrayList>>afterUpdate", "....."+ contactPersonArrayList.size());

                // Only when all ten listed values are empty strings are hints shown instead of
                // text. Gender and the profile image are not part of this test and are applied
                // below in either case. If even one value is non-empty, every field gets its text,
                // including any empty ones.
                if (str_email.equalsIgnoreCase("") && str_address.equalsIgnoreCase("")&& str_dob.equalsIgnoreCase("") && str_contact1.equalsIgnoreCase("")
                        &&str_contact2.equalsIgnoreCase("")&& str_user_type.equalsIgnoreCase("")&& str_status.equalsIgnoreCase("")
                        && str_state_name.equalsIgnoreCase("")&& str_city_name.equalsIgnoreCase("")&& str_institutional_name.equalsIgnoreCase("")){

                    edt_profile_email.setHint("Email");
                    edt_profile_address.setHint("Address");
                    edt_profile_dob.setHint("DOB");
                    edt_profile_contact_detail1.setHint("Contact1");
                    edt_profile_contact_detail2.setHint("Contact2");
                    edt_profile_type.setHint("User Type");
                    edt_profile_status.setHint("Your Status!");
                    edt_profile_state.setHint("State");
                    edt_profile_City.setHint("City");
                    edt_institutional_name.setHint("User Type");
                }else {
                    edt_profile_email.setText(str_email);
                    edt_profile_address.setText(str_address);
                    edt_profile_dob.setText(str_dob);
                    edt_profile_contact_detail1.setText(str_contact1);
                    edt_profile_contact_detail2.setText(str_contact2);
                    edt_profile_type.setText(str_user_type);
                    edt_profile_status.setText(str_status);
                    edt_profile_state.setText(str_state_name);
                    edt_profile_City.setText(str_city_name);
                    // Shows the institution name with the user type in brackets, for example "Hope
                    // Trust" and "Organization" give "Hope Trust (Organization)".
                    edt_institutional_name.setText(str_institutional_name+" ("+str_user_type+")");

                    // Individual hides the institution name and both contact sections;
                    // Organization shows them. Any other type leaves their visibility as it was.
                    if (str_user_type.equalsIgnoreCase("Individual")){
                        Log.e("heck user type 1 "," "+str_user_type);
                        edt_institutional_name.setVisibility(View.GONE);
                        layout_contact_detail.setVisibility(View.GONE);
                        layout_other_contact_detail.setVisibility(View.GONE);
                    } else if (str_user_type.equalsIgnoreCase("Organization")){
                        Log.e("heck user type 2 "," "+str_user_type);
                        edt_institutional_name.setVisibility(View.VISIBLE);
                        layout_contact_detail.setVisibility(View.VISIBLE);
                        layout_other_contact_detail.setVisibility(View.VISIBLE);
                    }
                }
                // Male and Female are matched case-insensitively and each sets one button and
                // clears the other. Any other value leaves the radio buttons as they were.
                if (str_gender.equalsIgnoreCase("Male")){
                    rb_userdetail_male.setChecked(true);
                    Log.e(" gender click f "," "+str_gender);

                    rb_userdetail_female.setChecked(false);
                }
                if (str_gender.equalsIgnoreCase("Female")) {
                    rb_userdetail_female.setChecked(true);
                    Log.e(" gender click m "," "+str_gender);
                    rb_userdetail_male.setChecked(false);
                }

                // Runs after the text fields, whichever branch was taken above.
                setProfileImage(str_profile_img);

                // The loop starts at index 1, so a list of three entries adds rows for entries 1
                // and 2 and none for entry 0; a list of one adds no rows.
                if(contactPersonArrayList.size() > 0){
                    for (int i = 1; i < contactPersonArrayList.size(); i++) {
                            setOtherContactPersonDetail(contactPersonArrayList.get(i));
                        }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the screen after EditProfileActivity finishes. It relies on the edit screen having
     * stored the updated login JSON in shared preferences, and it does not read any values from
     * the returned intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_PROFILE) {

            if (resultCode == RESULT_OK) {
                // A RESULT_OK without an intent leaves the screen as it was; the intent itself is
                // only checked for null.
                if (data != null) {

                    String strUserRegistrationResponse = SharedPreferencesUtil.getSharedPrefer(activity, SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
                    if (!strUserRegistrationResponse.equalsIgnoreCase("True")) {
                        try {

                            // Empties the list held so far before the field is pointed at the
                            // newly parsed list below.
                            contactPersonArrayList.clear();

                            JSONObject jsonObject = new JSONObject(strUserRegistrationResponse);
                            RegistrationModel registrationModel=  ParseServerResponse.parseLoginResponse(jsonObject, activity);
                            str_email=registrationModel.getEmailId();
                            str_address=registrationModel.getAddress();
                            str_dob=registrationModel.getDOB();
                            str_contact1=registrationModel.MobileNo1;
                            str_contact2=registrationModel.getMobileNo2();
                            str_profile_img=registrationModel.getProfileImage();
                            str_user_type=registrationModel.getUserType();
                            str_gender=registrationModel.getGender();
                            str_status=registrationModel.getCurruntStatus();
                            str_state_name=registrationModel.getState_name();
                            str_city_name=registrationModel.getCity_name1();
                            str_institutional_name=registrationModel.getInstitutionName();
                            str_Verification_Status=registrationModel.getVerificationStatus();

                            contactPersonArrayList=registrationModel.getOtherContactArray();

                            LoggerUtil.e("str_email>>afterUpdate", "....."+str_email);
                            LoggerUtil.e("str_address>>afterUpdate", "....."+str_address);
                            LoggerUtil.e("str_dob>>afterUpdate", "....."+str_dob);
                            LoggerUtil.e("str_contact1>>afterUpdate", "....."+str_contact1);
                            LoggerUtil.e("str_contact2>>afterUpdate", "....."+str_contact2);
                            LoggerUtil.e("str_profile_img>>afterUpdate", "....."+str_profile_img);


                            // Unlike the first load, this test looks for the literal text null in
                            // eight of the fields, and for empty strings only in user type and
                            // institution name. Hints are shown only when all ten match; otherwise
                            // every field gets its text.
                            if (str_email.equalsIgnoreCase("null") && str_address.equalsIgnoreCase("null")&& str_dob.equalsIgnoreCase("null") && str_contact1.equalsIgnoreCase("null")
                                    &&str_contact2.equalsIgnoreCase("null")&& str_user_type.equalsIgnoreCase("")&& str_status.equalsIgnoreCase("null")
                                    && str_state_name.equalsIgnoreCase("null")&& str_city_name.equalsIgnoreCase("null")&& str_institutional_name.equalsIgnoreCase("")){

                                edt_profile_email.setHint("Email");
                                edt_profile_address.setHint("Address");
                                edt_profile_dob.setHint("DOB");
                                edt_profile_contact_detail1.setHint("Contact1");
                                edt_profile_contact_detail2.setHint("Contact2");
                                edt_profile_type.setHint("User Type");
                                edt_profile_status.setHint("Your Status!");
                                edt_profile_state.setHint("State");
                                edt_profile_City.setHint("City");
                                edt_institutional_name.setHint("User Type");
                            }else {
                                edt_profile_email.setText(str_email);
                                edt_profile_address.setText(str_address);
                                edt_profile_dob.setText(str_dob);
                                edt_profile_contact_detail1.setText(str_contact1);
                                edt_profile_contact_detail2.setText(str_contact2);
                                edt_profile_type.setText(str_user_type);
                                edt_profile_status.setText(str_status);
                                edt_profile_state.setText(str_state_name);
                                edt_profile_City.setText(str_city_name);
                                edt_institutional_name.setText(str_institutional_name+" ("+str_user_type+")");

                                if (str_user_type.equalsIgnoreCase("Individual")){
                                    edt_institutional_name.setVisibility(View.GONE);
                                    layout_contact_detail.setVisibility(View.GONE);
                                    layout_other_contact_detail.setVisibility(View.GONE);
                                } else if (str_user_type.equalsIgnoreCase("Organization")){
                                    edt_institutional_name.setVisibility(View.VISIBLE);
                                    layout_contact_detail.setVisibility(View.VISIBLE);
                                    layout_other_contact_detail.setVisibility(View.VISIBLE);
                                }
                            }

                            if (str_gender.equalsIgnoreCase("Male")){
                                rb_userdetail_male.setChecked(true);
                                Log.e(" gender click f "," "+str_gender);
                                rb_userdetail_female.setChecked(false);
                            }

                            if (str_gender.equalsIgnoreCase("Female")) {
                                rb_userdetail_female.setChecked(true);
                                Log.e(" gender click m "," "+str_gender);
                                rb_userdetail_male.setChecked(false);
                            }

                            // The image is reloaded from the stored path on every refresh, so a
                            // changed picture appears without restarting the screen.
                            setProfileImage(str_profile_img);

                            // Clearing the old rows and resetting count before adding new ones
                            // keeps rows from piling up across edits and restarts the margin rule
                            // from the first row.
                            layout_other_contact_detail.removeAllViews();
                            count = 0;

                            if(contactPersonArrayList.size() > 0){

                                // Same indexing as in getUserDetail: rows are added only for
                                // entries from index 1 onward.
                                for (int i = 1; i < contactPersonArrayList.size(); i++) {
                                        setOtherContactPersonDetail(contactPersonArrayList.get(i));
                                    }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Loads the profile picture into imgProfileImage by appending imagePath to a fixed base
     * address.
     */
    void setProfileImage(String imagePath){
        String url="http://aahar.example/ProfileImage/"+imagePath;
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initializes the shared ImageLoader with default settings on each call, just before it is
        // used.
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        // Caches in memory and on disk, clears the view before each load, and shows the default
        // user drawable while loading, when the address is empty and when loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.user_default_img)
                .showImageOnFail(R.drawable.user_default_img)
                .showImageOnLoading(R.drawable.user_default_img)
                .build();
        // The load runs in the background and the image is set on the view when it arrives, so the
        // default drawable may show for a moment first.
        imageLoader.displayImage(url, imgProfileImage, options);
    }

    /**
     * Inflates one read-only row for a single contact person and appends it to
     * layout_other_contact_detail, then increments count. Rows appear in call order.
     */
    void setOtherContactPersonDetail(OtherContactPersonDetailDto otherContactPersonDetailModel){
            Log.e("other detail", "other detail"+otherContactPersonDetailModel.getDVOtherContactId());
            Log.e("other detail", "other detail"+layout_other_contact_detail.getVisibility());

            View addView=null;
            // With a null root, the layout params in the item layout's root are not applied; the
            // row gets default params from the container when it is added.
            addView = inflater.inflate(R.layout.add_contact_other_person_item, null);
            final ImageView IV_add_minus_icon_DonateYourFoodDialog = addView.findViewById(R.id.IV_add_minus_icon_DonateYourFoodDialog);
            ImageView IV_add_plus_icon_DonateYourFoodDialog = addView.findViewById(R.id.IV_add_plus_icon_DonateYourFoodDialog);
            EditText edt_cp_name = addView.findViewById(R.id.edt_cp_name);
            EditText edt_cp_number = addView.findViewById(R.id.edt_cp_number);
            EditText edt_cp_email = addView.findViewById(R.id.edt_cp_email);

            RadioGroup rg_userdetail_gender = addView.findViewById(R.id.rg_userdetail_gender_Item);
            RadioButton rb_userdetail_male = addView.findViewById(R.id.rb_userdetail_male_Item);
            RadioButton rb_userdetail_female = addView.findViewById(R.id.rb_userdetail_female_Item);

            // The row's gender buttons are hidden, yet the checks below still set their state.
            rb_userdetail_male.setVisibility(View.GONE);
            rb_userdetail_female.setVisibility(View.GONE);

            // Name, email and number come straight from the entry and are shown as given.
            edt_cp_name.setText(otherContactPersonDetailModel.getContactPersonName());
            edt_cp_email.setText(otherContactPersonDetailModel.getContactPersonEmail());
            edt_cp_number.setText(otherContactPersonDetailModel.getContactPersonNo());

            // entries are shown read-only
            edt_cp_email.setClickable(false);
            edt_cp_email.setFocusable(false);
            edt_cp_name.setClickable(false);
            edt_cp_name.setFocusable(false);
            edt_cp_number.setClickable(false);
            edt_cp_number.setFocusable(false);
            rb_userdetail_male.setClickable(false);
            rb_userdetail_male.setFocusable(false);
            rb_userdetail_female.setClickable(false);
            rb_userdetail_female.setFocusable(false);

            // Same matching as the main gender buttons: case-insensitive, and a value that is
            // neither Male nor Female checks neither button.
            if (otherContactPersonDetailModel.getContactPersonGender().toString().toString().equalsIgnoreCase("Male")){
                rb_userdetail_male.setChecked(true);
                // Logs the main user's gender, not this contact person's.
                Log.e("  f "," "+str_gender);
                rb_userdetail_female.setChecked(false);
            }

            if (otherContactPersonDetailModel.getContactPersonGender().toString().toString().equalsIgnoreCase("Female")) {
                rb_userdetail_female.setChecked(true);
                Log.e(" click m "," "+str_gender);
                rb_userdetail_male.setChecked(false);
            }

            // count grows by one per added row and is reset when the rows are removed for a reload.
            // From the second row onward the name field gets a 30-pixel top margin, since
            // setMargins takes pixels. For example, with three rows the first has no margin and
            // the other two get 30.
            if(count>0){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 30, 0, 0);
                edt_cp_name.setLayoutParams(layoutParams);
            }

            // The add and remove icons are hidden because these rows only display entries and
            // cannot be changed here.
            IV_add_plus_icon_DonateYourFoodDialog.setVisibility(View.GONE);
            IV_add_minus_icon_DonateYourFoodDialog.setVisibility(View.GONE);

            // The row is appended before count is incremented, so the first row added after a
            // reset always sees count as zero.
            layout_other_contact_detail.addView(addView);
            count=count+1;
        }
}
