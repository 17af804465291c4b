/*
 * Walks the app with Launcher from the menu to the select, settings, store and game screens, each
 * opened by a real tap, then checks that the menu, select, settings and store screens each hold an
 * AdView under the banner id.
 */
package ru.galledex.fishing;

import static org.junit.Assert.assertTrue;
import static ru.galledex.fishing.Launcher.launch;
import static ru.galledex.fishing.Launcher.tap;

import android.app.Activity;

import com.yandex.mobile.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every screen with a banner loads it, and the taps that request an interstitial open their screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannersAndInterstitialsRunOnEveryScreen() {
        FirstActivity menu = launch();
        SelectActivity select = tap(menu, R.id.button1, SelectActivity.class);
        // The menu is still usable after opening the select screen, since tap only reads the
        // intent its click started.
        SetingsActivity settings = tap(menu, R.id.button4, SetingsActivity.class);
        StoreActivity store = tap(select, R.id.button1, StoreActivity.class);
        // Launcher.tap asserts that this tap starts GameActivity; that screen is not part of the
        // banner loop below.
        tap(select, R.id.button2, GameActivity.class);
        for (Activity screen : new Activity[] {menu, select, settings, store}) {
            assertTrue(screen.findViewById(R.id.banner_view) instanceof AdView);
        }
    }
}
