/*
 * Shows one notification for every broadcast it receives, and tapping it opens FirstActivity.
 * onReceive passes the context to createNewNotification. That method builds the notification from
 * string resources, creates the channel on Android O and later, and posts it.
 */
package ru.galledex.fishing;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class AlertReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        createNewNotification(context);
    }

    /**
     * Создать новое уведомление
     *
     * @param context контекст
     */
    private void createNewNotification(Context context) {
Resources res = context.getResources();
        // The channel id given here must match the one created below, because from Android O on a
        // notification is posted on the channel with that id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext(), "notify_fishing");

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context.getApplicationContext(), FirstActivity.class), 0);
        // The two views swap their texts: collapsed, app_notify is the title and app_notify2 the
        // text; expanded, app_notify2 is the title, app_notify the body and app_notify3 the
        // summary.
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(res.getString(R.string.app_notify));
        bigText.setBigContentTitle(res.getString(R.string.app_notify2));
        bigText.setSummaryText(res.getString(R.string.app_notify3));
        // ставим отложенное намерение
        builder.setContentIntent(pendingIntent);

        builder.setSmallIcon(R.drawable.logo_notify);
        builder.setContentTitle(res.getString(R.string.app_notify));
        builder.setContentText(res.getString(R.string.app_notify2));
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setStyle(bigText);
        // Автоматическое удаление уведомления после нажатия
        builder.setAutoCancel(true);

        // отбражаем уведомление
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs on every broadcast. Creating a channel whose id already exists leaves that
        // channel in place rather than adding a second one.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("notify_fishing", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));

        // The fixed id 0 makes each new alert replace one that is still shown, so alerts do not
        // stack.
        manager.notify(0, builder.build());
    }
}
