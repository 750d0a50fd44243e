package com.info.aahar;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.info.aahar.Activity.LoginActivity;
import com.info.aahar.Activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        // Also clears the proxy properties the Host set, so the next test's Host starts clean.
        host.stop();
    }

    @Test
    public void splashLeadsToLoginOnceThePermissionsAreAllowed() {
        assertEquals(SplashActivity.class, host.launch(SplashActivity.class, 0).getClass());
        // Seven simulated seconds are enough for Host to answer the request and bring up the
        // started activity.
        assertEquals(LoginActivity.class, host.run(7).getClass());
        assertTrue(host.screen(), host.screen().contains("[Sign Up]"));
    }

    @Test
    public void splashStaysWhenAPermissionIsDenied() {
        host.allowPermissions = false;
        host.launch(SplashActivity.class, 10);
        assertEquals(SplashActivity.class, host.current().getClass());
        // The screen history is checked rather than the current screen, so a toast or dialog
        // already gone still counts.
        assertTrue(host.screens.toString(), host.screens.toString().contains("Permission Denied"));
    }

    @Test
    public void aDeniedPermissionIsAskedAgainWithTheFirstRequestsList() {
        host.allowPermissions = false;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Activity splash = host.launch(SplashActivity.class, 7);
        // Read before the dialog click, so it holds the first request's list for the comparison
        // below.
        String[] first = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // the user allows them when asked again
        host.allowPermissions = true;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, host.run(1).getClass());
        assertArrayEquals(first, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
    }
}
