/*
 * Checks TableControllerMusic directly: that create and delete report success, that MusicExiste
 * sees the changes, and that a fresh controller reads back the remaining IDs in the order they
 * were saved.
 */
package com.galriza.de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TableControllerMusicTest {

    @Test
    public void storesFavouritesInTheOrderTheyWereSaved() {
        TableControllerMusic tc_music = new TableControllerMusic(RuntimeEnvironment.getApplication());
        MusicObject musicObject = new MusicObject();
        // One object is reused for all three saves, with only its ID changed between calls.
        for (int musicID : new int[]{9, 2, 45}) {
            musicObject.musicID = musicID;
            assertTrue(tc_music.create(musicObject));
        }
        assertTrue(tc_music.MusicExiste(2));
        assertFalse(tc_music.MusicExiste(3));
        // The first delete of 2 succeeds. The second delete must return false, because that row is
        // already gone.
        assertTrue(tc_music.delete(2));
        assertFalse(tc_music.MusicExiste(2));
        assertFalse(tc_music.delete(2));
        // A new controller reads back 9, 45: 2 was removed, and insertion order is kept, not
        // numeric order.
        assertEquals(Arrays.asList(9, 45), new TableControllerMusic(RuntimeEnvironment.getApplication()).getAllMusics());
    }
}
