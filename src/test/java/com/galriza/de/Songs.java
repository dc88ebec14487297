/*
 * Shared helpers for the Robolectric tests. They register 15 songs of fixed length with
 * ShadowMediaPlayer, save favourites through the app's table, and read screen state. To find the
 * playing song, they match the activity's private player's data source against each song's URI.
 * They also expose the main looper's clock and queue, so tests can play songs to their end and
 * count pending timers.
 */
package com.galriza.de;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The 15 songs' media, registered with ShadowMediaPlayer (it stands for the device's decoder), and what the tests read of a screen. */
class Songs {
    /**
     * 200,000 ms is 3 min 20 s, the total that the player's timer text shows.
     */
    static final int DURATION = 200000; // 03:20

    static Uri uri(int song) {
        return Uri.parse("android.resource://com.galriza.de/raw/song" + song);
    }

    static void register() {
        // Only songs 1 to 15 get media, which matches the rows the player shows.
        for (int song = 1; song <= 15; song++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri(song)),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
    }

    /**
     * Saves the IDs in argument order, and the favourites tests rely on that order. Duplicate IDs
     * are passed through to create unchanged.
     */
    static void store(int... favourites) {
        TableControllerMusic tc_music = new TableControllerMusic(RuntimeEnvironment.getApplication());
        MusicObject musicObject = new MusicObject();
        for (int musicID : favourites) {
            musicObject.musicID = musicID;
            tc_music.create(musicObject);
        }
    }

    static MediaPlayer mediaPlayer(Activity activity) {
        // Reads the activity's private field by name, so renaming that field breaks every test
        // that uses this.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    /** The song the activity's player is playing. */
    static int playing(Activity activity) {
        MediaPlayer mp = mediaPlayer(activity);
        // Fails on a paused or stopped player instead of reporting the song that was loaded last.
        assertTrue(mp.isPlaying());
        for (int song = 1; song <= 15; song++) {
            if (DataSource.toDataSource(activity, uri(song)).equals(shadowOf(mp).getDataSource())) {
                return song;
            }
        }
        throw new AssertionError("no song is playing");
    }

    /** The resource a view's background was made from. */
    static int res(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static View row(Activity activity, String name, int song) {
        // Row ids are built from a prefix and a number, for example LLSong7 or icFav3, and looked
        // up in the app's package.
        return activity.findViewById(activity.getResources().getIdentifier(name + song, "id", activity.getPackageName()));
    }

    /** Messages waiting on the main looper, the timers' self-reposting runnables among them. */
    static int queued() {
        // Reads the size of the paused looper's queue. An unchanged size across song changes means
        // the old timer was not left running.
        return Shadow.<ShadowPausedMessageQueue>extract(Looper.getMainLooper().getQueue()).internalGetSize();
    }

    static void idle(long millis) {
        // Moves the paused looper's clock forward and runs every message that falls due, including
        // song ends and delayed dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
