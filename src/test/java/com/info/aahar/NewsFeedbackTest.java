/*
 * Robolectric tests for the news list, photo gallery, feedback and top-user screens, run against a
 * test host whose server answers from an in-memory store. Before each test, setUp builds a fresh
 * Host and writes a logged-in donor id and a city id into shared preferences. Each test launches
 * an activity through the host and advances it with host.run. It then checks the text that
 * host.screen renders (texts appear in square brackets), the views themselves, or the rows left in
 * the store. Rows inserted before a launch or refresh are expected on screen, and host.offline
 * makes the calls fail.
 */
package com.info.aahar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.info.aahar.Activity.FeedBackListActivity;
import com.info.aahar.Activity.FliperImageViewActivity;
import com.info.aahar.Activity.NewsDetailActivity;
import com.info.aahar.Activity.NewsListActivity;
import com.info.aahar.Activity.PhotoGalleryListActivity;
import com.info.aahar.Activity.SendFeedBackActivity;
import com.info.aahar.Activity.TopActivity;
import com.info.aahar.Adapter.PhotoGalleryListAdapter;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Dto.PhotoGalleryDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import host.Host;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedbackTest {
    Host host;
    Store store;

    /**
     * Runs before every test, so each test starts from a new host and the same login and city.
     */
    @Before
    public void setUp() {
        host = new Host();
        // This store backs the server's answers, so rows a test inserts here are what the screens
        // load next.
        store = host.server.store();
        // logged in as Asha (DonorVId 1), city Pune (5)
        SharedPreferencesUtil.setSharedPrefer(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.DonorVId, "1");
        // The city id is what the list tests filter by: news and images of other cities must not
        // appear.
        SharedPreferencesUtil.setSharedPrefer(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.CITY_ID, "5");
    }

    @After
    public void tearDown() {
        // Stops the host after each test so nothing it started carries into the next test.
        host.stop();
    }

    @Test
    public void newsListShowsTheCitysNewsRefreshesAndOpensTheTappedOne() {
        NewsListActivity list = (NewsListActivity) host.launch(NewsListActivity.class, 1);
        String s = host.screen();
        // Only this city's news is listed, and dates are shown as day/month/year.
        assertTrue(s, s.contains("[Hostels join the donor network]") && s.contains("[15/06/2024]")
                && s.contains("[Food drive at Shivajinagar on Sunday]") && !s.contains("Monsoon kitchen"));

        // The new row is not on screen yet; it can only appear after the refresh below reloads the
        // list.
        store.insert("news", "NewsId", row("city_id", "5", "Title", "Ration kits for families", "Message", "<p>Kits of rice and dal.</p>",
                "CreatedDate", "01/07/2024", "ImagePath", "news4.png"));
        // Calls the refresh listener directly instead of swiping, then lets the host run so the
        // reloaded list is drawn.
        list.onRefresh();
        host.run(1);
        assertTrue(host.screen(), host.screen().contains("[Ration kits for families]"));

        ListView lv = list.findViewById(R.id.list_view_news);
        // Taps the row at position 1; the detail asserted below must be that row's news and not
        // the newly added one.
        lv.performItemClick(null, 1, 0);
        // The test takes the value host.run returns to be the activity now in front.
        assertEquals(NewsDetailActivity.class, host.run(1).getClass());
        s = host.screen();
        assertTrue(s, s.contains("[Hostels join the donor network]") && s.contains("Three college hostels in Pune now give")
                && !s.contains("Ration kits"));
        // with the news image the server serves, not the placeholder
        host.run(1);
        ImageView image = host.current().findViewById(R.id.IV_NewsDetail);
        // A drawable created from the noimage resource would mean the server's image was not used.
        assertNotEquals(R.drawable.noimage, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newsListStopsItsSpinnerWhenTheCallFailsAndShowsNewsThatMentionFailure() {
        // the network is down: the screen says so and the spinner stops
        host.offline(true);
        NewsListActivity list = (NewsListActivity) host.launch(NewsListActivity.class, 1);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh_layout);
        assertFalse(swipe.isRefreshing());
        // With the network down the screen shows this toast instead of an empty list with a
        // spinning indicator.
        assertEquals("No Record Found!", ShadowToast.getTextOfLatestToast());

        // back online, a news item holding the word "fail" is listed like any other
        host.offline(false);
        store.insert("news", "NewsId", row("city_id", "5", "Title", "Help for farmers after the crop failure", "Message", "<p>Grain kits.</p>",
                "CreatedDate", "02/07/2024", "ImagePath", "news4.png"));
        // Turns the spinner on first, so the assertion after the refresh proves the response
        // handler turns it off.
        swipe.setRefreshing(true);
        list.onRefresh();
        host.run(1);
        assertFalse(swipe.isRefreshing());
        String s = host.screen();
        // Both the new item and an older one must be listed, so a title containing "fail" is
        // treated as ordinary content.
        assertTrue(s, s.contains("[Help for farmers after the crop failure]") && s.contains("[Hostels join the donor network]"));
    }

    @Test
    public void galleryListsTheCitysImagesAndThePagerOpensOnTheTappedOne() throws Exception {
        Activity gallery = host.launch(PhotoGalleryListActivity.class, 1);
        String s = host.screen();
        assertTrue(s, s.contains("[Aahar Gallery]") && s.contains("[Packing day]")
                && s.contains("[Meals handed out at the station]") && !s.contains("Dadar kitchen"));

        ListView lv = gallery.findViewById(R.id.listViewGallery);
        // Reads the data object behind the second row, the same row that is tapped below.
        PhotoGalleryDto tapped = (PhotoGalleryDto) lv.getAdapter().getItem(1);
        // Fetches the image URL the adapter builds for that row and checks that the server answers
        // with a PNG.
        HttpURLConnection image = (HttpURLConnection) new URL(PhotoGalleryListAdapter.imageUrl(tapped)).openConnection();
        assertEquals("image/png", image.getContentType());

        lv.performItemClick(null, 1, 0);
        Activity fliper = host.run(1);
        assertEquals(FliperImageViewActivity.class, fliper.getClass());
        ViewPager pager = fliper.findViewById(R.id.viewpager_FliperNBPDetail);
        // The pager opens on the tapped index (1), not on the first image.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(host.screen(), host.screen().contains("[Meals handed out at the station]"));

        // Scrolls to the next image with animation; the run lets the pager settle before the
        // screen is read.
        pager.setCurrentItem(2, true);
        host.run(1);
        assertTrue(host.screen(), host.screen().contains("[Volunteers of the month]"));
    }

    @Test
    public void galleryStopsItsSpinnerWhenTheCallFails() {
        host.offline(true);
        Activity gallery = host.launch(PhotoGalleryListActivity.class, 1);
        // Offline, the gallery must not leave its pull-to-refresh spinner on.
        assertFalse(((SwipeRefreshLayout) gallery.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void newsAndGalleryAskForTheirListOnceWhenOpened() {
        // Both handlers replace the store-backed ones and only count calls; their replies are just
        // numbers, not lists.
        AtomicInteger asked = new AtomicInteger();
        host.server.register("GetNews", p -> asked.incrementAndGet() + "");
        host.server.register("Get_Image_Audio_Video", p -> asked.incrementAndGet() + "");
        host.launch(NewsListActivity.class, 1);
        host.launch(PhotoGalleryListActivity.class, 1);
        // One launch of each screen gives 2, so each screen asked exactly once on opening.
        assertEquals(2, asked.get());
    }

    @Test
    public void sentFeedbackIsStoredAndListed() {
        Activity list = host.launch(FeedBackListActivity.class, 1);
        // The floating button opens the send-feedback screen.
        list.findViewById(R.id.fab).performClick();
        Activity send = host.run(1);
        assertEquals(SendFeedBackActivity.class, send.getClass());
        ((EditText) send.findViewById(R.id.edtDescription_feedback)).setText("Please add more pickup points in Kothrud.");
        send.findViewById(R.id.btnSubmit_feedback).performClick();

        // After submitting, two runs bring the list screen back in front.
        assertEquals(FeedBackListActivity.class, host.run(2).getClass());
        List<JsonObject> stored = store.all("feedback");
        assertEquals(1, stored.size());
        // The stored feedback carries the donor id written in setUp.
        assertEquals("1", Store.str(stored.get(0), "DonorVId"));
        String s = host.screen();
        // The list shows the sender's name looked up from the store next to the text.
        assertTrue(s, s.contains("[Asha Patil]") && s.contains("[Please add more pickup points in Kothrud.]"));
    }

    @Test
    public void feedbackThatIsRefusedOrNotSentStaysOnScreenWithARetryAlert() {
        // The server answers every submission with Result False, a refusal.
        host.server.register("AddFeedbackSuggesion", params -> "{\"Result\":\"False\"}");
        Activity send = host.launch(SendFeedBackActivity.class, 1);
        ((EditText) send.findViewById(R.id.edtDescription_feedback)).setText("Please add more pickup points in Kothrud.");
        // the server refuses it
        submitAndExpectARetryAlert(send);
        // the network is down
        host.offline(true);
        // The same checks must hold when the call fails instead of being refused.
        submitAndExpectARetryAlert(send);
    }

    /**
     * Submits and expects the screen to stay open with no toast and a dialog holding the retry
     * text and the typed description; it resets toasts first so a null latest toast proves none
     * was shown, and dismisses the dialog so the next call sees a new one.
     */
    private void submitAndExpectARetryAlert(Activity send) {
        ShadowToast.reset();
        send.findViewById(R.id.btnSubmit_feedback).performClick();
        host.run(1);
        assertFalse(send.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        String s = host.screen();
        assertTrue(s, s.contains("| dialog:") && s.contains("[Please Try Again]") && s.contains("[Please add more pickup points in Kothrud.]"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        Activity send = host.launch(SendFeedBackActivity.class, 1);
        send.findViewById(R.id.btnSubmit_feedback).performClick();
        host.run(1);
        // With an empty description the screen shows this toast and stores nothing.
        assertEquals("Description Required!", ShadowToast.getTextOfLatestToast());
        assertTrue(store.all("feedback").isEmpty());
    }

    @Test
    public void topListsRankTheCitysUsersByTheirCounts() {
        // The loops below use "4" as this inserted user's id.
        store.insert("users", "DonorVId", row("Name", "Neha Shah", "UserType", "Individual", "city_id", "5"));
        // Ravi (2) is in Mumbai, so his donations don't count for Pune; Asha (1) has the seed's too
        int asha = store.where("donations", "DonorVId", "1").size();
        // User 4 gets asha + 2 donations and user 1 gets asha + 1 after the next loop; for
        // example, with 3 seed donations that is 5 against 4.
        for (int i = 0; i < asha + 2; i++) {
            store.insert("donations", "FoodDonetId", row("DonorVId", "4"));
        }
        // User 2's three donations are in another city and must not rank.
        for (String id : new String[]{"1", "2", "2", "2"}) {
            store.insert("donations", "FoodDonetId", row("DonorVId", id));
        }
        // Procurements: user 1 has 2 and user 4 has 1, so the volunteer tab ranks them in the
        // opposite order from the donor tab.
        for (String id : new String[]{"1", "1", "4"}) {
            store.insert("procurements", "ProcureFoodId", row("DonorVId", id));
        }

        Activity top = host.launch(TopActivity.class, 1);
        // Rows are sorted by count, highest first; with 3 seed donations the expected text ends
        // "... 5 | Asha Patil 4".
        assertEquals("Neha Shah " + (asha + 2) + " | Asha Patil " + (asha + 1), rows(top.findViewById(R.id.listViewTopDonner)));
        ((TabLayout) top.findViewById(R.id.tabLayout)).getTabAt(1).select();
        host.run(1);
        assertEquals("Asha Patil 2 | Neha Shah 1", rows(top.findViewById(R.id.listViewTopVolunteer)));
    }

    @Test
    public void topDonorsListANameHoldingFailAndOfflineBothListsStopTheirSpinners() {
        // Reads back the id the store gave the new user instead of assuming it.
        String rafail = Store.str(store.insert("users", "DonorVId", row("Name", "Rafail Khan", "UserType", "Individual", "city_id", "5")), "DonorVId");
        int asha = store.where("donations", "DonorVId", "1").size();
        for (int i = 0; i < asha + 1; i++) {
            store.insert("donations", "FoodDonetId", row("DonorVId", rafail));
        }
        Activity top = host.launch(TopActivity.class, 1);
        // The new user leads with asha + 1 against user 1's asha.
        assertEquals("Rafail Khan " + (asha + 1) + " | Asha Patil " + asha, rows(top.findViewById(R.id.listViewTopDonner)));

        host.offline(true);
        top = host.launch(TopActivity.class, 1);
        ((TabLayout) top.findViewById(R.id.tabLayout)).getTabAt(1).select();
        host.run(1);
        // Each list's parent is its SwipeRefreshLayout; offline, both spinners must be off after
        // both tabs have loaded.
        for (int list : new int[]{R.id.listViewTopDonner, R.id.listViewTopVolunteer}) {
            assertFalse(((SwipeRefreshLayout) top.findViewById(list).getParent()).isRefreshing());
        }
    }

    /**
     * Builds a JSON object from alternating key and value arguments; an odd count throws on the
     * missing value, and a repeated key keeps its last value.
     */
    private static JsonObject row(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** The rows a list shows: each row's texts, rows joined by " | ". */
    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        // Only rows the ListView has laid out as children count, not every adapter item.
        for (int i = 0; i < lv.getChildCount(); i++) {
            StringBuilder r = new StringBuilder();
            ViewGroup row = (ViewGroup) lv.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                View v = row.getChildAt(j);
                // Reads only direct TextView children of each row; texts in nested layouts are
                // skipped.
                if (v instanceof TextView) {
                    r.append(r.length() > 0 ? " " : "").append(((TextView) v).getText());
                }
            }
            sb.append(sb.length() > 0 ? " | " : "").append(r);
        }
        return sb.toString();
    }
}
