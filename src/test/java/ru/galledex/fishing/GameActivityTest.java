/*
 * Reaches GameActivity by the path a player takes, menu, select, a map image, then the play
 * button, and taps the cast button. The checks follow GameActivity's rule: the highest bait held
 * is used first and a catch of 1 to 10 coins times the bait number times the map number is added.
 * Sound and vibration are on from the first-launch stock unless a test switches them off.
 */
package ru.galledex.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.galledex.fishing.Launcher.launch;
import static ru.galledex.fishing.Launcher.prefs;
import static ru.galledex.fishing.Launcher.tap;
import static ru.galledex.fishing.Launcher.text;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private static GameActivity startMap(int map) {
        SelectActivity select = tap(launch(), R.id.button1, SelectActivity.class);
        // Map images are indexed from map 1 at index 0, so map 3 taps imagemap3.
        select.findViewById(new int[] {R.id.imagemap1, R.id.imagemap2, R.id.imagemap3, R.id.imagemap4, R.id.imagemap5}[map - 1]).performClick();
        return tap(select, R.id.button2, GameActivity.class);
    }

    @Test
    public void threeCastsOnMapThreeUseBaitAndAddCatch() {
        GameActivity game = startMap(3);
        assertEquals(game.getString(R.string.sel_map3), text(game, R.id.textView2));
        for (int cast = 0; cast < 3; cast++) {
            game.findViewById(R.id.button1).performClick();
        }

        assertEquals(7, prefs().getInt("bait1", 0));
        int coins = prefs().getInt("coin", 0);
        // Three casts with bait 1 on map 3 each add (1 to 10) × 1 × 3 coins, so the gain lies
        // between 9 and 90 and is a multiple of 3; rolls of 2, 5 and 10 give 6 + 15 + 30 = 51, or
        // 151 coins.
        assertTrue(String.valueOf(coins), coins >= 100 + 9 && coins <= 100 + 90 && (coins - 100) % 3 == 0);
        assertEquals(String.valueOf(coins), text(game, R.id.textView));
        assertEquals("7", text(game, R.id.textView4));
        // Each cast vibrates for 50 ms and plays one tone, three in all.
        assertEquals(50, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void castUsesHighestBaitHeld() {
        GameActivity game = startMap(1);
        // GameActivity reads the preferences on every tap, so values written after the screen
        // opened apply to the next cast.
        prefs().edit().putInt("bait1", 5).putInt("bait3", 1).putInt("vib", 0).putInt("sound", 0).commit();
        game.findViewById(R.id.button1).performClick();
        assertEquals(0, prefs().getInt("bait3", -1));
        assertEquals(5, prefs().getInt("bait1", 0));
        // textView3 shows "+" and the catch; bait 3 on map 1 makes it a multiple of 3 no greater
        // than 30.
        int catch3 = Integer.parseInt(text(game, R.id.textView3).substring(1));
        assertTrue(catch3 % 3 == 0 && catch3 <= 30);

        // With bait3 used up, this cast falls back to bait1, taking it from 5 to 4.
        game.findViewById(R.id.button1).performClick();
        assertEquals(4, prefs().getInt("bait1", 0));
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void castWithoutBaitOnlyToasts() {
        GameActivity game = startMap(2);
        // The other bait keys were never written, so with bait1 at zero the search finds no bait
        // and the cast only toasts.
        prefs().edit().putInt("bait1", 0).commit();
        game.findViewById(R.id.button1).performClick();

        assertEquals(game.getString(R.string.app_nobait), ShadowToast.getTextOfLatestToast());
        assertEquals(100, prefs().getInt("coin", 0));
        assertEquals(0, prefs().getInt("bait1", -1));
    }
}
