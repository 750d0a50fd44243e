/*
 * Home-screen fragment with three buttons, for donating, procuring or receiving food. Each tap
 * checks the stored profile and either opens the matching activity or shows an alert that leads to
 * profile editing. onCreateView binds the views and starts a location lookup. If GPS is on, a
 * Timer thread polls every five seconds until a non-zero coordinate appears, then turns it into an
 * address string through the Geocoder. The click handlers share the cached fields for verification
 * status, state id, user type and role. The donate and procure dialog methods repeat the same
 * checks for their own sub-options. onDestroyView cancels the polling timer.
 */
package com.info.aahar.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.florent37.viewanimator.ViewAnimator;
import com.info.aahar.Activity.AddDiscountedFoodItemActivity;
import com.info.aahar.Activity.DonateFreshFoodatPlacesActivity;
import com.info.aahar.Activity.DonateYourFoodActivity;
import com.info.aahar.Activity.EditProfileActivity;
import com.info.aahar.Activity.GetLocationLatitudeLongitude;
import com.info.aahar.Activity.ProcureDiscountedItemsListActivity;
import com.info.aahar.Activity.ProcureFoodListActivity;
import com.info.aahar.Activity.RequestFoodReceiverActivity;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment shown by the hosting activity; its fields hold profile values from
 * SharedPreferencesUtil that the click handlers and dialogs read.
 */
