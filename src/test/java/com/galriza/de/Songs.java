package com.galriza.de;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The 15 songs' media, registered with ShadowMediaPlayer: it stands for the device's decoder. */
class Songs {
    static final int DURATION = 200000; // 03:20

    static Uri uri(int song) {
        return Uri.parse("android.resource://com.galriza.de/raw/song" + song);
    }

    static void register() {
        for (int song = 1; song <= 15; song++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri(song)),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
    }
}
