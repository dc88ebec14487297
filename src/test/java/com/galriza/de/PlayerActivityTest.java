package com.galriza.de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private playerActivity player;

    @Before
    public void setUp() {
        Songs.register();
    }

    static MediaPlayer mediaPlayer(Activity activity) {
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    static int playing(Activity activity) {
        MediaPlayer mp = mediaPlayer(activity);
        assertTrue(mp.isPlaying());
        for (int song = 1; song <= 15; song++) {
            if (DataSource.toDataSource(activity, Songs.uri(song)).equals(shadowOf(mp).getDataSource())) {
                return song;
            }
        }
        throw new AssertionError("no song is playing");
    }

    static int res(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static View row(Activity activity, String name, int song) {
        return activity.findViewById(activity.getResources().getIdentifier(name + song, "id", activity.getPackageName()));
    }

    private playerActivity open() {
        player = Robolectric.buildActivity(playerActivity.class).setup().get();
        return player;
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    @Test
    public void playerOpensFromTheMenuAndPlaysSongOne() {
        menuActivity menu = Robolectric.buildActivity(menuActivity.class).setup().get();
        menu.findViewById(R.id.btn_player).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        player = Robolectric.buildActivity(playerActivity.class, started).setup().get();

        for (int song = 1; song <= 45; song++) {
            View row = row(player, "LLSong", song);
            assertEquals(song <= 15 ? View.VISIBLE : View.GONE, row.getVisibility());
        }
        assertEquals(player.getString(R.string.titreSong15), ((TextView) row(player, "titreSong", 15)).getText().toString());
        assertEquals(R.drawable.bg_list_focused, res(row(player, "LLSong", 1)));
        assertEquals(1, playing(player));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_pause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btn_play).getVisibility());
        assertEquals("00:00 / 03:20", ((TextView) player.findViewById(R.id.textTimer)).getText().toString());
        assertEquals(ExampleService.class.getName(), shadowOf(player).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tappingARowPlaysThatSongAndMovesTheFocus() {
        open();
        row(player, "LLSong", 5).performClick();
        assertEquals(5, playing(player));
        assertEquals(R.drawable.bg_list_focused, res(row(player, "LLSong", 5)));
        assertEquals(R.drawable.ic_playnow, res(row(player, "icSong", 5)));
        assertEquals(R.drawable.bg_list, res(row(player, "LLSong", 1)));
        assertEquals(R.drawable.ic_play, res(row(player, "icSong", 1)));
    }
}
