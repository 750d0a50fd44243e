/*
 * Tests the discounted-food screens under Robolectric against the fake server in Host: adding an
 * item with a gallery photo, the form checks, and the refused-request and offline cases. It also
 * covers listing the items of the user's city and procuring one for a contact. logIn skips the OTP
 * screens by writing and parsing a seeded login record, just as the app stores it after
 * verification. Results are checked in the server Store, in toasts and screen text, and by
 * fetching the uploaded image over HTTP from the fake server.
 */
package com.info.aahar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.info.aahar.Activity.AddDiscountedFoodItemActivity;
import com.info.aahar.Activity.ParseServerResponse;
import com.info.aahar.Activity.ProcureDiscountedItemDetailCollepsingActivity;
import com.info.aahar.Activity.ProcureDiscountedItemsListActivity;
import com.info.aahar.Commanfunction.CommonFunctions;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import host.Host;
import server.AccountMethods;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
    Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void addsAnItemWithAGalleryPhoto() throws Exception {
        // Seeded user 1 adds the item, and the later checks expect that user's ids, state and
        // city.
        logIn("1");
        Activity add = host.launch(AddDiscountedFoodItemActivity.class, 1);
        fill(add, "Paneer 200 g", "Ten packs, made today", "90", "60");
        pickContact(add, 0);
        // A date 14 days ahead is refused with a toast. The date 5 days ahead is accepted, and its
        // formatted text is the value the server must store.
        pickExpiryDate(add, 14);
        assertEquals("Food expiry date can be only for 10 days!", ShadowToast.getTextOfLatestToast());
        String expiry = pickExpiryDate(add, 5);
        pickPhoto(add);
        add.findViewById(R.id.btn_AddDiscountedItem_AddDiscountActivity).performClick();
        // Two units of time cover the photo upload and the AddDiscountItem call that follows it.
        host.run(2);

        assertEquals("Your request to add discounted food received successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        List<JsonObject> items = host.server.store().where("discount_items", "ProductName", "Paneer 200 g");
        assertEquals(1, items.size());
        JsonObject item = items.get(0);
        // Expects DonorVId 1, contact id 1 for the first contact, the user's state and city ids,
        // both prices and the accepted expiry. That shows the refused 14-day date was not kept.
        assertEquals("1|1|21|5|90|60|" + expiry, String.join("|", Store.str(item, "DonorVId"), Store.str(item, "DVOtherContactId"),
                Store.str(item, "state_id"), Store.str(item, "city_id"), Store.str(item, "MRP"), Store.str(item, "DiscountPrice"),
                Store.str(item, "ExpDate")));
        // the server holds the cropped (square) photo under the item's image name
        String name = Store.str(item, "ProductImage");
        byte[] served = get("DiscountItemImage/" + name);
        // The served bytes must equal the local file of the same name, so the uploaded file is the
        // one the app saved.
        assertArrayEquals(Files.readAllBytes(CommonFunctions.getFileLocation(add, name).toPath()), served);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(served));
        // The photo was 640x480, so an equal width and height shows that the app cropped it before
        // upload.
        assertEquals(image.getWidth(), image.getHeight());

        // another user of the city sees it, newest first
        ravi("5");
        ListView list = host.launch(ProcureDiscountedItemsListActivity.class, 2).findViewById(R.id.listViewProcureDiscountedItemList);
        assertEquals("Paneer 200 g", text(list.getAdapter().getView(0, null, list), R.id.tv_ItemName_ProcureDiscountedItem_List_Adapter));
    }

    @Test
    public void aRefusedOrFailedAddIsNotReportedAsReceived() throws Exception {
        logIn("1");
        // A Result of False from the handler must give the retry toast and keep the form open.
        host.server.register("AddDiscountItem", p -> "{\"Result\":\"False\"}");
        Activity add = openFilledForm();
        pickPhoto(add);
        submit(add);
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // the photo is uploaded, then the service can't be reached
        ShadowToast.reset();
        // The second submit fails on the network instead, with the same toast and the form still
        // open.
        host.offline(true);
        submit(add);
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aUserWithoutAStateIsSentToTheProfileAndNothingIsAdded() throws Exception {
        logIn("1");
        // A state id of "0" is how an unset preference reads, so the add must send the user to the
        // profile instead of storing anything.
        SharedPreferencesUtil.setSharedPrefer(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.STATE_ID, "0");
        Activity add = openFilledForm();
        pickPhoto(add);
        submit(add);
        assertTrue(host.screen(), host.screen().contains("Please Update Your Profile Before Donating Food!"));
        assertTrue(host.server.store().where("discount_items", "ProductName", "Paneer 200 g").isEmpty());
    }

    @Test
    public void addAsksForThePriceAndThePhoto() {
        logIn("1");
        Activity add = host.launch(AddDiscountedFoodItemActivity.class, 1);
        // An empty discount price is caught by a dialog before any photo check.
        fill(add, "Paneer 200 g", "Ten packs", "90", "");
        add.findViewById(R.id.btn_AddDiscountedItem_AddDiscountActivity).performClick();
        assertTrue(host.screen(), host.screen().contains("Please Enter Discounted Price."));
        ShadowDialog.getLatestDialog().dismiss();
        fill(add, "Paneer 200 g", "Ten packs", "90", "60");
        pickContact(add, 0);
        add.findViewById(R.id.btn_AddDiscountedItem_AddDiscountActivity).performClick();
        host.run(1);
        // With all fields set but no photo, the form asks for an image, and the store stays empty.
        assertTrue(host.screen(), host.screen().contains("Please Capture Image."));
        assertTrue(host.server.store().where("discount_items", "ProductName", "Paneer 200 g").isEmpty());
    }

    @Test
    public void aCancelledCameraLeavesThePhotoAsItWas() throws Exception {
        logIn("1");
        Activity add = openFilledForm();
        // A cancelled camera with no earlier photo leaves the form without an image.
        cancelCamera(add);
        submit(add);
        assertTrue(host.screen(), host.screen().contains("Please Capture Image."));
        ShadowDialog.getLatestDialog().dismiss();

        // a photo picked before a cancelled capture is still the item's
        pickPhoto(add);
        cancelCamera(add);
        submit(add);
        assertEquals("Your request to add discounted food received successfully!", ShadowToast.getTextOfLatestToast());
        // The uploaded image under the stored name must be the gallery photo picked before the
        // cancelled capture.
        String name = Store.str(host.server.store().where("discount_items", "ProductName", "Paneer 200 g").get(0), "ProductImage");
        assertArrayEquals(Files.readAllBytes(CommonFunctions.getFileLocation(add, name).toPath()), get("DiscountItemImage/" + name));
    }

    @Test
    public void aRefusedExpiryDateIsNotSent() throws Exception {
        logIn("1");
        Activity add = host.launch(AddDiscountedFoodItemActivity.class, 1);
        fill(add, "Paneer 200 g", "Ten packs", "90", "60");
        pickContact(add, 0);
        // The date refused 14 days ahead is kept, so the stored item can be checked against it.
        String refused = pickExpiryDate(add, 14);
        pickPhoto(add);
        add.findViewById(R.id.btn_AddDiscountedItem_AddDiscountActivity).performClick();
        host.run(2);
        JsonObject item = host.server.store().where("discount_items", "ProductName", "Paneer 200 g").get(0);
        // Only the absence of the refused date is checked, because no other date was picked.
        assertNotEquals(refused, Store.str(item, "ExpDate"));
    }

    @Test
    public void listsTheItemsOfMyCity() throws Exception {
        ravi("5");
        ListView list = host.launch(ProcureDiscountedItemsListActivity.class, 2).findViewById(R.id.listViewProcureDiscountedItemList);
        // Asha's bread in Pune, not Ravi's juice in Mumbai
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the item, the donor, the address, the contact with its number, and the
        // price with a "Rs." prefix and two decimals.
        assertEquals("Whole Wheat Bread|Asha Patil|12 MG Road, Camp|Asha Patil (9876543210)|Rs. 25.00",
                String.join("|", text(row, R.id.tv_ItemName_ProcureDiscountedItem_List_Adapter),
                        text(row, R.id.tv_OrganizationName_ProcureDiscountedItem_List_Adapter),
                        text(row, R.id.tv_address_ProcureDiscountedItem_List_Adapter),
                        text(row, R.id.tv__contact_ProcureDiscountedItem_List_Adapter),
                        text(row, R.id.btn_discountedPrice_ProcureDiscountedItem_List_Adapter)));
        // the row shows the item's image as the server serves it, not the placeholder
        host.run(1);
        // The row's image must become a loaded bitmap, not the noimage placeholder, after the
        // image download has had time to run.
        assertShowsServedImage(row.findViewById(R.id.IV_discountItem_ProcureDiscountedItem_List_Adapter));
    }

    @Test
    public void theListIsAskedForOnceAndNotWithoutAConnection() {
        ravi("5");
        AtomicInteger asked = new AtomicInteger();
        // A counting handler with an empty list measures how many times the list is requested.
        host.server.register("GetDiscountItemAll", p -> {
            asked.incrementAndGet();
            return "{\"Result\":\"True\",\"FoodDonationMapping\":[]}";
        });
        host.launch(ProcureDiscountedItemsListActivity.class, 2).finish();
        host.run(1);
        // Opening the list once must send exactly one request, even though the activity is
        // finished right away.
        assertEquals(1, asked.get());

        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the app's connection check fails, so it shows the internet
        // dialog, sends no request and leaves the refresh spinner stopped.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = host.launch(ProcureDiscountedItemsListActivity.class, 2);
        assertTrue(host.screen(), host.screen().contains("Internet Connection is required!"));
        assertEquals(1, asked.get());
        assertFalse(((SwipeRefreshLayout) offline.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void aFailedListCallStopsTheSpinner() {
        ravi("5");
        // Here the network info is present but the server cannot be reached, so the request fails:
        // the spinner must stop and "No Record Found!" is shown.
        host.offline(true);
        Activity list = host.launch(ProcureDiscountedItemsListActivity.class, 2);
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        assertEquals("No Record Found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void procuresAnItemForAContact() {
        ravi("5");
        ListView list = host.launch(ProcureDiscountedItemsListActivity.class, 2).findViewById(R.id.listViewProcureDiscountedItemList);
        // A click on position 0 with no row view opens the detail screen for the first listed
        // item.
        list.performItemClick(null, 0, 0);
        Activity detail = host.run(2);
        assertEquals(ProcureDiscountedItemDetailCollepsingActivity.class, detail.getClass());
        // The detail screen must show the item's donor, address, contact, description, expiry,
        // original price and discounted price.
        for (String shown : new String[]{"[Asha Patil]", "[12 MG Road, Camp]", "[Asha Patil (9876543210)]", "[Six 400 g loaves",
                "[20/12/2026]", "[40.00]", "[Rs. 25.00]"}) {
            assertTrue(host.screen(), host.screen().contains(shown));
        }
        assertShowsServedImage(detail.findViewById(R.id.IV_DiscountedProductDetail));

        // Procuring without a chosen contact asks for one, and nothing is stored.
        detail.findViewById(R.id.btn_discountedPrice_DiscountedItem_Detail_activity).performClick();
        assertTrue(host.screen(), host.screen().contains("Select Person's Name to be Contacted"));
        ShadowDialog.getLatestDialog().dismiss();
        pickContact(detail, 1);
        detail.findViewById(R.id.btn_discountedPrice_DiscountedItem_Detail_activity).performClick();
        host.run(1);
        assertTrue(host.screen(), host.screen().contains("[Confirmation] [You have procured Whole Wheat Bread. Please contact Asha Patil (9876543210) to collect it.]"));
        JsonObject procured = host.server.store().all("discount_procurements").get(0);
        // Expects procurement of item 1, added by donor 1, procured by donor 2, with contact id 3
        // from the contact at position 1.
        assertEquals("1|1|2|3", String.join("|", Store.str(procured, "DiscountItemId"), Store.str(procured, "AddDonorVID"),
                Store.str(procured, "DonorVID"), Store.str(procured, "DVOtherContactId")));
        // Confirming returns to the item list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(ProcureDiscountedItemsListActivity.class, host.run(1).getClass());
    }

    /**
     * Passes only when the drawable is a bitmap that was not created from the noimage resource.
     */
    private static void assertShowsServedImage(ImageView image) {
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertNotEquals(R.drawable.noimage, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** Logs a seed user in as the app does after the OTP check. */
    private void logIn(String donorVId) {
        try {
            // The record is built as the login service returns it, stored as the saved login JSON,
            // then parsed into the individual preferences. Checked exceptions are wrapped so that
            // callers need not declare them.
            String record = AccountMethods.loginRecord(host.server.store().userById(donorVId)).toString();
            Context app = RuntimeEnvironment.getApplication();
            SharedPreferencesUtil.setSharedPrefer(app, SharedPreferencesUtil.USER_Login_RESPONSE_JSON, record);
            ParseServerResponse.parseLoginResponse(new JSONObject(record), app);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Ravi (Annapurna Trust, approved) logs in with his city set as given. */
    private void ravi(String cityId) {
        // The user's city is changed in the store before logging in, so the login record, and
        // through it the preferences, carry the new city.
        JsonObject city = new JsonObject();
        city.addProperty("city_id", cityId);
        host.server.store().update("users", "DonorVId", "2", city);
        logIn("2");
    }

    private static void fill(Activity a, String name, String detail, String mrp, String price) {
        ((EditText) a.findViewById(R.id.edt_productName_AddDiscountActivity)).setText(name);
        ((EditText) a.findViewById(R.id.edt_productDetail_AddDiscountActivity)).setText(detail);
        ((EditText) a.findViewById(R.id.edt_productMRP_AddDiscountActivity)).setText(mrp);
        ((EditText) a.findViewById(R.id.edt_productDiscountPrice_AddDiscountActivity)).setText(price);
    }

    /** Taps the contact field and picks the contact at the position in the list it opens. */
    private static void pickContact(Activity a, int position) {
        // The item click passes a null view with position as given and id 0.
        a.findViewById(R.id.edt_contact_AddDiscountedFood).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist)).performItemClick(null, position, 0);
    }

    /** Picks the expiry date that many days ahead in the date dialog; returns it as the app writes it. */
    private String pickExpiryDate(Activity a, int days) {
        // The date dialog opens on the tap; its date is set and OK is pressed, then run(0) lets
        // the app handle the choice. Calendar.add rolls over month and year ends, and updateDate
        // takes the same zero-based month that Calendar returns.
        a.findViewById(R.id.edt_productExpDate_AddDiscountActivity).performClick();
        host.run(0);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        calendar.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(0);
        // Formatted as dd/MM/yyyy, the form the item's ExpDate is compared with.
        return new SimpleDateFormat("dd/MM/yyyy").format(date.getTime());
    }

    /** Picks a 640x480 photo from the gallery (a content URI) for the item. */
    private void pickPhoto(Activity add) throws Exception {
        // Taps the photo, chooses Gallery in the dialog, and checks that a GET_CONTENT picker was
        // started. It then makes the content URI yield a 640x480 JPEG and delivers it as a
        // successful result. run(1) gives the app time to read and save it.
        add.findViewById(R.id.IV_product_AddDiscountActivity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(add).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        byte[] jpeg = jpeg(640, 480);
        shadowOf(add.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        host.run(1);
    }

    /** Opens the add screen with an item's fields and the first contact filled in. */
    private Activity openFilledForm() {
        Activity add = host.launch(AddDiscountedFoodItemActivity.class, 1);
        fill(add, "Paneer 200 g", "Ten packs", "90", "60");
        pickContact(add, 0);
        return add;
    }

    /** Taps Add Item and lets the upload and the request run. */
    private void submit(Activity add) {
        // Two units of time let both the upload and the add request finish before the checks.
        add.findViewById(R.id.btn_AddDiscountedItem_AddDiscountActivity).performClick();
        host.run(2);
    }

    /** Opens the camera for the item's photo and comes back without taking one. */
    private void cancelCamera(Activity add) {
        // The camera intent must be an image capture; its result comes back cancelled with no
        // data.
        add.findViewById(R.id.IV_product_AddDiscountActivity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCamera).performClick();
        Intent camera = shadowOf(add).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(add).receiveResult(camera, Activity.RESULT_CANCELED, null);
        host.run(1);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Encodes a blank RGB image of the given size as JPEG with ImageIO, so the photo has known
     * dimensions.
     */
    private static byte[] jpeg(int width, int height) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private byte[] get(String path) throws Exception {
        // Reads a path from the fake server on the local port and requires status 200 before
        // returning the body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + host.server.port() + "/" + path).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
