/*
 * Plays the user's saved songs from the app's raw resources and lets the user remove songs from,
 * or add them to, that saved set. onCreate reads the saved song ids through the database
 * controller, shows only the matching rows out of 45 fixed list rows, and starts the first saved
 * song. LoadAndPlay turns a song number into a resource path, prepares a fresh MediaPlayer and,
 * once it is prepared, starts playback, a foreground service and a 10 ms progress loop. The list
 * index favoritePosition, the song number cpt and the mode string playState together decide what
 * goNextSong and goPreviousSong load next. Every track change releases the old player before
 * building a new one.
 */
package com.galriza.de;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity is its own audio-focus listener because onCreate registers it with the
 * AudioManager, so focus loss and gain arrive in onAudioFocusChange. The numbered view fields
 * below follow one rule: the number in the name is the song number, so row N, its title, its play
 * icon and its heart icon all belong to raw resource songN.
 */
public class FavoriteActivity extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener,
          MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener
{

    /**
     * Animated equalizer image that shows the player state: onPrepared and play set eq_on, pause
     * sets eq_pause, and stop, StopAndClose and initViews set eq_off.
     */
    GifImageView equalizer;
    /**
     * Per-row play-state icons. initListItemsColor resets every one of them to ic_play, and the
     * row of the song being loaded then gets ic_playnow, so at most one row shows the playing icon
     * at a time.
     */
    ImageView singerImg,icSong1,icSong2,icSong3,icSong4,icSong5,icSong6,icSong7,icSong8,icSong9,icSong10,icSong11,icSong12,icSong13,icSong14,icSong15
            ,icSong16,icSong17,icSong18,icSong19,icSong20,icSong21,icSong22,icSong23,icSong24,icSong25,icSong26,icSong27,icSong28,icSong29,icSong30
            ,icSong31,icSong32,icSong33,icSong34,icSong35,icSong36,icSong37,icSong38,icSong39,icSong40,icSong41
            ,icSong42,icSong43,icSong44,icSong45;

    ImageButton btn_play,btn_pause,btn_random,btn_mute;
    /**
     * Per-row title views. LoadTitre fills titles for rows 1 to 15 from string resources, and rows
     * 16 to 45 keep whatever text the layout gives them.
     */
    TextView titreSong1,titreSong2,titreSong3,titreSong4,titreSong5,titreSong6,titreSong7,titreSong8,titreSong9,titreSong10,titreSong11
            ,titreSong12,titreSong13,titreSong14,titreSong15,titreSong16,titreSong17,titreSong18,titreSong19,titreSong20,titreSong21,titreSong22
            ,titreSong23,titreSong24,titreSong25,titreSong26,titreSong27,titreSong28,titreSong29,titreSong30,titreSong31,titreSong32,titreSong33
            ,titreSong34,titreSong35,titreSong36,titreSong37,titreSong38,titreSong39,titreSong40,titreSong41,titreSong42,titreSong43,titreSong44,titreSong45;
    private TextView textTimer;
    /**
     * List rows, one per song number. HideAllitems hides all of them, and initFavoritItems shows
     * only the rows whose number is in FavoriteList. A tap on row N loads song N through
     * ChooseMusicActionBtn.
     */
    LinearLayout LLSong1,LLSong2,LLSong3,LLSong4,LLSong5,LLSong6,LLSong7,LLSong8,LLSong9,LLSong10,LLSong11,LLSong12,LLSong13,LLSong14,LLSong15,LLSong16
            ,LLSong17,LLSong18,LLSong19,LLSong20,LLSong21,LLSong22,LLSong23,LLSong24,LLSong25,LLSong26,LLSong27,LLSong28,LLSong29,LLSong30,LLSong31
            ,LLSong32,LLSong33,LLSong34,LLSong35,LLSong36,LLSong37,LLSong38,LLSong39,LLSong40,LLSong41,LLSong42,LLSong43,LLSong44,LLSong45;
    /**
     * serviceState is true from the first startService until the next stopService. It keeps the
     * foreground service from being started twice and decides which buttons and text the exit
     * dialog shows. isMute survives track changes because checkMute reapplies it to each new
     * player.
     */
    boolean serviceState = false, isMute = false;
    /**
     * Playback mode. It holds "off" (sequential with wrap-around), "repeat_one" (reload the same
     * song) or "repeat_random" (pick any saved song). randomPlay cycles through these values in
     * that order, and the next and previous methods branch on it.
     */
    String playState = "off";
    /**
     * Index into FavoriteList of the current song, used by sequential next and previous. List taps
     * set it with indexOf. Deletions shift it so it keeps pointing at the same song. Random picks
     * leave it unchanged.
     */
    int favoritePosition = 0;
    /**
     * Static, so one reference is shared by every instance of this activity class. It is replaced
     * by a new MediaPlayer on each track change and set to null in onDestroy, which is why the
     * progress loop checks it for null.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Both fields are reassigned on every LoadAndPlay. Calling removeCallbacksAndMessages(null) on
     * mHandler is how the code stops the repeating progress loop before a player is paused,
     * released or replaced.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /************ interstitial Ads  ************/
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /****************Controller********************/
    MusicObject musicObject;
    TableControllerMusic tc_music;
    View v;
    /**
     * Saved song numbers in the order getAllMusics returns them. That order is the sequential play
     * order. FavBtnAction keeps this list in step with the database as songs are removed or added.
     */
    ArrayList<Integer> FavoriteList;
    Context context;
    /**
     * Resource path of the song being loaded. ChangeMusicByCpt writes it, and LoadAndPlay reads it
     * right after, so it is only valid after ChangeMusicByCpt has run.
     */
    String filename;
    ScrollView scrollView;
    /**
     * Song number, 1 to 45, of the song being loaded or played. In repeat_one mode the next and
     * previous methods reload this same value. An out-of-range number is reset to 1 by
     * ChangeMusicByCpt's default case.
     */
    private int cpt;
    /**
     * Assigned only in the prepared callback of LoadAndPlay. The progress loop, stop and
     * StopAndClose all use it, so they depend on at least one song having reached the prepared
     * state.
     */
    SeekBar seekBar;
    private AudioManager mAudioManager;
    /**
     * Heart icons, one per row. DBWorkingAction binds icon N to FavBtnAction with song number N,
     * and the icon's background shows whether that song is saved.
     */
    ImageView  icFav1, icFav2, icFav3,icFav4,icFav5,icFav6,icFav7,icFav8,icFav9,icFav10,icFav11,icFav12,icFav13
            ,icFav14,icFav15,icFav16,icFav17,icFav18,icFav19,icFav20,icFav21,icFav22,icFav23,icFav24,icFav25,icFav26,icFav27,icFav28,icFav29,icFav30
            ,icFav31,icFav32,icFav33,icFav34,icFav35,icFav36,icFav37,icFav38,icFav39,icFav40,icFav41,icFav42,icFav43,icFav44,icFav45;
    /**
     * Package name read from a string resource. onExitApp hides its promotion button when a
     * package with this name is installed on the device.
     */
    String pubPackage;
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // A fresh player is needed here because setDataSource in LoadAndPlay only works on a
        // player in its idle state.
        mediaPlayer = new MediaPlayer();
                    context = this;
           musicObject = new MusicObject();
             tc_music = new TableControllerMusic(context);
         FavoriteList = new ArrayList<>();
         // The controller's list replaces the empty list built on the line above. Its order
         // becomes the playback order, and its first entry is the song started below.
         FavoriteList = tc_music.getAllMusics();
          // Read once here so that each time the exit dialog opens, it can check whether this
          // package is installed.
          pubPackage = getString(R.string.pub_package);
        /******************** focus audio   ********************/
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // AUDIOFOCUS_GAIN asks for focus for an open-ended time on the music stream. Later focus
        // changes go to onAudioFocusChange, which pauses or resumes. onDestroy abandons the focus
        // again.
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        /******************** Init Views    ********************/
        initViews();
        /***********  Init items of List   ***********/
        initFavoritItems();
        /*********** Load and play Song   ***********/
        cpt = FavoriteList.get(favoritePosition);
        // By this point initViews has filled every view field, initFavoritItems has shown the
        // saved rows, and cpt holds the first saved song number. FavoriteList.get(0) throws
        // IndexOutOfBoundsException when no ids are saved, so this screen expects at least one
        // saved song.
        LoadTitre();
           // Playback does not begin inside this call. LoadAndPlay only prepares asynchronously,
           // and starting the player, the service and the progress loop happens later in its
           // prepared callback.
           LoadAndPlay(cpt);
          // Row taps are wired after the first load. Each tap tears down the current player and
          // loads the tapped song through ChooseMusicActionBtn.
          ChooseMusicOnListClick();
        /***********  Favorite in List  ***********/
        DBWorkingAction();
         /* *************  AdMob **************/
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner ad for the adView in the layout. Nothing else in the activity depends
        // on whether the banner loads.
        mAdView.loadAd(adRequest);
        ////////////////////////////////////////////////////////////////////////////////////// interstitial AdMob
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
        // The first interstitial is requested now, so one may be ready by the time pause or stop
        // calls LoadInterstitialAds, which shows it only if it has finished loading.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Once an interstitial is shown and closed it cannot be shown again, so the listener
        // requests a new one right away. This keeps later pause and stop taps able to show an ad.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed() { mInterstitialAd.loadAd(new AdRequest.Builder().build()); }
        });
       }
    /**
     * Sets every row to GONE, which also removes it from layout. initFavoritItems calls this first
     * so that a song deleted since the last rebuild loses its row.
     */
    public void HideAllitems()
    {
        LLSong1.setVisibility(View.GONE);LLSong2.setVisibility(View.GONE);LLSong3.setVisibility(View.GONE);LLSong4.setVisibility(View.GONE);LLSong5.setVisibility(View.GONE);
        LLSong6.setVisibility(View.GONE);LLSong7.setVisibility(View.GONE);LLSong8.setVisibility(View.GONE);LLSong9.setVisibility(View.GONE);LLSong10.setVisibility(View.GONE);
        LLSong11.setVisibility(View.GONE);LLSong12.setVisibility(View.GONE);LLSong13.setVisibility(View.GONE);LLSong14.setVisibility(View.GONE);LLSong15.setVisibility(View.GONE);
        LLSong16.setVisibility(View.GONE);LLSong17.setVisibility(View.GONE);LLSong18.setVisibility(View.GONE);LLSong19.setVisibility(View.GONE);LLSong20.setVisibility(View.GONE);
        LLSong21.setVisibility(View.GONE);LLSong22.setVisibility(View.GONE);LLSong23.setVisibility(View.GONE);LLSong24.setVisibility(View.GONE);LLSong25.setVisibility(View.GONE);
        LLSong26.setVisibility(View.GONE);LLSong27.setVisibility(View.GONE);LLSong28.setVisibility(View.GONE);LLSong29.setVisibility(View.GONE);LLSong30.setVisibility(View.GONE);
        LLSong31.setVisibility(View.GONE);LLSong32.setVisibility(View.GONE);LLSong33.setVisibility(View.GONE);LLSong34.setVisibility(View.GONE);LLSong35.setVisibility(View.GONE);
        LLSong36.setVisibility(View.GONE);LLSong37.setVisibility(View.GONE);LLSong38.setVisibility(View.GONE);LLSong39.setVisibility(View.GONE);LLSong40.setVisibility(View.GONE);
        LLSong41.setVisibility(View.GONE);LLSong42.setVisibility(View.GONE);LLSong43.setVisibility(View.GONE);LLSong44.setVisibility(View.GONE);LLSong45.setVisibility(View.GONE);

    }

    /**
     * Rebuilds row visibility from FavoriteList only, without reading the database. Each saved
     * number shows its row and gives its heart icon the delete image. Numbers outside 1 to 45
     * match no case and are skipped, and a duplicate number just repeats the same two calls.
     */
    public void initFavoritItems()
    {
        HideAllitems();
        for(int i =0 ; i<FavoriteList.size(); i++)
        {
            // Example: with FavoriteList [4, 12], rows 4 and 12 become visible with ic_delete on
            // their hearts, and the other 43 rows stay hidden from HideAllitems.
            switch (FavoriteList.get(i))
            {
                case 1:icFav1.setBackgroundResource(R.drawable.ic_delete);LLSong1.setVisibility(View.VISIBLE);
                    break;
                case 2:icFav2.setBackgroundResource(R.drawable.ic_delete);LLSong2.setVisibility(View.VISIBLE);
                    break;
                case 3:icFav3.setBackgroundResource(R.drawable.ic_delete);LLSong3.setVisibility(View.VISIBLE);
                    break;
                case 4:icFav4.setBackgroundResource(R.drawable.ic_delete);LLSong4.setVisibility(View.VISIBLE);
                    break;
                case 5:icFav5.setBackgroundResource(R.drawable.ic_delete);LLSong5.setVisibility(View.VISIBLE);
                    break;
                case 6:icFav6.setBackgroundResource(R.drawable.ic_delete);LLSong6.setVisibility(View.VISIBLE);
                    break;
                case 7:icFav7.setBackgroundResource(R.drawable.ic_delete);LLSong7.setVisibility(View.VISIBLE);
                    break;
                case 8:icFav8.setBackgroundResource(R.drawable.ic_delete);LLSong8.setVisibility(View.VISIBLE);
                    break;
                case 9:icFav9.setBackgroundResource(R.drawable.ic_delete);LLSong9.setVisibility(View.VISIBLE);
                    break;
                case 10:icFav10.setBackgroundResource(R.drawable.ic_delete);LLSong10.setVisibility(View.VISIBLE);
                    break;
                case 11:icFav11.setBackgroundResource(R.drawable.ic_delete);LLSong11.setVisibility(View.VISIBLE);
                    break;
                case 12:icFav12.setBackgroundResource(R.drawable.ic_delete);LLSong12.setVisibility(View.VISIBLE);
                    break;
                case 13:icFav13.setBackgroundResource(R.drawable.ic_delete);LLSong13.setVisibility(View.VISIBLE);
                    break;
                case 14:icFav14.setBackgroundResource(R.drawable.ic_delete);LLSong14.setVisibility(View.VISIBLE);
                    break;
                case 15:icFav15.setBackgroundResource(R.drawable.ic_delete);LLSong15.setVisibility(View.VISIBLE);
                    break;
                case 16:icFav16.setBackgroundResource(R.drawable.ic_delete);LLSong16.setVisibility(View.VISIBLE);
                    break;
                case 17:icFav17.setBackgroundResource(R.drawable.ic_delete);LLSong17.setVisibility(View.VISIBLE);
                    break;
                case 18:icFav18.setBackgroundResource(R.drawable.ic_delete);LLSong18.setVisibility(View.VISIBLE);
                    break;
                case 19:icFav19.setBackgroundResource(R.drawable.ic_delete);LLSong19.setVisibility(View.VISIBLE);
                    break;
                case 20:icFav20.setBackgroundResource(R.drawable.ic_delete);LLSong20.setVisibility(View.VISIBLE);
                    break;
                case 21:icFav21.setBackgroundResource(R.drawable.ic_delete);LLSong21.setVisibility(View.VISIBLE);
                    break;
                case 22:icFav22.setBackgroundResource(R.drawable.ic_delete);LLSong22.setVisibility(View.VISIBLE);
                    break;
                case 23:icFav23.setBackgroundResource(R.drawable.ic_delete);LLSong23.setVisibility(View.VISIBLE);
                    break;
                case 24:icFav24.setBackgroundResource(R.drawable.ic_delete);LLSong24.setVisibility(View.VISIBLE);
                    break;
                case 25:icFav25.setBackgroundResource(R.drawable.ic_delete);LLSong25.setVisibility(View.VISIBLE);
                    break;
                case 26:icFav26.setBackgroundResource(R.drawable.ic_delete);LLSong26.setVisibility(View.VISIBLE);
                    break;
                case 27:icFav27.setBackgroundResource(R.drawable.ic_delete);LLSong27.setVisibility(View.VISIBLE);
                    break;
                case 28:icFav28.setBackgroundResource(R.drawable.ic_delete);LLSong28.setVisibility(View.VISIBLE);
                    break;
                case 29:icFav29.setBackgroundResource(R.drawable.ic_delete);LLSong29.setVisibility(View.VISIBLE);
                    break;
                case 30:icFav30.setBackgroundResource(R.drawable.ic_delete);LLSong30.setVisibility(View.VISIBLE);
                    break;
                case 31:icFav31.setBackgroundResource(R.drawable.ic_delete);LLSong31.setVisibility(View.VISIBLE);
                    break;
                case 32:icFav32.setBackgroundResource(R.drawable.ic_delete);LLSong32.setVisibility(View.VISIBLE);
                    break;
                case 33:icFav33.setBackgroundResource(R.drawable.ic_delete);LLSong33.setVisibility(View.VISIBLE);
                    break;
                case 34:icFav34.setBackgroundResource(R.drawable.ic_delete);LLSong34.setVisibility(View.VISIBLE);
                    break;
                case 35:icFav35.setBackgroundResource(R.drawable.ic_delete);LLSong35.setVisibility(View.VISIBLE);
                    break;
                case 36:icFav36.setBackgroundResource(R.drawable.ic_delete);LLSong36.setVisibility(View.VISIBLE);
                    break;
                case 37:icFav37.setBackgroundResource(R.drawable.ic_delete);LLSong37.setVisibility(View.VISIBLE);
                    break;
                case 38:icFav38.setBackgroundResource(R.drawable.ic_delete);LLSong38.setVisibility(View.VISIBLE);
                    break;
                case 39:icFav39.setBackgroundResource(R.drawable.ic_delete);LLSong39.setVisibility(View.VISIBLE);
                    break;
                case 40:icFav40.setBackgroundResource(R.drawable.ic_delete);LLSong40.setVisibility(View.VISIBLE);
                    break;
                case 41:icFav41.setBackgroundResource(R.drawable.ic_delete);LLSong41.setVisibility(View.VISIBLE);
                    break;
                case 42:icFav42.setBackgroundResource(R.drawable.ic_delete);LLSong42.setVisibility(View.VISIBLE);
                    break;
                case 43:icFav43.setBackgroundResource(R.drawable.ic_delete);LLSong43.setVisibility(View.VISIBLE);
                    break;
                case 44:icFav44.setBackgroundResource(R.drawable.ic_delete);LLSong44.setVisibility(View.VISIBLE);
                    break;
                case 45:icFav45.setBackgroundResource(R.drawable.ic_delete);LLSong45.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    /***************************   Favorite in List  ************************/
    public void FavBtnAction(View icFav, int musicID)
    {
        // Toggles the saved state. If the controller already has musicID, the song is deleted and
        // its row removed. Otherwise it is created and appended to FavoriteList. In both branches
        // the in-memory list and icon change only after the database call reports success.
        if(tc_music.MusicExiste(musicID))
        {

            int index = 0;
            // A false return leaves FavoriteList, favoritePosition and the icon untouched and only
            // shows the error toast in the else branch.
            if (tc_music.delete(musicID))
            {
                icFav.setBackgroundResource(R.drawable.ic_unfav);
                // Removes matching entries and shifts favoritePosition down when an entry before
                // it disappears, so it still points at the same song. Example: list [3, 7, 9] with
                // position 2 (song 9). Removing 7 at index 1 gives [3, 9], and position becomes 1,
                // still song 9.
                for (index = 0; index < FavoriteList.size(); index++)
                {
                    if (FavoriteList.get(index) == musicID)
                    {
                        FavoriteList.remove(index);
                        if (index < favoritePosition) favoritePosition--;
                    }
                }
                // Rebuilding hides the deleted song's row. Playback of the current song is not
                // interrupted, even if it was the one removed.
                initFavoritItems();
                Toast toast = Toast.makeText(context, "تم حذف هذه الأغنية من قائمتك المفضلة", Toast.LENGTH_SHORT);
                // The toast's default view is restyled: a red background drawable and white
                // centred message text. The add branch does the same with a green background.
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.bg_toast_red);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setGravity(Gravity.CENTER);
                toast.show();

                    // Removing the last saved song leaves nothing to show or play. So playback and
                    // the service are stopped, the menu activity is opened with a fade, and this
                    // activity finishes.
                    if(FavoriteList.size() == 0)
                    {
                        Intent intent2 = new Intent(FavoriteActivity.this, menuActivity.class);
                        StopAndClose(v);
                        startActivity(intent2);
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        finish();
                    }
            }
            else
            {
                Toast.makeText(context, "حدث مشكل أثناء حذف هذه الأغنية ", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // The same MusicObject is reused for every add, and only its musicID is set before it
            // is passed to create.
            musicObject.musicID = musicID;
            if (tc_music.create(musicObject))
            {
                // Appended at the end, so in sequential mode the re-added song plays after every
                // other saved song. The row stays visible because initFavoritItems is not called
                // here.
                FavoriteList.add(musicID);
                // Shows ic_fav for a song just added. This differs from the ic_delete image that
                // initFavoritItems gives saved songs on a rebuild.
                icFav.setBackgroundResource(R.drawable.ic_fav);
                Toast toast = Toast.makeText(context, "تم إضافة هذه الأغنية إلى قائمتك المفضلة ", Toast.LENGTH_SHORT);
                View view = toast.getView();
                view.setBackgroundResource(R.drawable.bg_toast_green);
                TextView text = view.findViewById(android.R.id.message);
                text.setTextColor(Color.parseColor("#FFFFFF"));
                text.setGravity(Gravity.CENTER);
                toast.show();
            }
            else
            {
                Toast.makeText(context, "حدث مشكل أثناء إضافة هذه الأغنية ", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //------------------------------------
    public void DBWorkingAction()
    {
        // Each listener passes its own heart icon and the matching song number. The icon is passed
        // so FavBtnAction can change its image without looking it up, and the number is both the
        // database id and the row index.
        icFav1.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav1, 1); } });
        icFav2.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav2, 2); } });
        icFav3.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v)  {   FavBtnAction(icFav3, 3); } });
        icFav4.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v)  {   FavBtnAction(icFav4, 4); } });
        icFav5.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v)  {   FavBtnAction(icFav5, 5); } });
        icFav6.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v)  {   FavBtnAction(icFav6, 6); } });
        icFav7.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v)  {   FavBtnAction(icFav7, 7); } });
        icFav8.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav8, 8); } });
        icFav9.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav9, 9); } });
        icFav10.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav10, 10); } });
        icFav11.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav11, 11); } });
        icFav12.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav12, 12); } });
        icFav13.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav13, 13); } });
        icFav14.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav14, 14); } });
        icFav15.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav15, 15); } });
        icFav16.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav16, 16); } });
        icFav17.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav17, 17); } });
        icFav18.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav18, 18); } });
        icFav19.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav19, 19); } });
        icFav20.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav20, 20); } });
        icFav21.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav21, 21); } });
        icFav22.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav22, 22);} });
        icFav23.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav23, 23);} });
        icFav24.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav24, 24);} });
        icFav25.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav25, 25);} });
        icFav26.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav26, 26);} });
        icFav27.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav27, 27);} });
        icFav28.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav28, 28); } });
        icFav29.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav29, 29);} });
        icFav30.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav30, 30); } });
        icFav31.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav31, 31); } });
        icFav32.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav32, 32);} });
        icFav33.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav33, 33);} });
        icFav34.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav34, 34);} });
        icFav35.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav35, 35);} });
        icFav36.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav36, 36); } });
        icFav37.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav37, 37);} });
        icFav38.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav38, 38); } });
        icFav39.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav39, 39); } });
        icFav40.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav40, 40); } });
        icFav41.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav41, 41);} });
        icFav42.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav42, 42); } });
        icFav43.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav43, 43);} });
        icFav44.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav44, 44); } });
        icFav45.setOnClickListener(new View.OnClickListener()       {
            @Override
            public void onClick(View v)  {  FavBtnAction(icFav45, 45);} });

    }
    /**
     * Shows the interstitial only when one has finished loading. Otherwise it does nothing and the
     * tap is not delayed. After a shown ad closes, the listener set in onCreate starts loading the
     * next one.
     */
    private void LoadInterstitialAds()
    {
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }
    /**
     * Switches to a tapped song. Like goNextSong, it discards the current player and builds a new
     * one, then records the song as cpt and its list index. indexOf returns the first matching
     * index, or -1 if the number is not in FavoriteList.
     */
    private void ChooseMusicActionBtn(View btnList, View icChosen, int number)
    {
        // Progress callbacks are removed before the player is released, so the 10 ms loop does not
        // read position or duration from a released player.
        mHandler.removeCallbacksAndMessages(null);
        mediaPlayer.stop();
        mediaPlayer.reset();
        // A released MediaPlayer cannot be reused, so a new one is created. LoadAndPlay then gives
        // it a data source while it is still idle.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        cpt = number;  favoritePosition = FavoriteList.indexOf(number);  LoadAndPlay(number);
        // LoadAndPlay has already reset the row colours and highlighted this row through
        // ChangeMusicByCpt. These three calls apply the same highlight again for the tapped row.
        initListItemsColor();
        btnList.setBackgroundResource(R.drawable.bg_list_focused);
        icChosen.setBackgroundResource(R.drawable.ic_playnow);
    }
    //---------------------
    private void ChooseMusicOnListClick()
    {
        // Row N is bound to song N together with its own row and play icon. A hidden row cannot
        // receive taps, so in practice only saved songs are chosen here.
        LLSong1.setOnClickListener(new View.OnClickListener()      { @Override
                       public void onClick(View view){  ChooseMusicActionBtn( LLSong1, icSong1,1);     }    });
        LLSong2.setOnClickListener(new View.OnClickListener()      { @Override
                       public void onClick(View view){  ChooseMusicActionBtn( LLSong2, icSong2,2);     }    });
        LLSong3.setOnClickListener(new View.OnClickListener()      { @Override
                       public void onClick(View view){  ChooseMusicActionBtn( LLSong3, icSong3,3);     }    });
        LLSong4.setOnClickListener(new View.OnClickListener()      { @Override
                       public void onClick(View view){  ChooseMusicActionBtn( LLSong4, icSong4,4);     }    });
        LLSong5.setOnClickListener(new View.OnClickListener()      { @Override
                       public void onClick(View view){  ChooseMusicActionBtn( LLSong5, icSong5,5);     }    });
        LLSong6.setOnClickListener(new View.OnClickListener()      { @Override
                       public void onClick(View view){  ChooseMusicActionBtn( LLSong6, icSong6,6);     }    });
        LLSong7.setOnClickListener(new View.OnClickListener()      { @Override
                       public void onClick(View view){  ChooseMusicActionBtn( LLSong7, icSong7,7);     }    });
        LLSong8.setOnClickListener(new View.OnClickListener()      { @Override
                       public void onClick(View view){  ChooseMusicActionBtn( LLSong8, icSong8,8);     }    });
        LLSong9.setOnClickListener(new View.OnClickListener()      { @Override
                       public void onClick(View view){  ChooseMusicActionBtn( LLSong9, icSong9,9);     }    });
        LLSong10.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong10, icSong10,10);   }    });
        LLSong11.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong11, icSong11,11);  }    });
        LLSong12.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong12, icSong12,12);  }    });
        LLSong13.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong13, icSong13,13);  }    });
        LLSong14.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong14, icSong14,14);   }    });
        LLSong15.setOnClickListener(new View.OnClickListener()   {  @Override
                       public void onClick(View view){ChooseMusicActionBtn(LLSong15, icSong15,15);     }  });
        LLSong16.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong16, icSong16,16);     }    });
        LLSong17.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong17, icSong17,17);     }    });
        LLSong18.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong18, icSong18,18);     }    });
        LLSong19.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong19, icSong19,19);     }    });
        LLSong20.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong20, icSong20,20);     }    });
        LLSong21.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong21, icSong21,21);     }    });
        LLSong22.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong22, icSong22,22);   }    });
        LLSong23.setOnClickListener(new View.OnClickListener()   {  @Override
                       public void onClick(View view){ChooseMusicActionBtn(LLSong23, icSong23,23);     }  });
        LLSong24.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong24, icSong24,24);     }    });
        LLSong25.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong25, icSong25,25);     }    });
        LLSong26.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong26, icSong26,26);     }    });
        LLSong27.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong27, icSong27,27);     }    });
        LLSong28.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong28, icSong28,28);   }    });
        LLSong29.setOnClickListener(new View.OnClickListener()   {  @Override
                       public void onClick(View view){ChooseMusicActionBtn(LLSong29, icSong29,29);     }  });
        LLSong30.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong30, icSong30,30);     }    });
        LLSong31.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong31, icSong31,31);     }    });
        LLSong32.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong32, icSong32,32);     }    });
        LLSong33.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong33, icSong33,33);     }    });
        LLSong34.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong34, icSong34,34);   }    });
        LLSong35.setOnClickListener(new View.OnClickListener()   {  @Override
                       public void onClick(View view){ChooseMusicActionBtn(LLSong35, icSong35,35);     }  });
        LLSong36.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong36, icSong36,36);     }    });
        LLSong37.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong37, icSong37,37);     }    });
        LLSong38.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong38, icSong38,38);     }    });
        LLSong39.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong39, icSong39,39);     }    });
        LLSong40.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong40, icSong40,40);   }    });
        LLSong41.setOnClickListener(new View.OnClickListener()   {  @Override
                       public void onClick(View view){ChooseMusicActionBtn(LLSong41, icSong41,41);     }  });
        LLSong42.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong42, icSong42,42);     }    });
        LLSong43.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong43, icSong43,43);     }    });
        LLSong44.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong44, icSong44,44);     }    });
        LLSong45.setOnClickListener(new View.OnClickListener()    { @Override
                       public void onClick(View view){  ChooseMusicActionBtn(LLSong45, icSong45,45);     }    });

    }

    //---------------------
    private void LoadTitre()
    {
        // Fills the titles of rows 1 to 15 from string resources titreSong1 to titreSong15. The
        // remaining rows' titles are not set by this method.
        titreSong1.setText(getString(R.string.titreSong1));   titreSong2.setText(getString(R.string.titreSong2));
        titreSong3.setText(getString(R.string.titreSong3));   titreSong4.setText(getString(R.string.titreSong4));
        titreSong5.setText(getString(R.string.titreSong5)); titreSong6.setText(getString(R.string.titreSong6));
        titreSong7.setText(getString(R.string.titreSong7)); titreSong8.setText(getString(R.string.titreSong8));
        titreSong9.setText(getString(R.string.titreSong9));titreSong10.setText(getString(R.string.titreSong10));
        titreSong11.setText(getString(R.string.titreSong11));titreSong12.setText(getString(R.string.titreSong12));
        titreSong13.setText(getString(R.string.titreSong13));titreSong14.setText(getString(R.string.titreSong14));
        titreSong15.setText(getString(R.string.titreSong15));
    }
    /***************************************************** ScrollView *****************************************************/
    private final void focusOnView(final ScrollView scroll, final View view)
    {
        // Posting defers the scroll until the current main-thread work has finished, so the view
        // positions it reads are taken after the row highlight changes are applied.
        new Handler().post(new Runnable()
        {
            @Override
            public void run() {
            int vTop = view.getTop();
            int vBottom = view.getBottom();
            int sHeight = scroll.getHeight();
            // Scrolls so the row's centre lands in the middle of the scroll view. Example: top
            // 800, bottom 900, height 600 gives (800 + 900 - 600) / 2 = 550. The row's centre at
            // 850 then sits 300 pixels down, half of 600.
            scroll.smoothScrollTo(0, ((vTop + vBottom - sHeight) / 2));
            }
        });
    }
    /***************************************************** END ScrollView *****************************************************/
    private void initListItemsColor()
    {
        // Puts every row back to the plain background. ChangeMusicActionCase calls this before
        // highlighting one row, so only the current song's row keeps bg_list_focused.
        LLSong1.setBackgroundResource(R.drawable.bg_list); LLSong2.setBackgroundResource(R.drawable.bg_list);LLSong3.setBackgroundResource(R.drawable.bg_list);
        LLSong4.setBackgroundResource(R.drawable.bg_list);LLSong5.setBackgroundResource(R.drawable.bg_list);LLSong6.setBackgroundResource(R.drawable.bg_list);
        LLSong7.setBackgroundResource(R.drawable.bg_list);LLSong8.setBackgroundResource(R.drawable.bg_list);LLSong9.setBackgroundResource(R.drawable.bg_list);
        LLSong10.setBackgroundResource(R.drawable.bg_list);LLSong11.setBackgroundResource(R.drawable.bg_list);LLSong12.setBackgroundResource(R.drawable.bg_list);
        LLSong13.setBackgroundResource(R.drawable.bg_list);LLSong14.setBackgroundResource(R.drawable.bg_list);LLSong15.setBackgroundResource(R.drawable.bg_list);
        LLSong16.setBackgroundResource(R.drawable.bg_list);LLSong17.setBackgroundResource(R.drawable.bg_list);LLSong18.setBackgroundResource(R.drawable.bg_list);
        LLSong19.setBackgroundResource(R.drawable.bg_list);LLSong20.setBackgroundResource(R.drawable.bg_list);LLSong21.setBackgroundResource(R.drawable.bg_list);
        LLSong22.setBackgroundResource(R.drawable.bg_list);LLSong23.setBackgroundResource(R.drawable.bg_list);LLSong24.setBackgroundResource(R.drawable.bg_list);
        LLSong25.setBackgroundResource(R.drawable.bg_list);LLSong26.setBackgroundResource(R.drawable.bg_list);LLSong27.setBackgroundResource(R.drawable.bg_list);
        LLSong28.setBackgroundResource(R.drawable.bg_list);LLSong29.setBackgroundResource(R.drawable.bg_list);LLSong30.setBackgroundResource(R.drawable.bg_list);
        LLSong31.setBackgroundResource(R.drawable.bg_list);LLSong32.setBackgroundResource(R.drawable.bg_list);LLSong33.setBackgroundResource(R.drawable.bg_list);
        LLSong34.setBackgroundResource(R.drawable.bg_list);LLSong35.setBackgroundResource(R.drawable.bg_list);LLSong36.setBackgroundResource(R.drawable.bg_list);
        LLSong37.setBackgroundResource(R.drawable.bg_list);LLSong38.setBackgroundResource(R.drawable.bg_list);LLSong39.setBackgroundResource(R.drawable.bg_list);
        LLSong40.setBackgroundResource(R.drawable.bg_list);LLSong41.setBackgroundResource(R.drawable.bg_list);LLSong42.setBackgroundResource(R.drawable.bg_list);
        LLSong43.setBackgroundResource(R.drawable.bg_list);LLSong44.setBackgroundResource(R.drawable.bg_list);LLSong45.setBackgroundResource(R.drawable.bg_list);

        // Puts every row icon back to ic_play, which clears the ic_playnow marker from whichever
        // song was playing before.
        icSong1.setBackgroundResource(R.drawable.ic_play);icSong2.setBackgroundResource(R.drawable.ic_play);icSong3.setBackgroundResource(R.drawable.ic_play);icSong4.setBackgroundResource(R.drawable.ic_play);
        icSong5.setBackgroundResource(R.drawable.ic_play);icSong6.setBackgroundResource(R.drawable.ic_play);icSong7.setBackgroundResource(R.drawable.ic_play);icSong8.setBackgroundResource(R.drawable.ic_play);
        icSong9.setBackgroundResource(R.drawable.ic_play);icSong10.setBackgroundResource(R.drawable.ic_play);icSong11.setBackgroundResource(R.drawable.ic_play);icSong12.setBackgroundResource(R.drawable.ic_play);
        icSong13.setBackgroundResource(R.drawable.ic_play);icSong14.setBackgroundResource(R.drawable.ic_play);icSong15.setBackgroundResource(R.drawable.ic_play);icSong16.setBackgroundResource(R.drawable.ic_play);
        icSong17.setBackgroundResource(R.drawable.ic_play);icSong18.setBackgroundResource(R.drawable.ic_play);icSong19.setBackgroundResource(R.drawable.ic_play);icSong20.setBackgroundResource(R.drawable.ic_play);
        icSong21.setBackgroundResource(R.drawable.ic_play);icSong22.setBackgroundResource(R.drawable.ic_play);icSong23.setBackgroundResource(R.drawable.ic_play);icSong24.setBackgroundResource(R.drawable.ic_play);
        icSong25.setBackgroundResource(R.drawable.ic_play);icSong26.setBackgroundResource(R.drawable.ic_play);icSong27.setBackgroundResource(R.drawable.ic_play);icSong28.setBackgroundResource(R.drawable.ic_play);
        icSong29.setBackgroundResource(R.drawable.ic_play);icSong30.setBackgroundResource(R.drawable.ic_play);icSong31.setBackgroundResource(R.drawable.ic_play);icSong32.setBackgroundResource(R.drawable.ic_play);
        icSong33.setBackgroundResource(R.drawable.ic_play);icSong34.setBackgroundResource(R.drawable.ic_play);icSong35.setBackgroundResource(R.drawable.ic_play);icSong36.setBackgroundResource(R.drawable.ic_play);
        icSong37.setBackgroundResource(R.drawable.ic_play);icSong38.setBackgroundResource(R.drawable.ic_play);icSong39.setBackgroundResource(R.drawable.ic_play);icSong40.setBackgroundResource(R.drawable.ic_play);
        icSong41.setBackgroundResource(R.drawable.ic_play);icSong42.setBackgroundResource(R.drawable.ic_play);icSong43.setBackgroundResource(R.drawable.ic_play);icSong44.setBackgroundResource(R.drawable.ic_play);
        icSong45.setBackgroundResource(R.drawable.ic_play);
    }
    //---------------------
    private  void ChangeMusicActionCase(View btnList, View icChosen, int number)
    {
        filename = "android.resource://" + getPackageName() + "/raw/song"+ number ;
        initListItemsColor();
        btnList.setBackgroundResource(R.drawable.bg_list_focused);
        icChosen.setBackgroundResource(R.drawable.ic_playnow);
        // Scrolls the playlist so the newly chosen row is centred on screen, including after
        // automatic next and previous changes.
        focusOnView(scrollView, btnList);
    }
    //---------------------
    private  void ChangeMusicByCpt(int i)
    {
        // Maps a song number to its row and icon views. Each case passes i through unchanged, so
        // the file name always matches the row that is highlighted.
        switch (i) {
            case 1:  ChangeMusicActionCase(LLSong1,icSong1, i); break ;
            case 2:  ChangeMusicActionCase(LLSong2,icSong2, i); break ;
            case 3:  ChangeMusicActionCase(LLSong3,icSong3, i); break ;
            case 4:  ChangeMusicActionCase(LLSong4,icSong4, i); break ;
            case 5:  ChangeMusicActionCase(LLSong5,icSong5, i); break ;
            case 6:  ChangeMusicActionCase(LLSong6,icSong6, i); break ;
            case 7:  ChangeMusicActionCase(LLSong7,icSong7, i); break ;
            case 8:  ChangeMusicActionCase(LLSong8,icSong8, i); break ;
            case 9:  ChangeMusicActionCase(LLSong9,icSong9, i); break ;
            case 10:  ChangeMusicActionCase(LLSong10,icSong10, i); break ;
            case 11:  ChangeMusicActionCase(LLSong11,icSong11, i); break ;
            case 12:  ChangeMusicActionCase(LLSong12,icSong12, i); break ;
            case 13:  ChangeMusicActionCase(LLSong13,icSong13, i); break ;
            case 14:  ChangeMusicActionCase(LLSong14,icSong14, i); break ;
            case 15:  ChangeMusicActionCase(LLSong15,icSong15, i); break ;
            case 16:  ChangeMusicActionCase(LLSong16,icSong16, i); break ;
            case 17:  ChangeMusicActionCase(LLSong17,icSong17, i); break ;
            case 18:  ChangeMusicActionCase(LLSong18,icSong18, i); break ;
            case 19:  ChangeMusicActionCase(LLSong19,icSong19, i); break ;
            case 20:  ChangeMusicActionCase(LLSong20,icSong20, i); break ;
            case 21:  ChangeMusicActionCase(LLSong21,icSong21, i); break ;
            case 22:  ChangeMusicActionCase(LLSong22,icSong22, i); break ;
            case 23:  ChangeMusicActionCase(LLSong23,icSong23, i); break ;
            case 24:  ChangeMusicActionCase(LLSong24,icSong24, i); break ;
            case 25:  ChangeMusicActionCase(LLSong25,icSong25, i); break ;
            case 26:  ChangeMusicActionCase(LLSong26,icSong26, i); break ;
            case 27:  ChangeMusicActionCase(LLSong27,icSong27, i); break ;
            case 28:  ChangeMusicActionCase(LLSong28,icSong28, i); break ;
            case 29:  ChangeMusicActionCase(LLSong29,icSong29, i); break ;
            case 30:  ChangeMusicActionCase(LLSong30,icSong30, i); break ;
            case 31:  ChangeMusicActionCase(LLSong31,icSong31, i); break ;
            case 32:  ChangeMusicActionCase(LLSong32,icSong32, i); break ;
            case 33:  ChangeMusicActionCase(LLSong33,icSong33, i); break ;
            case 34:  ChangeMusicActionCase(LLSong34,icSong34, i); break ;
            case 35:  ChangeMusicActionCase(LLSong35,icSong35, i); break ;
            case 36:  ChangeMusicActionCase(LLSong36,icSong36, i); break ;
            case 37:  ChangeMusicActionCase(LLSong37,icSong37, i); break ;
            case 38:  ChangeMusicActionCase(LLSong38,icSong38, i); break ;
            case 39:  ChangeMusicActionCase(LLSong39,icSong39, i); break ;
            case 40:  ChangeMusicActionCase(LLSong40,icSong40, i); break ;
            case 41:  ChangeMusicActionCase(LLSong41,icSong41, i); break ;
            case 42:  ChangeMusicActionCase(LLSong42,icSong42, i); break ;
            case 43:  ChangeMusicActionCase(LLSong43,icSong43, i); break ;
            case 44:  ChangeMusicActionCase(LLSong44,icSong44, i); break ;
            case 45:  ChangeMusicActionCase(LLSong45,icSong45, i); break ;
            // Any number outside 1 to 45 falls back to song 1. It also sets cpt to 1 so later
            // repeat_one reloads use the song that is actually loaded. It highlights row 1 even if
            // that row is hidden.
            default: cpt =1; filename = "android.resource://" + getPackageName() + "/raw/song1";
                    initListItemsColor();
                    LLSong1.setBackgroundResource(R.drawable.bg_list_focused);
                    icSong1.setBackgroundResource(R.drawable.ic_playnow);
                    focusOnView(scrollView,LLSong1);
                break;
        }
    }
    //---------------------
    private void LoadAndPlay(int i)
    {
        // Must run first because it sets filename, which setDataSource reads on the next lines.
        ChangeMusicByCpt(i);
        try
        {
            // setDataSource is valid only on an idle player. Every caller passes a newly created
            // MediaPlayer. An IOException here skips the rest of the try block, but the handler
            // and runnable below are still created.
            mediaPlayer.setDataSource(this, Uri.parse(filename));
            // prepareAsync returns at once. The player becomes ready later, and starting it is
            // left to the prepared listener registered below.
            mediaPlayer.prepareAsync();
            final ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("Loading ...");
            progress.setCancelable(true);
            progress.getWindow().setGravity(Gravity.CENTER);
            progress.show();
            progress.dismiss();

            // The prepared callback is delivered through the main thread's message loop. So it
            // cannot run until LoadAndPlay returns, and by then mHandler and mRunnable at the end
            // of this method have been assigned.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            {
                @Override
                public void onPrepared(MediaPlayer mp)
                {
                        // Each new player starts at full volume, so the saved mute state has to be
                        // reapplied before start.
                        checkMute();
                        mp.start();
                        // startService posts the progress loop and starts the foreground service
                        // only if serviceState was false. A running service is left as it is
                        // across track changes.
                        startService(); equalizer.setImageResource(R.drawable.eq_on);
                        singerImg.setImageResource(R.drawable.singer);
                        btn_pause.setVisibility(View.VISIBLE);
                        btn_play.setVisibility(View.GONE);
                        // First point where seekBar is assigned. Everything that reads it relies
                        // on this callback having run at least once.
                        seekBar = findViewById(R.id.seekbar);
                             // Runs one progress update now. That run also posts the next one,
                             // which starts the 10 ms refresh cycle for the new song.
                             mRunnable.run();
                                progress.dismiss();
                }
            });

        } catch (IOException e1) {
             // A missing resource ends the activity and shows the not-found toast.
             finish();
            Toast.makeText(this, "ملف الأغنية غير موجود حالياً", Toast.LENGTH_SHORT).show();  }
        //-----------------------------------
        mHandler = new Handler();
        mRunnable = new Runnable()
        {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    // Reads duration and position from the current player on each tick. The seek
                    // bar's max is set to the duration in milliseconds, so progress and seekTo
                    // share the same unit.
                    int duration = mediaPlayer.getDuration();
                    seekBar.setMax(duration);
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                    // Example: position 123500 ms and duration 245000 ms show "02:03 / 04:05".
                    textTimer.setText(getTimeString(currentPosition) + " / " + getTimeString(duration));
                    // The completion listener is set again on every tick for whatever player is
                    // current. On finish it calls goNextSong with the player field, so the play
                    // mode decides what loads next.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            goNextSong(mediaPlayer);
                        }
                    });

                    // The fromUser check keeps this loop's own setProgress calls from triggering
                    // seekTo. Only a drag by the user moves playback.
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (mediaPlayer != null && fromUser) {
                                mediaPlayer.seekTo(progress);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
                }
                // Reschedules itself every 10 ms until removeCallbacksAndMessages(null) is called
                // on this handler by pause, stopService or a track change.
                mHandler.postDelayed(this, 10);
            }
        };
    }
    //----------------------
    private void initViews()
    {
        // Must run after setContentView in onCreate, because every lookup reads the
        // activity_player layout. All later methods dereference these fields without null checks.
        icFav1 = findViewById(R.id.icFav1); icFav2 = findViewById(R.id.icFav2); icFav3 = findViewById(R.id.icFav3);icFav4 = findViewById(R.id.icFav4);
        icFav5  = findViewById(R.id.icFav5);  icFav6 = findViewById(R.id.icFav6);  icFav7 = findViewById(R.id.icFav7); icFav8 = findViewById(R.id.icFav8);
        icFav9 = findViewById(R.id.icFav9); icFav10 = findViewById(R.id.icFav10); icFav11 = findViewById(R.id.icFav11); icFav12 = findViewById(R.id.icFav12);
        icFav13 = findViewById(R.id.icFav13); icFav14 = findViewById(R.id.icFav14); icFav15 = findViewById(R.id.icFav15); icFav16 = findViewById(R.id.icFav16);
        icFav17 = findViewById(R.id.icFav17); icFav18 = findViewById(R.id.icFav18); icFav19 = findViewById(R.id.icFav19); icFav20 = findViewById(R.id.icFav20);
        icFav21 = findViewById(R.id.icFav21); icFav22 = findViewById(R.id.icFav22); icFav23 = findViewById(R.id.icFav23); icFav24 = findViewById(R.id.icFav24);
        icFav25 = findViewById(R.id.icFav25); icFav26 = findViewById(R.id.icFav26); icFav27 = findViewById(R.id.icFav27); icFav28 = findViewById(R.id.icFav28);
        icFav29 = findViewById(R.id.icFav29); icFav30 = findViewById(R.id.icFav30); icFav31 = findViewById(R.id.icFav31); icFav32 = findViewById(R.id.icFav32);
        icFav33 = findViewById(R.id.icFav33); icFav34 = findViewById(R.id.icFav34); icFav35 = findViewById(R.id.icFav35); icFav36 = findViewById(R.id.icFav36);
        icFav37 = findViewById(R.id.icFav37); icFav38 = findViewById(R.id.icFav38); icFav39 = findViewById(R.id.icFav39); icFav40 = findViewById(R.id.icFav40);
        icFav41 = findViewById(R.id.icFav41); icFav42 = findViewById(R.id.icFav42); icFav43 = findViewById(R.id.icFav43); icFav44 = findViewById(R.id.icFav44);
        icFav45 = findViewById(R.id.icFav45);
        equalizer = findViewById(R.id.equalizer); singerImg = findViewById(R.id.singerImg);
        btn_pause = findViewById(R.id.btn_pause); btn_mute = findViewById(R.id.btn_mute);
        btn_random = findViewById(R.id.btn_random); btn_play = findViewById(R.id.btn_play);
        // The timer text view is updated by the progress loop with the current position and
        // duration strings from getTimeString.
        textTimer = findViewById(R.id.textTimer);
        //------------------
        equalizer.setImageResource(R.drawable.eq_off);  btn_pause.setVisibility(View.GONE);
        //------------------
        LLSong1 = findViewById(R.id.LLSong1);LLSong2 = findViewById(R.id.LLSong2);LLSong3 = findViewById(R.id.LLSong3);
        LLSong4 = findViewById(R.id.LLSong4); LLSong5 = findViewById(R.id.LLSong5);LLSong6 = findViewById(R.id.LLSong6);
        LLSong7 = findViewById(R.id.LLSong7); LLSong8 = findViewById(R.id.LLSong8); LLSong9 = findViewById(R.id.LLSong9);
        LLSong10 = findViewById(R.id.LLSong10);  LLSong11 = findViewById(R.id.LLSong11); LLSong12 = findViewById(R.id.LLSong12);
        LLSong13 = findViewById(R.id.LLSong13); LLSong14 = findViewById(R.id.LLSong14); LLSong15 = findViewById(R.id.LLSong15);
        LLSong16 = findViewById(R.id.LLSong16); LLSong17 = findViewById(R.id.LLSong17); LLSong18 = findViewById(R.id.LLSong18);
        LLSong19 = findViewById(R.id.LLSong19); LLSong20 = findViewById(R.id.LLSong20); LLSong21 = findViewById(R.id.LLSong21);
        LLSong22 = findViewById(R.id.LLSong22); LLSong23 = findViewById(R.id.LLSong23); LLSong24 = findViewById(R.id.LLSong24);
        LLSong25 = findViewById(R.id.LLSong25); LLSong26 = findViewById(R.id.LLSong26); LLSong27 = findViewById(R.id.LLSong27);
        LLSong28 = findViewById(R.id.LLSong28); LLSong29 = findViewById(R.id.LLSong29); LLSong30 = findViewById(R.id.LLSong30);
        LLSong31 = findViewById(R.id.LLSong31);  LLSong32 = findViewById(R.id.LLSong32); LLSong33 = findViewById(R.id.LLSong33);
        LLSong34 = findViewById(R.id.LLSong34); LLSong35 = findViewById(R.id.LLSong35); LLSong36 = findViewById(R.id.LLSong36);
        LLSong37 = findViewById(R.id.LLSong37); LLSong38 = findViewById(R.id.LLSong38);  LLSong39 = findViewById(R.id.LLSong39);
        LLSong40 = findViewById(R.id.LLSong40); LLSong41 = findViewById(R.id.LLSong41); LLSong42 = findViewById(R.id.LLSong42);
        LLSong43 = findViewById(R.id.LLSong43); LLSong44 = findViewById(R.id.LLSong44); LLSong45 = findViewById(R.id.LLSong45);
        //------------------
        titreSong1 = findViewById(R.id.titreSong1); titreSong2 = findViewById(R.id.titreSong2); titreSong3 = findViewById(R.id.titreSong3);
        titreSong4 = findViewById(R.id.titreSong4); titreSong5 = findViewById(R.id.titreSong5); titreSong6 = findViewById(R.id.titreSong6);
        titreSong7 = findViewById(R.id.titreSong7); titreSong8 = findViewById(R.id.titreSong8); titreSong9 = findViewById(R.id.titreSong9);
        titreSong10 = findViewById(R.id.titreSong10); titreSong11 = findViewById(R.id.titreSong11);titreSong12 = findViewById(R.id.titreSong12);
        titreSong13 = findViewById(R.id.titreSong13); titreSong14 = findViewById(R.id.titreSong14); titreSong15 = findViewById(R.id.titreSong15);
        titreSong16 = findViewById(R.id.titreSong16); titreSong17 = findViewById(R.id.titreSong17); titreSong18 = findViewById(R.id.titreSong18);
        titreSong19 = findViewById(R.id.titreSong19); titreSong20 = findViewById(R.id.titreSong20); titreSong21 = findViewById(R.id.titreSong21);
        titreSong22 = findViewById(R.id.titreSong22); titreSong23 = findViewById(R.id.titreSong23); titreSong24 = findViewById(R.id.titreSong24);
        titreSong25 = findViewById(R.id.titreSong25); titreSong26 = findViewById(R.id.titreSong26); titreSong27 = findViewById(R.id.titreSong27);
        titreSong28 = findViewById(R.id.titreSong28); titreSong29 = findViewById(R.id.titreSong29); titreSong30 = findViewById(R.id.titreSong30);
        titreSong31 = findViewById(R.id.titreSong31); titreSong32 = findViewById(R.id.titreSong32);titreSong33 = findViewById(R.id.titreSong33);
        titreSong34 = findViewById(R.id.titreSong34); titreSong35 = findViewById(R.id.titreSong35); titreSong36 = findViewById(R.id.titreSong36);
        titreSong37 = findViewById(R.id.titreSong37); titreSong38 = findViewById(R.id.titreSong38);titreSong39 = findViewById(R.id.titreSong39);
        titreSong40 = findViewById(R.id.titreSong40); titreSong41 = findViewById(R.id.titreSong41); titreSong42 = findViewById(R.id.titreSong42);
        titreSong43 = findViewById(R.id.titreSong43); titreSong44 = findViewById(R.id.titreSong44); titreSong45 = findViewById(R.id.titreSong45);
        //------------------
        icSong1= findViewById(R.id.icSong1); icSong2 = findViewById(R.id.icSong2); icSong3 = findViewById(R.id.icSong3);
        icSong4 = findViewById(R.id.icSong4); icSong5 = findViewById(R.id.icSong5); icSong6 = findViewById(R.id.icSong6);
        icSong7 = findViewById(R.id.icSong7); icSong8 = findViewById(R.id.icSong8); icSong9 = findViewById(R.id.icSong9);
        icSong10 = findViewById(R.id.icSong10);icSong11 = findViewById(R.id.icSong11); icSong12 = findViewById(R.id.icSong12);
        icSong13 = findViewById(R.id.icSong13);icSong14 = findViewById(R.id.icSong14); icSong15 = findViewById(R.id.icSong15);
        icSong16 = findViewById(R.id.icSong16);icSong17 = findViewById(R.id.icSong17); icSong18 = findViewById(R.id.icSong18);
        icSong19 = findViewById(R.id.icSong19);icSong20 = findViewById(R.id.icSong20); icSong21 = findViewById(R.id.icSong21);
        icSong22 = findViewById(R.id.icSong22); icSong23 = findViewById(R.id.icSong23);icSong24 = findViewById(R.id.icSong24);
        icSong25 = findViewById(R.id.icSong25);icSong26 = findViewById(R.id.icSong26); icSong27 = findViewById(R.id.icSong27);
        icSong28 = findViewById(R.id.icSong28); icSong29 = findViewById(R.id.icSong29); icSong30 = findViewById(R.id.icSong30);
        icSong31 = findViewById(R.id.icSong31);icSong32 = findViewById(R.id.icSong32);icSong33 = findViewById(R.id.icSong33);
        icSong34 = findViewById(R.id.icSong34);icSong35 = findViewById(R.id.icSong35);icSong36 = findViewById(R.id.icSong36);
        icSong37 = findViewById(R.id.icSong37);icSong38 = findViewById(R.id.icSong38); icSong39 = findViewById(R.id.icSong39);
        icSong40= findViewById(R.id.icSong40); icSong41 = findViewById(R.id.icSong41);icSong42 = findViewById(R.id.icSong42);
        icSong43 = findViewById(R.id.icSong43);icSong44 = findViewById(R.id.icSong44); icSong45 = findViewById(R.id.icSong45);
        //------------------
        scrollView = findViewById(R.id.ScrollPlaylist);
    }
    //----------------------
    public void startService() {
        // The flag makes repeated calls cheap. Only the first call after a stop posts the progress
        // loop and starts the service.
        if (!serviceState) {
            serviceState = true;
            mHandler.postDelayed(mRunnable, 10);
            // ContextCompat chooses startForegroundService on newer platform versions and
            // startService on older ones, so one call works across versions.
            ContextCompat.startForegroundService(this, new Intent(this, ExampleService.class));
        }
    }
    //----------------------
    public void stopService() {
        // Does nothing unless startService ran since the last stop. This lets onDestroy and the
        // stop buttons call it without checking first.
        if (serviceState) {
            serviceState = false;
            Intent serviceIntent = new Intent(this, ExampleService.class);
            // Clears every pending callback on the handler, which ends the 10 ms progress loop
            // along with the service.
            mHandler.removeCallbacksAndMessages(null);
            // This is the inherited stopService(Intent) overload, not a recursive call to this
            // class's no-argument method.
            stopService(serviceIntent);
        }
    }
    //----------------------
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();
        // Hours are discarded by taking the remainder of one hour first. Example: 3723500 ms
        // leaves 123500, giving 2 minutes. The remainder 3500 gives 3 seconds, so "02:03" is
        // returned.
        long result = millis % (1000 * 60 * 60);
        long minutes = result / (1000 * 60);
        result = result % (1000 * 60);
        long seconds = result / 1000;
        // %02d pads single digits, so 5 minutes and 7 seconds display as "05:07".
        buf.append(String.format("%02d", minutes)).append(":")
                .append(String.format("%02d", seconds));
        return buf.toString();
    }
    //----------------------
    public void goNextSong(MediaPlayer player)
    {
        // With no saved songs there is nothing to pick, so only a toast is shown and the current
        // player is left untouched.
        if (FavoriteList.size() == 0)
        {
            Toast.makeText(context, "القائمة المفضلة فارغة", Toast.LENGTH_LONG).show();
        }
        else
            {
                 // The mode only chooses the next cpt. All three branches then share the teardown
                 // and load steps below.
                 if (playState.equals("repeat_random"))
                {
                    Random ran = new Random();
                    // nextInt(size) returns 0 to size - 1, so any saved song can be picked,
                    // including the one just played. favoritePosition is not updated here.
                    int index = ran.nextInt(FavoriteList.size());
                    cpt = FavoriteList.get(index);
                }
                else if (playState.equals("off"))
                {
                    // Sequential advance with wrap-around. Example: with 3 saved songs and
                    // position 2, the position goes back to 0 and the first saved song plays.
                    if (favoritePosition < FavoriteList.size() - 1) {
                        favoritePosition++;
                    } else {
                        favoritePosition = 0;
                    }
                    cpt = FavoriteList.get(favoritePosition);
                }
                else if (playState.equals("repeat_one"))
                {
                     // keep the current song
                }
                         // Same teardown order as ChooseMusicActionBtn. Callbacks are stopped
                         // first, then the player that was passed in is stopped, reset and
                         // released, and a new player is created for LoadAndPlay.
                         mHandler.removeCallbacksAndMessages(null);
                         player.stop();
                         player.reset();
                         player.release();
                         mediaPlayer = new MediaPlayer();
                         LoadAndPlay(cpt);
            }
    }
    //----------------------
    public void goPreviousSong(MediaPlayer player)
    {
        // Mirrors goNextSong but steps backward. An empty list only shows the toast.
        if (FavoriteList.size() == 0)
        {
            Toast.makeText(context, "القائمة المفضلة فارغة", Toast.LENGTH_LONG).show();
        }
        else
            {
                if (playState.equals("repeat_random"))
                {
                    Random ran = new Random();
                    int index = ran.nextInt(FavoriteList.size());
                    cpt = FavoriteList.get(index);
                } else if (playState.equals("off")) {
                    // Backward step with wrap-around. Example: with 3 saved songs and position 0,
                    // the position becomes 2 and the last saved song plays.
                    if (favoritePosition > 0)
                    {
                        favoritePosition--;
                    } else {
                        favoritePosition = FavoriteList.size() - 1;
                    }
                    cpt = FavoriteList.get(favoritePosition);
                } else if (playState.equals("repeat_one")) {
                    // keep the current song
                }
                // Stops the progress loop before the old player is released, then builds a new
                // player for LoadAndPlay.
                mHandler.removeCallbacksAndMessages(null);
                player.stop();
                player.reset();
                player.release();
                mediaPlayer = new MediaPlayer();
                LoadAndPlay(cpt);
            }
    }
    //----------------------
    public void play(View v)
    {
        // Resumes the existing prepared player instead of reloading. The loop is posted directly,
        // and startService posts it again only when the service flag was off.
        btn_pause.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.GONE);
        equalizer.setImageResource(R.drawable.eq_on); singerImg.setImageResource(R.drawable.singer);
          mediaPlayer.start();
        mHandler.postDelayed(mRunnable, 10);
        startService();
    }
    //----------------------
    public void pause(View v)
    {
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        // Pausing keeps the player prepared, so play can resume with start. Clearing the handler
        // freezes the seek bar and timer at the pause point.
        mediaPlayer.pause();
        mHandler.removeCallbacksAndMessages(null);
        equalizer.setImageResource(R.drawable.eq_pause);
        // Each pause is a chance to show a preloaded interstitial.
        LoadInterstitialAds();
    }
    //----------------------
    public void stop(View v)
    {
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        // Pause plus seekTo(0) is used instead of MediaPlayer.stop. A stopped player would need a
        // new prepare before start, but this way play can start again from the beginning.
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        equalizer.setImageResource(R.drawable.eq_off);
        seekBar.setProgress(0);
        singerImg.setImageResource(R.drawable.singer_stop);
        LoadInterstitialAds();
        // Unlike pause, this also stops the foreground service and clears serviceState, so the
        // exit dialog then offers plain closing.
        stopService();
    }
     //----------------------
    public void StopAndClose(View v)
    {
        // Same reset as stop, but without the interstitial. It is used before leaving the screen,
        // from the home button, the exit button and after the last favorite is deleted.
        btn_play.setVisibility(View.VISIBLE);
        btn_pause.setVisibility(View.GONE);
        mediaPlayer.pause();
        mediaPlayer.seekTo(0);
        seekBar.setProgress(0);
        equalizer.setImageResource(R.drawable.eq_off);
        singerImg.setImageResource(R.drawable.singer_stop);
        stopService();
    }
    //----------------------
    public void forward(View v) { goNextSong(mediaPlayer); }
    //----------------------
    public void backforward(View v) { goPreviousSong(mediaPlayer); }
    //----------------------
    @Override
    public void onCompletion(MediaPlayer mp) { goNextSong(mp); }
    //----------------------
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent)
    {
    }
    //----------------------
    public void minimizeApp(View v) {
        // Sends the user to the home screen with a HOME-category intent. The activity is not
        // finished, so playback and the service keep running.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
    //----------------------
    @Override
    public void onBackPressed() { onExitApp();   }
    //----------------------
    public void checkMute()
    {
        // Applies isMute to the current player. It is needed because every track change creates a
        // new MediaPlayer, which starts at full volume.
        if (isMute)
        {
            mediaPlayer.setVolume(0, 0);
        } else {
            mediaPlayer.setVolume(1, 1);
        }
    }
    /**
     * Toggles mute on the current player and flips isMute, so checkMute keeps the same choice for
     * later songs. setVolume takes scalars from 0 to 1 for the left and right channels.
     */
    public void muteUnmute(View v) {

        if (isMute)
        {
            mediaPlayer.setVolume(1, 1);
            btn_mute.setImageResource(R.drawable.ic_unmute);
            isMute = false;
        }
         else
        {
            mediaPlayer.setVolume(0, 0);
            btn_mute.setImageResource(R.drawable.ic_mute);
            isMute = true;
        }
    }
    //----------------------
       public void randomPlay(View v)
    {
        // Cycles the mode off → repeat_one → repeat_random → off, updating the button image and
        // showing a toast for the new mode. The change applies from the next track change onward.
        if (playState.equals("off"))
        {
            btn_random.setImageResource(R.drawable.ic_repeat_one);
            playState = "repeat_one";
            Toast toast = Toast.makeText( getBaseContext(), "تم تفعيل وضع إعادة هذه الأغنية أوتوماتيكيا", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = view.findViewById(android.R.id.message);
            // A zero shadow radius removes the text shadow, so the dark text stays legible on the
            // white toast background.
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        }
        else if (playState.equals("repeat_one"))
        {
            btn_random.setImageResource(R.drawable.ic_random);
            playState = "repeat_random";
            Toast toast = Toast.makeText( getBaseContext(), "تم تفعيل وضع الإنتقال العشوائي بين الأغاني", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        }
        else if (playState.equals("repeat_random"))
        {
            btn_random.setImageResource(R.drawable.ic_repeat_all);
            playState = "off";
            Toast toast = Toast.makeText( context, "تم الرجوع إلى وضع الإنتقال العادي بين الأغاني", Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundResource(R.drawable.bg_toast_white);
            TextView text = view.findViewById(android.R.id.message);
            text.setShadowLayer(0, 0, 0, 0);
            text.setTextColor(Color.parseColor("#000000"));
            text.setGravity(Gravity.CENTER);
            toast.show();
        }

    }


     //----------------------
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service and progress loop, and gives up the audio focus requested in onCreate,
        // before the player is released.
        stopService(); mAudioManager.abandonAudioFocus(this);
        if (mediaPlayer != null) {
            // Stops only a player that is playing, then releases it. Setting the static field to
            // null lets the progress loop's null check skip a released player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clears any mute on the music stream at the system level. This is separate from the
        // per-player volume that muteUnmute sets.
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }
    //----------------------
    private void openFacebookApp() { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.facebook_link))));   }
    //----------------------
    public static boolean isAppInstalled(Context context,String packageName)
    {
        // getApplicationInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is turned into false.
        try {
            context.getPackageManager().getApplicationInfo(packageName,0);
            return  true;
        } catch (PackageManager.NameNotFoundException e)
        {
            return  false;
        }
    }
    //----------------------
    private void onExitApp()
    {
        // Builds the exit dialog from exit_dialog with a transparent window background. Outside
        // taps do not dismiss it, so the user has to pick one of its buttons.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        LinearLayout btn_rate = dialog.findViewById(R.id.btn_rate);
        LinearLayout btn_minimise = dialog.findViewById(R.id.btn_minimise);
        LinearLayout pub_btn = dialog.findViewById(R.id.pub_btn);


        LinearLayout btn_exit = dialog.findViewById(R.id.btn_exit);
        LinearLayout btn_home = dialog.findViewById(R.id.btn_home);
        TextView txt_exit= dialog.findViewById(R.id.txt_exit);

        // The promotion button is hidden when the promoted package is already installed, and shown
        // otherwise.
        if (isAppInstalled(getApplicationContext(),pubPackage))
        {
            pub_btn.setVisibility(View.GONE);
        }
        pub_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intentPub = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.pub_link)));
                startActivity(intentPub);
            }
        });

        // When playback has started the service, the dialog offers minimising and labels exit as
        // also stopping listening. Otherwise minimising is hidden and exit just closes the app.
        if (serviceState)
        {
            txt_exit.setText("خروج + إيقاف الإستماع");
            btn_minimise.setVisibility(View.VISIBLE);
        }
        else
        {
            btn_minimise.setVisibility(View.GONE);
            txt_exit.setText("إغلاق التطبيق");
        }
        // The listeners are attached after show. A tap is still handled by them because input runs
        // on the same main thread only after this method returns.
        dialog.show();
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Stops playback and the service, then opens the menu activity with a fade and
                // finishes this one.
                Intent intent2 = new Intent(FavoriteActivity.this, menuActivity.class);

                StopAndClose(v);
                dialog.dismiss();
                startActivity(intent2);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
            }
        });
        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link stored in a string resource with a view intent, then closes the
                // dialog.
                openFacebookApp();
                dialog.dismiss();
            }
        });
        btn_minimise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the activity and the service running and only moves the user to the home
                // screen.
                minimizeApp(v);
                dialog.dismiss();
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StopAndClose stops the service first. finish then leads to onDestroy, which
                // releases the player and gives up audio focus.
                StopAndClose(v);
                dialog.dismiss();
                finish();
            }
        });


    }
    //----------------------
    @Override
    public void onAudioFocusChange(int focusChange) {
        // The platform's focus-loss constants are negative and the gain constants are positive, so
        // any loss pauses and any gain resumes playback.
        if(focusChange <= 0){
            pause(v);
        } else
            {
                play(v);
             }
    }
    //----------------------
}
