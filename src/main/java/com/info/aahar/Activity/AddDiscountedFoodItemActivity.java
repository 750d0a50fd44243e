/*
 * Lets a signed-in donor post a discounted food product: name, description, MRP, discounted price,
 * expiry date, contact person and a cropped photo. On creation it reads ids, user type and
 * verification status from shared preferences. It then parses the saved login JSON for the address
 * and the list of other contacts, and prefills the expiry field with today. Submitting runs
 * validation and a profile/verification gate. It then uploads the photo by HTTP multipart in one
 * AsyncTask. Only when the server answers "OK" does a second AsyncTask send the form fields to a
 * SOAP method. Success closes the screen; any other result shows a retry message.
 */
package com.info.aahar.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.info.aahar.Adapter.OtherContactAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.CustomMultiPartEntity;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.Dto.RegistrationModel;
import com.info.aahar.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AddDiscountedFoodItemActivity extends AppCompatActivity {

    /**
     * Rebuilt each time the contact field is tapped; a row click fills the contact field and
     * dvOtherContactId, then dismisses it.
     */
    private Dialog spinnerContactDialog;

    /**
     * mYear to mMinute hold the clock as read by initializeCurrentDate; only the year, month and
     * day feed the prefilled expiry date.
     */
    private int mYear;
    private int mMonth;
    private int mDate;
    private int mHour;
    private int mMinute, screen_width;
    /**
     * Expiry date as "dd/MM/yyyy", written only by populateSetDate and sent as ExpDate. It is
     * static because the static date fragment reaches the activity only through static members; a
     * rejected date sets it to "".
     */
    static String strDate;
    /**
     * Set to the activity in onCreate so the static populateSetDate can show its toast.
     */
    static Context context;

    OtherContactAdapter otherContactAdapter;
    /**
     * Filled from the saved login response in getUserDetail. It starts as an empty list, so the
     * contact dialog can still open when nothing was parsed.
     */
    ArrayList<OtherContactPersonDetailDto> contactPersonArrayList;

    String pre_user_type;
    String pref_state_id, pref_city_id;

    //===========camera, gallery
    Uri imageUri, sourceUri, destinationUri, resultUri;

    Dialog camera_dialog;
    Button btnCamera, btnGallery;

    /**
     * Path of the file that gets uploaded: the saved gallery bitmap first, then the saved cropped
     * image once a crop succeeds.
     */
    String imagePATH;
    Bitmap bitmap;

    ImageView IV_product_AddDiscountActivity;
    static EditText edt_productExpDate_AddDiscountActivity;
    EditText edt_productName_AddDiscountActivity, edt_productDetail_AddDiscountActivity,
            edt_productMRP_AddDiscountActivity,
            edt_productDiscountPrice_AddDiscountActivity, edt_address_AddDiscountActivity, edt_contact_AddDiscountedFood;

    Button btn_AddDiscountedItem_AddDiscountActivity;

    ProgressDialog pd;

    /**
     * Request codes telling a gallery pick and a camera capture apart in onActivityResult; UCrop
     * results arrive with UCrop.REQUEST_CROP instead.
     */
    public final static int REQUEST_GALLERY_ACTIVITY_CODE = 146;
    public final static int REQUEST_Camera_ACTIVITY_CODE = 147;

    /**
     * Form values sent to the SOAP call; dvOtherContactId stays "" until a contact row is picked.
     */
    String s_DiscountItemId = "", s_Donor_volunteer_Id = "", s_VerificationStatus = "", s_ProductName = "",
            s_Product_Detail = "", s_MRP = "", s_ExpDate = "", s_DiscountedPrice = "", s_Address = "",
            dvOtherContactId = "";
    String s_address;

    /**
     * s_profileImagename is the file name sent both as the multipart file name and as
     * ProductImage, so the two requests refer to the same image; imageName names the file the
     * capture or crop works on.
     */
    String s_profileImagename = "", imageName, croppedImageName;
    boolean isImageAvailable;

    String responseMessage = "";
    Dialog profileDialog;

    //==================================on Create===================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        setContentView(R.layout.activity_add_discounted_food_item);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must be set before initializeCurrentDate, which calls the static populateSetDate that
        // may use it for a toast.
        context = this;

        //==========================Toolbar======================================
        Toolbar toolbar = findViewById(R.id.toolbar_Add_discounted_item);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        toolbar.setTitle("Discounted Food Items");

        // Donor id and verification status come from what sign-in stored; the status, with the
        // user type below, decides in the submit handler whether uploading is allowed.
        s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(AddDiscountedFoodItemActivity.this,
                SharedPreferencesUtil.DonorVId);
        s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(AddDiscountedFoodItemActivity.this,
                SharedPreferencesUtil.VerificationStatus);

        pref_state_id = SharedPreferencesUtil.getSharedPrefer(AddDiscountedFoodItemActivity.this,
                SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(AddDiscountedFoodItemActivity.this,
                SharedPreferencesUtil.CITY_ID);

        pre_user_type = SharedPreferencesUtil.getSharedPrefer(AddDiscountedFoodItemActivity.this,
                SharedPreferencesUtil.UserType);

        // "0" is sent as DiscountItemId for every item added from this screen.
        s_DiscountItemId = "0";

        //==========get address and contact from saved login response==========================
        getUserDetail();
        // getUserDetail must run first: initialize copies s_address into the address field, and
        // the contact dialog reads contactPersonArrayList.
        initialize();
        // Runs after initialize because populateSetDate writes into the static expiry EditText
        // that initialize looks up; today always passes dateValidation, so the field starts
        // filled.
        initializeCurrentDate();
    }

    //==========================Toolbar========================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes the screen, using the slide animation added in
        // finish().
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //===============================initialization===========================================
    public void initialize() {
        edt_contact_AddDiscountedFood = findViewById(R.id.edt_contact_AddDiscountedFood);

        edt_productName_AddDiscountActivity = findViewById(R.id.edt_productName_AddDiscountActivity);

        edt_productDetail_AddDiscountActivity = findViewById(R.id.edt_productDetail_AddDiscountActivity);

        edt_productExpDate_AddDiscountActivity = findViewById(R.id.edt_productExpDate_AddDiscountActivity);

        edt_productMRP_AddDiscountActivity = findViewById(R.id.edt_productMRP_AddDiscountActivity);

        edt_productDiscountPrice_AddDiscountActivity = findViewById(R.id.edt_productDiscountPrice_AddDiscountActivity);

        edt_address_AddDiscountActivity = findViewById(R.id.edt_address_AddDiscountActivity);
        // s_address is null when no login response was parsed, leaving the field empty.
        edt_address_AddDiscountActivity.setText(s_address);

        IV_product_AddDiscountActivity = findViewById(R.id.IV_product_AddDiscountActivity);

        //========open date show dialogue=================================================
        edt_productExpDate_AddDiscountActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is a static nested fragment; its chosen date comes back through the
                // static populateSetDate, not through this listener.
                DialogFragment dialogFragment = new SelectDateFragment();
                dialogFragment.show(AddDiscountedFoodItemActivity.this.getSupportFragmentManager(), "DatePicker");
            }
        });

        edt_contact_AddDiscountedFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContactDialog("Contact Person");
            }
        });

        //=========================Camera gallery chooser dialog=================================================================
        IV_product_AddDiscountActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraGallery_chooserDialog();
            }
        });

        btn_AddDiscountedItem_AddDiscountActivity = findViewById(R.id.btn_AddDiscountedItem_AddDiscountActivity);
        btn_AddDiscountedItem_AddDiscountActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no connection, nothing is read or validated; only the alert is shown.
                if (CommonFunctions.haveInternet(AddDiscountedFoodItemActivity.this)) {

                    // Only name, detail, MRP and discounted price are copied here; the expiry date
                    // is already in strDate and the contact id in dvOtherContactId.
                    getFromData();

                    if (Validation()) {

                        // An empty state id from preferences is taken to mean the profile is
                        // incomplete, so the user is sent to the profile dialog instead of
                        // uploading.
                        if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("")) {
                            //===================confirm dialog===============================
                            ProfileUpdateDialog("Please Update Your Profile Before Donating Food!");

                            // Otherwise uploading is allowed for an Individual who is Pending or
                            // Approved, and for an Organization that is Approved. A Pending
                            // Organization gets the dialog, and any other combination does nothing.
                        } else if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending") ||
                                pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved") ||
                                pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                            // A null imageName means no capture or gallery pick has started, and
                            // the click then does nothing further.
                            if (imageName != null) {
                                new FileUploadTask().execute();
                            }
                        } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                            ProfileUpdateDialog("Sorry!..Your Verification Status is Pending.");
                        }
                    }
                } else {
                    CommonFunctions.AboutBox("Internet Connection is required!", AddDiscountedFoodItemActivity.this);
                }
            }
        });
    }

    /**
     * Copies the text fields into the s_ fields that onPostExecute of the upload task later passes
     * to the SOAP request.
     */
    public void getFromData() {
        s_ProductName = edt_productName_AddDiscountActivity.getText().toString();
        s_Product_Detail = edt_productDetail_AddDiscountActivity.getText().toString();
        s_DiscountedPrice = edt_productDiscountPrice_AddDiscountActivity.getText().toString();
        s_MRP = edt_productMRP_AddDiscountActivity.getText().toString();
    }

    //============================== Show dialogue of camera and gallery======================================
    public void cameraGallery_chooserDialog() {
        // A new dialog is built on each tap; both buttons dismiss it whether or not the storage
        // check passes.
        camera_dialog = new Dialog(this);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.camera_chooser);
        camera_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        btnCamera = camera_dialog.findViewById(R.id.btnCamera);
        btnGallery = camera_dialog.findViewById(R.id.btnGallery);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isSdPresent()) {
                    takePicture();
                } else {
                    Toast.makeText(AddDiscountedFoodItemActivity.this, "SdCard Not Present", Toast.LENGTH_SHORT).show();
                }
                // Dismissed after starting the camera intent, so the chooser is gone when the
                // camera result returns.
                camera_dialog.dismiss();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunctions.isSdPresent()) {
                    pickImage();

                } else {
                    Toast.makeText(AddDiscountedFoodItemActivity.this, "SdCard Not Present", Toast.LENGTH_SHORT).show();
                }
                camera_dialog.dismiss();
            }
        });
        camera_dialog.show();
    }

    public void pickImage() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an image that can be opened as a
        // stream, which decodeUri needs.
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, REQUEST_GALLERY_ACTIVITY_CODE);
    }

    public void takePicture() {
        // The file name is made before launching, so onActivityResult can find the photo by
        // imageName; the camera returns no data itself because EXTRA_OUTPUT points it at that
        // file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageName = CommonFunctions.CreateImageName();
        s_profileImagename = imageName;
        // s_profileImagename is set here already, so validation treats a capture as present once
        // started; a cancelled capture restores it in onActivityResult.
        imageUri = Uri.fromFile(CommonFunctions.getFileLocation(this, imageName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The size limit is passed as a string holding 1048576, which is 1024 times 1024.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1024 * 1024)); // Set File size
        startActivityForResult(intent, REQUEST_Camera_ACTIVITY_CODE);
    }

    /**
     * Decodes an image in two passes: the first reads only the bounds, the second decodes with a
     * power-of-two sample size chosen so that neither side falls below 800 pixels where the
     * original allows it.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels, so the stream is opened again for the real decode.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);
        // The new size we want to scale to
        final int REQUIRED_SIZE = 800;
        // Find the correct scale value. It should be the power of 2.
        int scale = 1;
        // Halving stops once either side would drop under 800. For 4000x3000: 2000 and 1500 pass,
        // giving scale 2; then 1000 and 750 fail, so the image is decoded about 2000x1500. Images
        // already under 1600 on a side keep scale 1.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // inSampleSize makes the decoder skip pixels, so a scale of 2 gives half width and half
        // height, about a quarter of the memory.
        o2.inSampleSize = scale;
        return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
    }

    //==============================onActivityResult===============================================
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera or gallery result starts a UCrop crop, whose result comes back through this
        // same method, so one call can start a crop and a later one handles it.
        super.onActivityResult(requestCode, resultCode, data);
        try {

            // The camera has already written the photo to the file named imageName. Cropping
            // starts from that file. A cancelled capture wrote none, so the image name goes back
            // to that of the image picked before, if any (imagePATH is named after it).
            if (requestCode == REQUEST_Camera_ACTIVITY_CODE && resultCode == RESULT_OK) {
                try {
                    isImageAvailable = true;
                    Toast.makeText(AddDiscountedFoodItemActivity.this, "Picture is taken", Toast.LENGTH_SHORT);
                    // Looks up the file the camera wrote through the same getFileLocation call
                    // that takePicture used, via imageName.
                    File file = CommonFunctions.getFileLocation(AddDiscountedFoodItemActivity.this, imageName);
                    String imagePath = file.getAbsolutePath();

                    String src = "file://" + imagePath;
                    File destFile = new File(src);
                    sourceUri = Uri.parse(destFile.toString());

                    // The crop output goes to the cache directory under the same name, so the
                    // cropped result later carries imageName as its last path segment.
                    destinationUri = Uri.fromFile(new File(getCacheDir(), imageName));
                    s_profileImagename = imageName;
                    Log.e("Camera Image Path........", "" + s_profileImagename);
                    Log.e("sourceUri_in_camera>>>", "" + sourceUri);
                    Log.e("destinationUri_in_camera>>>", "" + destinationUri);
                    Log.e("Image Name_in_camera>>>", "" + s_profileImagename);
                    //=========start cropping with UCrop===========
                    UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(screen_width - 50, screen_width - 50)
                            .start(this);
                } catch (Exception e) {
                    Log.e("exception....", "" + e.toString());
                }
            } else if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {
                s_profileImagename = imagePATH == null ? "" : new File(imagePATH).getName();
            } else if (requestCode == REQUEST_GALLERY_ACTIVITY_CODE && resultCode == RESULT_OK) {
                // Unlike the camera branch, the gallery image is decoded and saved locally first,
                // because a content Uri from the picker has no file path to crop from.
                isImageAvailable = true;
                Toast.makeText(this, "Picture is Selected", Toast.LENGTH_SHORT).show();

                {
                    imageUri = data.getData();
                    Bitmap profilePhoto = null;
                    try {
                        // Decodes at reduced size (see decodeUri) and shows it at once, before
                        // cropping replaces the preview.
                        profilePhoto = decodeUri(imageUri);

                        IV_product_AddDiscountActivity.setImageBitmap(profilePhoto);

                        // A new name is created per pick, so imageName, s_profileImagename and the
                        // saved file all match; a cancelled pick leaves the earlier values
                        // untouched.
                        String imageNm = CommonFunctions.CreateImageName();
                        imageName = imageNm;
                        s_profileImagename = imageNm;
                        File file = CommonFunctions.getFileLocation(AddDiscountedFoodItemActivity.this, imageNm);
                        imagePATH = file.getAbsolutePath();

                        // The decoded bitmap is written to the app's file location so imagePATH
                        // points at a real file to crop and, failing a crop, to upload.
                        CommonFunctions.saveBitmap(profilePhoto, AddDiscountedFoodItemActivity.this, imageNm);

                        String src = "file://" + imagePATH;
                        File destFile = new File(src);
                        sourceUri = Uri.parse(destFile.toString());

                        // As in the camera branch, the crop output is named after imageName in the
                        // cache directory.
                        destinationUri = Uri.fromFile(new File(getCacheDir(), imageName));

                        Log.e("Gallery Image Path........", "" + imageName);
                        Log.e("sourceUri_in_Gallery>>>", "" + sourceUri);
                        Log.e("destinationUri_in_Gallery>>>", "" + destinationUri);
                        Log.e("Image Name_in_Gallery>>>", "" + s_profileImagename);
                        //=========start cropping with UCrop===========
                        UCrop.of(sourceUri, destinationUri)
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(screen_width - 50, screen_width - 50)
                                .start(this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A separate if, not part of the chain above, because crop results carry UCrop's
            // request code and match none of the earlier branches.
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

                LoggerUtil.e("resultUri>>>>>>", "" + UCrop.getOutput(data));

                handleCrop(resultCode, data);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
            }
        } catch (Exception e) {
            Log.e("Exception result", "" + e);
        }
    }

    //==============================handle crop=====================
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Called only with RESULT_OK from onActivityResult; the output Uri is the cache file
            // named in destinationUri.
            resultUri = UCrop.getOutput(result);
            Log.e("resultUriAfterCrop>>>", "" + resultUri);
            IV_product_AddDiscountActivity.setImageURI(resultUri);

            Uri picUri = Uri.parse(resultUri.toString());

            // Building a File from the Uri string and taking getName yields the last path segment,
            // which is imageName for crops started here.
            File img = new File("" + picUri);
            croppedImageName = img.getName().toString();
            Log.e("imgAfterCrop>>>", "" + croppedImageName);
            try {
                // The cropped image is read back as a bitmap and saved under that name, so
                // imagePATH becomes the location getFileLocation gives for it, and that file is
                // what gets uploaded.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                // save cropped image
                CommonFunctions.saveBitmap(bitmap, this, croppedImageName);

                File file = CommonFunctions.getFileLocation(AddDiscountedFoodItemActivity.this, croppedImageName);
                String croppedImagePath = file.getAbsolutePath();
                Log.e("SavedImageImg_Path>>>", "" + croppedImagePath);
                imagePATH = croppedImagePath;
                isImageAvailable = true;
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (resultCode == UCrop.RESULT_ERROR) {
            isImageAvailable = false;
            final Throwable cropError = UCrop.getError(result);
            Toast.makeText(AddDiscountedFoodItemActivity.this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void showContactDialog(String title) {
        // The list comes from the saved login response; if none was parsed the dialog opens with
        // no rows.
        spinnerContactDialog = new Dialog(this);
        spinnerContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerContactDialog.setContentView(R.layout.spinercustom);

        ListView spinnerlistiemList = spinnerContactDialog.findViewById(R.id.spinneritemlist);
        TextView dialogTitle = spinnerContactDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        dialogTitle.setText(title);

        Log.e("contactPersonArrayList..............", "" + contactPersonArrayList.size());
        // A new adapter is built each time, so the dialog shows the list as it stands when opened.
        otherContactAdapter = new OtherContactAdapter(contactPersonArrayList, AddDiscountedFoodItemActivity.this);
        spinnerlistiemList.setAdapter(otherContactAdapter);
        spinnerContactDialog.show();

        spinnerlistiemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The shown text is "name  (number)", which differs from the "Contact Person" text
                // that Validation rejects.
                edt_contact_AddDiscountedFood.setText(contactPersonArrayList.get(position).getContactPersonName()
                        + "  (" + contactPersonArrayList.get(position).getContactPersonNo() + ")");
                // This id, not the shown text, is what reaches the SOAP call as DVOtherContactId.
                dvOtherContactId = "" + contactPersonArrayList.get(position).getDVOtherContactId();

                spinnerContactDialog.dismiss();
            }
        });
    }

    //===================================================get user detail====================
    public void getUserDetail() {
        // Reset first so the list is never null, even when the stored value is "True" or parsing
        // fails below.
        contactPersonArrayList = new ArrayList<OtherContactPersonDetailDto>();
        String userLoginedResponse = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(),
                SharedPreferencesUtil.USER_Login_RESPONSE_JSON);

        // A stored value of "True" is not parsed as JSON; anything else is parsed, and a parse
        // failure is only printed, leaving the empty list and a null address.
        if (!userLoginedResponse.equalsIgnoreCase("True")) {
            try {
                JSONObject response = new JSONObject(userLoginedResponse);
                // Parsing is delegated; this method only keeps the other-contact list and the
                // address from the resulting model.
                RegistrationModel registrationModel = ParseServerResponse.parseLoginResponse(response, AddDiscountedFoodItemActivity.this);
                contactPersonArrayList = registrationModel.getOtherContactArray();

                s_address = registrationModel.getAddress();


                Log.e("contactPersonArrayList..............", "" + contactPersonArrayList.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //==============expiry date must lie between today and 9 days ahead====================
    public static Boolean dateValidation(String expdate) {

        // Every date is rebuilt as a dd/MM/yyyy string and parsed back, which drops the time of
        // day, so comparisons are by whole days.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Month is 0-based in Calendar, hence +1; the day and month are unpadded, which the parser
        // still reads.
        String returnDate = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);

        Log.e("====", "====code=== " + returnDate);
        // Calendar.add rolls over month and year ends, so from the 25th of a 30-day month the
        // limit is the 4th of the next month.
        c.add(Calendar.DAY_OF_MONTH, 9);

        String returnDate1 = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
        Log.e("====", "====code ===" + returnDate1);

        Date currentDate, enteredDate, tenDaysLatter;
        try {
            // The accepted range is today through today plus 9, both ends included; earlier dates
            // fall to the final else and return false.
            currentDate = dateFormat.parse(returnDate);
            enteredDate = dateFormat.parse(expdate);
            tenDaysLatter = dateFormat.parse(returnDate1);

            // Later than the limit is rejected whatever its relation to today.
            if (enteredDate.compareTo(tenDaysLatter) > 0) {
                System.out.println("Date1 is after Date2");
                return false;
            } else if (enteredDate.compareTo(tenDaysLatter) < 0
                    && (enteredDate.compareTo(currentDate) > 0 || enteredDate.compareTo(currentDate) == 0)) {
                System.out.println("Date1 is before Date2");
                return true;
            } else if (enteredDate.compareTo(tenDaysLatter) == 0
                    && (enteredDate.compareTo(currentDate) > 0 || enteredDate.compareTo(currentDate) == 0)) {
                System.out.println("Date1 is equal to Date2");
                return true;
            } else {
                System.out.println("How to get here?");
                return false;
            }
        } catch (Exception e) {
            // Text that does not parse as dd/MM/yyyy, including "", is treated as invalid.
            return false;
        }
    }

    // OnDateSet listener.
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Opens the picker on today's date; the listener is the fragment itself, so onDateSet
         * below receives the choice.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog pickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Subtracting one second keeps today selectable while blocking earlier days; later
            // dates are still checked by dateValidation.
            pickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            return pickerDialog;
        }

        /**
         * DatePicker months are 0-based, so month + 1 is passed; the day and month names passed
         * along are worked out from the current date, not from the picked one.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            int yr = c.get(Calendar.YEAR);
            int mon = c.get(Calendar.MONTH);
            int dat = c.get(Calendar.DAY_OF_MONTH);

            String[] dayNames = new String[]{"Sunday", "Monday",
                    "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

            String dayName = "";

            Calendar date = Calendar.getInstance();
            System.out.println("Current day is : " + dayNames[date.get(Calendar.DAY_OF_WEEK) - 1]);
            //===========get weekday name of today================================================
            dayName = dayNames[date.get(Calendar.DAY_OF_WEEK) - 1];

            //====================month name=============================================================
            String monthName = "";
            // getMonth takes a 0-based index, matching Calendar.MONTH.
            monthName = getMonth(mon);

            // populateSetDate validates the date and either writes it to the field and strDate or
            // clears both.
            populateSetDate(year, month + 1, day, dayName, monthName);
        }
    }

    //=======================get month name==============================
    public static String getMonth(int month) {
        // Month names come from the default locale; the index must be 0 to 11, and a larger value
        // would throw.
        return new DateFormatSymbols().getMonths()[month];
    }

    //===============================set date in text========================
    public static void populateSetDate(int year, int month, int day, String dayNm, String monthNm) {
        // month arrives 1-based. Single digits are padded, so day 5 and month 3 give "05/03/"
        // followed by the year.
        int monthReset = month;
        String monthToset = monthReset + "";
        String dayToset = day + "";

        if (month < 10 && monthToset.length() == 1)
            monthToset = "0" + monthReset;
        if (day < 10 && dayToset.length() == 1)
            dayToset = "0" + day;

        Log.e("month", "" + month);
        Log.e("day", "" + day);
        // This string is both what the field shows and what is sent as ExpDate.
        strDate = dayToset + "/" + monthToset + "/" + year;
        Log.e("Date", "" + strDate);
        //==============validation for 10 future days=========================
        Boolean validation = dateValidation(strDate);
        // An out-of-range date clears the field and strDate with it.
        if (validation) {
            edt_productExpDate_AddDiscountActivity.setText(strDate);
        } else {
            strDate = "";
            edt_productExpDate_AddDiscountActivity.setText("");
            Toast.makeText(context, "Food expiry date can be only for 10 days!", Toast.LENGTH_LONG).show();
        }
    }

    //=================================Initialise current date=================================
    public void initializeCurrentDate() {
        // Fills the expiry field with today when the screen opens, through the same path as a
        // picked date.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDate = c.get(Calendar.DATE);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        String[] dayNames = new String[]{"Sunday", "Monday",
                "Tuesday", "Wednesday", "Thusday", "Friday", "Saturday"};

        Calendar date = Calendar.getInstance();
        System.out.println("Current day is : " + dayNames[date.get(Calendar.DAY_OF_WEEK) - 1]);

        //===========get weekday name of today================================================
        String dayName = dayNames[date.get(Calendar.DAY_OF_WEEK) - 1];
        //====================month name=============================================================
        String monthName = getMonth(mMonth);

        // mMonth is 0-based from Calendar, so +1 matches what onDateSet passes.
        populateSetDate(mYear, mMonth + 1, mDate, dayName, monthName);
    }

    //============validatin of data before submition===========================================================
    public boolean Validation() {

        // Checks fields in screen order and stops at the first failure, focusing that field where
        // there is one. The image check depends on s_profileImagename, which is set when a capture
        // starts (and put back when it is cancelled) or a gallery image is saved. The contact
        // check rejects only text equal to "Contact Person", ignoring case.
        if (edt_productName_AddDiscountActivity.getText().toString().equalsIgnoreCase("")) {
            // Each failure shows an alert and returns at once, so only the first problem is
            // reported per tap.
            CommonFunctions.AlertBox("Please Enter Product Name.", AddDiscountedFoodItemActivity.this);
            edt_productName_AddDiscountActivity.requestFocus();
            return false;

        } else if (edt_productDetail_AddDiscountActivity.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Enter Product Description.", AddDiscountedFoodItemActivity.this);
            edt_productDetail_AddDiscountActivity.requestFocus();
            return false;

        } else if (edt_productMRP_AddDiscountActivity.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Enter Product MRP.", AddDiscountedFoodItemActivity.this);
            edt_productMRP_AddDiscountActivity.requestFocus();
            return false;

        } else if (edt_productDiscountPrice_AddDiscountActivity.getText().toString().equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Enter Discounted Price.", AddDiscountedFoodItemActivity.this);
            edt_productDiscountPrice_AddDiscountActivity.requestFocus();
            return false;

        } else if (s_profileImagename.equalsIgnoreCase("")) {
            CommonFunctions.AlertBox("Please Capture Image.", AddDiscountedFoodItemActivity.this);
            return false;

        } else if (edt_contact_AddDiscountedFood.getText().toString().equalsIgnoreCase("Contact Person")) {
            CommonFunctions.AlertBox("Select Person's Name to be Contacted", AddDiscountedFoodItemActivity.this);
            return false;

        }
        return true;
    }

    //=================================profile update dialog=========================================
    public void ProfileUpdateDialog(final String title) {
        // One dialog for both the incomplete-profile and pending-verification messages; either
        // button closes this screen as well.
        profileDialog = new Dialog(this);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.activity_logout_dialog);
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        profileDialog.show();

        TextView txt_log = profileDialog.findViewById(R.id.txt_dia);
        txt_log.setText(title);
        Button yesButton = profileDialog.findViewById(R.id.btn_logout_yes);
        Button noButton = profileDialog.findViewById(R.id.btn_logout_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens profile editing and then finishes this activity, so going back from the
                // profile does not return here.
                Intent editProfile = new Intent(AddDiscountedFoodItemActivity.this, EditProfileActivity.class);
                startActivity(editProfile);
                profileDialog.dismiss();
                finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining also closes the screen, so the user cannot stay to retry without
                // fixing the profile.
                profileDialog.dismiss();
                finish();
            }
        });
    }

    //===========================Async task to upload image to server.==========================================
    class FileUploadTask extends AsyncTask<String, Integer, String> {

        /**
         * The task keeps its own pd, separate from the activity's field, so a new progress dialog
         * is made for every upload.
         */
        private ProgressDialog dialog;
        ProgressDialog pd;
        /**
         * Set from the multipart entity's length before the request runs; the progress callback
         * divides by it.
         */
        long totalSize;

        @Override
        protected void onPreExecute() {

            // pd is always null here because the task is new, so the dialog is created on every
            // run.
            if (pd == null) {
                pd = new ProgressDialog(AddDiscountedFoodItemActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns "fail" with no network call when no image name exists; onPostExecute then
            // asks the user to try again.
            if (imageName != null) {
                return uploadImage();
            } else
                return "fail";
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                pd.dismiss();
                Log.e("image resp ..", "" + response);

                // Only a body equal to "OK", ignoring case, proceeds; a null from a failed upload
                // or any other text shows the retry toast.
                if (response != null && response.equalsIgnoreCase("OK")) {

                    // The order of these 11 values must match the indexes read in
                    // AddDiscountedFoodServerAsync.doInBackground and the parameter order of
                    // CallApiForSendData.
                    new AddDiscountedFoodServerAsync().execute(s_DiscountItemId, s_ProductName,
                            s_Product_Detail, strDate, s_MRP, s_DiscountedPrice, s_profileImagename,
                            s_Donor_volunteer_Id, dvOtherContactId, pref_state_id, pref_city_id);

                } else {
                    Toast.makeText(AddDiscountedFoodItemActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("exc..", "" + e.toString());
            }
        }

        public String uploadImage() {
            // Runs on the background thread; it returns the raw response body, or null when any
            // step throws.
            final String server_url = UrlUtil.DISCOUNTED_IMAGE_UPLOAD_URL;
            String returnStr = null;
            String img_path;
            File file = null;

            img_path = imagePATH;
            try {
                file = new File(img_path);

            } catch (Exception e) {

                e.printStackTrace();
            }

            HttpParams params = new BasicHttpParams();

            // Both connect and read timeouts are 3 times 60000 ms, that is 180000 ms or three
            // minutes.
            HttpConnectionParams.setConnectionTimeout(params, 3 * 60000);
            HttpConnectionParams.setSoTimeout(params, 3 * 60000);
            // multipart/form-data

            HttpClient httpclient = new DefaultHttpClient(params);
            HttpContext localContext = new BasicHttpContext();
            HttpPost httppost = new HttpPost(server_url);
            Log.e("image...", "upload discounted image url.." + server_url);
            try {

                CustomMultiPartEntity entity = new CustomMultiPartEntity(
                        new CustomMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Turns the bytes sent into a percentage: 512000 of 1024000 gives
                                // 50. onProgressUpdate does nothing with it.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });

                // The file at imagePATH is sent under the part name "uploaded_file" with
                // s_profileImagename as its file name, the same name later sent as ProductImage.
                entity.addPart("uploaded_file", new FileBody(file,
                        s_profileImagename));
                // Read after the part is added, so the length includes the file.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost,
                        localContext);
                HttpEntity r_entity = response.getEntity();
                // The whole body is read as a string and compared with "OK" in onPostExecute.
                String responseString = EntityUtils.toString(r_entity);
                Log.e("image resp from server..", responseString);
                returnStr = responseString;
            } catch (Exception e) {
                Log.e("Exception", "" + e.toString());
            }

            // Null unless a response body was read.
            return returnStr;

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }
    }

    //=============== add discounted food api=============================================================
    public String CallApiForSendData(String s_DiscountItemId, String s_ProductName,
                                     String s_Product_Detail, String strDate, String s_MRP,
                                     String s_DiscountedPrice, String s_profileImagename, String s_Donor_volunteer_Id,
                                     String dvOtherContactId, String pref_state_id, String pref_city_id) {

        String response = "";
        // Builds a SOAP request whose property names and order are the ones listed below; each
        // value is sent as given, with no trimming or conversion.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_DISCOUNTED_ITEM);
        PropertyInfo discountItemId = new PropertyInfo();
        discountItemId.setName("DiscountItemId");
        discountItemId.setValue(s_DiscountItemId);
        request.addProperty(discountItemId);

        PropertyInfo productName = new PropertyInfo();
        productName.setName("ProductName");
        productName.setValue(s_ProductName);
        request.addProperty(productName);

        PropertyInfo detail = new PropertyInfo();
        detail.setName("Detail");
        detail.setValue(s_Product_Detail);
        request.addProperty(detail);

        PropertyInfo expDate = new PropertyInfo();
        expDate.setName("ExpDate");
        expDate.setValue(strDate);
        request.addProperty(expDate);

        PropertyInfo mrp = new PropertyInfo();
        mrp.setName("MRP");
        mrp.setValue(s_MRP);
        request.addProperty(mrp);

        PropertyInfo discountPrice = new PropertyInfo();
        discountPrice.setName("DiscountPrice");
        discountPrice.setValue(s_DiscountedPrice);
        request.addProperty(discountPrice);

        PropertyInfo productImage = new PropertyInfo();
        productImage.setName("ProductImage");
        productImage.setValue(s_profileImagename);
        request.addProperty(productImage);

        PropertyInfo donorVId = new PropertyInfo();
        donorVId.setName("DonorVId");
        donorVId.setValue(s_Donor_volunteer_Id);
        request.addProperty(donorVId);

        PropertyInfo dvOthrCntctId = new PropertyInfo();
        dvOthrCntctId.setName("DVOtherContactId");
        dvOthrCntctId.setValue(dvOtherContactId);
        request.addProperty(dvOthrCntctId);

        PropertyInfo stateID = new PropertyInfo();
        stateID.setName("state_id");
        stateID.setValue(pref_state_id);
        request.addProperty(stateID);

        PropertyInfo cityId = new PropertyInfo();
        cityId.setName("city_id");
        cityId.setValue(pref_city_id);
        request.addProperty(cityId);

        // SOAP 1.1 envelope; the dotNet flag makes ksoap2 serialize in the style expected by .NET
        // web services.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The transport timeout is 1 times 60000 ms, one minute.
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL, 1 * 60000);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_ADD_DISCOUNTED_ITEM, envelope);
            // The result is read as a single primitive and returned as its string, which
            // parseResponse expects to be a JSON object with "Result".
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            response = result.toString();
            LoggerUtil.e("Response>>>>>>", "" + response);
            return response;
        } catch (IOException e) {
            LoggerUtil.e("IOException>>>>>>", "" + e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception>>>>>", "" + e.toString());
        }
        // Reached only after an IOException or XmlPullParserException; its Result is not "True",
        // so parseResponse shows the retry message.
        return "{\"Result\":\"No Record Found\"}";
    }

    //===========================async task for add discounted food==========================================
    private class AddDiscountedFoodServerAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the activity's pd, not the upload task's own one, so it is created on the first
            // submit and reused afterwards.
            if (pd == null) {
                pd = new ProgressDialog(AddDiscountedFoodItemActivity.this);
                pd.setMessage("Loading. Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Indexes 0 to 10 follow the execute call in FileUploadTask.onPostExecute; a shorter
            // array would throw here.
            String sendDiscountItemId = params[0];
            String sendProductName = params[1];
            String sendDetail = params[2];
            String sendExpDate = params[3];
            String sendMRP = params[4];
            String sendDiscountPrice = params[5];
            String sendProductImage = params[6];
            String sendDonorVId = params[7];
            String sendDVOtherContactId = params[8];
            String sendStateID = params[9];
            String sendCityId = params[10];

            LoggerUtil.e("DiscountItemId", sendDiscountItemId);
            LoggerUtil.e("ProductName", sendProductName);
            LoggerUtil.e("Detail", sendDetail);
            LoggerUtil.e("ExpDate", sendExpDate);
            LoggerUtil.e("MRP", sendMRP);
            LoggerUtil.e("DiscountPrice", sendDiscountPrice);
            LoggerUtil.e("ProductImage", sendProductImage);
            LoggerUtil.e("DonorVId", sendDonorVId);
            LoggerUtil.e("DVOtherContactId", sendDVOtherContactId);
            LoggerUtil.e("state_id", sendStateID);
            LoggerUtil.e("city_id", sendCityId);

            // The SOAP call runs here, off the main thread.
            return CallApiForSendData(sendDiscountItemId, sendProductName, sendDetail, sendExpDate,
                    sendMRP, sendDiscountPrice, sendProductImage, sendDonorVId, sendDVOtherContactId, sendStateID, sendCityId);
        }

        @Override
        protected void onPostExecute(String generateRespfromserver) {
            super.onPostExecute(generateRespfromserver);

            // A response containing "fail" is dropped; parseResponse judges any other.
            pd.dismiss();

            // The check is a substring test after trimming, so any text containing "fail" in
            // lowercase skips parsing without any message.
            if (!generateRespfromserver.toString().trim().contains("fail")) {

                Log.e("generateRespfromserver", generateRespfromserver);

                try {
                    parseResponse(generateRespfromserver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //=====================parse response========================================================
    public void parseResponse(String generateRespfromsap) {
        try {
            // Runs on the main thread from onPostExecute, so showing a toast and finishing are
            // done directly.
            JSONObject objects = new JSONObject(generateRespfromsap);

            // Only Result True reports success and closes the screen. Any other Result, such as
            // False or the fallback's, asks to try again. A response that is not a JSON object
            // with "Result" throws here and is only printed.
            String response = objects.getString("Result");
            if (response.equalsIgnoreCase("True")) {
                Toast.makeText(getApplicationContext(), "Your request to add discounted food received successfully!", Toast.LENGTH_LONG).show();
                finish();
            } else {
                // The retry toast is routed through the handler below instead of being shown here.
                handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //========================handler message============================
    Handler handler = new Handler() {
        // Created as a field with no looper argument, so it is bound to the thread that builds the
        // activity, the main thread, and its toast shows there.
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is sent only by parseResponse when Result is not "True".
            switch (msg.what) {
                case 0:
                    Toast.makeText(AddDiscountedFoodItemActivity.this.getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    /**
     * Every way out of this screen (up arrow, the profile dialog buttons, success) goes through
     * here, so the slide-back animation always plays.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
