/*
 * Loads the stored login record into the form, lets the user change fields, pick two images and
 * edit a list of extra contact rows, then saves in two stages. A picked image is saved as a local
 * file, and its path and new name wait in fields. FileUploadTask posts the pending files and, only
 * on an OK reply, promotes the new names, clears the paths and starts UpdateProfileAsync. That
 * task reads the whole form on the main thread and sends it as thirteen SOAP properties.
 */
package com.info.aahar.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.CustomMultiPartEntity;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.Dto.RegistrationModel;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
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
 * Edits the profile held in the stored login record. A new profile picture and address proof are
 * uploaded first (multipart, answered "OK"), then Update_Profile sends the form; its reply is the
 * new login record, which is stored before the screen returns RESULT_OK.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes for pickImage; onActivityResult uses them to tell which image view and which
     * pending slot a picked image belongs to.
     */
    public final static int REQUEST_PROFILE_IMAGE_CODE = 148;
    public final static int REQUEST_ADDRESS_PROOF_CODE = 149;

    EditText edt_profile_name, edt_profile_contact_person, edt_profile_email, edt_profile_address, edt_profile_dob,
            edt_profile_type, edt_institutional_name, edt_profile_state, edt_profile_City,
            edt_profile_contact_detail1, edt_profile_contact_detail2;
    TextView txt_verification_status;
    RadioButton rb_userdetail_male, rb_userdetail_female;
    ImageView image_edit_profile, iv_profile_pic_edit, IV_add_plus_icon, img_address_proof;
    Button btnUploadImage;
    LinearLayout layout_contact_detail, layout_other_contact_detail, layoutEditProfile, layoutCancelProfile;
    ProgressDialog pd;
    RegistrationModel registrationModel;
    /**
     * The two file names are the server-side names sent as ProfileImage and AddressProof1, and
     * they change only after an upload succeeds; the id is sent as DonorVId.
     */
    String s_Donor_volunteer_Id = "", s_profileImageName = "", s_addressProofName = "";
    // Paths of newly picked images not uploaded yet, "" when unchanged
    String profileImagePath = "", addressProofPath = "";
    /**
     * Names the pending files are uploaded under; they are copied into the current names once the
     * upload answers OK.
     */
    String s_newProfileImageName = "", s_newAddressProofName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Edit Profile");

        // Views must be bound before getUserDetail writes into them.
        initComponents();
        getUserDetail();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initComponents() {
        edt_profile_name = findViewById(R.id.edt_profile_name_EditProfileActivity);
        edt_profile_contact_person = findViewById(R.id.edt_profile_contact_person_EditProfileActivity);
        edt_profile_email = findViewById(R.id.edt_profile_email_EditProfileActivity);
        edt_profile_address = findViewById(R.id.edt_profile_address_EditProfileActivity);
        edt_profile_dob = findViewById(R.id.edt_profile_dob_EditProfileActivity);
        edt_profile_type = findViewById(R.id.edt_profile_Type_person_EditProfileActivity);
        edt_institutional_name = findViewById(R.id.edt_institutional_name_EditProfileActivity);
        edt_profile_state = findViewById(R.id.edt_profile_state_EditProfileActivity);
        edt_profile_City = findViewById(R.id.edt_profile_City_EditProfileActivity);
        edt_profile_contact_detail1 = findViewById(R.id.edt_profile_contact_detail1_EditProfileActivity);
        edt_profile_contact_detail2 = findViewById(R.id.edt_profile_contact_detail2_EditProfileActivity);
        txt_verification_status = findViewById(R.id.txt_verification_status_EditProfileActivity);
        rb_userdetail_male = findViewById(R.id.rb_userdetail_male_EditProfileActivity);
        rb_userdetail_female = findViewById(R.id.rb_userdetail_female_EditProfileActivity);
        image_edit_profile = findViewById(R.id.image_edit_profile_EditProfileActivity);
        iv_profile_pic_edit = findViewById(R.id.iv_profile_pic_edit);
        IV_add_plus_icon = findViewById(R.id.IV_add_plus_icon_EditProfileActivity);
        img_address_proof = findViewById(R.id.img1_proform_A);
        btnUploadImage = findViewById(R.id.btnUploadImage);
        layout_contact_detail = findViewById(R.id.layout_contact_detail);
        layout_other_contact_detail = findViewById(R.id.layout_other_contact_detail);
        layoutEditProfile = findViewById(R.id.layoutEditProfile);
        layoutCancelProfile = findViewById(R.id.layoutCancelProfile);

        edt_profile_dob.setOnClickListener(this);
        edt_profile_type.setOnClickListener(this);
        image_edit_profile.setOnClickListener(this);
        iv_profile_pic_edit.setOnClickListener(this);
        IV_add_plus_icon.setOnClickListener(this);
        btnUploadImage.setOnClickListener(this);
        layoutEditProfile.setOnClickListener(this);
        layoutCancelProfile.setOnClickListener(this);
    }

    // Fills the form from the stored login record
    public void getUserDetail() {
        try {
            registrationModel = ParseServerResponse.parseLoginResponse(new JSONObject(SharedPreferencesUtil.getSharedPrefer(
                    this, SharedPreferencesUtil.USER_Login_RESPONSE_JSON)), this);
        } catch (Exception e) {
            LoggerUtil.e("EditProfile", e.toString());
            // Missing or unreadable stored JSON lands here, and the parser is called with null
            // instead.
            registrationModel = ParseServerResponse.parseLoginResponse(null, this);
        }
        // The id comes from its own preference key, not from the parsed record.
        s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.DonorVId);
        // checkString is given an empty fallback here, so the empty-name test below can decide
        // whether to fetch a picture.
        s_profileImageName = CommonFunctions.checkString(registrationModel.getProfileImage(), "");
        s_addressProofName = CommonFunctions.checkString(registrationModel.getAddressProof1(), "");

        edt_profile_name.setText(registrationModel.getName());
        // This field shows the mobile number stored at login; it is not among the values sent on
        // save.
        edt_profile_contact_person.setText(SharedPreferencesUtil.getSharedPrefer(this, SharedPreferencesUtil.MobileNo));
        edt_profile_email.setText(registrationModel.getEmailId());
        edt_profile_address.setText(registrationModel.getAddress());
        edt_profile_dob.setText(registrationModel.getDOB());
        edt_profile_type.setText(registrationModel.getUserType());
        edt_institutional_name.setText(registrationModel.getInstitutionName());
        // State and city are shown but are not among the values UpdateProfileAsync sends.
        edt_profile_state.setText(registrationModel.getState_name());
        edt_profile_City.setText(registrationModel.getCity_name1());
        edt_profile_contact_detail1.setText(registrationModel.getMobileNo1());
        edt_profile_contact_detail2.setText(registrationModel.getMobileNo2());
        txt_verification_status.setText("Verification Status: "
                + CommonFunctions.checkString(registrationModel.getVerificationStatus(), ""));
        String s_gender = CommonFunctions.checkString(registrationModel.getGender(), "");
        // Both buttons are set, so a gender other than Male or Female leaves neither checked, and
        // it is then sent back as an empty string.
        rb_userdetail_male.setChecked(s_gender.equalsIgnoreCase("Male"));
        rb_userdetail_female.setChecked(s_gender.equalsIgnoreCase("Female"));
        // Runs after the type is filled, so the organization-only views match the stored type.
        showUserTypeDetail(edt_profile_type.getText().toString());

        // As on the profile page, the first contact is the user; the others are listed
        for (int i = 1; i < registrationModel.getOtherContactArray().size(); i++) {
            addContactRow(registrationModel.getOtherContactArray().get(i));
        }

        // With no stored name the layout's own image stays and nothing is fetched.
        if (!s_profileImageName.equals("")) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true).resetViewBeforeLoading(true)
                    .showImageForEmptyUri(R.drawable.user_default_img)
                    .showImageOnFail(R.drawable.user_default_img)
                    .showImageOnLoading(R.drawable.user_default_img)
                    .build();
            // The picture address is a fixed folder plus the stored name; the options show the
            // default user image while loading, on failure and for an empty URI.
            imageLoader.displayImage("http://aahar.example/ProfileImage/" + s_profileImageName, image_edit_profile, options);
        }
    }

    // Institution and the extra contacts belong to an Organization
    private void showUserTypeDetail(String s_userType) {
        // Case is ignored; Individual, an empty type or any other value hides both views.
        int visibility = s_userType.equalsIgnoreCase("Organization") ? View.VISIBLE : View.GONE;
        edt_institutional_name.setVisibility(visibility);
        layout_contact_detail.setVisibility(visibility);
    }

    // One editable other-contact row; its DVOtherContactId travels in the tag ("0" for a new one)
    private void addContactRow(OtherContactPersonDetailDto dto) {
        final View addView = LayoutInflater.from(this).inflate(R.layout.add_contact_other_person_item, layout_other_contact_detail, false);
        // The row's own plus icon is hidden; new rows come only from the screen-level plus icon.
        addView.findViewById(R.id.IV_add_plus_icon_DonateYourFoodDialog).setVisibility(View.GONE);
        addView.findViewById(R.id.IV_add_minus_icon_DonateYourFoodDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A removed row's contact is simply absent from the OtherContactArray built on
                // save.
                layout_other_contact_detail.removeView(addView);
            }
        });
        // Set before the null check, so a row added with null keeps 0 and is sent as a new
        // contact.
        addView.setTag("0");
        if (dto != null) {
            // A stored contact without an id also falls back to 0.
            addView.setTag(CommonFunctions.checkString(dto.getDVOtherContactId(), "0"));
            ((EditText) addView.findViewById(R.id.edt_cp_name)).setText(dto.getContactPersonName());
            ((EditText) addView.findViewById(R.id.edt_cp_number)).setText(dto.getContactPersonNo());
            ((EditText) addView.findViewById(R.id.edt_cp_email)).setText(dto.getContactPersonEmail());
            String s_gender = CommonFunctions.checkString(dto.getContactPersonGender(), "");
            ((RadioButton) addView.findViewById(R.id.rb_userdetail_male_Item)).setChecked(s_gender.equalsIgnoreCase("Male"));
            ((RadioButton) addView.findViewById(R.id.rb_userdetail_female_Item)).setChecked(s_gender.equalsIgnoreCase("Female"));
        }
        layout_other_contact_detail.addView(addView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_profile_dob_EditProfileActivity:
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's day and month, twenty years back.
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at 0, hence the +1: picking 5 March 1990 arrives
                        // as day 5, month 2 and is shown as 05/03/1990.
                        edt_profile_dob.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
                    }
                }, calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.edt_profile_Type_person_EditProfileActivity:
                final String[] userTypes = {"Individual", "Organization"};
                new AlertDialog.Builder(this).setTitle("User Type").setItems(userTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        edt_profile_type.setText(userTypes[which]);
                        // Switching the type shows or hides the organization views at once, before
                        // any save.
                        showUserTypeDetail(userTypes[which]);
                    }
                }).show();
                break;
            case R.id.image_edit_profile_EditProfileActivity:
            // Tapping either the picture or its edit icon picks a new profile image.
            case R.id.iv_profile_pic_edit:
                pickImage(REQUEST_PROFILE_IMAGE_CODE);
                break;
            case R.id.btnUploadImage:
                pickImage(REQUEST_ADDRESS_PROOF_CODE);
                break;
            case R.id.IV_add_plus_icon_EditProfileActivity:
                addContactRow(null);
                break;
            case R.id.layoutCancelProfile:
                finish();
                break;
            case R.id.layoutEditProfile:
                // Checks run in order: connection first, then validation, then the choice of save
                // path.
                if (!CommonFunctions.haveInternet(this)) {
                    CommonFunctions.AboutBox("Internet Connection is required!", this);
                } else if (validation()) {
                    // With no pending image the update is sent at once; otherwise the upload runs
                    // first and starts the update itself on success.
                    if (profileImagePath.equals("") && addressProofPath.equals("")) {
                        new UpdateProfileAsync().execute();
                    } else {
                        new FileUploadTask().execute();
                    }
                }
                break;
        }
    }

    public boolean validation() {
        // Keeps only the first problem found, since each later check runs only while msg is empty;
        // address, date of birth and the two contact numbers are not checked.
        String msg = "";
        if (edt_profile_name.getText().toString().trim().equals("")) {
            msg = "Name Required!";
        } else if (edt_profile_email.getText().toString().trim().equals("")) {
            msg = "Email ID Required!";
        } else if (!CommonFunctions.eMailValidation(edt_profile_email.getText().toString().trim())) {
            msg = "Invalid Email ID";
        } else if (edt_profile_type.getText().toString().equalsIgnoreCase("Organization")
                && edt_institutional_name.getText().toString().trim().equals("")) {
            msg = "Institution Name Required!";
        }
        // Rows are checked only if the main fields passed, and the loop stops at the first row
        // without a name or number; a row's email and gender are optional.
        for (int i = 0; i < layout_other_contact_detail.getChildCount() && msg.equals(""); i++) {
            View row = layout_other_contact_detail.getChildAt(i);
            if (((EditText) row.findViewById(R.id.edt_cp_name)).getText().toString().trim().equals("")
                    || ((EditText) row.findViewById(R.id.edt_cp_number)).getText().toString().trim().equals("")) {
                msg = "Contact Person Name and Number Required!";
            }
        }
        if (!msg.equals("")) {
            CommonFunctions.AboutBox(msg, this);
            return false;
        }
        return true;
    }

    public void pickImage(int requestCode) {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        // Openable limits the picker to content the resolver can stream, which decodeUri needs.
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, requestCode);
    }

    // Decodes the picked image downscaled by a power of two, so no side stays above about 1600 px
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Bounds pass: fills outWidth and outHeight without decoding pixels, so the size check
        // costs no bitmap memory.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
        int scale = 1;
        // Example: 4000 by 3000 becomes 2000 by 1500 at scale 2, still over 1600, then 1000 by 750
        // at scale 4, where the loop stops; an unreadable image reports sizes of -1 and keeps
        // scale 1.
        while (o.outWidth / scale > 1600 || o.outHeight / scale > 1600) {
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        // A fresh stream is opened because the bounds pass used up the first one.
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier choice untouched.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            Bitmap bitmap = decodeUri(data.getData());
            String imageName = CommonFunctions.CreateImageName();
            // The decoded bitmap is written to a local file so it can be posted as a file part;
            // its path and generated name become the pending upload.
            CommonFunctions.saveBitmap(bitmap, this, imageName);
            String imagePath = CommonFunctions.getFileLocation(this, imageName).getAbsolutePath();
            // A second pick of the same kind replaces the earlier pending file for that slot.
            if (requestCode == REQUEST_PROFILE_IMAGE_CODE) {
                image_edit_profile.setImageBitmap(bitmap);
                profileImagePath = imagePath;
                s_newProfileImageName = imageName;
            } else if (requestCode == REQUEST_ADDRESS_PROOF_CODE) {
                img_address_proof.setImageBitmap(bitmap);
                addressProofPath = imagePath;
                s_newAddressProofName = imageName;
            }
            Toast.makeText(this, "Picture is Selected", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            LoggerUtil.e("Exception result", e.toString());
        }
    }

    //===========================Async task to upload the new images to server.=================
    class FileUploadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // Starts as OK, so when only the address proof is pending the second upload still
            // runs.
            String res = "OK";
            if (!profileImagePath.equals("")) {
                res = uploadImage(UrlUtil.PROFILE_UPLOAD_URL, profileImagePath, s_newProfileImageName);
            }
            // The address proof goes only after a profile upload answered OK, so one failure stops
            // the chain.
            if (res != null && res.equalsIgnoreCase("OK") && !addressProofPath.equals("")) {
                res = uploadImage(UrlUtil.ADDRESS_PROOF_UPLOAD_URL, addressProofPath, s_newAddressProofName);
            }
            return res;
        }

        @Override
        protected void onPostExecute(String response) {
            pd.dismiss();
            LoggerUtil.e("image resp ..", "" + response);
            // Only an "OK" body goes on to the profile update
            if (response != null && response.equalsIgnoreCase("OK")) {
                // Uploaded paths are cleared so a retry after a failed update does not post them
                // again; after a failed upload both stay set and are posted again on the next
                // save.
                if (!profileImagePath.equals("")) {
                    s_profileImageName = s_newProfileImageName;
                    profileImagePath = "";
                }
                if (!addressProofPath.equals("")) {
                    s_addressProofName = s_newAddressProofName;
                    addressProofPath = "";
                }
                new UpdateProfileAsync().execute();
            } else {
                Toast.makeText(EditProfileActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
            }
        }

        // Posts the file as part "uploaded_file" under its name; returns the body, or null on an error
        public String uploadImage(String server_url, String img_path, String imageName) {
            HttpParams params = new BasicHttpParams();
            // Allows three minutes to connect and three minutes of read silence per upload.
            HttpConnectionParams.setConnectionTimeout(params, 3 * 60000);
            HttpConnectionParams.setSoTimeout(params, 3 * 60000);
            HttpClient httpclient = new DefaultHttpClient(params);
            HttpPost httppost = new HttpPost(server_url);
            try {
                // An array, so the anonymous listener can read a length that is set only after the
                // entity is built; it must be set before execute, or the percentage is computed
                // against 0.
                final long[] totalSize = {0};
                CustomMultiPartEntity entity = new CustomMultiPartEntity(new CustomMultiPartEntity.ProgressListener() {
                    @Override
                    public void transferred(long num) {
                        // Example: 50,000 of 200,000 bytes sent gives 25.
                        publishProgress((int) ((num / (float) totalSize[0]) * 100));
                    }
                });
                // The part is named uploaded_file and carries the generated image name as the file
                // name the server sees.
                entity.addPart("uploaded_file", new FileBody(new File(img_path), imageName));
                totalSize[0] = entity.getContentLength();
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost, new BasicHttpContext());
                String responseString = EntityUtils.toString(response.getEntity());
                LoggerUtil.e("image resp from server..", responseString);
                return responseString;
            } catch (Exception e) {
                LoggerUtil.e("Exception", e.toString());
            }
            return null;
        }
    }

    private void showProgress() {
        // One dialog is created on first use and reused by both tasks, so an update that follows
        // an upload shows the same dialog again.
        if (pd == null) {
            pd = new ProgressDialog(EditProfileActivity.this);
            pd.setMessage("Please wait...");
            pd.setIndeterminate(false);
            pd.setCancelable(false);
        }
        pd.show();
    }

    //===========================Async task for Update_Profile==================================
    private class UpdateProfileAsync extends AsyncTask<String, String, String> {
        /**
         * Property names in send order; values must stay index-aligned with them, because
         * CallApiForUpdateProfile pairs names[i] with values[i].
         */
        String[] names = {"DonorVId", "Name", "EmailId", "Address", "DOB", "Gender", "MobileNo1", "MobileNo2",
                "UserType", "InstitutionName", "ProfileImage", "AddressProof1", "OtherContactArray"};
        String[] values;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
            // The form is read here, on the main thread
            values = new String[]{s_Donor_volunteer_Id, edt_profile_name.getText().toString().trim(),
                    edt_profile_email.getText().toString().trim(), edt_profile_address.getText().toString().trim(),
                    edt_profile_dob.getText().toString().trim(),
                    rb_userdetail_male.isChecked() ? "Male" : rb_userdetail_female.isChecked() ? "Female" : "",
                    edt_profile_contact_detail1.getText().toString().trim(), edt_profile_contact_detail2.getText().toString().trim(),
                    edt_profile_type.getText().toString().trim(), edt_institutional_name.getText().toString().trim(),
                    s_profileImageName, s_addressProofName, getOtherContactJson()};
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the prebuilt arrays cross to the background thread; no view is touched there.
            return CallApiForUpdateProfile(names, values);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            pd.dismiss();
            try {
                // The network fallback is a JSON array, so this throws and the catch shows the
                // retry toast.
                JSONObject jsonObject = new JSONObject(response);
                String s_result = jsonObject.getString("Result");
                if (s_result.equalsIgnoreCase("True")) {
                    // The reply is the new login record
                    SharedPreferencesUtil.setSharedPrefer(EditProfileActivity.this,
                            SharedPreferencesUtil.USER_Login_RESPONSE_JSON, response);
                    // Parsed at once from the same JSON just stored, as getUserDetail parses it on
                    // start.
                    ParseServerResponse.parseLoginResponse(jsonObject, EditProfileActivity.this);
                    Toast.makeText(EditProfileActivity.this, "Profile Updated Successfully", Toast.LENGTH_LONG).show();
                    // RESULT_OK tells a screen that opened this one for a result that the profile
                    // has changed.
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else if (s_result.equalsIgnoreCase("False")) {
                    // False shows the server's Msg text; any other Result value gets the generic
                    // toast.
                    CommonFunctions.showMessage(jsonObject.optString("Msg"), EditProfileActivity.this);
                } else {
                    Toast.makeText(EditProfileActivity.this, "Please try again later!", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                LoggerUtil.e("Update profile", e.toString());
                Toast.makeText(EditProfileActivity.this, "Please try again later!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private String getOtherContactJson() {
        JSONArray jsonArray = new JSONArray();
        try {
            // Builds one object for each remaining row, in screen order.
            for (int i = 0; i < layout_other_contact_detail.getChildCount(); i++) {
                View row = layout_other_contact_detail.getChildAt(i);
                JSONObject contact = new JSONObject();
                // The tag holds the stored contact id, or 0 for a row added on this screen.
                contact.put("DVOtherContactId", row.getTag());
                contact.put("ContactPersonName", ((EditText) row.findViewById(R.id.edt_cp_name)).getText().toString().trim());
                contact.put("ContactPersonNo", ((EditText) row.findViewById(R.id.edt_cp_number)).getText().toString().trim());
                contact.put("ContactPersonEmail", ((EditText) row.findViewById(R.id.edt_cp_email)).getText().toString().trim());
                contact.put("ContactPersonGender", ((RadioButton) row.findViewById(R.id.rb_userdetail_male_Item)).isChecked() ? "Male"
                        : ((RadioButton) row.findViewById(R.id.rb_userdetail_female_Item)).isChecked() ? "Female" : "");
                jsonArray.put(contact);
            }
        } catch (Exception e) {
            // A JSON error stops the loop, and the rows added before it are still returned.
            LoggerUtil.e("Other contact", e.toString());
        }
        // Sent as text: a JSON array, [] when there are no rows.
        return jsonArray.toString();
    }

    public String CallApiForUpdateProfile(String[] names, String[] values) {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_UPDATE_PROFILE);
        // Loops over names, so values needs at least as many entries.
        for (int i = 0; i < names.length; i++) {
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName(names[i]);
            propertyInfo.setValue(values[i]);
            request.addProperty(propertyInfo);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // Sixty-second timeout for the update call.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 60 * 1000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_UPDATE_PROFILE, envelope);
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            String res = response.toString();
            LoggerUtil.e("Response Update Profile", "" + res);
            return res;
        } catch (IOException e) {
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // Returned on an IO or XML error; as JSON it is an array, which onPostExecute cannot read
        // as an object.
        return "[{\"result\":\"No Record Found\"}]";
    }
}
