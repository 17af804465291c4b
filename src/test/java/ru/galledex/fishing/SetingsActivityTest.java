/*
 * Opens settings from the menu on a first launch, when sound and vibration are both 1. button1 and
 * button2 flip the sound and vibration values between 1 and 0 and swap their images between btn_ok
 * and btn_no; switching vibration on buzzes for 50 ms. button4 restores the starting stock with a
 * toast, and button3 opens the store page.
 */
package ru.galledex.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.galledex.fishing.Launcher.drawableOf;
import static ru.galledex.fishing.Launcher.launch;
import static ru.galledex.fishing.Launcher.prefs;
import static ru.galledex.fishing.Launcher.tap;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class SetingsActivityTest {

    @Test
    public void togglesFlipSavedValueAndImageAndVibrationOnBuzzes() {
        SetingsActivity settings = tap(launch(), R.id.button4, SetingsActivity.class);
        // One vibrator shadow is kept across clicks, so isVibrating and getMilliseconds reflect
        // the latest vibration.
        ShadowVibrator vibrator = shadowOf((Vibrator) settings.getSystemService(Context.VIBRATOR_SERVICE));

        settings.findViewById(R.id.button1).performClick();
        // The default of -1 makes the test fail unless a 0 is actually stored.
        assertEquals(0, prefs().getInt("sound", -1));
        assertEquals(R.drawable.btn_no, drawableOf(settings.findViewById(R.id.button1)));

        settings.findViewById(R.id.button2).performClick();
        assertEquals(0, prefs().getInt("vib", -1));
        assertEquals(R.drawable.btn_no, drawableOf(settings.findViewById(R.id.button2)));
        // Switching vibration off must not buzz.
        assertFalse(vibrator.isVibrating());

        settings.findViewById(R.id.button2).performClick();
        assertEquals(1, prefs().getInt("vib", -1));
        assertEquals(R.drawable.btn_ok, drawableOf(settings.findViewById(R.id.button2)));
        assertTrue(vibrator.isVibrating());
        assertEquals(50, vibrator.getMilliseconds());
    }

    @Test
    public void newGameResetsStockAndStoreButtonOpensPage() {
        SetingsActivity settings = tap(launch(), R.id.button4, SetingsActivity.class);
        // The stock is changed after the screen opened, so the reset must write over these values,
        // not rely on what was read at start.
        prefs().edit().putInt("coin", 7).putInt("bait1", 0).putInt("bait3", 4).putInt("sound", 0).commit();

        settings.findViewById(R.id.button4).performClick();
        assertEquals(100, prefs().getInt("coin", 0));
        assertEquals(10, prefs().getInt("bait1", 0));
        // With a default of -1, bait3 must be stored as 0 rather than removed.
        assertEquals(0, prefs().getInt("bait3", -1));
        assertEquals(1, prefs().getInt("sound", 0));
        // The sound image follows the reset back to btn_ok.
        assertEquals(R.drawable.btn_ok, drawableOf(settings.findViewById(R.id.button1)));
        assertEquals(settings.getString(R.string.app_newgame), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.button3).performClick();
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=ru.galledex.fishing", view.getDataString());
    }
}
