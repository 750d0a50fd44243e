/*
 * Robolectric tests for procuring donated food and for receivers, run against a test host whose
 * server answers from an in-memory store. They cover the donation list and its distance filter,
 * booking a donation for a pending receiver request, pickup tracking that the donor sees on a map,
 * the receiver list, and posting a food request. setUp grants location permissions. The helpers
 * log a seed user in by writing the login record the server builds, fake a GPS fix, and run the
 * host after each tap. Several tests switch the logged-in user partway through to check the same
 * store from the other side.
 */
package com.info.aahar;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.info.aahar.Activity.DonerViewLocationActivity;
import com.info.aahar.Activity.HistoryListActivity;
import com.info.aahar.Activity.MainActivity;
import com.info.aahar.Activity.ParseServerResponse;
import com.info.aahar.Activity.PickupMapActivity;
import com.info.aahar.Activity.ProcureFoodListActivity;
import com.info.aahar.Activity.ReceiverActivity;
import com.info.aahar.Activity.ReceiverRequestListActivity;
import com.info.aahar.Activity.RequestFoodReceiverActivity;
import com.info.aahar.Adapter.ProcureFoodListAdapter;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import host.Host;
import server.AccountMethods;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 9 and 11: procure donated food (browse, filter, book with a receiver, pickup tracking) and receivers. */
@RunWith(RobolectricTestRunner.class)
public class ProcureReceiverTest {
    Host host;
    Store store;
    /**
     * The test application, used for preferences, permissions and the location service.
     */
    Application app;

