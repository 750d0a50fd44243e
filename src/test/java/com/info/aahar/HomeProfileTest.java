/*
 * Robolectric tests that drive the app's home hub, drawer, today's donation list, banner, profile
 * editing and settings screens against a Host that runs a server with a data store. Each test logs
 * a seed user in through login(), seeds store rows where needed, launches screens through host,
 * and advances time with host.run. It then checks views, started intents, toasts, saved
 * preferences, store rows and live Timer threads. setUp resets two static fields that the app's
 * code can leave set by an earlier test in the same JVM, and tearDown stops the host.
 */
package com.info.aahar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.info.aahar.Activity.DonateYourFoodActivity;
import com.info.aahar.Activity.EditProfileActivity;
import com.info.aahar.Activity.EventActivity;
import com.info.aahar.Activity.LoginActivity;
import com.info.aahar.Activity.MainActivity;
import com.info.aahar.Activity.ParseServerResponse;
import com.info.aahar.Activity.ProcureFoodListActivity;
import com.info.aahar.Activity.SettingActivity;
import com.info.aahar.Activity.SplashActivity;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Fragment.DeveloperInfoFragment;
import com.info.aahar.Fragment.DonatedFoodListFragment;
import com.info.aahar.Fragment.ProfileFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import host.Host;
import server.AccountMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against Robolectric's shadowed Android framework in the JVM, so views, intents,
 * toasts and system services can be inspected directly.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileTest {
    /**
     * Made new in setUp for every test and stopped in tearDown; its server field gives access to
     * store() and port().
     */
    Host host;
    /**
     * The application context used for shared preferences, system services and the content
     * resolver in every test.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A new Host for each test, so launches, the screen text and store writes belong to that
        // test's instance.
        host = new Host();
        // The banner test expects exactly two ads in this static list, so entries left by an
        // earlier test would break that count.
        SplashActivity.addList.clear();
        // Cleared so the donated-list fragment does not start with a timer from an earlier test,
        // which would also confuse the Timer thread counts in the timer test.
        DonatedFoodListFragment.timer = null;
    }

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed, so the next test's Host does not meet
        // this one still running.
        host.stop();
    }

    /** Logs the seed user in as the app does after Check_OTP. */
    void login(String donorVId) throws Exception {
        // Builds the same login record the server produces for the stored user and serialises it
        // to JSON text, so the preference holds what a real login would save.
        String record = AccountMethods.loginRecord(host.server.store().userById(donorVId)).toString();
        SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, record);
        // Parses the same text after it is saved, so the preference and the parsed login state
        // agree before any screen is launched.
        ParseServerResponse.parseLoginResponse(new JSONObject(record), app);
    }

    /** The intent the screen started last; taken off the device so the host doesn't bring it up. */
    static Intent started(Activity a) {
        // The shadow queues every intent the activity started, and each getNext call removes one
        // entry.
        ShadowActivity s = shadowOf(a);
        // The loop body is empty because the call in the condition removes the entry; this throws
        // away starts made for a result so they stay off the queue.
        while (s.getNextStartedActivityForResult() != null) {
        }
        // Drains the plain starts and keeps only the newest; returns null if the screen started
        // nothing.
        Intent i, last = null;
        while ((i = s.getNextStartedActivity()) != null) {
            last = i;
        }
        return last;
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // view is absent, which fails the test at that point.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the id, creation day, address and head count vary; every row is donor 2 with a 10:00 AM
     * to 12:00 PM window, which makes two hours in the dashboard.
     */
    void donation(String id, String day, String address, String persons) {
        JsonObject d = new JsonObject();
        // Each inner array is a property name and its value, added as strings.
        for (String[] f : new String[][]{{"FoodDonetId", id}, {"DonorVId", "2"}, {"Address", address}, {"FoodForNoOfPerson", persons},
                {"FoodDescription", "Veg meal"}, {"FoodCollectStartTime", "10:00 AM"}, {"FoodCollectEndTime", "12:00 PM"},
                {"CreatedDate", day}, {"Lat", "18.52"}, {"Long", "73.85"}, {"state_id", "21"}, {"city_id", "5"}}) {
            d.addProperty(f[0], f[1]);
        }
        // Stored in the donations table under FoodDonetId as its key column.
        host.server.store().insert("donations", "FoodDonetId", d);
    }

    @Test
    public void homeShowsDrawerHubTodaysDonationsAndDashboard() throws Exception {
        login("1");
        // Today is written as MM/dd/yyyy, the same form as the CreatedDate values the list is
        // checked against.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy");
        String today = f.format(cal.getTime());
        // Moved back a day only after today was formatted, so donation 103 gets yesterday's date
        // and must be left out of the list.
        cal.add(Calendar.DATE, -1);
        donation("101", today, "5 Station Road", "20");
        donation("102", today, "9 FC Road", "30");
        donation("103", f.format(cal.getTime()), "Old Market", "10");
        // Links user 1 to donation 101, giving the dashboard one call and one place, 20 persons
        // from that row, and 2 hours from its 10:00 to 12:00 window.
        JsonObject procured = new JsonObject();
        procured.addProperty("DonorVId", "1");
        procured.addProperty("FoodDonetId", "101");
        host.server.store().insert("procurements", "ProcureFoodId", procured);

        Activity a = host.launch(MainActivity.class, 2);
        assertEquals("Asha Patil", text(a, R.id.textview_navUserName));
        assertTrue(a.findViewById(R.id.btn_home_donate).isShown() && a.findViewById(R.id.btn_home_receiver).isShown());
        // dashboard: 1 call, 1 place, 20 persons, 2 hours (10:00 AM - 12:00 PM)
        assertEquals("1 1 20 2", text(a, R.id.txt_no_of_calls_attended) + " " + text(a, R.id.txt_food_pickup_location) + " "
                + text(a, R.id.txt_food_pickup_persons) + " " + text(a, R.id.txt_spent_hours));

        // Each click is checked right away with started(), which also clears the queue before the
        // next click.
        a.findViewById(R.id.btn_home_donate).performClick();
        assertEquals(DonateYourFoodActivity.class.getName(), started(a).getComponent().getClassName());
        a.findViewById(R.id.btn_home_procure).performClick();
        assertEquals(ProcureFoodListActivity.class.getName(), started(a).getComponent().getClassName());

        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notification);
        // Gives the list time to load from the server before its adapter is read.
        host.run(1);
        ListView rows = a.findViewById(R.id.listViewDonatedList);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build each row fresh, so every address is read
            // from its own row.
            shown.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_DonerAddress_Donated_List_Adapter)).getText()).append(";");
        }
        // today's donations, the seed's among them; yesterday's is left out
        assertTrue(shown.toString(), shown.toString().contains("5 Station Road;") && shown.toString().contains("9 FC Road;")
                && !shown.toString().contains("Old Market"));
        // The host's screen text shows view texts in square brackets, as in the other tests'
        // checks.
        assertTrue(host.screen(), host.screen().contains("[Ravi Kumar]"));

        // The button swaps the list for its map; the map fragment is nested two levels down,
        // inside the list fragment's child manager.
        a.findViewById(R.id.fab).performClick();
        host.run(0.5);
        Fragment list = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.frame)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // A one-element array lets the lambda hand the map out of the callback.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) list.getChildFragmentManager().findFragmentById(R.id.map_donatedFood)).getMapAsync(m -> map[0] = m);
        // The callback runs only after this pass, so map[0] is null until then.
        host.run(0.2);
        // One marker for each listed donation.
        assertEquals(rows.getAdapter().getCount(), map[0].getMarkers().size());
    }

    @Test
    public void homesTodaysListShowsAnyReplyAndItsTimersEndWithTheirViews() throws Exception {
        login("1");
        donation("101", new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime()), "Rafail Manzil, Camp", "20");
        // With GPS on but no fix ever delivered, the hub falls back to polling on a Timer, which
        // the next lines count.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Threads before launch are taken away later, so only Timer threads started by the hub are
        // counted.
        Set<Thread> before = timerThreads();
        Activity a = host.launch(MainActivity.class, 1);
        // no fix has come: the hub polls for one
        Set<Thread> polling = timerThreads();
        polling.removeAll(before);
        assertEquals(1, polling.size());

        BottomNavigationView nav = a.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_notification);
        host.run(1);
        // the hub's view is gone, and its polling with it
        for (Thread t : polling) {
            // Waits up to 2 s for the Timer thread to end after its task is cancelled; a thread
            // still alive fails with its name as the message.
            t.join(2000);
            assertFalse(t.getName(), t.isAlive());
        }
        // a reply with "fail" in its text (the address) is listed all the same
        ListView rows = a.findViewById(R.id.listViewDonatedList);
        StringBuilder shown = new StringBuilder();
        // The null check lets the loop end without a failure here when no adapter is set, leaving
        // the contains check to report it.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            shown.append(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_DonerAddress_Donated_List_Adapter)).getText()).append(";");
        }
        assertTrue(shown.toString(), shown.toString().contains("Rafail Manzil, Camp;"));

        // back to the hub: the list's banner task ends with the list's view
        ImageView banner = a.findViewById(R.id.imgAdd);
        nav.setSelectedItemId(R.id.navigation_home);
        host.run(1);
        // Cleared here, so a listener found later can only have been set again by a banner task
        // that is still running.
        banner.setOnClickListener(null);
        // Waits past one 5 s banner period so a task that did not stop would have run at least
        // once.
        Thread.sleep(5500); // the banner's timer runs in real time, every 5 s
        host.run(1.5);
        assertFalse(banner.hasOnClickListeners());

        // the new hub polls; leaving the app ends that too
        Set<Thread> again = timerThreads();
        again.removeAll(before);
        assertEquals(1, again.size());
        // Finishing the activity must also end that Timer, checked the same way as above.
        a.finish();
        host.run(1);
        for (Thread t : again) {
            t.join(2000);
            assertFalse(t.getName(), t.isAlive());
        }
    }

    /** The live threads of java.util.Timer objects made without a name. */
    static Set<Thread> timerThreads() {
        // java.util.Timer names its thread Timer-N when no name is given, so the prefix picks out
        // these timers only.
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        return timers;
    }

    @Test
    public void bannerShowsTheServersAdsAndOpensTheLink() throws Exception {
        login("1");
        Activity a = host.launch(MainActivity.class, 1);
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notification);
        ImageView banner = null;
        // Tries at most 60 times, 100 ms apart, and stops as soon as the banner holds a bitmap
        // loaded from an ad.
        for (int i = 0; i < 60 && (banner == null || !(banner.getDrawable() instanceof BitmapDrawable)); i++) {
            Thread.sleep(100); // the banner's timer runs in real time
            host.run(0.5);
            banner = a.findViewById(R.id.imgAdd);
        }
        // Both ads the server returns end up in the static list that setUp cleared.
        assertEquals(2, SplashActivity.addList.size());
        assertTrue(banner.getDrawable() instanceof BitmapDrawable);
        // A click on the banner opens the ad's link with a VIEW intent.
        banner.performClick();
        Intent link = started(a);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://annapurna-trust.example/volunteer", link.getDataString());
    }

    @Test
    public void deviceIsRegisteredWithTheServerOncePerDevice() throws Exception {
        login("1");
        // Launched twice with the same login; the store must still hold a single device row for
        // the user.
        host.launch(MainActivity.class, 1);
        host.launch(MainActivity.class, 1);
        List<JsonObject> devices = host.server.store().where("devices", "DonorVId", "1");
        assertEquals(1, devices.size());
        // ANDROID_ID may be null under Robolectric, and the device row then holds an empty string.
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId == null ? "" : androidId, devices.get(0).get("imeiNo").getAsString());
        // State and city are joined into one string, so a mismatch shows both values in the
        // message.
        assertEquals("21/5", devices.get(0).get("state_id").getAsString() + "/" + devices.get(0).get("city_id").getAsString());
    }

    @Test
    public void notificationSwitchTogglesWithToastAndIsKept() throws Exception {
        login("1");
        Activity a = host.launch(MainActivity.class, 1);
        SwitchCompat sw = a.findViewById(R.id.mySwitch);
        // The switch starts on before any preference has been written.
        assertTrue(sw.isChecked());
        sw.performClick();
        assertEquals("Notifications Off", ShadowToast.getTextOfLatestToast());
        // The off state is saved as the string False, and a fresh launch reads it back.
        assertEquals("False", SharedPreferencesUtil.getSharedPrefer(app, SharedPreferencesUtil.FoodDonateNotificationStatus));
        Activity again = host.launch(MainActivity.class, 1);
        assertFalse(((SwitchCompat) again.findViewById(R.id.mySwitch)).isChecked());
    }

    @Test
    public void shareSendsTheAppLinkThroughAChooser() throws Exception {
        login("1");
        Activity a = host.launch(MainActivity.class, 1);
        a.findViewById(R.id.nav_shareapp).performClick();
        // The chooser carries the real send intent in EXTRA_INTENT and the title in EXTRA_TITLE.
        Intent chooser = started(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Aahar Share Link!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://goo.gl/UxG9ml", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutReturnsToLoginAndARelaunchStaysThere() throws Exception {
        login("1");
        Activity a = host.launch(MainActivity.class, 1);
        a.findViewById(R.id.nav_logout).performClick();
        // The dialog is taken before the screen text is checked, so the click below goes to that
        // same dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(host.screen(), host.screen().contains("Are you sure want to logout!"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // host.run returns the screen shown after running, here the login screen.
        assertEquals(LoginActivity.class, host.run(1).getClass());
        // The login flag is reset to 0, so the later splash launch must end on login again.
        assertEquals("0", SharedPreferencesUtil.getSharedPrefer(app, SharedPreferencesUtil.IS_Check_LOGIN_DETAIL_AVAILABLE));
        host.launch(SplashActivity.class, 7);
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void pendingUserIsSentToEditProfileInsteadOfProcuring() throws Exception {
        // Seed user 3 is still pending activation, so trying to procure shows a notice instead.
        login("3");
        Activity a = host.launch(MainActivity.class, 1);
        a.findViewById(R.id.nav_procure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnProcure_extra_food).performClick();
        assertTrue(host.screen(), host.screen().contains("under process of Activation"));
        // Confirming the notice leads to editing the profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout_yes).performClick();
        assertEquals(EditProfileActivity.class, host.run(1).getClass());
    }

    @Test
    public void profileShowsTheRegisteredData() throws Exception {
        login("1");
        Activity a = host.launch(MainActivity.class, 1);
        a.findViewById(R.id.ImageViewProfileDrawer).performClick();
        assertEquals(ProfileFragment.class, host.run(1).getClass());
        String screen = host.screen();
        // Each value is checked in brackets so it must be a whole view text, not part of another
        // one.
        for (String s : new String[]{"[Asha Patil]", "[9876543210]", "[asha.patil@example.com]", "[12 MG Road, Camp]",
                "[01/01/1990]", "[Individual]", "[Active]", "[Maharashtra]", "[Pune]"}) {
            assertTrue(s + " in " + screen, screen.contains(s));
        }
    }

    @Test
    public void drawerProfileAndDeveloperInfoEntriesOpenTheirScreens() throws Exception {
        login("1");
        MainActivity a = (MainActivity) host.launch(MainActivity.class, 1);
        // Drawer entries swap fragments in the frame container; host.run lets the transaction
        // finish before the check.
        a.findViewById(R.id.nav_devloper_info).performClick();
        host.run(0.5);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof DeveloperInfoFragment);
        a.findViewById(R.id.nav_profile).performClick();
        assertEquals(ProfileFragment.class, host.run(1).getClass());
    }

    @Test
    public void organizationsProfileShowsItsSecondContactNumberOnLoadAndAfterAnEdit() throws Exception {
        JsonObject second = new JsonObject();
        second.addProperty("MobileNo2", "9123456783");
        // Set in the store before login, so the login record already holds the second number.
        host.server.store().update("users", "DonorVId", "2", second);
        login("2");
        Activity profile = host.launch(ProfileFragment.class, 1);
        assertEquals("9123456781 / 9123456783", text(profile, R.id.edt_profile_contact_detail1) + " / "
                + text(profile, R.id.edt_profile_contact_detail2));

        profile.findViewById(R.id.btn_Update_Profile).performClick();
        Activity edit = host.run(1);
        assertEquals(EditProfileActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.edt_profile_contact_detail2_EditProfileActivity)).setText("9123456784");
        // This layout acts as the save button; saving returns to the profile with a toast.
        edit.findViewById(R.id.layoutEditProfile).performClick();
        assertEquals(ProfileFragment.class, host.run(2).getClass());
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
        // The profile activity kept from before the edit now shows the edited number.
        assertEquals("9123456784", text(profile, R.id.edt_profile_contact_detail2));
    }

    @Test
    public void editedProfileWithPictureIsStoredAndShownOnReturnAndAfterARelaunch() throws Exception {
        login("1");
        host.launch(ProfileFragment.class, 1).findViewById(R.id.btn_Update_Profile).performClick();
        Activity edit = host.run(1);
        assertEquals(EditProfileActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.edt_profile_address_EditProfileActivity)).setText("44 Shivaji Nagar");
        ((EditText) edit.findViewById(R.id.edt_profile_email_EditProfileActivity)).setText("gail.failla@example.com");
        // A real PNG from the app's resources stands in for a picked picture, so the upload has
        // bytes to send.
        Uri picture = Uri.fromFile(new File("src/main/res/drawable/user_default_img.png").getAbsoluteFile());
        // receiveResult delivers a result only for an intent matching one the screen started for a
        // result, so this must equal the picker intent.
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        edit.findViewById(R.id.iv_profile_pic_edit).performClick();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        // The second picker is the address-proof upload; each click is followed by its own result.
        edit.findViewById(R.id.btnUploadImage).performClick();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        edit.findViewById(R.id.layoutEditProfile).performClick();
        assertEquals(ProfileFragment.class, host.run(2).getClass());
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(host.screen(), host.screen().contains("[44 Shivaji Nagar]") && host.screen().contains("[gail.failla@example.com]"));

        JsonObject user = host.server.store().userById("1");
        assertEquals("44 Shivaji Nagar", user.get("Address").getAsString());
        String image = user.get("ProfileImage").getAsString();
        // The profile picture is filed under ProfileImage and the address proof under
        // VerificationImage.
        assertEquals("ProfileImage", host.server.store().find("uploads", "FileName", image).get("Folder").getAsString());
        assertEquals("VerificationImage", host.server.store().find("uploads", "FileName", user.get("AddressProof1").getAsString())
                .get("Folder").getAsString());
        // Fetching the picture over HTTP from the host's server proves the stored file is served
        // back with content.
        URL served = new URL("http://127.0.0.1:" + host.server.port() + "/ProfileImage/" + image);
        assertTrue(served.openStream().readAllBytes().length > 0);

        // The saved record is reset so the next login rebuilds it from the edited store row.
        SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, "0");
        login("1");
        host.launch(ProfileFragment.class, 1);
        assertTrue(host.screen(), host.screen().contains("[44 Shivaji Nagar]") && host.screen().contains("[gail.failla@example.com]"));
    }

    @Test
    public void settingsRowsOpenTheirPagesAndOfflineShowTheMessage() throws Exception {
        login("1");
        Activity main = host.launch(MainActivity.class, 1);
        // Titles and URLs match rows by index; row 0 lives in the main drawer and the rest in the
        // settings screen.
        String[][] pages = {{"Delete User", "http://foodshare.example/deleteuser.aspx"}, {"About App", "http://portal.example/aboutus.aspx"},
                {"Team", "http://portal.example/team.aspx"}, {"Developer Info", "http://portal.example/DevelopersInfo.aspx"},
                {"Disclaimer", "http://portal.example/disclaimer.aspx"}};
        int[] rows = {R.id.nav_deleteuser, R.id.ll_about_app, R.id.ll_team, R.id.ll_developer_info, R.id.ll_disclaimer};
        Activity settings = main;
        for (int i = 0; i < rows.length; i++) {
            // Settings is opened only once, before the second row, and reused for every later row.
            if (i == 1) {
                main.findViewById(R.id.nav_settings).performClick();
                settings = host.run(1);
                assertEquals(SettingActivity.class, settings.getClass());
            }
            settings.findViewById(rows[i]).performClick();
            Activity page = host.run(1);
            assertEquals(EventActivity.class, page.getClass());
            assertEquals(pages[i][0], ((Toolbar) page.findViewById(R.id.toolbar_event)).getTitle().toString());
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // Each page is closed and the host run, so the next click comes from the screen below
            // it.
            page.finish();
            host.run(0.5);
        }
        settings.findViewById(R.id.ll_version).performClick();
        assertTrue(host.screen(), host.screen().contains("[App Version]") && host.screen().contains("[1.0]"));

        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        settings.findViewById(R.id.ll_team).performClick();
        assertTrue(host.screen(), host.screen().contains("[No Internet Connection.]"));
        // Offline, the row shows a message and the settings screen stays in front.
        assertEquals(SettingActivity.class, host.run(0.5).getClass());
    }

    @Test
    public void developerInfoFragmentShowsItsLayout() {
        // A plain FragmentActivity hosts the fragment alone, without the main screen.
        FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
        Fragment info = new DeveloperInfoFragment();
        // commitNow runs the transaction at once, so the fragment's view exists for the next line.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, info).commitNow();
        ViewGroup page = (ViewGroup) info.getView();
        // The layout's first child is the title text and its second an image that must have a
        // drawable.
        assertEquals("Developer Info", ((TextView) page.getChildAt(0)).getText().toString());
        assertNotNull(((ImageView) page.getChildAt(1)).getDrawable());
    }
}
