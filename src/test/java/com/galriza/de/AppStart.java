/*
 * Smoke run of the launcher screen under Robolectric. It registers the song media, drives the menu
 * activity through its full lifecycle, then walks the window's view tree depth-first and prints
 * each visible TextView's text in brackets.
 */
package com.galriza.de;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its host does, by its launcher activity, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Registers the media before any activity exists, the same way the other tests do.
        Songs.register();
        menuActivity menu = Robolectric.buildActivity(menuActivity.class).setup().get();
        print(menu.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, because children of a gone or
        // invisible group are not on screen either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
