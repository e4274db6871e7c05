/*
 * Sets a notification's accent color, a builder call that exists from API 21 on.
 */
package utils;

import android.annotation.TargetApi;
import android.app.Notification;

public class NotificationHelper {
    @TargetApi(21)
    public static void setColor(Notification.Builder builder, int color) {
        builder.setColor(color);
    }
}
