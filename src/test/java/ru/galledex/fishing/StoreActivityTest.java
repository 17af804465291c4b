/*
 * Opens the store through the menu and the map screen, then drives two carousels by scrolling them
 * whole items at a time. The bait carousel fills textView5 with the centred bait number, textView3
 * with its price and textView4 with how many are held; tapping textView3 buys the centred bait.
 * The other carousel sets the bag image in imageView2.
 */
package ru.galledex.fishing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ru.galledex.fishing.Launcher.drawableOf;
import static ru.galledex.fishing.Launcher.launch;
import static ru.galledex.fishing.Launcher.prefs;
import static ru.galledex.fishing.Launcher.tap;
import static ru.galledex.fishing.Launcher.text;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    private static StoreActivity openStore() {
        return tap(tap(launch(), R.id.button1, SelectActivity.class), R.id.button1, StoreActivity.class);
    }

    /** Scrolls a carousel by whole items and lets it settle. */
    private static void scroll(StoreActivity store, int list, int items) {
        RecyclerView view = store.findViewById(list);
        // Scrolls by the first visible child's width times the count, which assumes equal widths;
        // a negative count scrolls back.
        view.smoothScrollBy(items * view.getChildAt(0).getWidth(), 0);
        // Three seconds of looper time let the smooth scroll finish and the item updates that
        // follow it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void boughtBaitSurvivesScrollingAwayAndBack() {
        StoreActivity store = openStore();
        // The price is read from the string resource, so the test follows price changes.
        int price = Integer.parseInt(store.getString(R.string.storebaitprice_1));
        assertEquals("1", text(store, R.id.textView5));
        assertEquals(String.valueOf(price), text(store, R.id.textView3));

        store.findViewById(R.id.textView3).performClick();
        // One purchase takes bait1 from the starting 10 to 11.
        assertEquals("11", text(store, R.id.textView4));
        scroll(store, R.id.list_horizontal2, 1);
        assertEquals("2", text(store, R.id.textView5));
        scroll(store, R.id.list_horizontal2, -1);
        // After scrolling away and back the held count for bait 1 still reads 11, and the second
        // purchase below makes it 12.
        assertEquals("11", text(store, R.id.textView4));
        store.findViewById(R.id.textView3).performClick();

        assertEquals(String.valueOf(100 - 2 * price), text(store, R.id.textView));
        assertEquals(100 - 2 * price, prefs().getInt("coin", 0));
        assertEquals(12, prefs().getInt("bait1", 0));
    }

    @Test
    public void tooFewCoinsOnlyToasts() {
        // With counters set, launch keeps these stored values; the test relies on 5 coins being
        // below the bait 1 price.
        prefs().edit().putInt("counters", 1).putInt("coin", 5).putInt("bait1", 10).commit();
        StoreActivity store = openStore();
        store.findViewById(R.id.textView3).performClick();

        assertEquals(store.getString(R.string.app_nocoin), ShadowToast.getTextOfLatestToast());
        assertEquals(5, prefs().getInt("coin", 0));
        assertEquals(10, prefs().getInt("bait1", 0));
    }

    @Test
    public void panelsFollowCentredItems() {
        StoreActivity store = openStore();
        assertEquals(R.drawable.btnbag_ok, drawableOf(store.findViewById(R.id.imageView2)));
        scroll(store, R.id.list_horizontal, 1);
        // Moving the first carousel one item changes the bag image from btnbag_ok to btnbag_no.
        assertEquals(R.drawable.btnbag_no, drawableOf(store.findViewById(R.id.imageView2)));

        scroll(store, R.id.list_horizontal2, 2);
        assertEquals("3", text(store, R.id.textView5));
        assertEquals(store.getString(R.string.storebaitprice_3), text(store, R.id.textView3));
        // Only bait1 is in the starting stock, so bait 3 shows 0 held.
        assertEquals("0", text(store, R.id.textView4));
    }
}