    @Before
    public void setUp() {
        host = new Host();
        store = host.server.store();
        app = RuntimeEnvironment.getApplication();
        // Location screens need these permissions before they receive the fixes that at()
        // simulates.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    // ------------------------------------------------------------ issue 9: procure

    @Test
    public void volunteerSeesTheDonationsOfHisCity() {
        // Moves user 2 into state 21 and city 5 before logging in, so the list shows that city's
        // donations.
        login("2", "21", "5");
        host.launch(ProcureFoodListActivity.class, 2);
        String s = host.screen();
        assertTrue(s, s.contains("[Asha Patil]") && s.contains("[Veg pulao and dal, packed in boxes]") && s.contains("[Chapati and sabzi]"));
        assertFalse(s, s.contains("Rice, sambar"));
        click(R.id.fab); // the map view of the list
        // The floating button switches to a map with one marker for each of the two listed
        // donations.
        assertEquals(2, map(host.current(), R.id.map_procureFood).getMarkers().size());
    }

    @Test
    public void aListWithoutRecordsOrAFailedCallStopsTheSpinner() {
        login("2", "21", "5");
        AtomicInteger asked = new AtomicInteger();
        // Answers the list call with a no-records reply and counts how often it is asked.
        host.server.register("GetFoodDonate", p -> {
            asked.incrementAndGet();
            return "{\"Result\":\"No Record Found\"}";
        });
        Activity list = host.launch(ProcureFoodListActivity.class, 2);
        // The screen asked once on opening.
        assertEquals(1, asked.get());
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        // Closes the first screen so the next launch is the one in front.
        list.finish();
        host.run(1);

        ShadowToast.reset();
        host.offline(true);
        list = host.launch(ProcureFoodListActivity.class, 2);
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshingTheListLeavesOneShineLoopPerRowShown() {
        login("2", "21", "5");
        Activity list = host.launch(ProcureFoodListActivity.class, 5);
        for (int i = 0; i < 3; i++) {
            ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
            host.run(5);
        }
        // the rows of earlier binds (refreshed away, or only measured) have stopped their shine
        assertEquals(2, ((ListView) list.findViewById(R.id.listViewProcureList)).getChildCount());
        // Two rows are shown, so exactly two shine callbacks may be waiting; rows from earlier
        // binds must have stopped theirs.
        assertEquals(2, shineLoops());
    }

    @Test
    public void distanceFilterListsTheDonationsNearMe() {
        // Null state and city leave user 2 where the store has him; only the device position is
        // set to Pune.
        login("2", null, null); // Mumbai, standing in Pune
        at(18.5204, 73.8567);
        host.launch(ProcureFoodListActivity.class, 2);
        assertTrue(host.screen(), host.screen().contains("Rice, sambar"));
        click(R.id.filter_search_procure_list);
        assertTrue(host.screen(), host.screen().contains("[Select Distance]"));
        // Position 4 of the distance dialog is the 5 KM choice; after it only donations within
        // that distance are listed.
        pick(4); // 5 KM
        String s = host.screen();
        assertTrue(s, s.contains("Veg pulao and dal") && s.contains("Chapati and sabzi"));
        assertFalse(s, s.contains("Rice, sambar"));
    }

    @Test
    public void volunteerBooksADonationForAPendingRequest() {
        login("2", "21", "5");
        // A pending request in the volunteer's state and city, so the booking flow offers it.
        JsonObject request = store.insert("food_requests", "FoodNeedRequestId", json("{'DonorVId':'3','state_id':'21','city_id':'5',"
                + "'Status':'Pending','NoOfPerson':'25','FoodNeedDate':'20/12/2026','FoodDescription':'Dinner for the shelter','Address':'Station Road, Pune'}"));
        host.launch(ProcureFoodListActivity.class, 2);
        openRow(0);
        assertTrue(host.screen(), host.screen().contains("[Veg Pulao]") && host.screen().contains("[Dal (Tadka)]"));
        click(R.id.edt_contact_ProcureFoodDetail);
        // The first contact dialog picks position 0 and the assign dialog picks position 1; the
        // assignment ends up stored as contact "3", checked below.
        pick(0);
        click(R.id.edt_contact_assignFoodDetail);
        pick(1);
        click(R.id.btn_select_receiver);
        assertEquals(ReceiverRequestListActivity.class, host.current().getClass());
        assertTrue(host.screen(), host.screen().contains("[Dinner for the shelter]"));
        ((RecyclerView) host.current().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(1);
        assertTrue(host.screen(), host.screen().contains("[Receiver Name: Sunil Rao]"));
        click(R.id.btn_procure_food);
        assertTrue(host.screen(), host.screen().contains("Food procured successfully"));

        // The booking links the donation, the volunteer, the assigned contact and the request.
        JsonObject booked = store.find("procurements", "FoodDonetId", "1");
        assertEquals("2", Store.str(booked, "DonorVId"));
        assertEquals("3", Store.str(booked, "AssignToDVOtherContactId"));
        assertEquals(Store.str(request, "FoodNeedRequestId"), Store.str(booked, "FoodNeedRequestId"));
        // The donation itself is marked booked.
        assertEquals("Booked", Store.str(store.find("donations", "FoodDonetId", "1"), "BookedStatus"));

        // Closes the success dialog and refreshes the list so the booked label is drawn.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_procure_custom_dialog).performClick();
        host.run(1);
        ((SwipeRefreshLayout.OnRefreshListener) host.current()).onRefresh();
        host.run(2);
        assertTrue(host.screen(), host.screen().contains("[Booked]"));

        // the request is attended: the next donation's "Select Receiver" no longer offers it
        openRow(1);
        click(R.id.btn_select_receiver);
        assertFalse(host.screen(), host.screen().contains("[Dinner for the shelter]"));

        // the donor's history shows all 40 persons procured
        login("1", null, null);
        // The donor's history row opens a view of the procurement with its number of persons.
        ListView donated = host.launch(HistoryListActivity.class, 1).findViewById(R.id.listViewDonateHistoryList);
        ((ViewGroup) donated.getChildAt(0)).findViewById(R.id.btnbooked_procure_adapter).performClick();
        host.run(1);
        assertTrue(host.screen(), host.screen().contains("[Procured For (No. of Persons)] [40]"));
    }

    @Test
    public void bookingOnesOwnDonationIsRefused() {
        login("1", null, null);
        host.launch(ProcureFoodListActivity.class, 2);
        openRow(0);
        click(R.id.btn_procure_food);
        // The logged-in user donated this food, so booking is refused and no procurement is
        // stored.
        assertTrue(host.screen(), host.screen().contains("You can't Procure Food Because this food donated by you."));
        assertTrue(store.where("procurements", "DonorVId", "1").isEmpty());
    }

    @Test
    public void pickupSendsPositionsThatTheDonorSeesOnTheMap() {
        login("2", "21", "5");
        // Seeds a booked procurement so the pickup button works for user 2 without running the
        // booking flow.
        store.insert("procurements", "ProcureFoodId", json("{'DonorVId':'2','FoodDonetId':'1','DVOtherContactId':'2','AssignToDVOtherContactId':'3','FoodNeedRequestId':'0'}"));
        store.update("donations", "FoodDonetId", "1", json("{'BookedStatus':'Booked'}"));
        // The fix where the pickup starts.
        at(18.5300, 73.8500);
        host.launch(ProcureFoodListActivity.class, 2);
        openRow(0);
        click(R.id.btnPickupFood);
        assertEquals(PickupMapActivity.class, host.current().getClass());
        click(R.id.btn_pickup_start);
        // A second fix, sent while tracking runs.
        at(18.5250, 73.8550);
        host.run(11);
        click(R.id.btn_pickup_stop);
        // Counts positions sent up to stop; further running must add none.
        int sent = store.where("tracking", "FoodDonetId", "1").size();
        host.run(11);
        assertEquals(sent, store.where("tracking", "FoodDonetId", "1").size());
        // At least the start and the moved position were sent.
        assertTrue(sent >= 2);
        // Starting the pickup records the volunteer as the collector.
        assertEquals("2", Store.str(store.find("procurements", "FoodDonetId", "1"), "CollectBy"));

        login("1", null, null);
        host.launch(ProcureFoodListActivity.class, 2);
        ListView list = host.current().findViewById(R.id.listViewProcureList);
        // As the donor, the first row's map icon opens the tracked positions.
        list.getChildAt(0).findViewById(R.id.iv_map).performClick();
        host.run(2);
        assertEquals(DonerViewLocationActivity.class, host.current().getClass());
        List<Marker> markers = map(host.current(), R.id.map).getMarkers();
        assertEquals(sent, markers.size());
        // Markers follow the order sent, so the last one holds the volunteer's name and the latest
        // latitude.
        assertEquals("Ravi Kumar", markers.get(sent - 1).getTitle());
        assertEquals(18.5250, markers.get(sent - 1).getPosition().latitude, 1e-6);
    }

    // ------------------------------------------------------------ issue 11: receivers

    @Test
    public void receiversOfMyCityAreListed() {
        // A receiver organization in state 22 and city 8; the assertions expect it listed for user
        // 3 and no donors listed.
        store.insert("users", "DonorVId", json("{'Name':'Seva Shelter Home','Role':'Receiver','UserType':'Organization','state_id':'22','city_id':'8',"
                + "'MobileNo':'9000011111','EmailId':'seva@example.org','Address':'5 Station Road, Bengaluru'}"));
        login("3", null, null);
        host.launch(ReceiverActivity.class, 2);
        String s = host.screen();
        assertTrue(s, s.contains("[Sunil Rao]") && s.contains("[Seva Shelter Home]") && s.contains("[seva@example.org]"));
        assertFalse(s, s.contains("Asha"));
    }

    @Test
    public void aFailedReceiverListIsToldAndClosingWhileItLoadsIsSafe() throws Exception {
        login("3", null, null);
        host.offline(true);
        // Finishes the screen right away while offline; the failure toast is still expected after
        // the run.
        host.launch(ReceiverActivity.class, 2).finish();
        host.run(1);
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());

        // closed while the list loads
        host.offline(false);
        // One latch shows the list call has reached the server; the other holds its reply until
        // the screen is destroyed.
        CountDownLatch arrived = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        host.server.register("GetRegistrationByJson", p -> {
            arrived.countDown();
            await(release);
            return "{\"Result\":\"False\"}";
        });
        // Built directly with Robolectric so the test can destroy it step by step while the call
        // is still waiting.
        ActivityController<ReceiverActivity> screen = Robolectric.buildActivity(ReceiverActivity.class).setup();
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        // Destroys the screen, removing its windows, before the reply exists; the run after
        // release must then finish without an exception.
        destroy(screen);
        release.countDown();
        host.run(1);
    }

    @Test
    public void receiversRequestIsStoredPendingAndListedForAVolunteer() {
        login("3", null, null);
        at(12.9716, 77.5946);
        host.launch(RequestFoodReceiverActivity.class, 2);
        type(R.id.edt_no_of_person, "30");
        type(R.id.edt_food_description, "Dinner for 30 people");
        type(R.id.edt_FoodPickepPointAddress_DonateYourFood, "7 Brigade Road, Bengaluru");
        click(R.id.btn_postYourFood_PostYourFood);
        assertTrue(host.screen(), host.screen().contains("Your request for food received successfully."));
        JsonObject request = store.find("food_requests", "DonorVId", "3");
        assertEquals("Pending", Store.str(request, "Status"));
        assertEquals("30", Store.str(request, "NoOfPerson"));
        // The request stores the device fix as its latitude.
        assertEquals("12.9716", Store.str(request, "Lat"));

        // A volunteer moved to the receiver's state and city sees the pending request.
        login("2", "22", "8");
        host.launch(ReceiverRequestListActivity.class, 2);
        assertTrue(host.screen(), host.screen().contains("[Sunil Rao]") && host.screen().contains("[Dinner for 30 people]"));
    }

    @Test
    public void aRefusedOrFailedRequestIsNotReportedReceived() {
        login("3", null, null);
        at(12.9716, 77.5946);
        // The server refuses every request with Result False.
        host.server.register("AddFoodNeedRequest", p -> "{\"Result\":\"False\"}");
        Activity screen = host.launch(RequestFoodReceiverActivity.class, 2);
        type(R.id.edt_no_of_person, "30");
        type(R.id.edt_food_description, "Dinner for 30 people");
        type(R.id.edt_FoodPickepPointAddress_DonateYourFood, "7 Brigade Road, Bengaluru");
        click(R.id.btn_postYourFood_PostYourFood);
        assertFalse(host.screen(), host.screen().contains("received successfully"));
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        host.offline(true);
        click(R.id.btn_postYourFood_PostYourFood);
        assertFalse(host.screen(), host.screen().contains("received successfully"));
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        // After the refusal and the failure the screen stays open so the user can retry.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void beforeTheFirstFixARequestIsRefusedAndAClosedScreenStopsWaiting() throws Exception {
        login("3", null, null);
        // location on, no fix yet
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity screen = host.launch(RequestFoodReceiverActivity.class, 2);
        type(R.id.edt_no_of_person, "30");
        type(R.id.edt_food_description, "Dinner for 30 people");
        type(R.id.edt_FoodPickepPointAddress_DonateYourFood, "7 Brigade Road, Bengaluru");
        click(R.id.btn_postYourFood_PostYourFood);
        assertEquals("Unable To Get This Address Location!", ShadowToast.getTextOfLatestToast());
        assertTrue(store.all("food_requests").isEmpty());

        // closed before a fix: it no longer writes its waiting text every 5 s
        screen.finish();
        host.run(1);
        EditText address = screen.findViewById(R.id.edt_FoodPickepPointAddress_DonateYourFood);
        address.setText("");
        // Sleeps past the five-second period, and run(0) drains what is due; any waiting text
        // written now would refill the cleared field.
        Thread.sleep(5500);
        host.run(0);
        assertEquals("", address.getText().toString());
    }

    @Test
    public void aSearchedPlaceSouthAndWestOfZeroIsFound() {
        // An organization at negative latitude and longitude, so the search must keep both signs.
        store.insert("organizations", "Organization_Id", json("{'Organization_Name':'Casa Solidaria','Organization_Address':'Rua Augusta 100, Sao Paulo',"
                + "'Organization_Latitude':'-23.5505','Organization_Longitude':'-46.6333','State_Id':'22','City_Id':'8'}"));
        login("3", null, null);
        at(12.9716, 77.5946);
        host.launch(RequestFoodReceiverActivity.class, 2);
        type(R.id.edt_FoodPickepPointAddress_DonateYourFood, "Casa Solidaria");
        // The search icon looks the typed name up among organizations and fills in its position.
        click(R.id.imgsearch);
        assertFalse(host.screen(), host.screen().contains("Invalid Address"));
        type(R.id.edt_no_of_person, "30");
        type(R.id.edt_food_description, "Dinner for 30 people");
        click(R.id.btn_postYourFood_PostYourFood);
        JsonObject request = store.find("food_requests", "DonorVId", "3");
        assertEquals("-23.5505|-46.6333", Store.str(request, "Lat") + "|" + Store.str(request, "Long"));
    }

    @Test
    public void aPannedMapSendsThePlaceItShows() {
        login("3", null, null);
        at(12.9716, 77.5946);
        Activity screen = host.launch(RequestFoodReceiverActivity.class, 2);
        // the user pans the map to the shelter in Pune
        map(screen, R.id.map).moveCamera(CameraUpdateFactory.newLatLng(new LatLng(18.5308, 73.8475)));
        host.run(1);
        assertTrue(host.screen(), host.screen().contains("[21 Shivaji Nagar, Pune"));
        type(R.id.edt_no_of_person, "30");
        type(R.id.edt_food_description, "Dinner for 30 people");
        click(R.id.btn_postYourFood_PostYourFood);
        JsonObject request = store.find("food_requests", "DonorVId", "3");
        assertEquals("21 Shivaji Nagar, Pune|18.5308|73.8475", Store.str(request, "Address") + "|" + Store.str(request, "Lat") + "|" + Store.str(request, "Long"));
    }

    @Test
    public void onlyAReceiverMayRequestFood() {
        login("1", null, null);
        host.launch(MainActivity.class, 2).findViewById(R.id.btn_home_receiver).performClick();
        // Half a run is enough for the refusal to show and for the main screen to stay in front.
        host.run(0.5);
        assertTrue(host.screen(), host.screen().contains("[This feature is for Receiver.]"));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void requestWithoutPersonsShowsTheMessage() {
        login("3", null, null);
        at(12.9716, 77.5946);
        host.launch(RequestFoodReceiverActivity.class, 2);
        type(R.id.edt_food_description, "Dinner");
        click(R.id.btn_postYourFood_PostYourFood);
        // Without a number of persons the screen shows this message and stores nothing.
        assertTrue(host.screen(), host.screen().contains("Please Enter No. of Person."));
        assertTrue(store.all("food_requests").isEmpty());
    }

    // ------------------------------------------------------------ helpers

    /** The shine sweeps of the procure list's rows waiting on the main looper. */
    static int shineLoops() {
        int n = 0;
        // Walks the main looper's pending message chain through its private fields; it reads the
        // queue without locking, so it is called only from the test thread between runs.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            // Counts callbacks whose class name starts with the adapter's, which includes its
            // inner and anonymous classes.
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(ProcureFoodListAdapter.class.getName())) {
                n++;
            }
        }
        return n;
    }

    /** Logs a seed user in as the app does after Check_OTP, first moving the user to a state and city if given. */
    void login(String id, String stateId, String cityId) {
        // The state and city are written only when a city is given; stateId is assumed to be given
        // with it.
        if (cityId != null) {
            store.update("users", "DonorVId", id, json("{'state_id':'" + stateId + "','city_id':'" + cityId + "'}"));
        }
        try {
            // Builds the login record from the stored user, saves it as the login response and
            // parses it as the app does, so the app's login-derived fields match the store.
            String record = AccountMethods.loginRecord(store.userById(id)).toString();
            SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, record);
            ParseServerResponse.parseLoginResponse(new JSONObject(record), app);
        } catch (Exception e) {
            // Wraps checked exceptions so the helpers can be called from tests without throws
            // clauses.
            throw new RuntimeException(e);
        }
    }

