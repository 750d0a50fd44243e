// Stand-in for the Android device that hosts the app: under Robolectric it runs the main looper, lets the app's
// background tasks finish, answers permission requests as a user who allows (or denies) them, brings up each activity
// the app starts (and returns to the one below when the top one finishes) and prints each screen reached. As the push
// service, it hands the app its token when it first launches it. It also starts the web-service stand-in
// (stubs/server) and points the app's addresses (UrlUtil) and the device's geocoder (ServerGeocoder) at it.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.info.aahar.Commanfunction.UrlUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import server.SoapServer;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    public final SoapServer server;
    /** The answer given to the app's permission requests. */
    public boolean allowPermissions = true;
    /** Prints each screen reached. */
    public boolean print = true;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> startedForResult = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    /** Each screen reached, in order. */
    public final List<String> screens = new ArrayList<>();
    /** AsyncTasks handed to the executor and not yet finished (a task just handed to a pool thread isn't active yet). */
    private final AtomicInteger tasks = new AtomicInteger();
    /** The push service hands the app its token once, when the app is first launched. */
    private boolean tokenDelivered;

    /** Starts the web-service stand-in on a free port and points the app at it. */
    public Host() {
        server = new SoapServer(0);
        server.start();
        String base = "http://127.0.0.1:" + server.port() + "/";
        offline(false);
        UrlUtil.URL_TRACKING = base + "TrackingWebService.asmx";
        UrlUtil.PROFILE_UPLOAD_URL = base + "ProfileImageHandler.ashx";
        UrlUtil.DISCOUNTED_IMAGE_UPLOAD_URL = base + "DiscountItemImagehandler.ashx";
        UrlUtil.ADDRESS_PROOF_UPLOAD_URL = base + "VerificationImageHandler.ashx";
        UrlUtil.DISTRIBUTION_PROOF_UPLOAD_URL = base + "DistributedImagehandler.ashx";
        ServerGeocoder.store = server.store();
        // the app's requests to outside hosts (the maps geocode page, images) go to the stand-in, so a run stays on
        // this machine; 127.0.0.1 is reached directly
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // the app's executor (serial), counting the tasks in flight
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            tasks.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    r.run();
                } finally {
                    tasks.decrementAndGet();
                }
            });
        });
        // a device's shared storage is mounted (Robolectric reports it removed unless told)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Takes the device off the network or puts it back: the app's web-service calls then fail in transport (a closed
     * port) or reach the stand-in again.
     */
    public void offline(boolean off) {
        UrlUtil.URL = "http://127.0.0.1:" + (off ? 1 : server.port()) + "/FoodDonationWebService.asmx?WSDL";
    }

    public void stop() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Launches an activity as the device would and runs the app for the given simulated seconds. */
    public <T extends Activity> Activity launch(Class<T> activity, Intent intent, double seconds) {
        if (!tokenDelivered) {
            tokenDelivered = true;
            deliverToken();
        }
        stack.add(Robolectric.buildActivity(activity, intent).setup());
        return run(seconds);
    }

    public <T extends Activity> Activity launch(Class<T> activity, double seconds) {
        return launch(activity, null, seconds);
    }

    /** As the push service does when it first meets the app: hands the token to the service registered for it. */
    private static void deliverToken() {
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        for (ResolveInfo registered : app.getPackageManager().queryIntentServices(event, 0)) {
            try {
                Class<? extends Service> cls = Class.forName(registered.serviceInfo.name).asSubclass(Service.class);
                ((FirebaseInstanceIdService) Robolectric.buildService(cls).create().get()).onTokenRefresh();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity on top. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper for the given simulated seconds, in steps of 100 ms; background tasks finish between
     * steps. Returns the activity on top.
     */
    public Activity run(double seconds) {
        for (long ms = 0; ms <= seconds * 1000; ms += 100) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
        return current();
    }

    /** Runs until the background tasks and the main looper have nothing left to do now. */
    public void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (tasks.get() == 0 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && !step()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (tasks.get() == 0 && pool.getActiveCount() == 0) {
                    break;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        printScreen();
    }

    /** Does the device's part once: permissions, started and finished activities. True if it did something. */
    private boolean step() {
        Activity top = current();
        if (top == null) {
            return false;
        }
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, allowPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allowPermissions) {
                shadowOf(top.getApplication()).grantPermissions(request.requestedPermissions);
            }
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            return true;
        }
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started != null) {
            Intent intent = started.intent;
            if (intent.getComponent() == null) {
                // the permission dialog is answered above; other intents leave the app (browser, share)
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                    say("[intent] " + intent);
                }
                return true;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                if (!top.isFinishing()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    below.pause().stop();
                }
                startedForResult.add(started);
                stack.add(Robolectric.buildActivity(cls, intent).setup());
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return true;
        }
        if (top.isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            ShadowActivity.IntentForResult how = startedForResult.isEmpty() ? null : startedForResult.remove(startedForResult.size() - 1);
            done.pause().stop().destroy();
            // activities that finished while starting the next one leave the stack too
            while (!stack.isEmpty() && current().isFinishing()) {
                stack.remove(stack.size() - 1).destroy();
            }
            if (!stack.isEmpty()) {
                Activity back = current();
                if (how != null && how.requestCode >= 0) {
                    shadowOf(back).receiveResult(how.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (!back.isFinishing()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
            return true;
        }
        return false;
    }

    /** Texts shown on top: the activity's visible texts, a showing dialog's and the latest toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = current();
        if (top != null) {
            sb.append(top.getClass().getSimpleName()).append(":");
            texts(top.getWindow().getDecorView(), sb);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append(" | dialog:");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.length() > 0) {
                sb.append(" [").append(t).append(']');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private void printScreen() {
        String now = screen();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            now += " | toast: " + toast;
        }
        if (screens.isEmpty() || !now.equals(screens.get(screens.size() - 1))) {
            screens.add(now);
            say(now);
        }
    }

    private void say(String s) {
        if (print) {
            System.out.println("[screen] " + s);
        }
    }
}
