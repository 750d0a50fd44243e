// The start: launches the app's launcher activity (SplashActivity) on the Robolectric device stand-in (Host) against
// the web-service stand-in, and prints each screen reached until the app waits for input.
// Run: mvn -B test -Pstart   (add -Dstart.seconds=N to run longer)
package host;

import com.info.aahar.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Host host = new Host();
        System.out.println("[start] web service stand-in on port " + host.server.port());
        host.launch(SplashActivity.class, Double.parseDouble(System.getProperty("start.seconds", "10")));
        System.out.println("[start] waiting for input on " + host.current().getClass().getSimpleName());
        host.stop();
    }
}
