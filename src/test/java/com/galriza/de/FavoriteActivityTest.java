/*
 * Tests the favourites screen after songs are saved through the same table the app uses. The
 * screen is opened from the menu, and the tests check which rows show, playback order and
 * wrap-around, removal, and the playback controls. Each click also drains the main looper so
 * posted work finishes before the assertions run.
 */
package com.galriza.de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galriza.de.Songs.*;

import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
    private FavoriteActivity favorite;

    @Before
    public void setUp() {
        register();
    }

    /**
     * Opening through the menu uses the exact intent the menu builds, not a bare one.
     */
    private void open() {
        menuActivity menu = Robolectric.buildActivity(menuActivity.class).setup().get();
        menu.findViewById(R.id.btn_favorite).performClick();
        favorite = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        click(favorite.findViewById(id));
    }

    @Test
    public void listsOnlyTheSavedSongsAndMovesWithinThem() {
        // Saved order is 7, 3, 9, not numeric order. Every one of the 45 rows exists in the
        // layout, and only the saved ones are visible.
        store(7, 3, 9);
        open();
        List<Integer> saved = Arrays.asList(7, 3, 9);
        for (int song = 1; song <= 45; song++) {
            assertEquals(saved.contains(song) ? View.VISIBLE : View.GONE, row(favorite, "LLSong", song).getVisibility());
        }
        assertEquals(R.drawable.ic_delete, res(row(favorite, "icFav", 3)));
        assertEquals(7, playing(favorite));
        click(R.id.btn_forward);
        assertEquals(3, playing(favorite));
        // Letting the full duration pass plays the song to its end, which moves on to the next
        // saved song, from 3 to 9.
        idle(DURATION);
        assertEquals(9, playing(favorite));
        // From 9, the last saved song, forward wraps to 7, and back from 7 wraps to 9.
        click(R.id.btn_forward);
        assertEquals(7, playing(favorite));
        click(R.id.btn_backforward);
        assertEquals(9, playing(favorite));
        // Two presses move from normal mode through repeat-one to random mode. A random pick must
        // still come from the saved list.
        click(R.id.btn_random);
        click(R.id.btn_random);
        click(R.id.btn_forward);
        assertTrue(saved.contains(playing(favorite)));
    }

    @Test
    public void nextAndPreviousGoOnFromATappedSongAndAfterRemovals() {
        store(1, 2, 3, 4);
        open();
        click(row(favorite, "LLSong", 4));
        // Tapping a second row must replace the first song's timer, not add another one to the
        // queue.
        int timers = queued();
        click(row(favorite, "LLSong", 2));
        assertEquals(timers, queued());
        click(R.id.btn_forward);
        assertEquals(3, playing(favorite));
        click(R.id.btn_forward);
        // By this point forward has gone 2 to 3 to 4. With 1 and 2 removed, the list is 3, 4, so
        // back from 4 must land on 3.
        click(row(favorite, "icFav", 1));
        click(row(favorite, "icFav", 2));
        click(R.id.btn_backforward);
        assertEquals(3, playing(favorite));
    }

    @Test
    public void removingFavouritesShrinksTheListAndTheLastGoesBackToTheMenu() {
        store(7, 3);
        open();
        click(row(favorite, "icFav", 3));
        assertEquals(View.GONE, row(favorite, "LLSong", 3).getVisibility());
        assertFalse(new TableControllerMusic(favorite).MusicExiste(3));
        assertFalse(favorite.isFinishing());
        // Removing the last favourite returns to the menu, finishes this screen and stops
        // playback.
        click(row(favorite, "icFav", 7));
        assertEquals(menuActivity.class.getName(), shadowOf(favorite).getNextStartedActivity().getComponent().getClassName());
        assertTrue(favorite.isFinishing());
        assertFalse(mediaPlayer(favorite).isPlaying());
    }

    @Test
    public void playbackControlsAndMuteOfTheFavourites() {
        store(5, 6);
        open();
        // Muting sets the volume to 0, and that value carries over to the next song. Unmuting is
        // checked on the song after that, at full volume 1.
        click(R.id.btn_mute);
        assertEquals(0f, shadowOf(mediaPlayer(favorite)).getLeftVolume(), 0);
        click(R.id.btn_forward);
        assertEquals(6, playing(favorite));
        assertEquals(0f, shadowOf(mediaPlayer(favorite)).getLeftVolume(), 0);
        click(R.id.btn_mute);
        click(R.id.btn_forward);
        assertEquals(1f, shadowOf(mediaPlayer(favorite)).getLeftVolume(), 0);
        click(R.id.btn_pause);
        assertFalse(mediaPlayer(favorite).isPlaying());
        // With saved songs 5, 6, the second forward wraps from 6 back to 5. That is why play
        // resumes on 5.
        click(R.id.btn_play);
        assertEquals(5, playing(favorite));
        // Five seconds of play come before stop, so the position and seek bar returning to 0
        // proves that stop resets them.
        idle(5000);
        click(R.id.btn_stop);
        assertFalse(mediaPlayer(favorite).isPlaying());
        assertEquals(0, mediaPlayer(favorite).getCurrentPosition());
        assertEquals(0, ((SeekBar) favorite.findViewById(R.id.seekbar)).getProgress());
        assertEquals(ExampleService.class.getName(), shadowOf(favorite).getNextStoppedService().getComponent().getClassName());
    }
}
