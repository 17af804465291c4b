/*
 * Test helpers that start the app from its launcher entry and move between screens as a user
 * would. launch and tap both end in open, which runs the activity to its visible state and then
 * drains the main looper. prefs opens the "mysettings" file that GameActivity and the other
 * screens share, so tests can seed and check the stock.
 */
package ru.galledex.fishing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from its launcher entry, and follows it from screen to screen.
 */
final class Launcher {

    static FirstActivity launch() {
        // The launcher intent comes from the manifest, so this fails if another activity becomes
        // the entry point.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ru.galledex.fishing");
        assertEquals(FirstActivity.class.getName(), intent.getComponent().getClassName());
        return open(FirstActivity.class, intent);
    }

    /** Taps the view and opens the screen that the tap started. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        // getNextStartedActivity removes the oldest intent the activity started; if the click
        // started nothing, it is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int drawableOf(View view) {
        // ImageViews are checked by their drawable, other views by their background;
        // getCreatedFromResId gives the drawable resource id to compare with R.drawable values.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible; idle then runs work
        // posted to the main looper during that, such as View.post runnables.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }
}
