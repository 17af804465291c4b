/*
 * Opens the roulette from the menu's button3 and spins it either by tapping the wheel or by
 * holding and releasing the power button. prizeAfterSpin advances virtual time until the spin
 * ends, parses the prize from textView3 and checks it against the activity's prize list. Coins
 * change only when the prize button is tapped.
 */
package ru.galledex.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.galledex.fishing.Launcher.idle;
import static ru.galledex.fishing.Launcher.launch;
import static ru.galledex.fishing.Launcher.prefs;
import static ru.galledex.fishing.Launcher.tap;
import static ru.galledex.fishing.Launcher.text;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouletteActivityTest {

    /** Lets the spin run to its end and returns the prize that it shows. */
    private static int prizeAfterSpin(RouletteActivity roulette) {
        // Advances the main looper's clock by 20 seconds, running delayed work on the way; this
        // expects every spin to end within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        String shown = text(roulette, R.id.textView3);
        assertTrue(shown, shown.endsWith(" " + roulette.getString(R.string.roulette_coin)));
        // The prize is the text before the first space, ahead of the coin word.
        int prize = Integer.parseInt(shown.split(" ")[0]);
        assertTrue(Arrays.stream(roulette.prizes).anyMatch(p -> p == prize));
        assertEquals(View.VISIBLE, roulette.findViewById(R.id.button).getVisibility());
        return prize;
    }

    @Test
    public void wheelSpinCreditsPrizeOnce() {
        RouletteActivity roulette = tap(launch(), R.id.button3, RouletteActivity.class);
        // The prize button stays hidden until a spin has ended.
        assertEquals(View.INVISIBLE, roulette.findViewById(R.id.button).getVisibility());

        roulette.findViewById(R.id.buttonImage).performClick();
        prizeAfterSpin(roulette);
        // Spinning again without claiming hides the prize button until the new spin ends.
        roulette.findViewById(R.id.buttonImage).performClick();
        assertEquals(View.INVISIBLE, roulette.findViewById(R.id.button).getVisibility());
        int prize = prizeAfterSpin(roulette);
        // Only the second prize is claimed, so coins must be 100 plus that prize alone; a prize of
        // 20 would give 120.
        roulette.findViewById(R.id.button).performClick();

        assertEquals(String.valueOf(100 + prize), text(roulette, R.id.textView));
        assertEquals(100 + prize, prefs().getInt("coin", 0));
        // The button hides again after claiming, so the same prize cannot be credited twice.
        assertEquals(View.INVISIBLE, roulette.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void holdingAndReleasingPowerSpinsWheel() throws Exception {
        RouletteActivity roulette = tap(launch(), R.id.button3, RouletteActivity.class);
        View power = roulette.findViewById(R.id.powerButton);
        ProgressBar bar = roulette.findViewById(R.id.powerBar);
        long down = SystemClock.uptimeMillis();
        // A cancelled hold stops charging the bar.
        power.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Thread.sleep passes real time during the hold; idle afterwards runs any progress updates
        // posted to the main looper.
        Thread.sleep(50);
        power.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        Thread.sleep(50);
        idle();
        int charged = bar.getProgress();
        Thread.sleep(100);
        idle();
        // The progress must not grow between two reads taken 100 ms apart once the hold was
        // cancelled.
        assertEquals(charged, bar.getProgress());

        power.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(100);
        // A 100 ms hold released with ACTION_UP must start a spin, which prizeAfterSpin then sees
        // to its end.
        power.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 0, 0, 0));

        prizeAfterSpin(roulette);
    }
}
