/*
 * Hosts the app's main navigation screen. It builds a drawer of clickable header entries, shows
 * the home fragment in R.id.frame and routes each entry to another activity, a dialog or a web
 * page shown in EventActivity. User state is read from SharedPreferencesUtil: state id, user type
 * and verification status decide whether donate and procure actions open their screens or show a
 * profile or activation notice. On start it registers the stored push token with a SOAP service on
 * an AsyncTask and records success under SENT_TOKEN_TO_SERVER. Logout overwrites the login-related
 * preference keys with "0" and returns to LoginActivity.
 */
package com.info.aahar.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.ParameterUtill;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Commanfunction.UrlUtil;
import com.info.aahar.Dto.RegistrationModel;
import com.info.aahar.Fragment.DeveloperInfoFragment;
import com.info.aahar.Fragment.FoodforSmileHomeFragment;
import com.info.aahar.Fragment.ProfileFragment;
import com.info.aahar.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Activity that wires the navigation header views to itself as the click listener and also
 * receives NavigationView item selections; it extends DashBoard, from which it calls the
 * unqualified haveInternet check.
 */
@SuppressLint("RtlHardcoded")
@SuppressWarnings("all")
public class MainActivity extends DashBoard implements
		NavigationView.OnNavigationItemSelectedListener, OnClickListener {
	/**
	 * Key in the default SharedPreferences set to true once the server accepts the device
	 * registration in RegisterServerAsync.onPostExecute.
	 */
	public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
	/**
	 * The logout and notice dialogs are kept as fields so their button listeners can dismiss the
	 * same instance that was shown.
	 */
	Dialog logoutDialog, profileDialog;
	/**
	 * Verification status and user type are copied from preferences in onCreate and reread in
	 * onClick; the donate and procure button listeners read these copies when tapped.
	 */
	String s_VerificationStatus, pre_user_type;
	Button btndonate_extra_food, btnHost_food_drive,
			btnprocure_Discounted_food_drive, btnProcure_extra_food,
			btnDiscounted_food_item;
	DrawerLayout drawer;
	/**
	 * Static so the drawer avatar is reachable outside this instance; it is assigned at the end of
	 * initComponents and must be set before ManageProfileImageOnDrawer or the click listener in
	 * onCreate uses it.
	 */
	public static ImageView ImageViewProfileDrawer;
	String pref_state_id, pref_city_id, s_user_type, sharedPrefTokenId;
	NavigationView navigationView;
	ActionBarDrawerToggle toggle;
	Dialog dialog;
	/**
	 * onNavigationItemSelected only replaces the content when this holds a fragment.
	 */
	private Fragment fragment;
	private SwitchCompat mySwitch;
	LinearLayout Layout;
	ArrayList<RegistrationModel> contactPersonArrayList;
	/**
	 * Holds Settings.Secure.ANDROID_ID, read in sendRegistrationToServer and sent as the imei
	 * parameter of the registration call.
	 */
	static String IMEINo = "";
	TelephonyManager tMgr;
	/**
	 * Snapshot of the stored city and state ids taken just before the registration task starts,
	 * because doInBackground reads these fields rather than parameters.
	 */
	String City_id = "", State_id = "";
	String s_Donor_volunteer_Id = "";
	TextView textview_navUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initComponents must run before ManageProfileImageOnDrawer, since it assigns the drawer
		// image view and the user-name text view that method writes into.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nav_new);
		initComponents();
		ManageProfileImageOnDrawer();

		// These preference copies feed the access checks in the donate and procure dialogs until
		// onClick refreshes them.
		s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(
				MainActivity.this, SharedPreferencesUtil.VerificationStatus);

		pref_city_id = SharedPreferencesUtil.getSharedPrefer(MainActivity.this,
				SharedPreferencesUtil.CITY_ID);

		pre_user_type = SharedPreferencesUtil.getSharedPrefer(
				MainActivity.this, SharedPreferencesUtil.UserType);

		s_user_type = SharedPreferencesUtil.getSharedPrefer(MainActivity.this,
				SharedPreferencesUtil.UserType);

		pref_state_id = SharedPreferencesUtil.getSharedPrefer(
				MainActivity.this, SharedPreferencesUtil.STATE_ID);

		// for register device to server
		sharedPrefTokenId = SharedPreferencesUtil.getSharedPrefer(
				MainActivity.this, SharedPreferencesUtil.TOKEN_ID);
		// Log.e is handed the token directly, so the stored TOKEN_ID is expected to be non-null
		// here.
		Log.e("android_token_id ", sharedPrefTokenId);
		// Device registration runs on every creation of this activity, whether or not
		// SENT_TOKEN_TO_SERVER is already true.
		sendRegistrationToServer(sharedPrefTokenId);

		if (haveInternet(MainActivity.this)) {
			// Ads are downloaded only when online and when SplashActivity has not already filled
			// its shared list, so an empty list triggers a fresh DownloadAdd.
			if (SplashActivity.addList.size() == 0) {
				new DownloadAdd().execute("");
			}
		}

		// Tapping the drawer avatar starts ProfileFragment through an Intent, the same target as
		// the nav_profile entry.
		ImageViewProfileDrawer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(MainActivity.this, ProfileFragment.class);
				startActivity(i);
			}
		});
	}

	/**
	 * Sets up the notification switch found in the action view of the fourth menu item; it repeats
	 * the switch logic of initComponents but shows no toast.
	 */
	private void loadNavHeader() {
		// Index 3 is zero-based, so this is the fourth item; its action view must be a
		// LinearLayout for the cast below.
		View headerView = navigationView.getMenu().getItem(3).getActionView();
		Layout = ((LinearLayout) headerView);
		mySwitch = headerView.findViewById(R.id.mySwitch);

		String s_getNotificationValue = SharedPreferencesUtil.getSharedPrefer(
				getApplicationContext(),
				SharedPreferencesUtil.FoodDonateNotificationStatus);

		// Both a stored "0" and "True" turn the switch on, so only other values such as "False"
		// leave it off.
		if (s_getNotificationValue.equalsIgnoreCase("0")) {
			mySwitch.setChecked(true);
		} else {
			if (s_getNotificationValue.equalsIgnoreCase("True")) {
				mySwitch.setChecked(true);
			} else {
				mySwitch.setChecked(false);
			}
		}

		// The listener is attached after setChecked, so the initial state shown above does not
		// trigger a write from the listener.
		mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {
				if (isChecked) {
					SharedPreferencesUtil
							.setSharedPrefer(
									getApplicationContext(),
									SharedPreferencesUtil.FoodDonateNotificationStatus,
									"True");

				} else {
					SharedPreferencesUtil
							.setSharedPrefer(
									getApplicationContext(),
									SharedPreferencesUtil.FoodDonateNotificationStatus,
									"False");
				}
			}
		});

		// Writes the switch state back immediately, normalizing the stored value: a stored "0"
		// becomes "True", and any unknown value becomes "False".
		if (mySwitch.isChecked()) {
			SharedPreferencesUtil
					.setSharedPrefer(
							getApplicationContext(),
							SharedPreferencesUtil.FoodDonateNotificationStatus,
							"True");

		} else {
			SharedPreferencesUtil
					.setSharedPrefer(
							getApplicationContext(),
							SharedPreferencesUtil.FoodDonateNotificationStatus,
							"False");
		}
	}

	/**
	 * Wires every header TextView to onClick, sets up the notification switch, toolbar and drawer
	 * toggle, then shows the home fragment. The drawer field must be assigned before displayView,
	 * which reads it.
	 */
	private void initComponents() {
		navigationView = findViewById(R.id.nav_view);
		navigationView.setItemIconTintList(null);

		// The drawer entries are plain views inside header 0, not menu items, so their taps reach
		// onClick rather than onNavigationItemSelected.
		View headerView = navigationView.getHeaderView(0);

		TextView home = headerView.findViewById(R.id.nav_home);
		home.setOnClickListener(this);

		TextView settings = headerView
				.findViewById(R.id.nav_settings);
		settings.setOnClickListener(this);

		TextView tv_nav_donated_now = headerView
				.findViewById(R.id.nav_donated_now);
		tv_nav_donated_now.setOnClickListener(this);

		TextView tv_nav_procure = headerView
				.findViewById(R.id.nav_procure);
		tv_nav_procure.setOnClickListener(this);

		TextView tv_nav_notifications = headerView
				.findViewById(R.id.nav_notifications);
		tv_nav_notifications.setOnClickListener(this);

		TextView tv_nav_deleteuser = headerView
				.findViewById(R.id.nav_deleteuser);
		tv_nav_deleteuser.setOnClickListener(this);
		
		// Same switch setup as loadNavHeader, but here user toggles also show a confirmation
		// toast.
		mySwitch = headerView.findViewById(R.id.mySwitch);

		String s_getNotificationValue = SharedPreferencesUtil.getSharedPrefer(
				getApplicationContext(),
				SharedPreferencesUtil.FoodDonateNotificationStatus);

		// A stored "0" is treated as on, as is "True"; anything else starts the switch off.
		if (s_getNotificationValue.equalsIgnoreCase("0")) {
			mySwitch.setChecked(true);
		} else {
			if (s_getNotificationValue.equalsIgnoreCase("True")) {
				mySwitch.setChecked(true);
			} else {
				mySwitch.setChecked(false);
			}
		}

		// Because this listener is set after the initial setChecked, no toast appears when the
		// screen opens, only on later user toggles.
		mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton buttonView,
					final boolean isChecked) {
				if (isChecked) {
					SharedPreferencesUtil
							.setSharedPrefer(
									getApplicationContext(),
									SharedPreferencesUtil.FoodDonateNotificationStatus,
									"True");
					Toast.makeText(MainActivity.this, "Notifications On",
							Toast.LENGTH_LONG).show();
				} else {
					SharedPreferencesUtil
							.setSharedPrefer(
									getApplicationContext(),
									SharedPreferencesUtil.FoodDonateNotificationStatus,
									"False");
					Toast.makeText(MainActivity.this, "Notifications Off",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// Persists the current state right away so that a stored "0" is rewritten as "True" on the
		// first launch of this screen.
		if (mySwitch.isChecked()) {
			SharedPreferencesUtil
					.setSharedPrefer(
							getApplicationContext(),
							SharedPreferencesUtil.FoodDonateNotificationStatus,
							"True");

		} else {
			SharedPreferencesUtil
					.setSharedPrefer(
							getApplicationContext(),
							SharedPreferencesUtil.FoodDonateNotificationStatus,
							"False");
		}


		TextView top = headerView.findViewById(R.id.nav_top3);
		top.setOnClickListener(this);

		TextView profile = headerView.findViewById(R.id.nav_profile);
		profile.setOnClickListener(this);

		TextView gallery = headerView.findViewById(R.id.nav_gallery);
		gallery.setOnClickListener(this);

		TextView nav_receiver = headerView
				.findViewById(R.id.nav_receiver);
		nav_receiver.setOnClickListener(this);

		TextView news = headerView.findViewById(R.id.nav_news);
		news.setOnClickListener(this);

		TextView history = headerView.findViewById(R.id.nav_history);
		history.setOnClickListener(this);

		TextView shareapp = headerView
				.findViewById(R.id.nav_shareapp);
		shareapp.setOnClickListener(this);

		TextView dis = headerView.findViewById(R.id.nav_disclaimer);
		dis.setOnClickListener(this);

		TextView dev = headerView
				.findViewById(R.id.nav_devloper_info);
		dev.setOnClickListener(this);

		TextView about = headerView.findViewById(R.id.nav_aboutus);
		about.setOnClickListener(this);

		TextView team = headerView.findViewById(R.id.nav_team);
		team.setOnClickListener(this);

		TextView feedback = headerView.findViewById(R.id.nav_feedback);
		feedback.setOnClickListener(this);

		TextView statistics = headerView.findViewById(R.id.nav_statistics);
		statistics.setOnClickListener(this);

		TextView logout = headerView.findViewById(R.id.nav_logout);
		logout.setOnClickListener(this);

		Toolbar toolbar = null;
		try {
			toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The toggle links the toolbar's home button to the drawer; syncState aligns its indicator
		// with the drawer's current open or closed state.
		drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
				toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		// Replaces the default hamburger graphic with the app's own navigation drawable.
		toggle.setHomeAsUpIndicator(R.drawable.navigation);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// Must follow the drawer assignment above, because displayView checks drawer.isDrawerOpen.
		displayView();

		// The avatar and user name views are looked up last, so ManageProfileImageOnDrawer may
		// only run after initComponents returns.
		ImageViewProfileDrawer = headerView
				.findViewById(R.id.ImageViewProfileDrawer);

		textview_navUserName = headerView
				.findViewById(R.id.textview_navUserName);
	}

	/**
	 * Fills the drawer header from the stored login response: "0" means logged out and shows the
	 * default avatar; otherwise the JSON is parsed into a RegistrationModel whose name and profile
	 * image name drive the header.
	 */
	public void ManageProfileImageOnDrawer() {
		// check shared pref data for user login details

		String sharedResponse = SharedPreferencesUtil.getSharedPrefer(
				MainActivity.this,
				SharedPreferencesUtil.USER_Login_RESPONSE_JSON);

		Log.e("user login resp at rec", "user login resp at rec..."
				+ sharedResponse);

		try {

			// "0" is the value the logout handlers write into USER_Login_RESPONSE_JSON, so it
			// marks the logged-out state.
			if (sharedResponse.equalsIgnoreCase("0")) {
				Log.e("inuser 0 at rec", "inside user 0 at rec>>>");
				ImageViewProfileDrawer
						.setImageResource(R.drawable.user_default_img);

			} else {
				JSONObject new_ResSharedObj = new JSONObject(sharedResponse);
				Log.e("inuser !0 at rec", "inside user not 0 at rec>>>");
				try {
					String s_profileImageName = "",s_userName="";

					// The response is parsed a second time here; a parse failure in this inner
					// block is caught locally, so the header is left as it was.
					RegistrationModel regObj = ParseServerResponse.parseLoginResponse(
							new JSONObject(sharedResponse), MainActivity.this);

					s_profileImageName = regObj.getProfileImage();
					s_userName = regObj.getName();
					textview_navUserName.setText(s_userName);

					Log.e("get profile image name in Drawer",
							s_profileImageName);

					// The image URL is the server's profile image folder plus the image file name
					// from the login response; an empty name leaves just the folder path.
					String url = "http://foodshare.example/ProfileImage/"
							+ s_profileImageName;

					ImageLoader imageLoader = ImageLoader.getInstance();
					// The image loader is initialized with default settings on every call, because
					// this method runs again on each drawer click.
					imageLoader.init(ImageLoaderConfiguration
							.createDefault(MainActivity.this));
					// The default avatar is shown while loading, on failure and for an empty URI,
					// so the header never shows a blank image.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisc(true)
							.resetViewBeforeLoading(true)
							.showImageForEmptyUri(R.drawable.user_default_img)
							.showImageOnFail(R.drawable.user_default_img)
							.showImageOnLoading(R.drawable.user_default_img)
							.build();

					imageLoader.displayImage(url, ImageViewProfileDrawer,
							options);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			Log.e("exception", e.toString());
		}

	}

	

	/**
	 * Displays the home fragment and closes the drawer if it is open
	 * */
	private void displayView() {
		// update the main content by replacing fragments
		Fragment fragment = new FoodforSmileHomeFragment();
		// An empty Bundle is attached so the fragment always has a non-null arguments object.
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.frame, fragment).commit();
		// Closes the drawer only if it is open, so choosing Home from the open drawer also hides
		// it.
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		}
	}

	/**
	 * With the drawer open, Back only closes it; otherwise it sends the user to the launcher home
	 * screen instead of finishing this activity.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			// FLAG_ACTIVITY_NEW_TASK together with the HOME category brings up the launcher,
			// leaving this activity in its task.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			Log.e("onBackpress", "onBackpress");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onBackpress", "onDestroy");
	}

	/**
	 * Handles NavigationView menu items; the drawer entries in the header are routed through
	 * onClick instead.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		// With no fragment assigned, the only effect of selecting an item is closing the drawer
		// and reporting the selection as handled.
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = null;
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.frame, fragment).commit();
			item.setChecked(true);
		}
		drawer.closeDrawer(Gravity.START);
		return true;
	}

	/**
	 * Single handler for all header entries. It closes the drawer, refreshes the avatar and
	 * rereads state id, verification status and user type so the dialogs opened below check
	 * current values.
	 */
	@Override
	public void onClick(View view) {
		// Closing the drawer first means any dialog or new screen opened below appears over the
		// main content.
		drawer.closeDrawer(Gravity.START);
		ManageProfileImageOnDrawer();

		// The city id is not reread here; only these three values are used by the donate and
		// procure checks.
		pref_state_id = SharedPreferencesUtil.getSharedPrefer(
				MainActivity.this, SharedPreferencesUtil.STATE_ID);

		s_VerificationStatus = SharedPreferencesUtil.getSharedPrefer(
				MainActivity.this, SharedPreferencesUtil.VerificationStatus);

		pre_user_type = SharedPreferencesUtil.getSharedPrefer(
				MainActivity.this, SharedPreferencesUtil.UserType);
		
		// The first group of checks is a series of separate ifs and the rest an else-if chain;
		// view ids are distinct, so at most one branch runs per click.
		final int id = view.getId();
		if (id == R.id.nav_home) {
			displayView();
		} 
		if (id == R.id.nav_settings) {
			Intent i = new Intent(MainActivity.this, SettingActivity.class);
			startActivity(i);
		} 
		if (id == R.id.nav_donated_now) {
			donateFoodDialog();
		} 
		if (id == R.id.nav_procure) {
			procureFoodDialog();
		} 
		if (id == R.id.nav_top3) {
			Intent i = new Intent(MainActivity.this, TopActivity.class);
			startActivity(i);
		} 
		if (id == R.id.nav_gallery) {
			Intent i = new Intent(MainActivity.this,
					PhotoGalleryListActivity.class);
			startActivity(i);
		} 
		if (id == R.id.nav_profile) {
			Intent i = new Intent(MainActivity.this, ProfileFragment.class);
			startActivity(i);
		}
		if (id == R.id.nav_devloper_info) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.frame, new DeveloperInfoFragment()).commit();
		}
		// This branch starts an else-if chain, so news, feedback, history, share, delete-user and
		// logout are tested only when the id is not nav_receiver.
		if (id == R.id.nav_receiver) {
			Intent i = new Intent(MainActivity.this, ReceiverActivity.class);
			startActivity(i);
		} 
		else if (id == R.id.nav_news) {
			Intent i = new Intent(MainActivity.this, NewsListActivity.class);
			startActivity(i);
		} 
		else if (id == R.id.nav_feedback) {
			Intent i = new Intent(MainActivity.this, FeedBackListActivity.class);
			startActivity(i);
		} 
		else if (id == R.id.nav_history) {
			Intent i = new Intent(MainActivity.this, HistoryListActivity.class);
			startActivity(i);
		} 
		else if (id == R.id.nav_shareapp) {
			shareImage();
		} 
		else if (id == R.id.nav_deleteuser) {
			Intent i = new Intent(MainActivity.this, EventActivity.class);
			i.putExtra("Eventlink", "http://foodshare.example/deleteuser.aspx");
			i.putExtra("ToolBarTitle", "Delete User");
			startActivity(i);
		} 
		else if (id == R.id.nav_logout) {
			// Logout is offered only when online; offline, a no-internet dialog is shown and
			// nothing is cleared.
			if (CommonFunctions.haveInternet(MainActivity.this)) {
				new AlertDialog.Builder(MainActivity.this)
						.setTitle(getString(R.string.alert))
						.setMessage("Are you sure want to logout!")
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Each login-related key is overwritten with "0" rather
										// than removed, and other code in this file reads "0" as
										// not set, e.g. ManageProfileImageOnDrawer.
										SharedPreferencesUtil
												.setSharedPrefer(
														MainActivity.this,
														SharedPreferencesUtil.USER_Login_RESPONSE_JSON,
														"0");

										SharedPreferencesUtil.setSharedPrefer(
												MainActivity.this,
												SharedPreferencesUtil.Name, "0");
										SharedPreferencesUtil
												.setSharedPrefer(
														MainActivity.this,
														SharedPreferencesUtil.MobileNo,
														"0");
										SharedPreferencesUtil
												.setSharedPrefer(
														MainActivity.this,
														SharedPreferencesUtil.IS_OTP_RECEIVED,
														"0");
										SharedPreferencesUtil
												.setSharedPrefer(
														MainActivity.this,
														SharedPreferencesUtil.IS_OTP_VERIFIED,
														"0");

										SharedPreferencesUtil
												.setSharedPrefer(
														MainActivity.this,
														SharedPreferencesUtil.IS_Check_LOGIN_DETAIL_AVAILABLE,
														"0");
										SharedPreferencesUtil
												.setSharedPrefer(
														MainActivity.this,
														SharedPreferencesUtil.WelcomeScreenStatus,
														"0");
										SharedPreferencesUtil
												.setSharedPrefer(
														MainActivity.this,
														SharedPreferencesUtil.STATE_ID,
														"0");
										SharedPreferencesUtil
												.setSharedPrefer(
														MainActivity.this,
														SharedPreferencesUtil.CITY_ID,
														"0");
										
										Log.e("respsss",SharedPreferencesUtil.getSharedPrefer(
												MainActivity.this,
												SharedPreferencesUtil.USER_Login_RESPONSE_JSON));
										// LoginActivity is started before finish(), so the user
										// lands on the login screen and this activity leaves the
										// back stack.
										Intent ii = new Intent(
												MainActivity.this,
												LoginActivity.class);
										startActivity(ii);
										invalidateOptionsMenu();
										finish();
										dialog.dismiss();
									}
								})
						.setNegativeButton("cancel",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();

									}
								}).show();

			} else {

				CommonFunctions.showInternetDialog(MainActivity.this, null);
			}

		}
		
	}
	
	/**
	 * Custom-layout logout confirmation that clears the same keys as the nav_logout dialog; the
	 * yes button resets state and opens LoginActivity, the no button only dismisses.
	 */
	public void LogoutDialog() {
		logoutDialog = new Dialog(MainActivity.this);
		logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		logoutDialog.setContentView(R.layout.activity_logout_dialog);
		WindowManager.LayoutParams wmlp = logoutDialog.getWindow()
				.getAttributes();
		// Animation is set through the window attributes before show so the dialog uses the
		// DialogAnimation style.
		wmlp.windowAnimations = R.style.DialogAnimation;
		logoutDialog.show();

		Button btn_yes = logoutDialog
				.findViewById(R.id.btn_logout_yes);

		Button btn_no = logoutDialog.findViewById(R.id.btn_logout_no);
		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// As soon as the user presses yes, the stored login data is cleared
				
				SharedPreferencesUtil.setSharedPrefer(MainActivity.this,
						SharedPreferencesUtil.USER_Login_RESPONSE_JSON, "0");

				SharedPreferencesUtil.setSharedPrefer(
						MainActivity.this, SharedPreferencesUtil.Name, "0");
				SharedPreferencesUtil
						.setSharedPrefer(MainActivity.this,
								SharedPreferencesUtil.MobileNo, "0");
				SharedPreferencesUtil.setSharedPrefer(
						MainActivity.this,
						SharedPreferencesUtil.IS_OTP_RECEIVED, "0");
				SharedPreferencesUtil.setSharedPrefer(
						MainActivity.this,
						SharedPreferencesUtil.IS_OTP_VERIFIED, "0");

				SharedPreferencesUtil
						.setSharedPrefer(
								MainActivity.this,
								SharedPreferencesUtil.IS_Check_LOGIN_DETAIL_AVAILABLE,
								"0");
				SharedPreferencesUtil
						.setSharedPrefer(
								MainActivity.this,
								SharedPreferencesUtil.WelcomeScreenStatus,
								"0");
				SharedPreferencesUtil.setSharedPrefer(
						MainActivity.this,
						SharedPreferencesUtil.STATE_ID,
						"0");
				SharedPreferencesUtil.setSharedPrefer(
						MainActivity.this,
						SharedPreferencesUtil.CITY_ID,
						"0");

				Log.e("respsss",SharedPreferencesUtil.getSharedPrefer(
						MainActivity.this,
						SharedPreferencesUtil.USER_Login_RESPONSE_JSON));
				Intent i = new Intent(MainActivity.this,
						LoginActivity.class);
				startActivity(i);
				logoutDialog.dismiss();
				invalidateOptionsMenu();
				finish();
			}
		});

		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				logoutDialog.dismiss();
			}
		});

	}

	/**
	 * Returns true without inflating a menu here, so the menu shows only items added elsewhere.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Each handled item opens EventActivity with a page link in "Eventlink" and a title in
	 * "ToolBarTitle"; when offline a "No Internet Connection." box is shown instead.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		switch (item.getItemId()) {
		
		// All cases share one pattern, so a new page entry needs its own case with both extras.
		case R.id.item_about:
			if (CommonFunctions.haveInternet(MainActivity.this)) {
				Intent i = new Intent(MainActivity.this, EventActivity.class);
				i.putExtra("Eventlink",
						" http://foodshare.example/aboutus.aspx");
				i.putExtra("ToolBarTitle", "About App");
				startActivity(i);

			} else {

				CommonFunctions.AboutBox("No Internet Connection.",
						MainActivity.this);
			}

			break;
		case R.id.item_developer:
			if (CommonFunctions.haveInternet(MainActivity.this)) {
				Intent i = new Intent(MainActivity.this, EventActivity.class);
				i.putExtra("Eventlink",
						"http://foodshare.example/DevelopersInfo.aspx");
				i.putExtra("ToolBarTitle", "Developer Info");

				startActivity(i);

			} else {

				CommonFunctions.AboutBox("No Internet Connection.",
						MainActivity.this);
			}

			break;
		case R.id.item_disclaimer:
			if (CommonFunctions.haveInternet(MainActivity.this)) {
				Intent i = new Intent(MainActivity.this, EventActivity.class);
				i.putExtra("Eventlink",
						" http://foodshare.example/disclaimer.aspx");
				i.putExtra("ToolBarTitle", "Disclaimer");
				startActivity(i);

			} else {

				CommonFunctions.AboutBox("No Internet Connection.",
						MainActivity.this);
			}

			break;
		case R.id.item_statistics:
			if (CommonFunctions.haveInternet(MainActivity.this)) {
				Intent i = new Intent(MainActivity.this, EventActivity.class);
				i.putExtra("Eventlink",
						"http://foodshare.example/statistics.aspx");
				i.putExtra("ToolBarTitle", "Statistics");
				startActivity(i);

			} else {

				CommonFunctions.AboutBox("No Internet Connection.",
						MainActivity.this);
			}
			break;
		case R.id.item_team:
			if (CommonFunctions.haveInternet(MainActivity.this)) {
				Intent i = new Intent(MainActivity.this, EventActivity.class);
				i.putExtra("Eventlink",
						"http://foodshare.example/team.aspx");
				i.putExtra("ToolBarTitle", "Team");
				startActivity(i);

			} else {

				CommonFunctions.AboutBox("No Internet Connection.",
						MainActivity.this);
			}
			break;
		
		}
		// Every selection, handled or not, is also passed to the superclass, and its return value
		// is reported.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Offers three donation actions; each one dismisses the dialog and then checks, in order,
	 * connectivity, that a state id is set, and the user type against verification status.
	 */
	public void donateFoodDialog() {
		// The shared dialog field is reassigned, and the button listeners dismiss whatever dialog
		// the field holds when they run.
		dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.donate_food_dialog);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation;
		btndonate_extra_food = dialog
				.findViewById(R.id.btndonate_extra_food);
		btnHost_food_drive = dialog
				.findViewById(R.id.btnHost_food_drive);

		 btnDiscounted_food_item = dialog
				.findViewById(R.id.btnDiscounted_food_item);

		// Because && binds tighter than ||, the allow condition is three alternatives: Individual
		// Pending, Individual Approved or Organization Approved.
		btndonate_extra_food.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (CommonFunctions.haveInternet(MainActivity.this)) {
					// An empty state id after CommonFunctions.checkString means the profile is
					// incomplete, so the user is sent toward EditProfileActivity through
					// ProfileUpdateDialog.
					if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("")) {

						ProfileUpdateDialog(" Please Update Your Profile Before Donating Food!");

					} else if (pre_user_type.equalsIgnoreCase("Individual")
							&& s_VerificationStatus.equalsIgnoreCase("Pending")
							|| pre_user_type.equalsIgnoreCase("Individual")
							&& s_VerificationStatus
									.equalsIgnoreCase("Approved")
							|| pre_user_type.equalsIgnoreCase("Organization")
							&& s_VerificationStatus
									.equalsIgnoreCase("Approved")) {
						// Example: user type "individual" with status "pending" matches
						// case-insensitively and opens DonateYourFoodActivity; "Organization" with
						// "Pending" gets the activation notice; any other pair, such as
						// "Rejected", just closes the dialog.
						Intent i = new Intent(MainActivity.this,
								DonateYourFoodActivity.class);
						startActivity(i);
					} else if (pre_user_type.equalsIgnoreCase("Organization")
							&& s_VerificationStatus.equalsIgnoreCase("Pending")) {

						ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process donate food!");
					}

				} else {
					CommonFunctions.AboutBox("Internet Connection is required!",
							MainActivity.this);
				}

			}
		});
		// Same gatekeeping as the extra-food button, leading to DonateFreshFoodatPlacesActivity.
		btnHost_food_drive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (CommonFunctions.haveInternet(MainActivity.this)) {
					if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("")) {
						ProfileUpdateDialog("Please Update Your Profile Before Donating Food!");
					} else if (pre_user_type.equalsIgnoreCase("Individual")
							&& s_VerificationStatus.equalsIgnoreCase("Pending")
							|| pre_user_type.equalsIgnoreCase("Individual")
							&& s_VerificationStatus
									.equalsIgnoreCase("Approved")
							|| pre_user_type.equalsIgnoreCase("Organization")
							&& s_VerificationStatus
									.equalsIgnoreCase("Approved")) {
						Intent i = new Intent(MainActivity.this,
								DonateFreshFoodatPlacesActivity.class);
						startActivity(i);
					} else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
						ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process donate food");
					}
				} else {
					CommonFunctions.AboutBox("Internet Connection is required!",
							MainActivity.this);
				}
			}
		});
		
		// Same gatekeeping again, leading to AddDiscountedFoodItemActivity.
		btnDiscounted_food_item.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (CommonFunctions.haveInternet(MainActivity.this)) {
					if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("")) {
						ProfileUpdateDialog("Please Update Your Profile Before Add Discounted Food!");
					} else if (pre_user_type.equalsIgnoreCase("Individual")
							&& s_VerificationStatus.equalsIgnoreCase("Pending")
							|| pre_user_type.equalsIgnoreCase("Individual")
							&& s_VerificationStatus
									.equalsIgnoreCase("Approved")
							|| pre_user_type.equalsIgnoreCase("Organization")
							&& s_VerificationStatus
									.equalsIgnoreCase("Approved")) {
						Intent i = new Intent(MainActivity.this,
								AddDiscountedFoodItemActivity.class);
						startActivity(i);
					} else if (pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending")) {
						ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process discounted food!");
					}
				} else {
					CommonFunctions.AboutBox("Internet Connection is required!",
							MainActivity.this);
				}
			}

		});
		
		// The dialog is shown only after all three listeners are attached.
		dialog.show();
	}
	
	/**
	 * Offers two procurement actions with stricter rules than donating: only Approved users of
	 * either type go through, and Pending users of either type get the activation notice.
	 */
	public void procureFoodDialog() {
		dialog = new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.procure_food_dialog);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation;
		btnProcure_extra_food = dialog
				.findViewById(R.id.btnProcure_extra_food);
		btnprocure_Discounted_food_drive = dialog
				.findViewById(R.id.btnprocure_Discounted_food_drive);

		btnProcure_extra_food.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (CommonFunctions.haveInternet(MainActivity.this)) {
					if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("")) {
						ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
					}

					else if (pre_user_type.equalsIgnoreCase("Individual")
							&& s_VerificationStatus
									.equalsIgnoreCase("Approved")
							|| pre_user_type.equalsIgnoreCase("Organization")
							&& s_VerificationStatus
									.equalsIgnoreCase("Approved")) {
						// Example: "Individual" with "Pending" may donate but here falls through
						// to the activation message instead of ProcureFoodListActivity.
						Intent i = new Intent(MainActivity.this,
								ProcureFoodListActivity.class);
						startActivity(i);
					} else if (pre_user_type.equalsIgnoreCase("Organization")
							&& s_VerificationStatus.equalsIgnoreCase("Pending")
							|| pre_user_type.equalsIgnoreCase("Individual")
							&& s_VerificationStatus.equalsIgnoreCase("Pending")) {
						// A status other than Approved or Pending matches neither branch, so the
						// tap only closes the dialog.
						ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process to procure food!");
					}

				} else {
					CommonFunctions.AboutBox("Internet Connection is required!",
							MainActivity.this);
				}
			}
		});

		
		// Identical checks to the extra-food button, leading to
		// ProcureDiscountedItemsListActivity.
		btnprocure_Discounted_food_drive.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
				if (CommonFunctions.haveInternet(MainActivity.this)) {
				if (CommonFunctions.checkString(pref_state_id, "").equalsIgnoreCase("")) {
					ProfileUpdateDialog("Please Update Your Profile Before Procure Food!");
				}

				else if (pre_user_type.equalsIgnoreCase("Individual")
						&& s_VerificationStatus.equalsIgnoreCase("Approved")
						|| pre_user_type.equalsIgnoreCase("Organization")
						&& s_VerificationStatus.equalsIgnoreCase("Approved")) {
					Intent i = new Intent(MainActivity.this,
							ProcureDiscountedItemsListActivity.class);
					startActivity(i);
				}else if(pre_user_type.equalsIgnoreCase("Organization") && s_VerificationStatus.equalsIgnoreCase("Pending") ||pre_user_type.equalsIgnoreCase("Individual") && s_VerificationStatus.equalsIgnoreCase("Pending")){
					ProfileUpdateDialog("Your profile is in under process of Activation, Whenever your profile is activated you can process to procure discounted food!");
				}

			} else {
				CommonFunctions.AboutBox("Internet Connection is required!",
						MainActivity.this);

			}
			}

		});
		dialog.show();
	}
	
	/**
	 * Shows an alert with the given message in the logout dialog's layout, relabelled as a single
	 * "Ok" button. Whatever the message, pressing Ok opens EditProfileActivity.
	 */
	public void ProfileUpdateDialog(String s_data) {
		profileDialog = new Dialog(MainActivity.this);
		profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		profileDialog.setContentView(R.layout.activity_logout_dialog);
		WindowManager.LayoutParams wmlp = profileDialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.DialogAnimation;
		profileDialog.show();
		TextView txt_dia = profileDialog.findViewById(R.id.txt_dia);
		TextView txt_alert = profileDialog.findViewById(R.id.txt_alert);
		txt_alert.setText("Alert!");
		txt_dia.setText(s_data);

		Button btn_yes = profileDialog
				.findViewById(R.id.btn_logout_yes);

		Button btn_no = profileDialog.findViewById(R.id.btn_logout_no);
		// The no button is hidden, so its dismiss listener below can only matter if the layout
		// shows it again.
		btn_yes.setText("Ok");
		btn_no.setVisibility(View.GONE);

		// Ok leads to the profile editor even for the activation-pending message, since this
		// dialog serves both notices.
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				profileDialog.dismiss();
				Intent i = new Intent(MainActivity.this,
						EditProfileActivity.class);
				startActivity(i);
			}
		});

		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				profileDialog.dismiss();
			}
		});
	}
	
	/**
	 * Runs the device-registration SOAP call off the main thread and stores the
	 * SENT_TOKEN_TO_SERVER flag when the server reports success.
	 */
	private class RegisterServerAsync extends
			AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the push token; the other values come from fields that
			// sendRegistrationToServer fills before execute.
			return CallApiForSendData(params[0], IMEINo, City_id, State_id,s_Donor_volunteer_Id);
		}

		@Override
		protected void onPostExecute(String serverResponse) {
			super.onPostExecute(serverResponse);

			Log.e("staus  ", "staus  " + serverResponse);
			// Example: a reply of {"Result":"True"} passes both checks and sets the flag. A reply
			// containing "Fail" is ignored. The fallback string from CallApiForSendData is a JSON
			// array, so building a JSONObject from it throws and the empty catch leaves the flag
			// unset.
			if (!serverResponse.trim().contains("Fail")) {
				try {
					JSONObject parentObject = new JSONObject(serverResponse);
					if (parentObject.getString("Result").equals("True")) {
						// The flag goes into the default SharedPreferences, not the store
						// SharedPreferencesUtil manages.
						SharedPreferences sharedPreferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						sharedPreferences.edit()
								.putBoolean(SENT_TOKEN_TO_SERVER, true)
								.apply();
					}
					
				} catch (Exception e) {
				}

			}
		}
	}


	/**
	 * Shares the app's share icon plus a link through the system chooser. The icon is first saved
	 * into MediaStore so other apps can read it through a content URI.
	 */
	private void shareImage() {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		Uri uri = null;
		try {

			// insertImage adds a new MediaStore image on every share.
			String path = MediaStore.Images.Media.insertImage(getContentResolver(),
					BitmapFactory.decodeResource(getResources(), R.drawable.share_icon), null,
					null);
			uri = Uri.parse(path);

		} catch (NullPointerException e) {

		}
		// If insertImage returns null, Uri.parse throws the NullPointerException caught above and
		// the stream extra is sent as null.
		shareIntent.setType("image/*,text/plain");
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Aahar अन्न हिताय अन्न रक्षाय");
		shareIntent.putExtra(
				Intent.EXTRA_TEXT,

				"https://goo.gl/UxG9ml");
		startActivity(Intent.createChooser(shareIntent, "Aahar Share Link!"));

	}

	// Sends the registration token to the server
	private void sendRegistrationToServer(String s_sharedPrefToken) {
		// Collects the values the registration call needs: ANDROID_ID into the static IMEINo, plus
		// stored city, state and donor ids. It must fill these fields before the task starts,
		// because doInBackground reads them.
		tMgr = (TelephonyManager) getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// ANDROID_ID, not a telephony identifier, is what is sent under the imei parameter name.
		IMEINo = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		City_id = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(),
				SharedPreferencesUtil.CITY_ID);

		State_id = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(),
				SharedPreferencesUtil.STATE_ID);

		s_Donor_volunteer_Id = SharedPreferencesUtil.getSharedPrefer(getApplicationContext(),
				SharedPreferencesUtil.DonorVId);

		// The task is started with only the token; everything else travels through the fields set
		// above.
		new RegisterServerAsync().execute(s_sharedPrefToken);
	}

	// ============================ Register Device to Server
	public String CallApiForSendData(String deviceId, String imeiNo,
			String city_id, String state_id,String donorVId) {
		// Builds and sends a SOAP 1.1 request for the device-registration method and returns the
		// primitive response as text. It makes a blocking network call, so it runs only inside
		// RegisterServerAsync.doInBackground.
		SoapObject request = new SoapObject(UrlUtil.NAMESPACE,
				UrlUtil.METHOD_NAME_DEVICE_REGISTRATION);

		// Did is always sent as "0"; the other five properties carry the donor id, push token,
		// ANDROID_ID, state id and city id in that order.
		PropertyInfo pi_DId = new PropertyInfo();
		pi_DId.setName("Did");
		pi_DId.setValue("0");
		request.addProperty(pi_DId);
		
		PropertyInfo pi_DonorVId = new PropertyInfo();
		pi_DonorVId.setName("DonorVId");
		pi_DonorVId.setValue(donorVId);
		request.addProperty(pi_DonorVId);
		
		PropertyInfo pi_DeviceId = new PropertyInfo();
		pi_DeviceId.setName("DeviceId");
		pi_DeviceId.setValue(deviceId);
		request.addProperty(pi_DeviceId);
		
		PropertyInfo pi_imeiNo = new PropertyInfo();
		pi_imeiNo.setName(ParameterUtill.imeiNo);
		pi_imeiNo.setValue(imeiNo);
		request.addProperty(pi_imeiNo);
		
		PropertyInfo pi_stateId = new PropertyInfo();
		pi_stateId.setName("state_id");
		pi_stateId.setValue(state_id);
		request.addProperty(pi_stateId);
		
		PropertyInfo pi_cityId = new PropertyInfo();
		pi_cityId.setName("city_id");
		pi_cityId.setValue(city_id);
		request.addProperty(pi_cityId);
		
		Log.e("city id >>", "city_id " + city_id);
		Log.e("state_id >>", "state_id " + state_id);
		Log.e("imeiNo >>", "imeiNo " + imeiNo);
		Log.e("DeviceId >>", "DeviceId " + deviceId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet = true makes the ksoap2 envelope use the encoding conventions expected by an
		// ASP.NET web service.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		// The transport timeout is 60 * 1000 = 60000 milliseconds, i.e. one minute.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(
				UrlUtil.URL, 60 * 1000);
		try {

			androidHttpTransport
					.call(UrlUtil.SOAP_ACTION_DEVICE_REGISTRATION,
							envelope);
			// The reply must be a single SoapPrimitive, whose string form is returned to
			// onPostExecute.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			String res = response.toString();
			LoggerUtil.e("Response: >> ", "" + res);
			return res;

		} catch (IOException e) {
			LoggerUtil.e("IOException: >> ", "" + e.toString());

		} catch (XmlPullParserException e) {
			LoggerUtil.e("Exception>>>>>", "" + e.toString());
		}
		// Returned after an IOException or XmlPullParserException. It contains no "Fail", so
		// onPostExecute still tries to parse it.
		return "[{\"result\":\"No Record Found\"}]";
	}
	
	/**
	 * Chooses a system auto-start settings screen for a handful of device manufacturers, matched
	 * case-insensitively. It opens the screen only when the package manager resolves the intent,
	 * so a missing screen never throws from startActivity.
	 */
	private void addAutoStartup() {
        try {
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"));
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            }
            // For a manufacturer not listed above, the intent carries no component and is only
            // queried, never given a target.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
            }

        } catch (Exception e) {
            Log.e("exc", String.valueOf(e));
        }
    }
	
	/**
	 * Adds nothing beyond the superclass; the drawer avatar and user details are refreshed on
	 * drawer clicks rather than on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
