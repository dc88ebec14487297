/*
 * Menu screen whose buttons open either the player for all songs or the favourites screen.
 * Favourites open only when the table holds at least one song. Each route fades out and finishes
 * the menu, so the menu is not left behind on the back stack.
 */
package com.galriza.de;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

public class menuActivity extends AppCompatActivity {
    //*************DB OBJET******************//
    TableControllerMusic tc_music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        tc_music = new TableControllerMusic(menuActivity.this);
    }

    //**********All the songs*********************************//
    public void openPlayer(View view) {
        startActivity(new Intent(menuActivity.this, playerActivity.class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    //**********Only the favourite songs*********************************//
    public void openFavorite(View view) {
        // Loads the whole favourites list just to count it; when it is empty, a long toast shows
        // and the menu stays open.
        if (tc_music.getAllMusics().size() == 0) {
            Toast.makeText(menuActivity.this, "القائمة المفضلة فارغة", Toast.LENGTH_LONG).show();
        } else {
            startActivity(new Intent(menuActivity.this, FavoriteActivity.class));
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            finish();
        }
    }
}
