/*
 * Runs the Notification service against the test database. An announcement written under
 * notification the way Post writes it must raise one system notification when the region matches
 * and the key is new, and none once the service is stopped. Each test builds the service and
 * stopService destroys it afterwards, so every test must assign service.
 */
package com.kn128.projecthelp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<Notification> service;

    /**
     * Replaces the whole notification node, as Post.send does, with a flood alert for the given
     * key and region.
     */
    private static void announce(String key, String region) {
        Map<String, Object> notification = new HashMap<>();
        notification.put("keyid", key);
        notification.put("not_title", "Flood Alert");
        notification.put("not_body", "River overflowing");
        notification.put("not_code", "fl");
        notification.put("not_region", region);
        db.child("notification").setValue(notification);
    }

    private List<android.app.Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    @Test
    public void bootStartsServiceThatPostsNewAlerts() {
        // A boot broadcast must start the service. Idling the main looper lets the receiver run
        // before the started intent is read.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Notification.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(Notification.class, started).create();
        announce("k1", "national");
        assertEquals(1, posted().size());
        // Changing only the title under the same keyid must not raise a second notification.
        db.child("notification").child("not_title").setValue("Flood Alert, update");
        assertEquals(1, posted().size());
        android.app.Notification alert = posted().get(0);
        assertEquals("Flood Alert", shadowOf(alert).getContentTitle());
        assertEquals("River overflowing", shadowOf(alert).getContentText());
        // The sound must be the raw alert resource, checked by resolving the id in the Uri to its
        // name. Tapping the notification opens Main.
        assertEquals(Uri.parse("android.resource://com.kn128.projecthelp/2131165184"), alert.sound);
        assertEquals("raw/alert", app.getResources().getResourceName(2131165184).split(":")[1]);
        assertEquals(R.drawable.logonew, alert.icon);
        assertEquals(Main.class.getName(), shadowOf(alert.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void seenKeysAndOtherRegionsPostNothing() {
        // With r7 saved, an r1 announcement and one with no region are both ignored, while an r7
        // one posts.
        prefs("my_region").edit().putString("region_code", "r7").apply();
        service = Robolectric.buildService(Notification.class).create();
        announce("k1", "r1");
        announce("k0", null);
        assertEquals(0, posted().size());
        announce("k2", "r7");
        assertEquals(1, posted().size());
        service.destroy();
        // A new service instance reading the same k2 announcement must not repeat it, so seen keys
        // outlive the instance.
        service = Robolectric.buildService(Notification.class).create();
        assertEquals(1, posted().size());
    }

    @Test
    public void stoppedServicePostsNothing() {
        service = Robolectric.buildService(Notification.class).create();
        service.destroy();
        announce("k1", "national");
        assertEquals(0, posted().size());
    }
}
