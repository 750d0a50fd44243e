/*
 * Robolectric tests cover the history screens and push-message handling against the Host's
 * in-process server and its Store. The history tests sign a seed user in, open the history list,
 * switch tabs and read each list as text. They then follow row buttons into the detail screens.
 * The distribution tests answer the camera intents by writing JPEG files where the app asked,
 * press distribute, and inspect the stored distribution and uploaded images. The push tests hand a
 * data map to MyFirebaseMessagingService and check the notifications it posts and the intents they
 * would open. The helpers at the end hold the shared steps.
 */
package com.info.aahar;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.info.aahar.Activity.AboutFoodForSmileActivity;
import com.info.aahar.Activity.DistributedHistoryDetailActivity;
import com.info.aahar.Activity.DonatedHistoryDetailActivity;
import com.info.aahar.Activity.HistoryDetailActivity;
import com.info.aahar.Activity.HistoryListActivity;
import com.info.aahar.Activity.MainActivity;
import com.info.aahar.Activity.NewsNotificationDetailActivity;
import com.info.aahar.Activity.ParseServerResponse;
import com.info.aahar.Activity.ProcureFoodListActivity;
import com.info.aahar.Activity.ProcureHistoryDetailActivity;
import com.info.aahar.Activity.SplashActivity;
import com.info.aahar.Adapter.DonatedHistoryImageAdapter;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.FireBase.MyFirebaseMessagingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import host.Host;
import server.AccountMethods;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryPushTest {
    Host host;
    Store store;
    /**
     * The Robolectric application is set when the instance is built. login, notifications and pref
     * all use it.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        host = new Host();
        // Kept as a field so tests and helpers change and read the same seed data that the host's
        // server answers from.
        store = host.server.store();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // ------------------------------------------------------------ #12 history

    @Test
    public void eachTabListsTheUsersOwnRecords() throws Exception {
        login("2");
        // The nav_history tap starts the history list, and run(1) returns it once its first load
        // has arrived.
        host.launch(MainActivity.class, 1).findViewById(R.id.nav_history).performClick();
        Activity list = host.run(1);
        assertEquals(HistoryListActivity.class, list.getClass());
        // Ravi's three donations, newest first (the seed's Asha's are not his)
        String donated = rows(list, R.id.listViewDonateHistoryList);
        // Only the start and end are pinned, so the first row's remaining fields are left
        // unchecked. The last two rows differ only in time, date and status.
        assertTrue(donated, donated.startsWith("Annapurna Trust, 4 Station Road, Dadar, Mumbai, Meera Joshi (9123456782), 08:00 AM - 11:59 PM, ")
                && donated.endsWith(" | Annapurna Trust, 4 Station Road, Dadar, Ravi Kumar (9123456780), 07:00 PM - 09:00 PM, 06/10/2024, Donated"
                + " | Annapurna Trust, 4 Station Road, Dadar, Ravi Kumar (9123456780), 10:00 AM - 12:00 PM, 06/02/2024, Distributed"));
        // Tab 1 is procurements and tab 2 distributions. The donations tab at index 0 is shown at
        // launch.
        tab(list, 1);
        assertEquals("Annapurna Trust, 4 Station Road, Dadar, Ravi Kumar (9123456780), 07:00 PM - 09:00 PM, 06/10/2024, Details"
                        + " | Annapurna Trust, 4 Station Road, Dadar, Ravi Kumar (9123456780), 10:00 AM - 12:00 PM, 06/02/2024, Details",
                rows(list, R.id.listViewProcureHistoryList));
        tab(list, 2);
        assertEquals("Annapurna Trust, 4 Station Road, Dadar, Ravi Kumar (9123456780), 10:00 AM - 12:00 PM, 06/02/2024, Details",
                rows(list, R.id.listViewDistributedHistoryList));
    }

    @Test
    public void offlineEachTabStopsItsSpinnerAndSaysNoRecord() throws Exception {
        login("2");
        host.offline(true);
        Activity list = host.launch(HistoryListActivity.class, 1);
        // A single toast covers the failed loads, since the later tabs are checked without
        // resetting toasts.
        assertEquals("No Record Found..", ShadowToast.getTextOfLatestToast());
        int[] lists = {R.id.listViewDonateHistoryList, R.id.listViewProcureHistoryList, R.id.listViewDistributedHistoryList};
        for (int i = 0; i < lists.length; i++) {
            tab(list, i);
            // This relies on the layout nesting: each list sits in its own SwipeRefreshLayout,
            // whose parent also holds that tab's txt_Norecord_found.
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(lists[i]).getParent();
            assertFalse("tab " + i, swipe.isRefreshing());
            assertEquals("tab " + i, View.VISIBLE, ((View) swipe.getParent()).findViewById(R.id.txt_Norecord_found).getVisibility());
        }
    }

    @Test
    public void aProcuredRecordWhoseTextHoldsFailIsListedAndTheSpinnerStops() throws Exception {
        // Gives procurement "5" an address that contains the letters "fail". The record must still
        // be listed, and the spinner must stop as for any other answer.
        store.update("donations", "FoodDonetId", "5", row("Address", "Rafail Manzil, Dadar"));
        login("2");
        Activity list = host.launch(HistoryListActivity.class, 1);
        tab(list, 1);
        String procured = rows(list, R.id.listViewProcureHistoryList);
        assertTrue(procured, procured.startsWith("Annapurna Trust, Rafail Manzil, Dadar, Ravi Kumar (9123456780), 07:00 PM - 09:00 PM, 06/10/2024"));
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.listViewProcureHistoryList).getParent()).isRefreshing());
    }

    @Test
    public void aDonationsDetailShowsWhoProcuredItAndItsFood() throws Exception {
        // Ravi booked Asha's newest donation (seed: FoodDonetId 1), as the procure screen stores it
        store.insert("procurements", "ProcureFoodId", row("DonorVId", "2", "FoodDonetId", "1", "DVOtherContactId", "3",
                "AssignToDVOtherContactId", "3", "FoodNeedRequestId", "0", "ProcureDate", "01/01/2030"));
        login("1");
        Activity list = host.launch(HistoryListActivity.class, 1);
        // Row 0 of the donations tab is the donation booked just above, and its booked button
        // opens the donated detail.
        rowButton(list, R.id.listViewDonateHistoryList, 0, R.id.btnbooked_procure_adapter);
        assertEquals(DonatedHistoryDetailActivity.class, host.run(1).getClass());
        String s = host.screen();
        assertTrue(s, s.contains("[Asha Patil] [12 MG Road, Camp, Pune]") && s.contains("Procured By] [Ravi Kumar (9123456780)]"));
        // The food table is read as its header cells followed by two food rows of name, persons
        // and shelf life.
        assertTrue(s, s.contains("[Food Item (s)] [No. of Persons] [Shelf Life (Hrs.)] [Veg Pulao] [20] [6] [Dal] [20] [6]"));
    }

    @Test
    public void recordingADistributionWithTwoPhotosStoresBoth() throws Exception {
        HistoryDetailActivity record = openRecording();
        List<String> photos = recordDistribution(record, 3);
        assertEquals("Food Distribution Successfully.", ShadowToast.getTextOfLatestToast());
        JsonObject dis = store.find("distributions", "FoodDisId", "2");
        // With three photos taken and the second removed, two names fill Images1 and Images2, and
        // Images3 stays empty. Address and DonorVId "2" come from the form and the signed-in user.
        assertEquals(photos.get(0) + "," + photos.get(1) + ",|Shelter, Dadar East|2",
                Store.str(dis, "Images1") + "," + Store.str(dis, "Images2") + "," + Store.str(dis, "Images3")
                        + "|" + Store.str(dis, "Address") + "|" + Store.str(dis, "DonorVId"));
        for (String photo : photos) {
            // Each kept photo is stored in distributed_images under its file name with non-empty
            // data, so the image bytes were uploaded and not only the names.
            assertFalse(Store.str(store.find("distributed_images", "Name", photo), "Data").isEmpty());
        }
    }

    @Test
    public void distributingUploadsEachPhotoOnceAndSendsOneUpdateForTheProcurement() throws Exception {
        // A synchronized list, so the handler can add from whichever thread the server runs it on
        // while the test reads afterwards.
        List<Map<String, String>> updates = Collections.synchronizedList(new ArrayList<>());
        // The replacement handler records each request's parameters and answers Result "True", so
        // the distribution still succeeds.
        host.server.register("Add_FoodDistributionDetail", p -> {
            updates.add(p);
            return "{\"Result\":\"True\"}";
        });
        List<String> photos = recordDistribution(openRecording(), 3);
        // One update for the procurement, although three photos were taken and one removed.
        assertEquals(1, updates.size());
        Map<String, String> p = updates.get(0);
        // Images3 arrives as an empty string, which yields the trailing "|". A missing parameter
        // would print "null" there instead.
        assertEquals("2|" + photos.get(0) + "|" + photos.get(1) + "|",
                p.get("FoodDisId") + "|" + p.get("Images1") + "|" + p.get("Images2") + "|" + p.get("Images3"));
    }

    @Test
    public void aDistributionUpdateLostInTransportAsksToTryAgain() throws Exception {
        HistoryDetailActivity record = openRecording();
        // Offline starts after the screen is open, so only the photo and distribute requests are
        // lost.
        host.offline(true);
        recordDistribution(record, 2);
        assertEquals("Please try again...", ShadowToast.getTextOfLatestToast());
        // find returns null when no row matches, so no distribution was stored.
        assertEquals(null, store.find("distributions", "FoodDisId", "2"));
    }

    @Test
    public void theDistributionsDetailShowsItsPhotosAndStoresARating() throws Exception {
        List<String> photos = recordDistribution(openRecording(), 2);
        Activity list = host.launch(HistoryListActivity.class, 1);
        tab(list, 2);
        rowButton(list, R.id.listViewDistributedHistoryList, 0, R.id.btn_Donated_History_list_adapter);
        Activity detail = host.run(1);
        assertEquals(DistributedHistoryDetailActivity.class, detail.getClass());
        assertTrue(host.screen(), host.screen().contains("[Distributed By] [Ravi Kumar (9123456780)] [Distributed At] [Shelter, Dadar East]"));
        // Two items in the photo adapter, one per photo recorded above.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerview_NBP)).getAdapter().getItemCount());
        for (String photo : photos) {
            // imageUrl turns a stored name into the address the app loads it from, and a 200
            // answer shows the server serves the uploaded file.
            HttpURLConnection c = (HttpURLConnection) new URL(DonatedHistoryImageAdapter.imageUrl(photo)).openConnection();
            assertEquals(200, c.getResponseCode());
        }

        // The rating menu item opens the dialog whose bar and submit button are used below.
        shadowOf(detail).clickMenuItem(R.id.action_ratingbar);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.findViewById(R.id.btnSubmit_ratting).performClick();
        host.run(1);
        assertEquals("Your feedback received successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("4", Store.str(store.find("distributions", "FoodDisId", "2"), "UserRating"));
        // A stored rating finishes the detail screen; the next test expects the opposite on
        // failure.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRefusedOrLostRatingAsksToTryAgainAndKeepsTheDialogOpen() throws Exception {
        recordDistribution(openRecording(), 2);
        Activity list = host.launch(HistoryListActivity.class, 1);
        tab(list, 2);
        rowButton(list, R.id.listViewDistributedHistoryList, 0, R.id.btn_Donated_History_list_adapter);
        Activity detail = host.run(1);
        shadowOf(detail).clickMenuItem(R.id.action_ratingbar);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);

        // A Result "False" answer makes the first submit a refusal, while the second submit below
        // is lost in transport.
        host.server.register("AddRatingForFoodDistribution", p -> "{\"Result\":\"False\"}");
        rate.findViewById(R.id.btnSubmit_ratting).performClick();
        host.run(1);
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        assertFalse(detail.isFinishing());

        // The reset keeps the first toast from satisfying the second check.
        ShadowToast.reset();
        host.offline(true);
        rate.findViewById(R.id.btnSubmit_ratting).performClick();
        host.run(1);
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        assertFalse(detail.isFinishing());
        // Neither submit changed the stored rating, which stays an empty string.
        assertEquals("", Store.str(store.find("distributions", "FoodDisId", "2"), "UserRating"));
    }

    @Test
    public void distributingWithoutPhotoOrAddressShowsTheCodesMessageAndSendsNothing() throws Exception {
        HistoryDetailActivity record = openRecording();
        // The first tap has neither an address nor a photo, and the alert asks for the address.
        record.findViewById(R.id.btn_distribute_history_detail).performClick();
        host.run(1);
        assertTrue(host.screen(), host.screen().contains("dialog: [Alert!] [Please Enter Distribution Address.]"));
        ShadowDialog.getLatestDialog().dismiss();
        // with an address but no photo the code sends nothing either
        ((TextView) record.findViewById(R.id.edt_disAddress_HistoryDetail)).setText("Shelter, Dadar East");
        record.findViewById(R.id.btn_distribute_history_detail).performClick();
        host.run(1);
        // With an address but no photo, no distribution row appears for FoodDisId "2".
        assertEquals(null, store.find("distributions", "FoodDisId", "2"));
    }

    // ------------------------------------------------------------ #15 push messages and the token

    @Test
    public void aNewsPushShowsANotificationThatOpensTheNewsText() {
        push("NewsNotification", "Hot meals at Dadar station tonight");
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        // getSavedIntent unwraps the PendingIntent, showing which screen a tap on the notification
        // would open.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(NewsNotificationDetailActivity.class.getName(), open.getComponent().getClassName());
        host.launch(NewsNotificationDetailActivity.class, open, 1);
        assertTrue(host.screen(), host.screen().contains("[Hot meals at Dadar station tonight]"));
    }

    @Test
    public void aPushsNotificationAndTheNewsItOpensCarryATitle() {
        // a message without a title of its own is titled with the app's name
        push("NewsNotification", "Hot meals at Dadar station tonight");
        Notification news = notifications().get(0);
        // String.valueOf turns the title CharSequence into a string, so it compares equal to
        // "Aahar".
        assertEquals("Aahar", String.valueOf(news.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Aahar", shadowOf(news.contentIntent).getSavedIntent().getStringExtra("newsTitle"));
        // a title the message carries is shown on the notification and the news screen
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(
                Map.of("PushType", "NewsNotification", "message", "Hot meals at Dadar station tonight", "title", "Dinner tonight")));
        // Index 1 is the second notification, posted by this message; index 0 is still the
        // untitled one.
        news = notifications().get(1);
        assertEquals("Dinner tonight", String.valueOf(news.extras.getCharSequence(Notification.EXTRA_TITLE)));
        host.launch(NewsNotificationDetailActivity.class, shadowOf(news.contentIntent).getSavedIntent(), 1);
        assertTrue(host.screen(), host.screen().contains("[Dinner tonight]"));
    }

    @Test
    public void aDistributionPushOpensTheUsersHistory() throws Exception {
        login("2");
        push("ForFoodDistribution", "Your food was distributed");
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HistoryListActivity.class.getName(), open.getComponent().getClassName());
        Activity list = host.launch(HistoryListActivity.class, open, 1);
        // The history opened from the push shows the distributed record of signed-in user "2"
        // last.
        assertTrue(rows(list, R.id.listViewDonateHistoryList).endsWith("06/02/2024, Distributed"));
    }

    @Test
    public void aProfileUpdatePushMakesTheNextStartRefreshTheProfile() throws Exception {
        login("1");
        // The address changes on the server after sign-in, so only a profile refresh can bring it
        // into the saved record.
        store.update("users", "DonorVId", "1", row("Address", "45 FC Road, Deccan"));
        push("ForUpdateProfile", "Your profile was updated");
        // A profile-update push posts no notification; it only marks the profile for refresh at
        // the next start.
        assertEquals(0, notifications().size());
        // The splash screen ends on AboutFoodForSmileActivity. On the way it saves a login record
        // with the new address and sets ProfileUpdateStatus back to "false".
        host.launch(SplashActivity.class, 8);
        assertEquals(AboutFoodForSmileActivity.class, host.current().getClass());
        assertTrue(pref(SharedPreferencesUtil.USER_Login_RESPONSE_JSON).contains("45 FC Road, Deccan"));
        assertEquals("false", pref(SharedPreferencesUtil.ProfileUpdateStatus));
    }

    @Test
    public void withTheDrawersSwitchOffAPushAddsNoFoodDonationNotification() throws Exception {
        login("1");
        Activity main = host.launch(MainActivity.class, 1);
        push("ForProcureFood", "Food donated near you");
        // The first push leaves one notification carrying the push type and one carrying
        // "donatePushNotification". Both open the food list.
        assertEquals("[ForProcureFood, donatePushNotification]", donateExtras());
        ((SwitchCompat) main.findViewById(R.id.mySwitch)).performClick();
        // After the switch tap, this push adds only a ForProcureFood entry, so there is still just
        // one "donatePushNotification" entry.
        push("ForProcureFood", "More food donated near you");
        assertEquals("[ForProcureFood, ForProcureFood, donatePushNotification]", donateExtras());
    }

    @Test
    public void theTokenTheDeviceHandsOverReachesTheServerWithTheDeviceRegistration() throws Exception {
        login("1");
        host.launch(MainActivity.class, 1);
        // The token the Firebase library hands out on this device must equal DeviceId in the
        // devices row stored for user "1".
        assertEquals(FirebaseInstanceId.getInstance().getToken(), Store.str(store.where("devices", "DonorVId", "1").get(0), "DeviceId"));
    }

    // ------------------------------------------------------------ helpers

    /** Logs a seed user in as the app does after Check_OTP. */
    void login(String donorVId) throws Exception {
        // The record comes from the store's user row, so the session matches the seed data the
        // history rows are compared with.
        String record = AccountMethods.loginRecord(store.userById(donorVId)).toString();
        SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, record);
        ParseServerResponse.parseLoginResponse(new JSONObject(record), app);
    }

    /** Ravi's newest procurement (seed: FoodDonetId 2) → its detail → the distribution screen. */
    HistoryDetailActivity openRecording() throws Exception {
        // User "2" holds the procurements. Row 0 of tab 1 is the newest, whose detail has a
        // distribute button that opens HistoryDetailActivity.
        login("2");
        Activity list = host.launch(HistoryListActivity.class, 1);
        tab(list, 1);
        rowButton(list, R.id.listViewProcureHistoryList, 0, R.id.btn_Donated_History_list_adapter);
        Activity detail = host.run(1);
        assertEquals(ProcureHistoryDetailActivity.class, detail.getClass());
        assertTrue(host.screen(), host.screen().contains("[Annapurna Trust] [4 Station Road, Dadar]")
                && host.screen().contains("[Picked Up By] [Meera Joshi (9123456782)]"));
        detail.findViewById(R.id.btn_distribute_history_detail).performClick();
        return (HistoryDetailActivity) host.run(1);
    }

    /** Types the address, takes the photos with the camera (of three, removes the second) and distributes; returns the photo names. */
    List<String> recordDistribution(HistoryDetailActivity record, int photos) throws Exception {
        ((TextView) record.findViewById(R.id.edt_disAddress_HistoryDetail)).setText("Shelter, Dadar East");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            record.findViewById(R.id.btnUploadImage).performClick();
            // Pops the camera intent the upload button started, so each tap yields exactly one
            // intent to answer.
            Intent camera = shadowOf(record).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The app's EXTRA_OUTPUT URI names the file it will read. The test writes a 1600x1200
            // JPEG at quality 90 there before reporting RESULT_OK.
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (FileOutputStream f = new FileOutputStream(out.getPath())) {
                Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
            }
            shadowOf(record).receiveResult(camera, Activity.RESULT_OK, null);
            // The file name is what the app uploads and stores as the photo's name.
            names.add(out.getLastPathSegment());
            host.run(1);
        }
        ViewGroup thumbnails = record.findViewById(R.id.listImg);
        // Only a three-photo run removes one, so callers get back two names for either count, 2 or
        // 3.
        if (photos == 3) {
            // a long press removes a photo: the second goes
            assertTrue(thumbnails.getChildAt(1).performLongClick());
            names.remove(1);
        }
        // One thumbnail per kept name, which checks that the long press removed exactly one view.
        assertEquals(names.size(), thumbnails.getChildCount());
        record.findViewById(R.id.btn_distribute_history_detail).performClick();
        // run(3) gives the image uploads and the distribution update time to finish before the
        // caller checks toasts and the store.
        host.run(3);
        return names;
    }

    void tab(Activity list, int index) {
        ((TabLayout) list.findViewById(R.id.tabLayout)).getTabAt(index).select();
        host.run(1);
    }

    void rowButton(Activity list, int listId, int row, int button) {
        ((ViewGroup) ((ListView) list.findViewById(listId)).getChildAt(row)).findViewById(button).performClick();
    }

    /** The rows of a list (all, also those scrolled off): each row's visible texts joined by ", ", rows by " | ". */
    static String rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        // A list with no adapter yields an empty string instead of failing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            StringBuilder r = new StringBuilder();
            ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            for (int j = 0; j < row.getChildCount(); j++) {
                View v = row.getChildAt(j);
                // Only direct TextView children that are visible are read, so texts nested deeper
                // in a row are not included.
                if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
                    r.append(r.length() > 0 ? ", " : "").append(((TextView) v).getText());
                }
            }
            sb.append(sb.length() > 0 ? " | " : "").append(r);
        }
        return sb.toString();
    }

    static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        // Takes key and value pairs; an odd number of arguments makes kv[i + 1] throw.
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** Delivers a data message as the push service would. */
    void push(String type, String message) {
        // A new service instance per push, so no state carries between messages except what the
        // app saves.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("PushType", type, "message", message)));
    }

    List<Notification> notifications() {
        // Returns every notification posted so far, in the shadow manager's order, so later pushes
        // are found at higher indexes.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The "donatePushNotification" extras of the posted notifications that open the food list, sorted. */
    String donateExtras() {
        List<String> extras = new ArrayList<>();
        for (Notification n : notifications()) {
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            if (ProcureFoodListActivity.class.getName().equals(open.getComponent().getClassName())) {
                extras.add(open.getStringExtra("donatePushNotification"));
            }
        }
        // Sorting makes the result independent of posting order; capital letters sort before
        // lower-case ones.
        Collections.sort(extras);
        return extras.toString();
    }

    String pref(String key) {
        // Reads the app's shared preference for the key, as the screens would.
        return SharedPreferencesUtil.getSharedPrefer(app, key);
    }
}
