/*
 * Drives the sign-up and login screens under Robolectric against a fake server reached through
 * Host, whose Store holds the seeded users and the OTPs it issues. Each test starts a fresh Host,
 * acts on the screen in front through the click, type, pick and enterOtp helpers, then checks the
 * screen text, toasts, the stored server records and the shared preferences the app writes.
 * host.run lets the given amount of time pass and returns the activity then in front. click runs
 * half a unit after each tap so that posted work and server replies finish before the next check.
 */
package com.info.aahar;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.info.aahar.Activity.AboutFoodForSmileActivity;
import com.info.aahar.Activity.CitySelectionActivity;
import com.info.aahar.Activity.DynamicSplashActivity;
import com.info.aahar.Activity.GenerateOTPActivity;
import com.info.aahar.Activity.LoginActivity;
import com.info.aahar.Activity.LoginWithEmailidActivity;
import com.info.aahar.Activity.SendOTPActivity;
import com.info.aahar.Activity.SendOTPActivityNew;
import com.info.aahar.Activity.SplashActivity;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import server.AccountMethods;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Mobile numbers of two seeded users. The later checks show that ASHA logs in as DonorVId 1
     * and RAVI as DonorVId 2, an Organization user.
     */
    static final String ASHA = "9876543210", RAVI = "9123456780";
    Host host;
    Store store;

    /**
     * A new Host per test keeps the server store and the registered handlers from leaking between
     * tests; tearDown stops it.
     */
    @Before
    public void setUp() {
        host = new Host();
        store = host.server.store();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void signUpAsDonorThenVerifyTheOtp() {
        host.launch(LoginActivity.class, 0);
        click(R.id.btn_signup);
        assertEquals(CitySelectionActivity.class, host.current().getClass());
        pickPuneDonor();
        click(R.id.btnsavecity);
        // Saving with an empty name shows a dialog instead of registering. The dialog is dismissed
        // so that later latest-dialog lookups do not find it.
        assertTrue(host.screen(), host.screen().contains("[Name Required!]"));
        ShadowDialog.getLatestDialog().dismiss();

        type(R.id.act_OTP_name, "Neha Joshi");
        type(R.id.act_OTP_mobile, "9000000001");
        type(R.id.edt_emailadress, "neha@example.com");
        click(R.id.btnsavecity);
        assertEquals(SendOTPActivityNew.class, host.current().getClass());
        JsonObject user = store.userByMobile("9000000001");
        // The stored user must carry the picked role, the store's ids for Maharashtra and Pune,
        // and the typed email, which proves that the form values reached UserRegistrationWithRole.
        assertEquals("Donor|21|5|neha@example.com", Store.str(user, "Role") + "|" + Store.str(user, "state_id") + "|"
                + Store.str(user, "city_id") + "|" + Store.str(user, "EmailId"));

        // lastOtp reads the code the fake server issued to that number, so the test types the real
        // OTP without an SMS.
        enterOtp(store.lastOtp("9000000001"));
        assertEquals(DynamicSplashActivity.class, host.current().getClass());
        // The DonorVId preference equal to the new user's server id shows that the verified login
        // response was saved.
        assertEquals(Store.str(user, "DonorVId"), pref(SharedPreferencesUtil.DonorVId));
        // the first time after a login the welcome slides follow
        assertEquals(AboutFoodForSmileActivity.class, host.run(3).getClass());
    }

    @Test
    public void aRefusedOrFailedSignUpStoresNoOtp() {
        // Replaces the registration handler with a refusal, whose Msg must appear in a dialog
        // while the OTP-received flag stays "0".
        host.server.register("UserRegistrationWithRole", p -> "{\"Result\":\"False\",\"Msg\":\"Mobile number already registered\"}");
        host.launch(LoginActivity.class, 0);
        click(R.id.btn_signup);
        pickPuneDonor();
        type(R.id.act_OTP_name, "Neha Joshi");
        type(R.id.act_OTP_mobile, "9000000001");
        type(R.id.edt_emailadress, "neha@example.com");
        click(R.id.btnsavecity);
        assertTrue(host.screen(), host.screen().contains("[Mobile number already registered]"));
        assertEquals("0", pref(SharedPreferencesUtil.IS_OTP_RECEIVED));
        ShadowDialog.getLatestDialog().dismiss();

        // The form is still filled, so this second save fails only on the network: a toast, no
        // screen change, and still no OTP flag.
        host.offline(true);
        click(R.id.btnsavecity);
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        assertEquals(CitySelectionActivity.class, host.current().getClass());
        assertEquals("0", pref(SharedPreferencesUtil.IS_OTP_RECEIVED));
    }

    @Test
    public void countriesAreFetchedAgainWhenTheFirstDownloadFailed() {
        // The country download at launch fails. After the network returns, pick only succeeds if
        // tapping the country field fetches the list again, because pick asserts that the field
        // shows the chosen name.
        host.offline(true);
        host.launch(CitySelectionActivity.class, 1);
        host.offline(false);
        pick(R.id.country_btn, "India");
        pick(R.id.state_btn, "Maharashtra");
    }

    @Test
    public void logInByMobileNumberRefusesAWrongOtp() {
        host.launch(LoginActivity.class, 0);
        type(R.id.edt_mobile, ASHA);
        click(R.id.btn_login);
        assertEquals(SendOTPActivityNew.class, host.current().getClass());
        String otp = store.lastOtp(ASHA);

        // wrong always yields a different four-digit code, so the server refuses it and the app
        // stays on the OTP screen with a toast.
        enterOtp(wrong(otp));
        assertEquals("Invalid Name or MobileNo!", ShadowToast.getTextOfLatestToast());
        assertEquals(SendOTPActivityNew.class, host.current().getClass());

        enterOtp(otp);
        assertEquals(DynamicSplashActivity.class, host.current().getClass());
        // After the right OTP, DonorVId 1 and a login-detail flag of 1 are stored.
        assertEquals("1|1", pref(SharedPreferencesUtil.DonorVId) + "|" + pref(SharedPreferencesUtil.IS_Check_LOGIN_DETAIL_AVAILABLE));
    }

    @Test
    public void logInByEmailIdWithAResentOtp() {
        host.launch(LoginActivity.class, 0);
        click(R.id.btn_emailid);
        type(R.id.edt_emailadress, "asha.patil@example.com");
        click(R.id.btn_Login);
        assertEquals(SendOTPActivityNew.class, host.current().getClass());
        // The email login stores the mobile number the server holds for that email, and the OTP
        // screen then works with that number.
        assertEquals(ASHA, pref(SharedPreferencesUtil.MobileNo));

        // Waiting 31 units lets the resend countdown run out so that the text_otp5 link is usable.
        // The OTP typed next is then the one issued by the resend.
        host.run(31);
        click(R.id.text_otp5);
        enterOtp(store.lastOtp(ASHA));
        assertEquals(DynamicSplashActivity.class, host.current().getClass());
        assertEquals("Asha Patil", pref(SharedPreferencesUtil.Name));
    }

    @Test
    public void anEmailLoginOrAResendThatFailsAsksForARetryAndStoresNoOtpFlag() {
        host.launch(LoginActivity.class, 0);
        click(R.id.btn_emailid);
        // an email id the server doesn't know: its refusal is shown
        type(R.id.edt_emailadress, "nobody@example.com");
        click(R.id.btn_Login);
        assertTrue(host.screen(), host.screen().contains("[Email id not registered]"));
        ShadowDialog.getLatestDialog().dismiss();
        // the network is down
        host.offline(true);
        type(R.id.edt_emailadress, "asha.patil@example.com");
        click(R.id.btn_Login);
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginWithEmailidActivity.class, host.current().getClass());
        // The failed request must not leave the OTP-received flag at "1".
        assertNotEquals("1", pref(SharedPreferencesUtil.IS_OTP_RECEIVED));

        host.offline(false);
        click(R.id.btn_Login);
        assertEquals(SendOTPActivityNew.class, host.current().getClass());
        assertEquals("1", pref(SharedPreferencesUtil.IS_OTP_RECEIVED));
        // a resend while the network is down
        SharedPreferencesUtil.setSharedPrefer(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.IS_OTP_RECEIVED, "0");
        host.run(31);
        host.offline(true);
        // The toast is reset so that the earlier "Please try again later!" cannot satisfy the next
        // check.
        ShadowToast.reset();
        click(R.id.text_otp5);
        assertEquals("Please try again later!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", pref(SharedPreferencesUtil.IS_OTP_RECEIVED));
    }

    @Test
    public void generateOtpThenVerifyOnTheOlderScreenAfterAResend() {
        // The older flow uses GenerateOTPActivity, SendOTPActivity and a single OTP field. Its
        // resend link goes back to the generate screen rather than calling the server directly.
        host.launch(GenerateOTPActivity.class, 0);
        type(R.id.act_OTP_name, "Ravi Kumar");
        type(R.id.act_OTP_mobile, RAVI);
        click(R.id.btn_generatr_otp);
        assertEquals(SendOTPActivity.class, host.current().getClass());

        click(R.id.textview_sendotp_resendotp);
        assertEquals(GenerateOTPActivity.class, host.current().getClass());
        click(R.id.btn_generatr_otp);
        assertEquals(SendOTPActivity.class, host.current().getClass());
        // After the round trip the OTP screen shows RAVI's number in its text.
        assertTrue(host.screen(), host.screen().contains("[" + RAVI + "]"));

        String otp = store.lastOtp(RAVI);
        type(R.id.tv_enter_otp, wrong(otp));
        click(R.id.btn_send_otp);
        assertEquals("Invalid OTP!", ShadowToast.getTextOfLatestToast());
        type(R.id.tv_enter_otp, otp);
        click(R.id.btn_send_otp);
        assertEquals(DynamicSplashActivity.class, host.current().getClass());
        // The login stores DonorVId 2 with user type Organization, the seeded record for RAVI.
        assertEquals("2|Organization", pref(SharedPreferencesUtil.DonorVId) + "|" + pref(SharedPreferencesUtil.UserType));
    }

    @Test
    public void relaunchWithAStoredLoginGoesPastLogin() {
        // The stored login is user 1's record with a different name, so a later preference holding
        // the server's name proves that the splash refreshed it.
        JsonObject stored = AccountMethods.loginRecord(store.userById("1"));
        stored.addProperty("Name", "Old Name");
        SharedPreferencesUtil.setSharedPrefer(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.USER_Login_RESPONSE_JSON, stored.toString());

        host.launch(SplashActivity.class, 7);
        // host.screens lists every screen shown since launch: the stored login must lead to
        // DynamicSplashActivity and never to LoginActivity.
        assertTrue(host.screens.toString(), host.screens.toString().contains("DynamicSplashActivity"));
        assertFalse(host.screens.toString(), host.screens.toString().contains("LoginActivity"));
        // the stored login was refreshed from the server
        assertEquals("Asha Patil", pref(SharedPreferencesUtil.Name));
    }

    @Test
    public void aProfileRefreshThatFailsKeepsTheStoredLoginAndTheRefreshFlag() {
        SharedPreferencesUtil.setSharedPrefer(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.USER_Login_RESPONSE_JSON,
                AccountMethods.loginRecord(store.userById("1")).toString());
        // ProfileUpdateStatus "True" asks the splash to refresh the profile. Because the refresh
        // fails offline, both the stored JSON and this flag must be left untouched.
        SharedPreferencesUtil.setSharedPrefer(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.ProfileUpdateStatus, "True");
        host.launch(SplashActivity.class, 1);
        String stored = pref(SharedPreferencesUtil.USER_Login_RESPONSE_JSON);
        // the network goes down before the profile refresh
        host.offline(true);
        // Even with the refresh failing, the flow still reaches the welcome slides.
        assertEquals(AboutFoodForSmileActivity.class, host.run(6).getClass());
        assertEquals(stored, pref(SharedPreferencesUtil.USER_Login_RESPONSE_JSON));
        assertEquals("True", pref(SharedPreferencesUtil.ProfileUpdateStatus));
    }

    // ------------------------------------------------------------ helpers

    void click(int id) {
        // Acts on whichever activity is in front at the time of the call.
        host.current().findViewById(id).performClick();
        host.run(0.5);
    }

    /**
     * Sets the text directly, without key events, so only text-change handling in the app runs.
     */
    void type(int id, String text) {
        ((TextView) host.current().findViewById(id)).setText(text);
    }

    /** Taps a picker field and chooses the item in the list dialog it shows. */
    void pick(int field, String item) {
        // Tapping the field opens a list dialog, and the loop clicks the entry whose adapter item
        // is a String equal to item. An entry that is not found leaves the field unchanged, and
        // the assertion below then fails.
        click(field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.spinneritemlist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        host.run(0);
        assertEquals(item, ((TextView) host.current().findViewById(field)).getText().toString());
    }

    /** Picks India, Maharashtra, Pune and the Donor role on the sign-up screen. */
    void pickPuneDonor() {
        pick(R.id.country_btn, "India");
        pick(R.id.state_btn, "Maharashtra");
        pick(R.id.city_btn, "Pune");
        pick(R.id.edt_user_Role, "Donor");
    }

    void enterOtp(String otp) {
        // The code must have at least four characters; one character goes into each box, then Next
        // is tapped.
        int[] boxes = {R.id.edt_text1, R.id.edt_text2, R.id.edt_text3, R.id.edt_text4};
        for (int i = 0; i < 4; i++) {
            type(boxes[i], otp.substring(i, i + 1));
        }
        click(R.id.btn_next);
    }

    static String wrong(String otp) {
        // Adds 1 and wraps at 10000, keeping four digits: "0041" becomes "0042" and "9999" becomes
        // "0000".
        return String.format("%04d", (Integer.parseInt(otp) + 1) % 10000);
    }

    static String pref(String key) {
        // Reads the preference the app itself wrote, through the app's own preference helper.
        return SharedPreferencesUtil.getSharedPrefer(RuntimeEnvironment.getApplication(), key);
    }
}
