/*
 * Shows one discounted food item passed in the starting Intent and lets the signed-in user claim
 * it through a SOAP web service. onCreate loads the user's extra contacts from the stored login
 * JSON and reads the user's ids, type and verification status from shared preferences. It then
 * fills the collapsing toolbar and text views from the DiscountedItemDto and loads the product
 * image. The procure button checks connectivity, the chosen contact, a stored state id and
 * verification status, then starts AddProcureFoodAsyncTask, which calls
 * CallApiForAddProcureFoodServer off the main thread. The reply goes to parseResponse, which
 * either shows a confirmation box that closes the screen or posts to handler for a toast;
 * dvOtherContactId is set by the contact picker and read when the task starts.
 */
package com.info.aahar.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.info.aahar.Adapter.OtherContactAdapter;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.DiscountedItemDto;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ProcureDiscountedItemDetailCollepsingActivity extends AppCompatActivity {

    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    DiscountedItemDto dto;
    Dialog dialog,profileDialog;
    EditText edt_contact_AddDiscountedFood;
    private Dialog spinnerContactDialog;

    ArrayList<OtherContactPersonDetailDto> contactPersonArrayList;
    OtherContactAdapter otherContactAdapter;
    /**
     * Filled by the contact picker's row click; it stays empty until a row is picked and is sent
     * as the DVOtherContactId SOAP parameter.
     */
    String dvOtherContactId = "";
    /**
     * The s_Add values describe the item's poster and are copied from dto; str_DonorVId,
     * s_user_type, s_VerificationStatus and the state and city ids describe the current user and
     * are read from shared preferences in onCreate.
     */
    String s_AddDonorVID = "", s_AddDVOtherContactId = "", s_AddDiscountItemId = "",
            str_DonorVId = "", s_user_type = "", s_ContactPersonName = "", s_ContactPersonNo = "",s_VerificationStatus="",
            pref_state_id = "", pref_city_id = "";
    /**
     * Created in onPreExecute and dismissed in onPostExecute of AddProcureFoodAsyncTask.
     */
    ProgressDialog pgCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procure_discounted_item_detail_collepsing);

        // Runs first so contactPersonArrayList is already assigned before the contact picker can
        // be opened.
        getUserDetail();

        // The starting Intent must carry a serializable DiscountedItemDto under "DiscountedDto";
        // dto is dereferenced below without a null check.
        dto = (DiscountedItemDto) getIntent().getExtras().getSerializable("DiscountedDto");

        str_DonorVId = SharedPreferencesUtil.getSharedPrefer(ProcureDiscountedItemDetailCollepsingActivity.this, SharedPreferencesUtil.DonorVId);
        s_user_type = SharedPreferencesUtil.getSharedPrefer(ProcureDiscountedItemDetailCollepsingActivity.this, SharedPreferencesUtil.UserType);
        s_VerificationStatus=SharedPreferencesUtil.getSharedPrefer(ProcureDiscountedItemDetailCollepsingActivity.this,SharedPreferencesUtil.VerificationStatus);
        pref_state_id = SharedPreferencesUtil.getSharedPrefer(ProcureDiscountedItemDetailCollepsingActivity.this, SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(ProcureDiscountedItemDetailCollepsingActivity.this, SharedPreferencesUtil.CITY_ID);

        Toolbar toolbar = findViewById(R.id.toolbarDiscountedDetail);
        setSupportActionBar(toolbar);
        // The item name is shown by the collapsing layout instead of the action bar title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_discountedDetail);
        collapsingToolbarLayout.setTitle(dto.getProductName());
        collapsingToolbarLayout.setContentScrimColor(Color.parseColor("#cbd207"));

        // If a getter throws, the s_Add fields not yet assigned keep their empty defaults and are
        // sent as empty strings.
        try {
            s_AddDonorVID = dto.getDonorVId();
            s_AddDVOtherContactId = dto.getDVOtherContactId();
            s_AddDiscountItemId = dto.getDiscountItemId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView img = findViewById(R.id.IV_DiscountedProductDetail);
        TextView tv_EXPDate = findViewById(R.id.tv_DiscountedItem_EXPDate_DiscountedItem_detail_activity);
        TextView tv_MRP = findViewById(R.id.tv_MRP_DiscountedItem_Detail_activity);
        TextView tv_MRPRS = findViewById(R.id.tv_MRPRs_DiscountedItem_Detail_activity);
        Button btn_discPrice = findViewById(R.id.btn_discountedPrice_DiscountedItem);
        Button btn_ProcureFood = findViewById(R.id.btn_discountedPrice_DiscountedItem_Detail_activity);
        TextView tv_OrgName = findViewById(R.id.tv_orgName_discounted_detail_activity);
        TextView tv_Address = findViewById(R.id.tv_address_discountedItemDetail_Activity);
        TextView tv_Contact = findViewById(R.id.tv__contact_ProcureDiscountedItem_List_Adapter);
        TextView tv_foodDetail = findViewById(R.id.tv_foodDetail_DiscountedItemDetail_Activity);
        edt_contact_AddDiscountedFood = findViewById(R.id.edt_contact_AddDiscountedFood);

        btn_ProcureFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the click ends here and no request is made.
                if (!CommonFunctions.haveInternet(ProcureDiscountedItemDetailCollepsingActivity.this)) {
                    return;
                }

                if (!Validation())
                    return;

                // An empty stored state id is treated as an incomplete profile, so the user is
                // sent toward profile editing instead of procuring.
                if(CommonFunctions.checkString(pref_state_id,"").equalsIgnoreCase(""))
                {
                    ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
                }
                else {

                    // Only an "Approved" status with user type Individual or Organization starts
                    // the request; "Pending" shows a dialog, and any other combination, such as
                    // status "Rejected", leaves the click with no visible effect.
                    if ((s_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved")) ||
                            (s_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")))
                    {
                        // The argument order must match the params[0]..params[6] indices read in
                        // doInBackground. dvOtherContactId is still "" if no contact was picked
                        // from the dialog.
                        new AddProcureFoodAsyncTask().execute(s_AddDonorVID, s_AddDVOtherContactId, s_AddDiscountItemId,
                                str_DonorVId, dvOtherContactId, pref_state_id, pref_city_id);
                    }else if((s_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending") ||
                            (s_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending"))))
                    {
                        // This reuses the profile dialog, so its yes button still opens
                        // EditProfileActivity and both buttons close this screen.
                        ProfileUpdateDialog("Sorry!..Your Verification Status is Pending.");
                    }
                }
            }
        });

        // The edit text works as a picker: tapping it opens the contact list instead of relying on
        // typing.
        edt_contact_AddDiscountedFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactDialog("Contact Person");
            }
        });


        // Both original-price views are struck through so the discount price on the button reads
        // as the current price.
        tv_MRP.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_MRPRS.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_EXPDate.setText(dto.getExpDate());
        // The raw values get ".00" appended, so an MRP of "120" shows as "120.00" and a discount
        // price of "80" as "Rs. 80.00".
        tv_MRP.setText(dto.getMRP() + ".00");
        btn_discPrice.setText("Rs. " + dto.getDiscountPrice() + ".00");
        tv_Address.setText(dto.getAddress());
        // Shown as "name (number)" with surrounding spaces trimmed from each part.
        tv_Contact.setText(dto.getContactPersonName().trim() + " (" + dto.getContactPersonNo().trim() + ")");
        tv_foodDetail.setText(dto.getDetail());

        // If the getter throws, userType stays "" so neither branch below runs and tv_OrgName
        // keeps its layout text.
        String userType = "";
        try {
            userType = dto.getUserType();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Organizations show their institution name and individuals their personal name; other
        // types leave the view unchanged.
        if (userType.equalsIgnoreCase("Organization")) {
            tv_OrgName.setText(dto.getInstitutionName().trim());
        } else if (userType.equalsIgnoreCase("Individual")) {
            tv_OrgName.setText(dto.getIndividualName().trim());
        }

        // If building the path below throws, imgdata stays null and the loader shows the noimage
        // drawable as the empty-URI image.
        String imgdata = null;

        try {
            imgdata = "http://food-share.example/DiscountItemImage/" + dto.getProductImage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageLoader imagedownloader;
        DisplayImageOptions options;
        imagedownloader = ImageLoader.getInstance();
        imagedownloader.init(ImageLoaderConfiguration.createDefault(this));
        // Images are cached in memory and on disk, and noimage is shown while loading, on failure
        // and for an empty URI.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.noimage)
                .showImageOnFail(R.drawable.noimage)
                .showImageOnLoading(R.drawable.noimage)
                .build();

        imagedownloader.displayImage(imgdata, img,
                options);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the call still falls through to the superclass
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts from an empty list so the picker has a list even when nothing is parsed; a stored
     * value of "True" skips parsing, and a parse error leaves the list as set before the failing
     * step.
     */
    public void getUserDetail() {
        contactPersonArrayList = new ArrayList<>();
        String response = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(), SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        if (!response.equalsIgnoreCase("True")) {
            try {
                JSONObject jobj = new JSONObject(response);
                contactPersonArrayList = ParseServerResponse.parseLoginResponse(jobj, ProcureDiscountedItemDetailCollepsingActivity.this)
                        .getOtherContactArray();
                Log.e("contactPersonArrayList..............", "" + contactPersonArrayList.size());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new dialog on each call, listing contactPersonArrayList through OtherContactAdapter
     * with the given title.
     */
    public void showContactDialog(String title) {
        spinnerContactDialog = new Dialog(ProcureDiscountedItemDetailCollepsingActivity.this);
        spinnerContactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinnerContactDialog.setContentView(R.layout.spinercustom);

        ListView listview = spinnerContactDialog.findViewById(R.id.spinneritemlist);
        TextView textView = spinnerContactDialog.findViewById(R.id.txtdialogtitleAskgurudev);
        textView.setText(title);

        Log.e("contactPersonArrayList..............", "" + contactPersonArrayList.size());
        otherContactAdapter = new OtherContactAdapter(contactPersonArrayList, ProcureDiscountedItemDetailCollepsingActivity.this);
        listview.setAdapter(otherContactAdapter);
        spinnerContactDialog.show();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the placeholder text, so Validation no longer sees "Contact Person" and
                // lets the request go ahead.
                edt_contact_AddDiscountedFood.setText(contactPersonArrayList.get(position).getContactPersonName() + "  (" + contactPersonArrayList.get(position).getContactPersonNo() + ")");
                // Concatenating with "" turns the id into a String whatever type the getter
                // returns.
                dvOtherContactId = "" + contactPersonArrayList.get(position).getDVOtherContactId();
                spinnerContactDialog.dismiss();
            }
        });
    }

    //Add Procure Food.........................
    public class AddProcureFoodAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it and tap procure again while the
            // request runs.
            pgCheck = new ProgressDialog(ProcureDiscountedItemDetailCollepsingActivity.this);
            pgCheck.show();
            pgCheck.setCancelable(false);
            pgCheck.setMessage("Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            // The seven parameters are read by position, matching the order passed to execute in
            // the click handler.
            String Addonorvid = params[0];
            String AddDvOtherContactId = params[1];
            String AddDiscountItemId = params[2];
            String DonorVId = params[3];
            String DvOtherContactId = params[4];
            String state_id = params[5];
            String city_id = params[6];

            LoggerUtil.e("AddDonorVID", Addonorvid);
            LoggerUtil.e("AddDVOtherContactId", AddDvOtherContactId);
            LoggerUtil.e("AddDiscountItemId", AddDiscountItemId);
            LoggerUtil.e("DonorVID", DonorVId);
            LoggerUtil.e("DVOtherContactId", DvOtherContactId);
            LoggerUtil.e("state_id", state_id);
            LoggerUtil.e("city_id", city_id);

            // Runs on the background thread, since Android rejects network calls on the main
            // thread.
            return CallApiForAddProcureFoodServer(Addonorvid, AddDvOtherContactId, AddDiscountItemId,
                    DonorVId, DvOtherContactId, state_id, city_id);
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Dismiss is wrapped in a try because the dialog's window may already be gone by the
            // time the task finishes.
            if (pgCheck != null) {
                try {
                    pgCheck.dismiss();
                } catch (Exception e) {
                }
            }
            // A screen destroyed meanwhile (e.g. rotated) can no longer show the confirmation box.
            if (isDestroyed()) {
                return;
            }

            Log.e("DonatedFood resp from server", response);

            // contains is case-sensitive: the fallback reply {"Result":"Fail"} has a capital F, so
            // it still reaches parseResponse, while a reply containing lowercase "fail" is dropped
            // without any message.
            if (!response.toString().trim().contains("fail")) {
                parseResponse(response);
            }
        }
    }

    public String CallApiForAddProcureFoodServer(String Addonorvid, String AddDvOtherContactId, String AddDiscountItemId
            , String DonorVId, String DvOtherContactId, String state_id, String city_id) {

        // The seven property names below must match the web method's parameter names on the
        // service.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_DISCOUNT_ITEM_PROCURE);

        PropertyInfo mAddonorvid = new PropertyInfo();
        mAddonorvid.setName("AddDonorVID");
        mAddonorvid.setValue(Addonorvid);
        request.addProperty(mAddonorvid);
        PropertyInfo mAddDvOcid = new PropertyInfo();
        mAddDvOcid.setName("AddDVOtherContactId");
        mAddDvOcid.setValue(AddDvOtherContactId);
        request.addProperty(mAddDvOcid);

        PropertyInfo mAddDiscout = new PropertyInfo();
        mAddDiscout.setName("AddDiscountItemId");
        mAddDiscout.setValue(AddDiscountItemId);
        request.addProperty(mAddDiscout);
        PropertyInfo mDonorVid = new PropertyInfo();
        mDonorVid.setName("DonorVID");
        mDonorVid.setValue(DonorVId);
        request.addProperty(mDonorVid);

        PropertyInfo mDvOcid = new PropertyInfo();
        mDvOcid.setName("DVOtherContactId");
        mDvOcid.setValue(DvOtherContactId);
        request.addProperty(mDvOcid);

        PropertyInfo fstate_id = new PropertyInfo();
        fstate_id.setName("state_id");
        fstate_id.setValue(state_id);
        request.addProperty(fstate_id);

        PropertyInfo fcity_id = new PropertyInfo();
        fcity_id.setName("city_id");
        fcity_id.setValue(city_id);
        request.addProperty(fcity_id);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // ksoap2's dotNet flag makes the envelope use the encoding a .NET web service expects.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transportSE = new HttpTransportSE(UrlUtil.URL);
        try {
            transportSE.call(UrlUtil.SOAP_ACTION_GET_DISCOUNT_ITEM_PROCURE, envelope);
            // The service is expected to return a single string holding JSON, which is read from
            // the SoapPrimitive.
            String response = ((SoapPrimitive) envelope.getResponse()).toString();
            LoggerUtil.e("Response Add Procure Food", "" + response);
            return response;

        } catch (IOException e) {
            // Only IOException and XmlPullParserException are caught here; both fall through to
            // the fallback reply below.
            LoggerUtil.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }
        // Returned when the SOAP call or reading its reply throws. parseResponse takes it through
        // its "Fail" branch: the user is asked to try again and the activity stays open.
        return "{\"Result\":\"Fail\"}";
    }

    /**
     * Expects JSON shaped like {"Result":..., "MsgResult":[{"ResultMsg":...}]}; "True" opens one
     * confirmation box per MsgResult element, "False" posts 0 and "Fail" posts 1 to handler, and
     * any other Result or malformed JSON only prints a stack trace.
     */
    public void parseResponse(String Response) {
        try {

            JSONObject jobjectmain = new JSONObject(Response);
            String result = jobjectmain.getString("Result");
            if (result.equalsIgnoreCase("True")) {


                JSONArray jsonArray = jobjectmain.getJSONArray("MsgResult");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // A missing ResultMsg gives an empty string from optString, so the box opens
                    // with no message text.
                    AlertBox(jsonObject.optString("ResultMsg").toString(), ProcureDiscountedItemDetailCollepsingActivity.this);
                }

            } else if (result.equalsIgnoreCase("False")) {
                handler.sendEmptyMessage(0);

            } else if (result.equalsIgnoreCase("Fail")) {

                handler.sendEmptyMessage(1);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and can
     * show toasts.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both codes show the same toast; 0 comes from a "False" result and 1 from a "Fail"
            // result.
            if (msg.what == 0) {
                Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
            }

            if (msg.what == 1) {
                Toast.makeText(getApplicationContext(), "Please try again later!", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Opens a non-cancelable box titled "Confirmation" whose OK button dismisses it and finishes
     * the activity, so a successful procure leaves this screen.
     */
    public void AlertBox(String msg, Context c) {
        dialog = new Dialog(c, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setContentView(R.layout.custom_layout_big);
        Button m_Btn = dialog.getWindow().findViewById(R.id.btnOk);
        TextView m_Text = dialog.getWindow().findViewById(R.id.txtMsg);
        TextView m_Title = dialog.getWindow().findViewById(R.id.txtTitle);
        m_Title.setText("Confirmation");
        m_Text.setText(msg);
        dialog.setCancelable(false);
        m_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });
        dialog.show();
    }

    /**
     * The edit text still showing "Contact Person", compared ignoring case, means no contact was
     * picked; the user is told to pick one and false stops the click handler.
     */
    public boolean Validation() {

        if (edt_contact_AddDiscountedFood.getText().toString().equalsIgnoreCase("Contact Person")) {
            CommonFunctions.AlertBox("Select Person's Name to be Contacted", ProcureDiscountedItemDetailCollepsingActivity.this);
            return false;
        }
        return true;
    }


    /**
     * Shows a yes/no dialog with the given message; yes opens EditProfileActivity and no just
     * closes, and both finish this activity.
     */
    public void ProfileUpdateDialog(String strMSG) {
        profileDialog = new Dialog(ProcureDiscountedItemDetailCollepsingActivity.this);
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.activity_logout_dialog);

        // Applies the DialogAnimation style to the dialog window's open and close transitions.
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        profileDialog.show();

        TextView dtitle = profileDialog.findViewById(R.id.txt_dia);
        dtitle.setText(strMSG);
        Button btn_yes = profileDialog.findViewById(R.id.btn_logout_yes);
        Button btn_no = profileDialog.findViewById(R.id.btn_logout_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(ProcureDiscountedItemDetailCollepsingActivity.this,EditProfileActivity.class);
                startActivity(i);
                profileDialog.dismiss();
                finish();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileDialog.dismiss();
                finish();
            }
        });
    }

}
