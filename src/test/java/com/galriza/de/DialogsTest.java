/*
 * Tests the player's and favourites' dialogs under Robolectric. The exit dialog opens on back
 * press, and its buttons are checked by the intents they start and the player state they leave.
 * The rate dialog's schedule is checked across repeated fresh starts of the player. Within a test
 * the shared preferences persist across those starts, so each start sees the session count that
 * the previous ones left behind.
 */
package com.galriza.de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galriza.de.Songs.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Replaced on every build. The helpers below always act on the most recently built player.
     */
    private playerActivity player;

    @Before
    public void setUp() {
        // Without registered media, the players' data sources would not resolve to songs with a
        // duration.
        register();
    }

    /**
     * Opens the exit dialog the way a user does and fails at once if nothing is showing.
     */
    private Dialog exitDialog() {
        player.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Every button checked through this helper must dismiss the dialog. Any activity the button
     * started is returned for inspection.
     */
    private Intent clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(player).getNextStartedActivity();
    }

    /** Starts the player and waits the 10 s of the rate dialog: true when it showed. */
    private boolean startAndRateDialogShows() {
        // Clears the dialogs recorded by earlier starts, so a null latest dialog means this start
        // showed nothing.
        ShadowDialog.reset();
        player = Robolectric.buildActivity(playerActivity.class).setup().get();
        // Advancing the clock 10,000 ms runs the delayed post that shows the rate dialog. The
        // rate-now button tells that dialog apart from the exit dialog.
        idle(10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_ratenow) != null;
    }

    @Test
    public void exitDialogMinimisesRatesLinksAndExits() {
        player = Robolectric.buildActivity(playerActivity.class).setup().get();
        Intent home = clickIn(exitDialog(), R.id.btn_minimise);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(1, playing(player));
        assertEquals(player.getString(R.string.facebook_link), clickIn(exitDialog(), R.id.btn_rate).getDataString());
        Dialog dialog = exitDialog();
        // The publisher button is not clicked through clickIn because the test does not require it
        // to dismiss the dialog. The same dialog is then used for the exit button.
        dialog.findViewById(R.id.pub_btn).performClick();
        assertEquals(player.getString(R.string.pub_link), shadowOf(player).getNextStartedActivity().getDataString());
        clickIn(dialog, R.id.btn_exit);
        assertFalse(mediaPlayer(player).isPlaying());
        assertTrue(player.isFinishing());
    }

    @Test
    public void exitDialogHomeStopsTheMusicAndOpensTheMenu() {
        player = Robolectric.buildActivity(playerActivity.class).setup().get();
        // Home opens the menu and also stops playback and finishes the player.
        assertEquals(menuActivity.class.getName(), clickIn(exitDialog(), R.id.btn_home).getComponent().getClassName());
        assertFalse(mediaPlayer(player).isPlaying());
        assertTrue(player.isFinishing());
    }

    @Test
    public void leavingWithinTenSecondsShowsNoRateDialog() {
        player = Robolectric.buildActivity(playerActivity.class).setup().get();
        Dialog exit = exitDialog();
        clickIn(exit, R.id.btn_exit);
        // The exit happens before the 10 s delay has passed. When the clock then runs past it, the
        // latest dialog must still be the exit dialog, so no rate dialog appeared afterwards.
        idle(10000);
        assertSame(exit, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogHidesMinimiseWhenStoppedAndTheLinkWhenTheOtherAppIsInstalled() {
        // Installs a package under the name the publisher link checks for, so the link button is
        // expected to hide. Stopping playback first is expected to hide minimise.
        PackageInfo other = new PackageInfo();
        other.packageName = RuntimeEnvironment.getApplication().getString(R.string.pub_package);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        player = Robolectric.buildActivity(playerActivity.class).setup().get();
        player.findViewById(R.id.btn_stop).performClick();
        Dialog dialog = exitDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_minimise).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.pub_btn).getVisibility());
    }

    @Test
    public void favouritesExitDialogRateButtonOpensTheFacebookPage() {
        // The favourites screen needs at least one saved song before it can open.
        store(2);
        FavoriteActivity favorite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        favorite.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        assertEquals(favorite.getString(R.string.facebook_link), shadowOf(favorite).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogShowsOnTheFirstAndFourthStartAndRateNowStopsTheAsking() {
        assertTrue(startAndRateDialogShows());
        // Not now dismisses the dialog without ending the asking. The expected pattern is: starts
        // 2 and 3 show nothing, and start 4 shows the dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_notnowrate).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(startAndRateDialogShows());
        assertFalse(startAndRateDialogShows());
        assertTrue(startAndRateDialogShows());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ratenow).performClick();
        // Rate now opens the app's store page, and the three starts that follow must show no
        // dialog.
        assertEquals("market://details?id=com.galriza.de", shadowOf(player).getNextStartedActivity().getDataString());
        for (int start = 0; start < 3; start++) {
            assertFalse(startAndRateDialogShows());
        }
    }

    @Test
    public void rateDialogOnlyOnMultiplesOfThreeOutside200To450() {
        // The session counter is written before each start. The expected pairs are that 198 and
        // 453 show the dialog, while 199, 201 and 450 do not. Of these values, 199 is the only one
        // that is not a multiple of three; 201 and 450 are multiples that lie within 200–450.
        int[] sessions = {198, 199, 201, 450, 453};
        boolean[] shows = {true, false, false, false, true};
        for (int i = 0; i < sessions.length; i++) {
            // commit writes synchronously, so the value is stored before the player is built.
            RuntimeEnvironment.getApplication().getSharedPreferences("com.galriza.dePFR", 0).edit().putInt("session", sessions[i]).commit();
            assertEquals("session " + sessions[i], shows[i], startAndRateDialogShows());
        }
    }
}
