package com.info.aahar;

import com.info.aahar.Activity.LoginActivity;
import com.info.aahar.Activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void splashLeadsToLoginOnceThePermissionsAreAllowed() {
        assertEquals(SplashActivity.class, host.launch(SplashActivity.class, 0).getClass());
        assertEquals(LoginActivity.class, host.run(7).getClass());
        assertTrue(host.screen(), host.screen().contains("[Sign Up]"));
    }

    @Test
    public void splashStaysWhenAPermissionIsDenied() {
        host.allowPermissions = false;
        host.launch(SplashActivity.class, 10);
        assertEquals(SplashActivity.class, host.current().getClass());
        assertTrue(host.screens.toString(), host.screens.toString().contains("Permission Denied"));
    }
}
