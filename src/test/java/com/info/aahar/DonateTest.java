/*
 * Robolectric tests drive the donation screens the way a user would and check two things: what the
 * screen shows and what the in-process server's store now holds. Each test launches activities
 * through a fresh Host, taps views and picks items from picker dialogs. setUp signs in seed user
 * "1" by saving and parsing the login record the server would return. It also grants location
 * permission and simulates a GPS fix, so every test starts signed in with a known position. The
 * private helpers at the end turn a food row or the whole form into taps and picker choices.
 * Because pick reads the latest dialog, each pick must follow right after the tap that opens its
 * picker.
 */
package com.info.aahar;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.info.aahar.Activity.DonateFreshFoodActivity;
import com.info.aahar.Activity.DonateFreshFoodatPlacesActivity;
import com.info.aahar.Activity.DonateYourFoodActivity;
import com.info.aahar.Activity.MainActivity;
import com.info.aahar.Activity.OrganizationDetailCollepsingActivity;
import com.info.aahar.Activity.OrganizationFreshFoodMapActivity;
import com.info.aahar.Activity.ParseServerResponse;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Dto.OrganizationDto;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import host.Host;
import server.AccountMethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Robolectric runner lets activities, dialogs, toasts and the location manager run on the JVM.
 * Its shadows expose their state, such as the latest dialog or toast and the granted permissions,
 * to the assertions.
 */
@RunWith(RobolectricTestRunner.class)
public class DonateTest {
    /**
     * Created anew in setUp and stopped in tearDown, so changes a test makes to the server's store
     * never reach the next test.
     */
    Host host;

    /** Asha (Individual, Approved, Pune) logged in, location allowed, the device at 18.52, 73.85. */
    @Before
    public void setUp() throws Exception {
        host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        // The record is built from the store's own user "1". The values the app shows and sends
        // later, such as the contact name in the donation record, therefore come from the same
        // seed data the assertions compare with.
        String record = AccountMethods.loginRecord(host.server.store().userById("1")).toString();
        // The raw record is saved under USER_Login_RESPONSE_JSON and also parsed. Screens that
        // read either the saved JSON or the parsed session then find a signed-in user.
        SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, record);
        ParseServerResponse.parseLoginResponse(new JSONObject(record), app);
        // Without these grants the donate screen cannot use the simulated fix. The polling test
        // revokes them to keep the screen waiting for one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        // The fix is stamped with the current time, so it reads as a fresh position rather than an
        // old one.
        here.setTime(System.currentTimeMillis());
        // The shadow LocationManager reports this fix to the app. From it the donate screen fills
        // in the pickup address that the first test checks.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void donateCookedFoodForPickup() {
        // Counting this donor's donations first lets the test find the new record at index before,
        // which relies on the store returning rows in insertion order.
        int before = host.server.store().where("donations", "DonorVId", "1").size();
        Activity a = host.launch(DonateYourFoodActivity.class, 2);
        // the location fix fills in the nearest known address
        EditText pickup = a.findViewById(R.id.edt_FoodPickepPointAddress_DonateYourFood);
        assertEquals("12 MG Road, Camp, Pune", pickup.getText().toString());
        // rootLayout holds one view per food row, with row 0 present at launch. Row 1 exists only
        // after the plus icon on row 0 is tapped, so the order of the next three steps matters.
        LinearLayout rows = a.findViewById(R.id.rootLayout);
        fillRow(rows.getChildAt(0), "Rice", "25");
        rows.getChildAt(0).findViewById(R.id.IV_add_plus_icon_DonateYourFoodDialog).performClick();
        // Choosing "Others" is what gives edt_othersfoodType a meaning. Its text reaches the
        // server as OtherFoodDetail on the second FoodArray entry.
        fillRow(rows.getChildAt(1), "Others", "30");
        ((EditText) rows.getChildAt(1).findViewById(R.id.edt_othersfoodType)).setText("Veg Pulao");
        // Sets a 09:30 to 11:00 window and picks the first contact. It also overwrites the pickup
        // field with an address the search then rejects.
        fillForm(a, 9, 30, 11, 0);
        // the typed "21 Baner Road, Pune" is held by nothing; a place the seed holds moves the map there
        a.findViewById(R.id.imgsearch).performClick();
        // host.screen() is passed as the failure message, so a failing check prints everything the
        // screen showed.
        assertTrue(host.screen(), host.screen().contains("Invalid Address/Destination Name"));
        // The alert must be dismissed before the next search; otherwise it would stay the latest
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        pickup.setText("katraj road");
        a.findViewById(R.id.imgsearch).performClick();
        // A one-element array lets the getMapAsync lambda hand the map back, since a lambda cannot
        // assign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Gives the search result and the map callback time to arrive before the camera target is
        // read.
        host.run(1);
        // The address field and the camera target both take the searched place's values (18.4575,
        // 73.8508), not the GPS fix 18.52, 73.85.
        assertEquals("3 Katraj Road, Pune 18.4575 73.8508", pickup.getText() + " " + map[0].getCameraPosition().target.latitude
                + " " + map[0].getCameraPosition().target.longitude);
        // Post opens a confirmation dialog. run(0) lets it show, and only its confirm button sends
        // the donation.
        a.findViewById(R.id.btn_postYourFood_PostYourFood).performClick();
        host.run(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cnfrm_donate_dialog).performClick();
        host.run(1);

