/*
 * Shows a volunteer's dashboard. When the view is created, it binds the text and image views. It
 * then fills in the user name and profile picture from the login reply stored in shared
 * preferences, and starts GetScoreDataAsyncTask with the stored DonorVId. The task calls the
 * dashboard SOAP operation named in UrlUtil on a background thread through
 * CallApiForGetScoreServer. It then passes the reply to parseScoreDataAsyncTaskResponse on the
 * main thread, which writes four counts into the views. init must run before the profile step and
 * before the task's result arrives, because both write into the fields init assigns.
 */
package com.info.aahar.Fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.info.aahar.Activity.ParseServerResponse;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.RegistrationModel;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class SecondFragment extends Fragment {

    View view;

    /**
     * Created the first time the task runs and kept afterwards, so later runs show this same
     * dialog again.
     */
    ProgressDialog pd;
    /**
     * Assigned by init. The four count views are written only by parseScoreDataAsyncTaskResponse,
     * and the name view only by ManageProfileImageOnDrawer.
     */
    TextView txt_user_name,txt_no_of_calls_attended,txt_food_pickup_location,txt_food_pickup_persons,txt_spent_hours;

    ImageView imgProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view= inflater.inflate(R.layout.fragment_second, container, false);

        init(view);

        // show Profile image and
        ManageProfileImageOnDrawer();

        GetScoreDataAsyncTask getScoreDataAsyncTask = new GetScoreDataAsyncTask();
        // The id is read on the main thread and passed as the task's single parameter, which
        // doInBackground reads as params[0].
        getScoreDataAsyncTask.execute(SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.DonorVId));

        return  view;
    }

    public void init(View view){
        txt_user_name = view.findViewById(R.id.txt_user_name);
        txt_no_of_calls_attended = view.findViewById(R.id.txt_no_of_calls_attended);
        txt_food_pickup_location = view.findViewById(R.id.txt_food_pickup_location);
        txt_food_pickup_persons = view.findViewById(R.id.txt_food_pickup_persons);
        txt_spent_hours = view.findViewById(R.id.txt_spent_hours);
        imgProfile = view.findViewById(R.id.ImageView);

    }


    /**
     * Runs one dashboard request. onPreExecute shows the dialog, doInBackground makes the blocking
     * SOAP call, and onPostExecute hides the dialog and parses the reply on the UI thread.
     */
    public class GetScoreDataAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is built with getActivity(), so the fragment must be attached when the
            // task starts. It is not cancelable, so the user waits until onPostExecute dismisses
            // it.
            if(pd == null) {
                pd = new ProgressDialog(getActivity());
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            String DonorVId = params[0];
            LoggerUtil.e("DonorVId", DonorVId);
            return CallApiForGetScoreServer(DonorVId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            if (pd != null) {
                try {
                    // A failure to dismiss is swallowed, so logging and parsing still run
                    // afterwards.
                    pd.dismiss();
                } catch (Exception e) {

                }

                Log.e("GetScoreDataAsyncTask resp from server", s);

                // A reply whose text contains "fail" anywhere is dropped, and the counts keep
                // their layout values. Every other reply goes to the parser, including the
                // fallback text from CallApiForGetScoreServer. The pd != null guard always passes
                // here, because onPreExecute has already assigned pd.
                if (!s.toString().trim().contains("fail")) {
                    parseScoreDataAsyncTaskResponse(s);
                }
            }
        }
    }


    /**
     * Expects an object whose Result is "True" (in any case) and whose Dashboard array has at
     * least four objects, each with a TotalCount. The entries are read by position, not by key, so
     * they must arrive in the order the view assignments below assume. Any other Result leaves the
     * views untouched.
     */
    public void parseScoreDataAsyncTaskResponse(String s){

        try{
            JSONObject mainobj = new JSONObject(s);
            String response = mainobj.getString("Result");
            if (response.equalsIgnoreCase("True")) {

                  JSONArray jsonArray = mainobj.getJSONArray("Dashboard");

                JSONObject jsonObject1 = jsonArray.getJSONObject(0);// total count

                JSONObject jsonObject2 = jsonArray.getJSONObject(1);

                JSONObject jsonObject3 = jsonArray.getJSONObject(2);

                // getJSONObject(3) throws if Dashboard has fewer than four entries. All four
                // lookups happen before any setText, so a short array updates none of the views;
                // only the stack trace is printed.
                JSONObject jsonObject4 = jsonArray.getJSONObject(3);

                //Total Calls Attended
                //Food Pickup Locations
                //Food Pickup Persons
                //Hours Spent

                txt_no_of_calls_attended.setText(jsonObject1.getString("TotalCount"));
                txt_food_pickup_location.setText(jsonObject2.getString("TotalCount"));
                txt_food_pickup_persons.setText(jsonObject3.getString("TotalCount"));
                txt_spent_hours.setText(jsonObject4.getString("TotalCount"));

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the background thread and blocks until the server replies. It builds a request with
     * three named parameters, DonorVId, cityid and Filter, and cityid and Filter are always sent
     * as empty strings.
     */
    public String CallApiForGetScoreServer(String donorVId) {
        String regResp = "";
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GetVolunteerDashboard);

        PropertyInfo prDonorVId = new PropertyInfo();
        prDonorVId.setName("DonorVId");
        prDonorVId.setValue(donorVId);
        request.addProperty(prDonorVId);


        PropertyInfo prcityid = new PropertyInfo();
        prcityid.setName("cityid");
        prcityid.setValue("");
        request.addProperty(prcityid);


        PropertyInfo prFilter = new PropertyInfo();
        prFilter.setName("Filter");
        prFilter.setValue("");
        request.addProperty(prFilter);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The ksoap2 dotNet flag is set for compatibility with .NET-style SOAP services.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {

            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GetVolunteerDashboard, envelope);

            // The reply body is read as a single primitive, and its text is returned unchanged.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            regResp = response.toString();
            LoggerUtil.e("Response Get Score from Server", "" + regResp);
            return regResp;
        } catch (IOException ex) {
            LoggerUtil.e("IOException", ex.toString());

        } catch (XmlPullParserException e) {
            LoggerUtil.e("Exception", e.toString());
        }

        // Reached only after an IOException or XmlPullParserException. The parser leaves the
        // counts unchanged for this text.
        return "{\"Result\":\"No Record Found\"" +
                "[{\"Result\":\"No Record Found\"}]}";
    }


    /**
     * Turns the stored login reply into a RegistrationModel through ParseServerResponse, shows the
     * name, and loads the picture whose file name is appended to a fixed base path. Any failure is
     * logged and leaves the views as inflated, except that the name may already have been set.
     */
    public void ManageProfileImageOnDrawer(){
        //show images on profile image
        String user_login_resp_info = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        Log.e("user login resp at rec", "user login resp at rec..." + user_login_resp_info);

        try {
            new JSONObject(user_login_resp_info); // throws if the stored login response is not JSON

            if (!user_login_resp_info.equalsIgnoreCase("0")) {
                Log.e("inuser !0 at rec", "inside user not 0 at rec>>>");

                RegistrationModel userLoginDetails = null;
                try {
                    userLoginDetails = ParseServerResponse.parseLoginResponse(new JSONObject(user_login_resp_info), getActivity());

                    String profile_image = userLoginDetails.getProfileImage();
                    txt_user_name.setText(userLoginDetails.getName());
                    Log.e("get profile image name in Drawer", profile_image);

                    String imageUrl  = "http://aahar.example/ProfileImage/" + profile_image;
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // ImageLoader is a process-wide singleton. Universal Image Loader keeps its
                    // first configuration and ignores later init calls, so repeat visits do not
                    // rebuild it.
                    imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

                    // The default user drawable is shown while loading, for an empty URI, and on
                    // failure. resetViewBeforeLoading clears any earlier picture first. Caching in
                    // memory and on disk lets a later visit show the picture without downloading
                    // it again.
                    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisc(true)
                            .resetViewBeforeLoading(true)
                            .showImageForEmptyUri(R.drawable.user_default_img)
                            .showImageOnFail(R.drawable.user_default_img)
                            .showImageOnLoading(R.drawable.user_default_img)
                            .build();


                    // Returns at once; the bitmap is set on imgProfile when loading finishes.
                    imageLoader.displayImage(imageUrl,imgProfile, defaultOptions);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("inuser 0 at rec", "inside user 0 at rec>>>");
                imgProfile.setImageResource(R.drawable.user_default_img);
            }
        } catch (Exception ex) {

            Log.e("exception", ex.toString());

        }
    }
}