public class FirstFragment extends Fragment {
    View view;
    /**
     * Cached verification status; the gates compare it case-insensitively with "Pending" and
     * "Approved".
     */
    String s_VerificationStatus = "";
    String pref_state_id = "", pref_city_id = "", pre_user_type = "", s_user_type = "", str_Role = "";
    /**
     * One field per dialog kind; each call to donateFoodDialog or procureFoodDialog replaces the
     * reference held in dialog.
     */
    Dialog dialog, profileDialog;
    /**
     * Static, so all instances share one helper; every initialize call replaces it with one built
     * on the current activity.
     */
    public static GetLocationLatitudeLongitude getLocationLatitudeLongitude;
    /**
     * Written from the Timer thread once a coordinate is found; stays "" until then or if the
     * lookup fails.
     */
    String address = "";
    LinearLayout lldonate, llprocure, llreceiver, main_layout;
    private float mScale;
    /**
     * The timer and its task live only while the location poll runs; the task cancels the timer
     * after its first successful read.
     */
    private Timer mTimer1;
    private TimerTask mLocationPollTask;
    private Rect mDisplaySize = new Rect();
    private ArrayList<View> mAllImageViews = new ArrayList<>();
    private Handler mTimerHandler = new Handler();
    LinearLayout btn_home_donate, btn_home_procure, btn_home_receiver;
    ImageView card_view_image_1, card_view_image_2;
    //Donate dialog buttons
    Button btndonate_extra_food, btnHost_food_drive, btnDiscounted_food_item;
    //Procure dialog buttons
    Button btnProcure_extra_food, btnprocure_Discounted_food_drive;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_first, container, false);
        // Must run first, because it creates getLocationLatitudeLongitude and binds the three
        // buttons that NewGetLocation and the animations below use.
        initialize(view);

        //location method
        NewGetLocation();


        // All three slide in over 2000 ms; donate and receiver come from the left and procure from
        // the right.
        ViewAnimator.animate(btn_home_donate).slideLeft().duration(2000L).start();
        ViewAnimator.animate(btn_home_procure).slideRight().duration(2000L).start();
        ViewAnimator.animate(btn_home_receiver).slideLeft().duration(2000L).start();

        // These cached values are what the dialog handlers use; OnButtonClick reads them again on
        // every tap.
        s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.VerificationStatus);
        pref_state_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.STATE_ID);
        pref_city_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.CITY_ID);
        pre_user_type = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.UserType);
        s_user_type = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.UserType);

        return view;
    }

    public void initialize(View view) {
        card_view_image_1 = view.findViewById(R.id.card_view_image_1);
        card_view_image_2 = view.findViewById(R.id.card_view_image_2);
        lldonate = view.findViewById(R.id.lldonate);
        llprocure = view.findViewById(R.id.llprocure);
        llreceiver = view.findViewById(R.id.llreceiver);
        // Built with the hosting activity as its context, so getActivity() must be non-null here,
        // which holds during onCreateView.
        getLocationLatitudeLongitude = new GetLocationLatitudeLongitude(getActivity());
        pref_state_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.STATE_ID);

        main_layout = view.findViewById(R.id.main_layout);
        btn_home_donate = view.findViewById(R.id.btn_home_donate);
        btn_home_procure = view.findViewById(R.id.btn_home_procure);
        btn_home_receiver = view.findViewById(R.id.btn_home_receiver);

        // Three separate listener instances, all sharing one switch on the clicked view's id.
        btn_home_donate.setOnClickListener(new OnButtonClick());
        btn_home_procure.setOnClickListener(new OnButtonClick());
        btn_home_receiver.setOnClickListener(new OnButtonClick());
    }


    //Donate dialog with its button handlers
    public void donateFoodDialog() {
        // A fresh dialog on every call; the buttons below come from its content view, so
        // setContentView has to run before the lookups.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.donate_food_dialog);
        // Applies the DialogAnimation style to the window's enter and exit transitions.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        btndonate_extra_food = dialog.findViewById(R.id.btndonate_extra_food);
        btnHost_food_drive = dialog.findViewById(R.id.btnHost_food_drive);
        btnDiscounted_food_item = dialog.findViewById(R.id.btnDiscounted_food_item);

        btndonate_extra_food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog closes first, so it is gone whatever the checks below decide.
                dialog.dismiss();
                if (CommonFunctions.haveInternet(getActivity())) {
                    Log.e("inside if statid......>>>>>", pref_state_id);
                    // This handler uses the state id and user type cached earlier and reads
                    // nothing again. The profile prompt appears only when a state id is stored but
                    // the user type is empty. If both are empty, the else branch matches none of
                    // its cases and the tap ends with no screen and no dialog.
                    if (!CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("") && pre_user_type.equalsIgnoreCase("")) {
                        ProfileUpdateDialog(" Please Update Your Profile Before Donating Food!");
                        Log.e("inside if condition", "inside if condition");
                    } else {
                        Log.e("inside else condition", "inside else condition");
                        // && binds tighter than ||, so this is three pairs joined by OR. For
                        // example, type "Individual" with status "Pending" passes, while
                        // "Organization" with "Pending" fails here and takes the activation
                        // message below. Any other pair, such as "Individual" with "Rejected",
                        // matches neither branch.
                        if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending") || pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved") || pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                            Intent intent = new Intent(getActivity(), DonateYourFoodActivity.class);
                            startActivity(intent);
                        } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                            ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process to donate food!");
                        }
                    }
                } else {
                    CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
                }


            }
        });

        btnHost_food_drive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the state id is read again here; user type and verification status keep
                // their cached values.
                pref_state_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.STATE_ID);
                dialog.dismiss();
                if (CommonFunctions.haveInternet(getActivity())) {
                    if (!CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("") && pre_user_type.equalsIgnoreCase("")) {
                        ProfileUpdateDialog("Please Update Your Profile Before Donating Food!");
                    } else {
                        if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending") || pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved") || pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                            // Same access rule as the extra-food option, but this opens the screen
                            // for donating fresh food at places.
                            Intent intent = new Intent(getActivity(), DonateFreshFoodatPlacesActivity.class);
                            startActivity(intent);
                        } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                            ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process to donate food");
                        }
                    }

                } else {
                    CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
                }
            }
        });

        btnDiscounted_food_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the other donate options: read the state id again, close the
                // dialog, then apply the gate.
                pref_state_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.STATE_ID);
                dialog.dismiss();
                if (CommonFunctions.haveInternet(getActivity())) {
                    if (!CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("") && pre_user_type.equalsIgnoreCase("")) {
                        ProfileUpdateDialog("Please Update Your Profile Before Add Discounted Food!");
                    } else {
                        if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending") || pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved") || pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                            // Reached under the same type and status pairs as the donate options.
                            Intent intent = new Intent(getActivity(), AddDiscountedFoodItemActivity.class);
                            startActivity(intent);
                        } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                            ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process to add discounted food!");
                        }
                    }
                } else {
                    CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
                }
            }
        });
        // Shown only after all three listeners are attached.
        dialog.show();
    }


    //Procure dialog with its button handlers
    public void procureFoodDialog() {

        // Reuses the shared dialog field, so a donate dialog's reference is replaced if one was
        // open.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.procure_food_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        btnProcure_extra_food = dialog.findViewById(R.id.btnProcure_extra_food);
        btnprocure_Discounted_food_drive = dialog.findViewById(R.id.btnprocure_Discounted_food_drive);

        // Unlike donating, procuring needs status "Approved" for both user types; a "Pending"
        // status of either type gets the activation message instead.
        btnProcure_extra_food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (CommonFunctions.haveInternet(getActivity())) {
                    if (!CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("") && pre_user_type.equalsIgnoreCase("")) {
                        ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
                    } else {
                        // Passes only for Individual with Approved or Organization with Approved,
                        // compared case-insensitively.
                        if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved") || pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                            Intent intent = new Intent(getActivity(), ProcureFoodListActivity.class);
                            startActivity(intent);
                        } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending") || pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                            ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process to procure food!");
                        }
                    }
                } else {
                    CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
                }
            }
        });

        // Same gate as extra-food procurement, leading to the discounted-items list instead.
        btnprocure_Discounted_food_drive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (CommonFunctions.haveInternet(getActivity())) {
                    if (!CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("") && pre_user_type.equalsIgnoreCase("")) {
                        ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
                    } else {
                        if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved") || pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                            Intent intent = new Intent(getActivity(), ProcureDiscountedItemsListActivity.class);
                            startActivity(intent);
                        } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending") || pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                            ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process to procure discounted food!");
                        }
                    }
                } else {
                    CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
                }

            }
        });
        // Shown after both listeners are in place.
        dialog.show();
    }


    /**
     * Reuses the logout dialog layout as a one-button alert: the title reads "Alert", the body
     * shows msg, and Ok always opens EditProfileActivity. The role is read into str_Role, which
     * the receiver check in OnButtonClick also writes.
     */
    public void ProfileUpdateDialog(String msg) {
        str_Role = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.Role);
        profileDialog = new Dialog(getActivity());
        profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        profileDialog.setContentView(R.layout.activity_logout_dialog);
        profileDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Shown before its views are filled in; the text and button changes below apply to the
        // visible dialog.
        profileDialog.show();
        TextView txt_dia, tv_alert;
        txt_dia = profileDialog.findViewById(R.id.txt_dia);
        tv_alert = profileDialog.findViewById(R.id.txt_alert);
        tv_alert.setText("" + "Alert");
        txt_dia.setText("" + msg);
        Button btn_yes, btn_no;
        btn_yes = profileDialog.findViewById(R.id.btn_logout_yes);
        btn_no = profileDialog.findViewById(R.id.btn_logout_no);
        // The No button is hidden and Yes is relabelled "Ok", so the only visible choice leads to
        // the profile editor. That includes the "This feature is for Receiver." message.
        btn_no.setVisibility(View.GONE);
        btn_yes.setText("Ok");
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileDialog.dismiss();

                Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                startActivity(intent);


            }

        });

        // Listener for the hidden No button; it only closes the dialog.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileDialog.dismiss();
            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The polling belongs to this view; a new view starts its own timer.
        if (mTimer1 != null) {
            // Timer.cancel has no further effect on a timer that is already cancelled, so this
            // also covers the case where the task stopped it itself.
            mTimer1.cancel();
        }
    }

    //Fetches the location when GPS is enabled, otherwise asks to enable the location settings
    public void NewGetLocation() {
        // The helper's checkLocationSettings runs in both branches; only with GPS on does polling
        // start.
        if (CommonFunctions.CheckGpsStatus(getActivity())) {
            LoggerUtil.e("Location Setting is enabled", "Location setting is enabled");
            getLocationLatitudeLongitude.checkLocationSettings();
            // These two reads discard their results; the coordinates may still be 0.0 at this
            // point, which is why startTimer keeps polling.
            getLocationLatitudeLongitude.getLatitude();
            getLocationLatitudeLongitude.getLongitude();
            startTimer();
            // Logged right after the timer is scheduled, so these values can still be the zero
            // defaults.
            Log.e("Lati  through GPS ", getLocationLatitudeLongitude.getLatitude() + " ");
            Log.e("Long through GPS ", " " + getLocationLatitudeLongitude.getLongitude());
        } else {
            getLocationLatitudeLongitude.checkLocationSettings();
        }
    }


    //Polls every 5 seconds until a location is known, then resolves it to an address
    private void startTimer() {
        // A timer left by an earlier view of this fragment stops before the new one starts.
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
        // A new Timer runs its tasks on its own background thread, one after another.
        mTimer1 = new Timer();
        mLocationPollTask = new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own thread, so the geocoder's blocking lookup in
                // GetAddress stays off the main thread; address is only logged.
                // Polling continues while both coordinates print as "0.0".
                // String.valueOf(0.0) is "0.0", so a fix at latitude 12.5 and longitude
                // 0.0 is still accepted because only one side has to differ.
                if (!String.valueOf(getLocationLatitudeLongitude.getLatitude()).equalsIgnoreCase("0.0") || !String.valueOf(getLocationLatitudeLongitude.getLongitude()).equalsIgnoreCase("0.0")) {
                    // The coordinates go through String.valueOf here and GetAddress parses them
                    // back to double.
                    address = GetAddress(String.valueOf(getLocationLatitudeLongitude.getLatitude()), String.valueOf(getLocationLatitudeLongitude.getLongitude()));
                    Log.e("address--------", address);
                    // Stops polling after the first non-zero read, even when GetAddress returned
                    // "" for a failed lookup.
                    mTimer1.cancel();
                }
            }
        };
        // The first run comes after 1 ms, then one every 5000 ms with fixed delay. For example, if
        // a fix arrives 7 s in, the runs near 0 s and 5 s see 0.0 and the run near 10 s resolves
        // it.
        mTimer1.schedule(mLocationPollTask, 1, 5000);
    }


    /**
     * Returns the first Geocoder match as its address lines joined with newlines, or "" when
     * parsing, the lookup or the result fails.
     */
    private String GetAddress(String Lat, String Long) {
        Double myLatitude, myLongitude;
        String myCurrentAdress = "";
        try {

            // A non-numeric string throws NumberFormatException here; the outer catch swallows it
            // and "" is returned.
            myLatitude = Double.parseDouble(Lat);
            myLongitude = Double.parseDouble(Long);

            // Create a new Geocoder object (Now, we can use geocoder)
            Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

            List<Address> addressList;

            // getFromLocation asks for at most one result and can throw IOException, for example
            // when no network is available; that lands in the inner catch.
            try {
                // Getting the current location in the list
                addressList = geocoder.getFromLocation(myLatitude, myLongitude, 1);

                // Only null is screened out. An empty list fails at get(0) with
                // IndexOutOfBoundsException, which the inner catch logs before "" is returned.
                if (null != addressList) {
                    // Getting the current location in a object from the list(addressList)
                    Address returnAddress = addressList.get(0);
                    // Making a string builder for building the address
                    StringBuilder addressStringBuilder = new StringBuilder("");

                    // The bound is inclusive because getMaxAddressLineIndex is the last index, or
                    // -1 when there are no lines, in which case the loop is skipped and ""
                    // results. With two lines "A" and "B" the result is "A\nB\n".
                    for (int i = 0; i <= returnAddress.getMaxAddressLineIndex(); i++) {
                        // Adding the address line in the string builder
                        addressStringBuilder.append(returnAddress.getAddressLine(i));
                        addressStringBuilder.append("\n");
                    }
                    myCurrentAdress = addressStringBuilder.toString();
                    Log.e("My Current  address", addressStringBuilder.toString());

                } else {
                    // if we could not get the address
                    Log.e("My Current  address", "No Address returned!");
                }
            } catch (Exception e) {
                // if case of error or exception occurs
                e.printStackTrace();
                Log.e("My Current  address", "Canont get Address!");
            }
        } catch (Exception e) {
            // invalid coordinates are ignored and an empty address is returned
        }
        // Still "" on every failure path, since it is assigned only after a full build.
        return myCurrentAdress;
    }


    /**
     * A single listener for the three home buttons; each case reads the stored profile values
     * again before deciding.
     */
    private class OnButtonClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_home_donate:
                    // Read again on each tap, so the decision uses what is stored now and not what
                    // was cached when the view was created.
                    s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.VerificationStatus);
                    pref_state_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.STATE_ID);
                    pref_city_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.CITY_ID);
                    pre_user_type = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.UserType);

                    // The donate case uses the same gate as the dialog's extra-food option:
                    // Individual with Pending or Approved, or Organization with Approved, opens
                    // DonateYourFoodActivity.
                    if (CommonFunctions.haveInternet(getActivity())) {
                        Log.e("inside if statid......>>>>>", pref_state_id);
                        if (!CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("") && pre_user_type.equalsIgnoreCase("")) {
                            ProfileUpdateDialog(" Please Update Your Profile Before Donating Food!");
                            Log.e("inside if condition", "inside if condition");
                        } else {
                            Log.e("inside else condition", "inside else condition");
                            if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending") || pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved") || pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                                Intent intent = new Intent(getActivity(), DonateYourFoodActivity.class);
                                startActivity(intent);
                            } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                                ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process to donate food!");
                            }
                        }
                    } else {
                        CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
                    }
                    break;
                // The procure case requires Approved for both user types, matching the procure
                // dialog's rule.
                case R.id.btn_home_procure:
                    s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.VerificationStatus);
                    pref_state_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.STATE_ID);
                    pref_city_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.CITY_ID);
                    pre_user_type = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.UserType);

                    if (CommonFunctions.haveInternet(getActivity())) {
                        if (!CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("") && pre_user_type.equalsIgnoreCase("")) {
                            ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
                        } else {
                            // Organization or Individual with Approved opens the food list; either
                            // type with Pending gets the activation alert; other statuses do
                            // nothing.
                            if (pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Approved") || pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Approved")) {
                                Intent intent = new Intent(getActivity(), ProcureFoodListActivity.class);
                                startActivity(intent);
                            } else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending") || pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
                                ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process to procure food!");
                            }
                        }
                    } else {
                        CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
                    }

                    break;
                // The receiver case also reads the role, because access here depends on role and
                // not on user type or verification status.
                case R.id.btn_home_receiver:
                    s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.VerificationStatus);
                    pref_state_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.STATE_ID);
                    pref_city_id = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.CITY_ID);
                    pre_user_type = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.UserType);
                    str_Role = SharedPreferencesUtil.getSharedPrefer(getActivity(), SharedPreferencesUtil.Role);
                    if (CommonFunctions.haveInternet(getActivity())) {
                        if (!CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("") && pre_user_type.equalsIgnoreCase("")) {
                            ProfileUpdateDialog("Please Update Your Profile Before Become Receiver!");
                        } else {
                            // Compared case-insensitively, so "receiver" also passes; any other
                            // role, including an empty one, gets the alert, whose Ok opens
                            // EditProfileActivity.
                            if (str_Role.equalsIgnoreCase("Receiver")) {
                                Intent intent = new Intent(getActivity(), RequestFoodReceiverActivity.class);
                                startActivity(intent);
                            } else {
                                ProfileUpdateDialog( "This feature is for Receiver.");
                            }
                        }
                    } else {
                        CommonFunctions.AboutBox("Internet Connection is required!", getActivity());
                    }

                    break;
            }
        }
    }

}