        assertTrue(host.screen(), host.screen().contains("Your request for food donation received successfully."));
        List<JsonObject> donations = host.server.store().where("donations", "DonorVId", "1");
        // Exactly one new record means the confirm tap sent one request, not a duplicate.
        assertEquals(before + 1, donations.size());
        JsonObject d = donations.get(before);
        JsonArray food = d.getAsJsonArray("FoodArray");
        assertEquals("Rice 25 Others 30 Veg Pulao", food.get(0).getAsJsonObject().get("Food").getAsString() + " "
                + food.get(0).getAsJsonObject().get("NoOfPerson").getAsString() + " "
                + food.get(1).getAsJsonObject().get("Food").getAsString() + " "
                + food.get(1).getAsJsonObject().get("NoOfPerson").getAsString() + " "
                + food.get(1).getAsJsonObject().get("OtherFoodDetail").getAsString());
        // The expected line ties each stored field to a step above. The coordinates and address
        // come from the search, the times from the clocks in 12-hour lowercase form, and the
        // contact from pick(null).
        assertEquals("18.4575 73.8508 3 Katraj Road, Pune 09:30 am 11:00 am Asha Patil 5",
                String.join(" ", str(d, "Lat"), str(d, "Long"), str(d, "Address"), str(d, "FoodCollectStartTime"),
                        str(d, "FoodCollectEndTime"), str(d, "ContactPersonName"), str(d, "city_id")));

