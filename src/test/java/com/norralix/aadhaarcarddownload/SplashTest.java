/*
 * Robolectric tests of the launch screen: where it sends the user, what it caches, and how it
 * reacts to a failed answer or to no network. A test either caches a code first or starts
 * AdsConfigServer with a fixed body on port 80. It then polls the Login log until Splash has
 * handled the answer, and runs 2 seconds of main-looper time so Splash can move on. All tests
 * share the "Show" preferences and the port, so each test's server is stopped afterwards.
 */
package com.norralix.aadhaarcarddownload;

import static com.norralix.aadhaarcarddownload.MainActivityTest.cache;
import static com.norralix.aadhaarcarddownload.MainActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import adsconfig.AdsConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Set by launch or directly by a test; stopServer releases port 80 after each test so that the
     * next server can bind it.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Reads the code Splash cached; it is null while nothing is stored.
     */
    private static String code() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Show", Context.MODE_PRIVATE)
                .getString("code", null);
    }

    /** Splash's own log line tells when it has handled the server's answer. */
    private static boolean answered() {
        return ShadowLog.getLogsForTag("Login").stream().anyMatch(item -> item.msg.contains("Request Token"));
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s), and idles the main looper each time so
     * that work posted back to the main thread runs. It fails if no answer was ever logged.
     */
    private static void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && !answered(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(answered());
    }

    /**
     * Starts the server before the activity, because Splash asks it during setup. It also checks
     * that the launcher intent resolves to Splash.
     */
    private Splash launch(String body) throws Exception {
        server = AdsConfigServer.start(body);
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.norralix.aadhaarcarddownload");
        assertEquals(Splash.class.getName(), start.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, start).setup().get();
        awaitAnswer();
        return splash;
    }

    private static Intent afterSplash(Splash splash, Class<?> screen) {
        // No screen may start before the delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advances the looper clock by 2 s and runs whatever falls due in that time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent started = next(splash, screen);
        assertTrue(splash.isFinishing());
        System.out.println("Splash -> " + started.getComponent().getShortClassName());
        return started;
    }

    @Test
    public void nothingCachedAsksTheServer() throws Exception {
        afterSplash(launch("{\"status\":1}"), Pop.class);
        assertEquals("1", code());
        // The first server still holds port 80, so it is stopped before the second launch;
        // cache(null) then clears the stored "1" so that Splash asks the server again.
        server.stop(0);
        cache(null);
        afterSplash(launch("{\"status\":0}"), MainActivity.class);
        assertEquals("0", code());
    }

    @Test
    public void emptyAnswerStoresNothingAndStays() throws Exception {
        Splash splash = launch("");
        // 3 s is longer than the 2 s used for a move, so staying on this screen is not just a
        // delay.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(code());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void cachedCodeOpensItsScreenWithoutAskingAndPopOpensTheMenu() {
        cache("0");
        afterSplash(Robolectric.buildActivity(Splash.class).setup().get(), MainActivity.class);
        cache("1");
        Intent toPop = afterSplash(Robolectric.buildActivity(Splash.class).setup().get(), Pop.class);
        // Nothing was logged under Login, so neither launch sent a request.
        assertTrue(ShadowLog.getLogsForTag("Login").isEmpty());
        Pop pop = Robolectric.buildActivity(Pop.class, toPop).setup().get();
        pop.btn_next.performClick();
        next(pop, MainActivity.class);
        assertTrue(pop.isFinishing());
    }

    @Test
    public void failedAnswerOffersTryAgain() throws Exception {
        server = AdsConfigServer.start("");
        // With the handler for its path removed, the server answers 404, so Splash gets a failed
        // response.
        server.removeContext(URI.create(Urls.baseURL).getPath());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        awaitAnswer();
        assertEquals(View.VISIBLE, splash.tryagain.getVisibility());
        // Clearing the log makes the next awaitAnswer wait for the retry's own log line and not
        // the first one.
        ShadowLog.clear();
        splash.tryagain.performClick();
        awaitAnswer();
        assertTrue(splash.tryagain.isClickable());
    }

    @Test
    public void offlineShowsTryAgainWhichAsksTheServer() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network puts Splash on its offline branch from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server = AdsConfigServer.start("{\"status\":0}");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.internet.getVisibility());
        assertEquals(View.VISIBLE, splash.tryagain.getVisibility());
        assertFalse(answered());
        splash.tryagain.performClick();
        // The click disables tryagain until the answer arrives.
        assertFalse(splash.tryagain.isClickable());
        awaitAnswer();
        afterSplash(splash, MainActivity.class);
    }
}
