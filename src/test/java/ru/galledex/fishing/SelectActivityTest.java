/*
 * Opens the map screen from the menu with the 100 starting coins, picks map 4 and checks that the
 * screen marks it, then that the store and play buttons start their screens. The play intent must
 * carry the map number as the string "4" in the "send" extra, the form GameActivity parses.
 */
package ru.galledex.fishing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.galledex.fishing.Launcher.drawableOf;
import static ru.galledex.fishing.Launcher.launch;
import static ru.galledex.fishing.Launcher.tap;
import static ru.galledex.fishing.Launcher.text;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    @Test
    public void chosenMapIsMarkedAndSentToGame() {
        SelectActivity select = tap(launch(), R.id.button1, SelectActivity.class);
        assertEquals("100", text(select, R.id.textView));

        select.findViewById(R.id.imagemap4).performClick();
        assertEquals("4", text(select, R.id.textSelmap));
        assertEquals(select.getString(R.string.sel_map4), text(select, R.id.textView2));
        assertEquals(R.drawable.pointer, drawableOf(select.findViewById(R.id.imagemap4)));
        // Once map 4 is chosen, map 1 shows the locked pointer image.
        assertEquals(R.drawable.pointer_lock, drawableOf(select.findViewById(R.id.imagemap1)));

        select.findViewById(R.id.button1).performClick();
        // Reading the store intent first empties the queue, so the next read returns the intent
        // started by the play button.
        assertEquals(StoreActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        select.findViewById(R.id.button2).performClick();
        Intent game = shadowOf(select).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("4", game.getStringExtra("send"));
    }
}
