/*
 * Tests the player screen under Robolectric, using the helpers from Songs. Those helpers read the
 * activity's private player, find rows by generated ids and advance the main looper. The tests
 * cover the start state, row taps, the transport buttons, the three play modes, mute, seeking,
 * audio focus, the ad views and the favourite heart. Clicks go through a helper that idles the
 * looper, so posted callbacks have run before the asserts.
 */
package com.galriza.de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galriza.de.Songs.*;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /**
     * Rebuilt by open(), so each test starts from a fresh activity.
     */
    private playerActivity player;

    @Before
    public void setUp() {
        register();
    }

    private void open() {
        player = Robolectric.buildActivity(playerActivity.class).setup().get();
    }

    /**
     * Idles the main looper after the click. Toasts and posted updates only land after that.
     */
    private void click(int id) {
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playerOpensFromTheMenuAndPlaysSongOne() {
        menuActivity menu = Robolectric.buildActivity(menuActivity.class).setup().get();
        menu.findViewById(R.id.btn_player).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        // Built from the menu's own intent, so this checks the real path from the menu.
        player = Robolectric.buildActivity(playerActivity.class, started).setup().get();

        // The layout holds 45 rows, but only the first 15 show, one per registered song. Each
        // title is the same fixed word followed by the song's number.
        for (int song = 1; song <= 45; song++) {
            assertEquals(song <= 15 ? View.VISIBLE : View.GONE, row(player, "LLSong", song).getVisibility());
        }
        for (int song = 1; song <= 15; song++) {
            assertEquals("أغنية " + song, ((TextView) row(player, "titreSong", song)).getText().toString());
        }
        assertEquals(R.drawable.bg_list_focused, res(row(player, "LLSong", 1)));
        assertEquals(1, playing(player));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_pause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btn_play).getVisibility());
        // DURATION is 200,000 ms, which is 3 min 20 s, and that becomes the 03:20 after the slash.
        assertEquals("00:00 / 03:20", ((TextView) player.findViewById(R.id.textTimer)).getText().toString());
        // Starting playback also starts the foreground service.
        assertEquals(ExampleService.class.getName(), shadowOf(player).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tappingARowPlaysThatSongAndMovesTheFocus() {
        open();
        // The row click is checked without idling, so the switch of song and highlight must happen
        // synchronously.
        row(player, "LLSong", 5).performClick();
        assertEquals(5, playing(player));
        assertEquals(R.drawable.bg_list_focused, res(row(player, "LLSong", 5)));
        assertEquals(R.drawable.ic_playnow, res(row(player, "icSong", 5)));
        assertEquals(R.drawable.bg_list, res(row(player, "LLSong", 1)));
        assertEquals(R.drawable.ic_play, res(row(player, "icSong", 1)));
    }

    @Test
    public void playPauseAndStop() {
        open();
        click(R.id.btn_pause);
        assertFalse(mediaPlayer(player).isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_play).getVisibility());
        click(R.id.btn_play);
        assertEquals(1, playing(player));
        // Five seconds of play come before stop, so a position of 0 afterwards proves that stop
        // rewinds.
        idle(5000);
        click(R.id.btn_stop);
        assertFalse(mediaPlayer(player).isPlaying());
        assertEquals(0, mediaPlayer(player).getCurrentPosition());
        assertEquals(0, ((SeekBar) player.findViewById(R.id.seekbar)).getProgress());
        assertEquals(ExampleService.class.getName(), shadowOf(player).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void nextAndPreviousInNormalMode() {
        open();
        click(R.id.btn_forward);
        assertEquals(2, playing(player));
        click(R.id.btn_backforward);
        assertEquals(1, playing(player));
        // From row 15, the last visible song, forward wraps to 1. Playing 1 to its end then
        // advances to 2.
        row(player, "LLSong", 15).performClick();
        click(R.id.btn_forward);
        assertEquals(1, playing(player));
        idle(DURATION);
        assertEquals(2, playing(player));
    }

    @Test
    public void songChangesReleaseTheOldPlayersAndTheirTimers() {
        List<MediaPlayer> created = new ArrayList<>();
        // Records every MediaPlayer created. Any player other than the current one must have been
        // released, which is the END state.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> created.add(mp));
        open();
        click(R.id.btn_forward);
        for (MediaPlayer mp : created) {
            if (mp != mediaPlayer(player)) {
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
            }
        }
        row(player, "LLSong", 2).performClick();
        idle(100);
        // After two song changes, the number of queued messages must stay the same. Each change
        // replaces the old timer instead of adding a new one.
        int timers = queued();
        row(player, "LLSong", 3).performClick();
        row(player, "LLSong", 4).performClick();
        idle(100);
        assertEquals(timers, queued());
    }

    @Test
    public void repeatOneKeepsTheSongAndRandomPicksAnother() {
        open();
        row(player, "LLSong", 7).performClick();
        // One press gives repeat-one mode. Both forward and the natural end of the song keep song
        // 7.
        click(R.id.btn_random);
        click(R.id.btn_forward);
        assertEquals(7, playing(player));
        idle(DURATION);
        assertEquals(7, playing(player));
        // The second press gives random mode. Across 20 alternating forward and back presses, no
        // pick may repeat the current song.
        click(R.id.btn_random);
        for (int i = 0; i < 20; i++) {
            int before = playing(player);
            click(i % 2 == 0 ? R.id.btn_forward : R.id.btn_backforward);
            assertNotEquals(before, playing(player));
        }
    }

    @Test
    public void playModeCyclesWithIconAndToast() {
        open();
        // Modes cycle in the order repeat-one, random, normal, each confirmed by its own toast.
        // Repeat-one also swaps the button icon.
        click(R.id.btn_random);
        assertEquals("تم تفعيل وضع إعادة هذه الأغنية أوتوماتيكيا", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_repeat_one, shadowOf(((ImageButton) player.findViewById(R.id.btn_random)).getDrawable()).getCreatedFromResId());
        click(R.id.btn_random);
        assertEquals("تم تفعيل وضع الإنتقال العشوائي بين الأغاني", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_random);
        assertEquals("تم الرجوع إلى وضع الإنتقال العادي بين الأغاني", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void muteSilencesThisAndTheNextSongUntilUnmuted() {
        open();
        click(R.id.btn_mute);
        // Muting sets the volume to 0, and the value carries to the next song. Unmuting restores
        // 1, which also holds on the next song.
        assertEquals(0f, shadowOf(mediaPlayer(player)).getLeftVolume(), 0);
        assertEquals(R.drawable.ic_mute, shadowOf(((ImageButton) player.findViewById(R.id.btn_mute)).getDrawable()).getCreatedFromResId());
        click(R.id.btn_forward);
        assertEquals(0f, shadowOf(mediaPlayer(player)).getLeftVolume(), 0);
        click(R.id.btn_mute);
        assertEquals(1f, shadowOf(mediaPlayer(player)).getLeftVolume(), 0);
        click(R.id.btn_forward);
        assertEquals(1f, shadowOf(mediaPlayer(player)).getLeftVolume(), 0);
    }

    @Test
    public void draggingTheSeekBarSeeksAndTheTimerFollows() {
        open();
        SeekBar seekBar = player.findViewById(R.id.seekbar);
        // A user drag to 60,000 ms, followed by one second of play, should read 61,000 ms. The
        // tolerance is 20 ms, and the timer shows 01:01.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60000, true);
        idle(1000);
        assertEquals(61000, mediaPlayer(player).getCurrentPosition(), 20);
        assertEquals("01:01 / 03:20", ((TextView) player.findViewById(R.id.textTimer)).getText().toString());
    }

    @Test
    public void audioFocusLossPausesAndGainResumes() {
        open();
        AudioManager audioManager = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Uses the listener from the last focus request. A transient loss pauses playback, and
        // regaining focus resumes song 1.
        AudioManager.OnAudioFocusChangeListener listener = shadowOf(audioManager).getLastAudioFocusRequest().listener;
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(mediaPlayer(player).isPlaying());
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1, playing(player));
    }

    @Test
    public void bothScreensLoadTheirAdsFromTheStandIn() {
        open();
        // Both screens must inflate an AdView for their ad slot. The favourites screen needs one
        // saved song before it will open.
        assertTrue(player.findViewById(R.id.adView) instanceof AdView);
        store(1);
        FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertTrue(favorite.findViewById(R.id.adView) instanceof AdView);
    }

    @Test
    public void heartAddsAndRemovesAFavourite() {
        // Song 4 is saved beforehand, so its heart starts filled while song 3's starts empty.
        store(4);
        open();
        assertEquals(R.drawable.ic_fav, res(row(player, "icFav", 4)));
        row(player, "icFav", 3).performClick();
        assertTrue(new TableControllerMusic(player).MusicExiste(3));
        assertEquals(R.drawable.ic_fav, res(row(player, "icFav", 3)));
        assertEquals("تم إضافة هذه الأغنية إلى قائمتك المفضلة ", ShadowToast.getTextOfLatestToast());
        row(player, "icFav", 3).performClick();
        assertFalse(new TableControllerMusic(player).MusicExiste(3));
        assertEquals(R.drawable.ic_unfav, res(row(player, "icFav", 3)));
        // Removing a favourite is expected to show a toast whose view background is the red
        // drawable.
        assertEquals(R.drawable.bg_toast_red, res(ShadowToast.getLatestToast().getView()));
    }
}
