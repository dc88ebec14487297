/*
 * Checks the menu's two buttons. Player opens the player and finishes the menu. Favourites opens
 * the favourites screen only when at least one song is saved; otherwise it shows a toast instead.
 */
package com.galriza.de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void menuOpensThePlayerAndTheFavourites() {
        menuActivity menu = Robolectric.buildActivity(menuActivity.class).setup().get();
        menu.findViewById(R.id.btn_player).performClick();
        assertEquals(playerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The menu is finishing, so back from the player will not return to it.
        assertTrue(menu.isFinishing());

        // One saved song is enough for the favourites button to start the screen.
        Songs.store(2);
        menu = Robolectric.buildActivity(menuActivity.class).setup().get();
        menu.findViewById(R.id.btn_favorite).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoFavouritesTheMenuSaysTheListIsEmpty() {
        menuActivity menu = Robolectric.buildActivity(menuActivity.class).setup().get();
        menu.findViewById(R.id.btn_favorite).performClick();
        // With the table empty, no activity is started and only the toast text is expected.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals("القائمة المفضلة فارغة", ShadowToast.getTextOfLatestToast());
    }
}
