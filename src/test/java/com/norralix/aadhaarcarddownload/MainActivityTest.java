/*
 * Robolectric tests of the main menu and of the two text screens it opens. The helpers here write
 * the cached code, check the next started activity and build a fully created MainActivity;
 * SplashTest imports cache and next too. The ad tests rely on the InterstitialAd stub, which posts
 * its close callback to the main looper, so idling that looper acts as the user closing the ad.
 */
package com.norralix.aadhaarcarddownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Writes the code under the key "code" in the "Show" preferences with commit, so it is stored
     * before the next activity reads it. A null code removes the key, as SharedPreferences.Editor
     * does for a null string.
     */
    static void cache(String code) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Show", Context.MODE_PRIVATE)
                .edit().putString("code", code).commit();
    }

    /**
     * Takes the oldest started intent not yet consumed from the activity's shadow and fails unless
     * it targets screen. If nothing was started, the call on the null intent throws
     * NullPointerException rather than failing an assertion.
     */
    static Intent next(Activity activity, Class<?> screen) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * setup runs create, start and resume, so onCreate has already read the cached code and found
     * its views.
     */
    static MainActivity menu() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void buttonsAreBoldAssetFontAndAppFollowsCode() {
        // The code is cached before the menu is built, because the menu reads it while it is being
        // created.
        cache(MainActivity.SHOW);
        MainActivity shown = menu();
        Typeface asset = Typeface.createFromAsset(shown.getAssets(), "fonts/sofiapro-light.otf");
        // All four buttons must carry the bold variant of the font loaded from assets.
        for (int id : new int[] {R.id.btn_download, R.id.btn_guide, R.id.btn_app, R.id.btn_balance}) {
            assertEquals(Typeface.create(asset, Typeface.BOLD), ((Button) shown.findViewById(id)).getTypeface());
        }
        assertEquals(View.VISIBLE, shown.btn_app.getVisibility());
        // A second menu is built after the cache changes, since the first one was already created
        // with SHOW.
        cache(MainActivity.GONE);
        assertEquals(View.GONE, menu().btn_app.getVisibility());
    }

    @Test
    public void appAndBalanceOpenTheirStorePages() {
        MainActivity activity = menu();
        activity.btn_app.performClick();
        // filterEquals compares action, data URI, type, component and categories, but ignores
        // extras and flags.
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.firstapp"));
        assertTrue(app.filterEquals(shadowOf(activity).getNextStartedActivity()));
        activity.btn_balance.performClick();
        Intent balance = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.secondapp"));
        assertTrue(balance.filterEquals(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void downloadAndGuideWaitForTheAdToClose() {
        MainActivity activity = menu();
        activity.btn_download.performClick();
        // A click only shows the interstitial, so no screen may start until the posted onAdClosed
        // runs.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Runs the close callback that the stub's show() posted.
        ShadowLooper.idleMainLooper();
        next(activity, Download.class);
        activity.btn_guide.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        next(activity, Guide.class);
    }

    @Test
    public void secondClickBeforeTheAdClosesOpensItsScreenTwice() {
        MainActivity activity = menu();
        // The Download click shows the ad and unloads it, so the Guide click finds no loaded ad
        // and the test expects Guide to start at once.
        activity.btn_download.performClick();
        activity.btn_guide.performClick();
        next(activity, Guide.class);
        // The pending close then fires with the listener left by the last click, so Guide opens a
        // second time and Download never opens.
        ShadowLooper.idleMainLooper();
        next(activity, Guide.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadAndGuideShowTheirText() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_text), shownText(Download.class));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.guide_text), shownText(Guide.class));
    }

    /**
     * Reads the first child of the content frame, which the layout must make a TextView holding
     * the screen's text.
     */
    private static String shownText(Class<? extends Activity> screen) {
        ViewGroup content = (ViewGroup) Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