    /** The device's position, from its GPS. */
    void at(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        // The provider must be enabled or the simulated location is not delivered.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        // A current time and a small accuracy make the fix look fresh and precise.
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        // Runs the host with zero so the fix is delivered before the next step.
        host.run(0);
    }

    void click(int id) {
        host.current().findViewById(id).performClick();
        // Every tap is followed by a run so its result is on screen before the test reads it.
        host.run(1);
    }

    void type(int id, String text) {
        ((EditText) host.current().findViewById(id)).setText(text);
    }

    /** Picks a row of the list dialog on top. */
    void pick(int position) {
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist)).performItemClick(null, position, 0);
        // The run lets the dialog close and the picked value reach the screen.
        host.run(1);
    }

    void openRow(int position) {
        ((ListView) host.current().findViewById(R.id.listViewProcureList)).performItemClick(null, position, 0);
        // Two runs let the detail screen open and load.
        host.run(2);
    }

    static GoogleMap map(Activity activity, int fragmentId) {
        final List<GoogleMap> maps = new ArrayList<>();
        ((SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(maps::add);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Throws if the map was never delivered.
        return maps.get(0);
    }

    /** As the device does when it destroys an activity: it also removes the activity's windows still up (a dialog's). */
    static void destroy(ActivityController<? extends Activity> screen) throws Exception {
        Activity activity = screen.get();
        // Takes the activity through pause, stop and destroy, then closes its remaining windows
        // through WindowManagerGlobal with the activity token.
        screen.pause().stop().destroy();
        IBinder token = (IBinder) Activity.class.getMethod("getActivityToken").invoke(activity);
        Class<?> windows = Class.forName("android.view.WindowManagerGlobal");
        windows.getMethod("closeAll", IBinder.class, String.class, String.class)
                .invoke(windows.getMethod("getInstance").invoke(null), token, activity.getClass().getName(), "Activity");
    }

    static void await(CountDownLatch latch) {
        try {
            // Waits up to 30 seconds; a timeout is not reported and the handler then replies
            // anyway.
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject json(String text) {
        // Swaps single quotes for double quotes so JSON can be written inline; values therefore
        // cannot contain an apostrophe.
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }
}
