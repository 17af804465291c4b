/*
 * Each test starts the app through Launcher.launch and drives FirstActivity by view ids, then
 * reads the result from the "mysettings" preferences and from Robolectric shadows of dialogs,
 * toasts, started intents, alarms and notifications. Tests that need a returning player write
 * preferences before launching; the others expect the starting stock of a first launch. Started
 * intents are taken from a queue in order, so a test that taps twice reads them in the order the
 * taps started them.
 */
package ru.galledex.fishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.galledex.fishing.Launcher.idle;
import static ru.galledex.fishing.Launcher.launch;
import static ru.galledex.fishing.Launcher.prefs;
import static ru.galledex.fishing.Launcher.text;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The main menu: launch, daily bonus, help, rating, sharing, the second mode and the reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * Both the rate and the share tests expect this exact page link, built on the package name.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=ru.galledex.fishing";

    /**
     * Reads the next alarm the app scheduled through AlarmManager, as the Robolectric shadow
     * recorded it.
     */
    private static ShadowAlarmManager.ScheduledAlarm reminder(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void firstLaunchSavesStartingStockAndArmsReminder() {
        // Taken before launch, so the alarm time minus this value is close to one day.
        long now = System.currentTimeMillis();
        FirstActivity activity = launch();

        // With no stored values, the first launch must write the starting stock: 100 coins, 10 of
        // bait1, rod1, and sound and vibration switched on.
        assertEquals("100", text(activity, R.id.textView));
        assertEquals(100, prefs().getInt("coin", 0));
        assertEquals(10, prefs().getInt("bait1", 0));
        assertEquals(1, prefs().getInt("rod1", 0));
        assertEquals(1, prefs().getInt("sound", 0));
        assertEquals(1, prefs().getInt("vib", 0));
        ShadowAlarmManager.ScheduledAlarm alarm = reminder(activity);
        // Expects one day in milliseconds, 86400000, with a tolerance of one minute for the time
        // spent launching.
        assertEquals(24 * 60 * 60 * 1000, alarm.getTriggerAtMs() - now, 60 * 1000);
        // The alarm's PendingIntent must be addressed to AlertReceiver.
        assertEquals(AlertReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void laterLaunchReadsSavedStockWithoutHelpOrBonus() {
        // The bonus key stores only a day of the month, so today's day is what this test writes.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // A counters value and a bonus dated today stand for a returning player already paid
        // today; with them no dialog may appear, as the last assertion checks.
        prefs().edit().putInt("counters", 1).putInt("coin", 250).putInt("bait1", 3).putInt("bonus", today).commit();
        FirstActivity activity = launch();

        assertEquals("250", text(activity, R.id.textView));
        assertEquals(3, prefs().getInt("bait1", 0));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dailyBonusAddsHundredCoins() {
        FirstActivity activity = launch();
        // On a first launch the latest dialog is taken to be the daily bonus.
        Dialog bonus = ShadowDialog.getLatestDialog();
        bonus.findViewById(R.id.save).performClick();

        assertFalse(bonus.isShowing());
        // The bonus adds 100 to the 100 starting coins, giving 200, and marks today as paid.
        assertEquals("200", text(activity, R.id.textView));
        assertEquals(200, prefs().getInt("coin", 0));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), prefs().getInt("bonus", 0));
    }

    @Test
    public void helpShowsFivePagesInTurn() {
        FirstActivity activity = launch();
        int[] pages = {R.string.help_txt1, R.string.help_txt2, R.string.help_txt3, R.string.help_txt4, R.string.help_txt5};
        activity.findViewById(R.id.button7).performClick();
        // Each save tap must close the current page and open the next one as the latest dialog.
        for (int page : pages) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(page), ((TextView) dialog.findViewById(R.id.save2)).getText().toString());
            dialog.findViewById(R.id.save).performClick();
            assertFalse(dialog.isShowing());
        }
        // The latest dialog is still the fifth page, now closed, so no sixth page was opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateCancelsWithToastOrOpensStorePage() {
        FirstActivity activity = launch();
        activity.findViewById(R.id.button5).performClick();
        // Cancelling the rating shows a toast and starts nothing, so the next started intent must
        // be null.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(activity.getString(R.string.app_norate), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.button5).performClick();
        // Saving opens the store page with ACTION_VIEW on the same link.
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE_LINK, view.getDataString());
    }

    @Test
    public void shareOffersStoreLinkInChooser() {
        FirstActivity activity = launch();
        activity.findViewById(R.id.button6).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void secondModeOnlyToastsNotFree() {
        FirstActivity activity = launch();
        activity.findViewById(R.id.button2).performClick();

        assertEquals(activity.getString(R.string.app_notfree), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reminderAlarmPostsNotificationThatOpensMenu() throws Exception {
        FirstActivity activity = launch();
        // Fires the alarm as the system would; idle then runs the main-looper work so
        // AlertReceiver has posted its notification before the manager is read.
        reminder(activity).operation.send();
        idle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification must be posted on the channel with this id.
        assertEquals("notify_fishing", notification.getChannelId());
        // Tapping the notification must lead back to the menu.
        assertEquals(FirstActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