        // it shows on the home's list of today's donations and on its map
        Activity home = host.launch(MainActivity.class, 2);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notification);
        // Selecting the notification tab loads the home's list of today's donations; run(1) waits
        // for that response.
        host.run(1);
        assertTrue(host.screen(), host.screen().contains("[3 Katraj Road, Pune]"));
        // After the fab tap the list fragment hosts the map_donatedFood map, which the next lookup
        // reaches through two child fragment managers.
        home.findViewById(R.id.fab).performClick();
        host.run(0.5);
        Fragment list = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.frame)
                .getChildFragmentManager().findFragmentById(R.id.fragment_container);
        ((SupportMapFragment) list.getChildFragmentManager().findFragmentById(R.id.map_donatedFood)).getMapAsync(m -> map[0] = m);
        host.run(0.2);
        // marked is OR-ed over all markers, so a single marker at exactly 18.4575, 73.8508 passes,
        // whatever other donations are drawn.
        boolean marked = false;
        for (Marker m : map[0].getMarkers()) {
            marked |= m.getPosition().latitude == 18.4575 && m.getPosition().longitude == 73.8508;
        }
        assertTrue(marked);
    }

    @Test
    public void aRefusedOrLostDonationAsksToTryAgainAndKeepsTheScreen() {
        // This counts every donation, not only this donor's, so a refused or lost post that stored
        // anything under any donor would fail the last check.
        int before = host.server.store().all("donations").size();
        Activity a = host.launch(DonateYourFoodActivity.class, 2);
        fillRow(((LinearLayout) a.findViewById(R.id.rootLayout)).getChildAt(0), "Rice", "25");
        fillForm(a, 9, 30, 11, 0);
        // The registered handler replaces the AddDonateFood answer with Result "False". The first
        // attempt reaches the server and is refused rather than lost.
        host.server.register("AddDonateFood", p -> "{\"Result\":\"False\",\"Msg\":\"Unknown donor\"}");
        // The form is filled once and both attempts reuse it, which works only if a failure leaves
        // the screen and its fields as they were.
        for (int attempt = 0; attempt < 2; attempt++) {
            // first the server refuses, then the request is lost in transport
            if (attempt == 1) {
                host.offline(true);
            }
            // Without the reset, the first attempt's toast would still satisfy the second
            // attempt's toast check.
            ShadowToast.reset();
            a.findViewById(R.id.btn_postYourFood_PostYourFood).performClick();
            host.run(0);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_cnfrm_donate_dialog).performClick();
            host.run(1);
            assertFalse(host.screen(), host.screen().contains("received successfully"));
            assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
            // The activity must stay open after either failure so the user can send the same form
            // again.
            assertFalse(a.isFinishing());
        }
        assertEquals(before, host.server.store().all("donations").size());
    }

    @Test
    public void withTheNetworkDownTheFoodListSaysSomethingWentWrong() {
        // Going offline before launch makes the request the screen sends at start fail, and the
        // screen reports that with a toast.
        host.offline(true);
        host.launch(DonateYourFoodActivity.class, 2);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchedPlaceSouthAndWestOfZeroIsFound() {
        // Adds a place whose coordinates are both negative. The search must keep the signs when it
        // turns the stored strings into a map position.
        JsonObject place = new JsonObject();
        place.addProperty("Organization_Name", "Casa Abrigo");
        place.addProperty("Organization_Address", "Rua Augusta 100, Sao Paulo");
        place.addProperty("Organization_Latitude", "-23.5505");
        place.addProperty("Organization_Longitude", "-46.6333");
        host.server.store().insert("organizations", "Organization_Id", place);
        Activity a = host.launch(DonateYourFoodActivity.class, 2);
        ((EditText) a.findViewById(R.id.edt_FoodPickepPointAddress_DonateYourFood)).setText("rua augusta");
        a.findViewById(R.id.imgsearch).performClick();
        host.run(1);
        assertFalse(host.screen(), host.screen().contains("Invalid Address/Destination Name"));
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        host.run(0);
        // Both values must come back negative; a dropped sign would move the camera to the
        // opposite hemisphere.
        assertEquals("-23.5505 -46.6333", map[0].getCameraPosition().target.latitude + " " + map[0].getCameraPosition().target.longitude);
    }

    @Test
    public void leavingTheScreenBeforeALocationFixStopsThePolling() throws Exception {
        // Revoking the grants from setUp leaves the screen without a fix, so it keeps its "Getting
        // Address" wait and its poll running.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Snapshots the live threads, so only threads started by this launch are counted below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Activity a = host.launch(DonateYourFoodActivity.class, 1);
        assertTrue(host.screen(), host.screen().contains("Please Wait, Getting Address..."));
        List<Thread> polling = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads "Timer-" plus a number by default, which is how
            // the poll thread is picked out.
            if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                polling.add(t);
            }
        }
        // Exactly one new timer thread shows that the screen polls from a single Timer.
        assertEquals(1, polling.size());
        a.finish();
        host.run(0.5);
        // Waits up to 2000 ms for the thread to end. isAlive then shows whether finishing the
        // activity stopped the timer.
        polling.get(0).join(2000);
        assertFalse(polling.get(0).isAlive());
    }

    @Test
    public void cookedFoodNeedsTwentyPersonsAndAnEndAfterTheStart() {
        int before = host.server.store().all("donations").size();
        Activity a = host.launch(DonateYourFoodActivity.class, 2);
        View row = ((LinearLayout) a.findViewById(R.id.rootLayout)).getChildAt(0);
        // 15 persons is below the minimum of 20. The check fires on the plus icon, before a second
        // row is added.
        fillRow(row, "Rice", "15");
        row.findViewById(R.id.IV_add_plus_icon_DonateYourFoodDialog).performClick();
        assertTrue(host.screen(), host.screen().contains("Minimum Donation Quantity Should be 20 Person."));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) row.findViewById(R.id.edt_foodQTY_DonateYourFoodDialog)).setText("25");
        // An 11:00 start with a 09:30 end is rejected when Post is tapped, before any confirmation
        // or request, so the store count stays unchanged.
        fillForm(a, 11, 0, 9, 30);
        a.findViewById(R.id.btn_postYourFood_PostYourFood).performClick();
        host.run(0);
        assertTrue(host.screen(), host.screen().contains("End time should be greater start time!"));
        assertEquals(before, host.server.store().all("donations").size());
    }

    @Test
    public void bookFreshFoodAtAPlace() {
        Activity places = host.launch(DonateFreshFoodatPlacesActivity.class, 1);
        ListView list = places.findViewById(R.id.listViewOrganizationList);
        // The seed holds three places. Typing "annapurna" filters the adapter at once, with no
        // run, down to one.
        assertEquals(3, list.getAdapter().getCount());
        ((EditText) places.findViewById(R.id.et_search_organization_list)).setText("annapurna");
        assertEquals(1, list.getAdapter().getCount());

        // the row's map icon shows the place on a map
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.IV_Organizationlocation_map).performClick();
        // run returns the activity now in front, which here is the map screen the icon started.
        assertEquals(OrganizationFreshFoodMapActivity.class, host.run(0.5).getClass());
        List<Marker> markers = new ArrayList<>();
        ((SupportMapFragment) ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(map -> markers.addAll(map.getMarkers()));
        // getMapAsync delivers later. Finishing and running lets the callback fill markers and
        // brings the places list back before the title is checked.
        host.current().finish();
        host.run(0.5);
        assertEquals("Annapurna Shelter Home", markers.get(0).getTitle());

        // Taps the filtered row as a list item, which opens that place's detail screen.
        list.performItemClick(row, 0, 0);
        assertEquals(OrganizationDetailCollepsingActivity.class, host.run(0.5).getClass());
        assertTrue(host.screen(), host.screen().contains("[21 Shivaji Nagar, Pune]") && host.screen().contains("[Neha Kulkarni]"));
        host.current().findViewById(R.id.btn_organizationdetail_food).performClick();
        Activity book = host.run(1);
        assertEquals(DonateFreshFoodActivity.class, book.getClass());

        ((RadioGroup) book.findViewById(R.id.radio_group_meal_type)).getChildAt(1).performClick();
        book.findViewById(R.id.btnCalendar).performClick();
        host.run(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.DATE is the day of the month, so this sets the dialog to tomorrow.
        calendar.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(0);
        book.findViewById(R.id.edt_contact_DonateFreshFood).performClick();
        pick(null);
        book.findViewById(R.id.btn_donate_fresh_food).performClick();
        host.run(1);

        List<JsonObject> bookings = host.server.store().all("fresh_food_bookings");
        assertEquals(1, bookings.size());
        JsonObject b = bookings.get(0);
        // The expected DonateDate is formatted from the same tomorrow calendar as dd/MM/yyyy, so
        // the check holds whatever day the test runs.
        assertEquals("1 2 2800 100 " + new SimpleDateFormat("dd/MM/yyyy").format(tomorrow.getTime()) + " 1",
                String.join(" ", str(b, "Organization_Id"), str(b, "FoodPriceListId"), str(b, "Price"),
                        str(b, "NoOfPerson"), str(b, "DonateDate"), str(b, "DVOtherContactId")));
        // The reference number shown to the user must equal the RefferenceNo the server stored for
        // this booking.
        assertTrue(host.screen(), host.screen().contains("Your booking reference no. is " + str(b, "RefferenceNo")));
    }

    @Test
    public void placesWithTheNetworkDownSayTryAgainAndStopTheSpinner() {
        // With the server stopped, the places request fails in transport. The screen must still
        // clear its refresh spinner so the user can pull again.
        host.server.stop();
        Activity places = host.launch(DonateFreshFoodatPlacesActivity.class, 1);
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) places.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void freshFoodBookingNeedsAContactAndAtMyHospitalTakesTheTypedPersons() {
        // Renames place "2" to exactly "MY Hospital Indore", the place whose booking takes the
        // persons count typed in edt_myHospital.
        JsonObject name = new JsonObject();
        name.addProperty("Organization_Name", "MY Hospital Indore");
        host.server.store().update("organizations", "Organization_Id", "2", name);
        // The place is read back from the store and decoded into an OrganizationDto. It is then
        // passed under the extra key this launch uses, together with the id.
        OrganizationDto place = new Gson().fromJson(
                host.server.store().find("organizations", "Organization_Id", "2").toString(), OrganizationDto.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DonateFreshFoodActivity.class)
                .putExtra("OrganizationId", "2").putExtra("myGauravGathalist", place);
        Activity book = host.launch(DonateFreshFoodActivity.class, intent, 1);
        // No contact has been picked yet, so the booking is refused with an alert and nothing is
        // stored.
        book.findViewById(R.id.btn_donate_fresh_food).performClick();
        host.run(0);
        assertTrue(host.screen(), host.screen().contains("Please Select Contact Person."));
        assertTrue(host.server.store().all("fresh_food_bookings").isEmpty());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) book.findViewById(R.id.edt_myHospital_DonateFreshFood)).setText("30");
        book.findViewById(R.id.edt_contact_DonateFreshFood).performClick();
        pick(null);
        // a booking lost in transport asks to try again
        host.offline(true);
        book.findViewById(R.id.btn_donate_fresh_food).performClick();
        host.run(1);
        host.offline(false);
        assertTrue(host.screen(), host.screen().contains("Please Try Again"));
        ShadowDialog.getLatestDialog().dismiss();
        book.findViewById(R.id.btn_donate_fresh_food).performClick();
        host.run(1);
        // The stored persons are the typed 30, not a count from a price entry.
        assertEquals("30", str(host.server.store().all("fresh_food_bookings").get(0), "NoOfPerson"));
    }

    // ---------------------------------------------------------------- a user's taps

    /** Picks the food in the row's picker and types the number of persons and a shelf life. */
    private void fillRow(View row, String food, String persons) {
        // Tapping the food-type field opens the picker dialog that pick then reads.
        row.findViewById(R.id.edt_foodType_DonateYourFoodDialog).performClick();
        pick(food);
        ((EditText) row.findViewById(R.id.edt_foodQTY_DonateYourFoodDialog)).setText(persons);
        ((EditText) row.findViewById(R.id.edt_shelfPeriod_DonateYourFoodDialog)).setText("4");
    }

    /** Start and end time, the first contact and a typed pickup address. */
    private void fillForm(Activity a, int fromHour, int fromMinute, int toHour, int toMinute) {
        // Each clock dialog is confirmed before the next field is tapped, because pickTime always
        // works on the latest dialog.
        pickTime(a, R.id.spnfromTime, fromHour, fromMinute);
        pickTime(a, R.id.spntoTime, toHour, toMinute);
        a.findViewById(R.id.edt_contact_DonateYourFood).performClick();
        // pick(null) takes the first contact in the picker.
        pick(null);
        ((EditText) a.findViewById(R.id.edt_FoodPickepPointAddress_DonateYourFood)).setText("21 Baner Road, Pune");
    }

    /**
     * Opens the field's clock dialog and sets the hour, in 24-hour form, and the minute on its
     * TimePicker. btn_ok then confirms, so 9, 30 becomes the form's 09:30 am.
     */
    private void pickTime(Activity a, int field, int hour, int minute) {
        a.findViewById(field).performClick();
        Dialog clock = ShadowDialog.getLatestDialog();
        TimePicker picker = clock.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        clock.findViewById(R.id.btn_ok).performClick();
    }

    /** Taps the item with that text in the open picker dialog (the first item when null). */
    private void pick(String text) {
        // Reads the list inside the most recent dialog, so the dialog must have just been opened
        // by the caller's tap.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist);
        ListAdapter adapter = list.getAdapter();
        int position = 0;
        // Compares each item's toString with the text, so the text must equal an item exactly. For
        // example, "Rice" stops at the first item whose toString is "Rice".
        while (text != null && !text.equals(adapter.getItem(position).toString())) {
            position++;
        }
        // A freshly built view for the position is passed so the list's item listener fires as it
        // would on a real tap.
        list.performItemClick(adapter.getView(position, null, list), position, position);
    }

    /**
     * JsonObject.get returns null for a missing field, so an absent field makes this throw and
     * fails the test at that field.
     */
    private static String str(JsonObject row, String field) {
        return row.get(field).getAsString();
    }
}
