/*
 * Checks that opening the player starts ExampleService in the foreground and that the stop button
 * stops it. Robolectric records the start intent instead of running the service, so the test
 * builds the service itself from that intent.
 */
package com.galriza.de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleServiceTest {

    @Test
    public void playingRunsTheServiceInTheForegroundUntilStop() {
        Songs.register();
        playerActivity player = Robolectric.buildActivity(playerActivity.class).setup().get();
        Intent started = shadowOf(player).getNextStartedService();
        // Passing the recorded intent means the service runs exactly as the player asked for it.
        ExampleService service = Robolectric.buildService(ExampleService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(player.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification must carry the channel the service registers on API 26 and above.
        assertEquals(ExampleService.CHANNEL_ID, notification.getChannelId());
        assertFalse(shadowOf(service).isForegroundStopped());

        player.findViewById(R.id.btn_stop).performClick();
        // Stopping playback must stop the same service component that was started.
        assertEquals(started.getComponent(), shadowOf(player).getNextStoppedService().getComponent());
    }
}
