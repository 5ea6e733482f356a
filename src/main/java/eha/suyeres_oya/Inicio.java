/*
 * An Android screen that plays three looping audio tracks, each with a play/pause button and a
 * stop button. It bolds the text of the track that is playing and shows three banner ads and one
 * interstitial ad. A tap on a track stores its index in mPageNumber, pauses the other tracks and
 * shows the interstitial. goToNextLevel then toggles the stored track, either at once when no ad
 * is loaded or from onResume after the ad closes, and requests a new interstitial. Lifecycle
 * methods pause, resume and release the players and banners, and the title label fades in, with a
 * second label following after a delay.
 */
package eha.suyeres_oya;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import eha.func.MenuPopup;
import eha.princ.Func;

import java.lang.ref.WeakReference;

public class Inicio extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    /**
     * Each instance holds its own players and buttons, released or dropped with it. Index 0..2
     * matches the _01.._03 button and text ids.
     */
    private final static int NUM_PAGES=3; private MediaPlayer mp3[]=new MediaPlayer[NUM_PAGES];
    /**
     * mp3btn1 holds the play/pause buttons (the _i_ ids), whose image switches between play and
     * pause; mp3btn2 holds the stop buttons (the _n_ ids).
     */
    private ImageButton mp3btn1[]= new ImageButton[NUM_PAGES]; private ImageButton mp3btn2[]= new ImageButton[NUM_PAGES];
    /**
     * Menu items and the click handlers loadApps, loadWeb, loadAbout, goMarket and goWebPage all
     * hand their work to this popup helper.
     */
    private MenuPopup mp=new MenuPopup(this);
    /**
     * mRunnable keeps only a weak reference to the activity, so the delayed post made in
     * animationTitle does nothing if the activity is already gone.
     */
    private final MyHandler mHandler = new MyHandler();  private MyRunnable mRunnable = new MyRunnable(this);
    // Declare an instance of InterstitialAd
    private InterstitialAd mInterstitialAd;
    /**
     * Index 0..2 of the selected track, or -1 for none; goToNextLevel, onResume and onPause all
     * read it to decide which track to toggle or whether to pause.
     */
    private int mPageNumber=-1;
    private AdView adView1;
    private AdView adView2;
    private AdView adView3;
    private Animation ani01;

    /**
     * Calls findViewById, so it must run after setContentView; each slot's buttons are bound
     * before its player is created.
     */
    private void mp3Ini(){
        for (int i=0; i<NUM_PAGES; i++) {
            final int id = (i == 0 ? R.id.mp3btn_i_01 : i == 1 ? R.id.mp3btn_i_02 : R.id.mp3btn_i_03);
            mp3btn1[i] = findViewById(id);
            final int id2 = (i == 0 ? R.id.mp3btn_n_01 : i == 1 ? R.id.mp3btn_n_02 : R.id.mp3btn_n_03);
            mp3btn2[i] = findViewById(id2);
            mp3Asing(i);
        }
    }
    private void mp3Asing(int n){
        // MediaPlayer.create returns null when it fails. The try blocks below swallow that,
        // leaving the slot null, which is why the other methods check for null. A player already in
        // the slot is released first.
        if (mp3[n]!=null) mp3[n].release();
        mp3[n]=MediaPlayer.create(this, Func.Santo_Mp3(n));
        try{mp3[n].setLooping(true);}catch (Exception ignore) {}
        try{mp3[n].setOnCompletionListener(this);}catch (Exception ignore) {}
    }
    /**
     * With exclude = -1 every track is paused, which the banner listeners and onPause rely on. The
     * button icon is reset for any slot whose player exists, even one that was not playing.
     */
    private void Mp3Pause(int exclude){
        for (int i=0; i<NUM_PAGES; i++) {
            if (i != exclude) {
                if (mp3[i] != null) {
                    if (mp3[i].isPlaying()) mp3[i].pause();
                    mp3btn1[i].setImageResource(R.drawable.btn_play);
                }
            }
        }
    }
    /**
     * The layout is set first because mp3Ini and google_bannerX look up views. An interstitial
     * load is requested here so that one may be ready by the first track tap.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inicio);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {@Override public void onInitializationComplete(InitializationStatus initializationStatus) {}});
        mInterstitialAd = newInterstitialAd(); loadInterstitial();
        mp3Ini();animationTitle();google_bannerX();
    }
    /**
     * Stop handler: a stopped MediaPlayer cannot be started again without a new prepare, so
     * mp3Asing replaces it with a fresh player at position zero.
     */
    @SuppressWarnings("unused")  public void suy_n_01(View v) { final int n=(v.getId()==R.id.mp3btn_n_01) ? 0 : (v.getId()==R.id.mp3btn_n_02) ? 1 : (v.getId()==R.id.mp3btn_n_03) ? 2 : -1;
        if (n!=-1) {
            mp3[n].stop();
            mp3btn1[n].setImageResource(R.drawable.btn_play);mp3Asing(n);
            ((TextView) findViewById(getSuyereTxtNumber(n))).setTypeface(null, Typeface.NORMAL);
            mPageNumber = -1; //IMPROTANTE cuando paro el mp3
        }
    }
    /**
     * A tap on either the button or the image of a track maps to the same index, e.g. mp3img_i_02
     * gives 1.
     */
    @SuppressWarnings("unused")
    public void suy_i_01(View v) { final int n=(v.getId()==R.id.mp3btn_i_01 || v.getId()==R.id.mp3img_i_01) ? 0 : (v.getId()==R.id.mp3btn_i_02 || v.getId()==R.id.mp3img_i_02) ? 1 : (v.getId()==R.id.mp3btn_i_03 || v.getId()==R.id.mp3img_i_03) ? 2 : -1; mPageNumber=n;
        // Tapping a playing track pauses it at once with no ad, and clears the selection so that
        // onResume leaves it paused. Otherwise the other tracks are paused and the interstitial is
        // shown. This track then starts either straight away (no ad loaded) or in onResume once the
        // ad closes, since onAdClosed does nothing.
        if (mp3[mPageNumber].isPlaying()) {goToNextLevel(); mPageNumber=-1;} else{Mp3Pause(n); showInterstitial(); }
    }
    @SuppressWarnings("unused")  private void suy_i_01_OLD(View v) { int n=(v.getId()==R.id.mp3btn_i_01 || v.getId()==R.id.mp3img_i_01) ? 0 : (v.getId()==R.id.mp3btn_i_02 || v.getId()==R.id.mp3img_i_02) ? 1 : (v.getId()==R.id.mp3btn_i_03 || v.getId()==R.id.mp3img_i_03) ? 2 : -1; mPageNumber=n;
        if (n!=-1) {
            if (mp3[n]!=null) {
                if (mp3[n].isPlaying()) {
                    if (mp3[n] != null) {
                        mp3[n].pause();
                        mp3btn1[n].setImageResource(R.drawable.btn_play);
                    }
                } else {
                    if (mp3[n] != null) {
                        mp3[n].start();
                        mp3btn1[n].setImageResource(R.drawable.btn_pause);
                        Mp3Pause(n);
                    }
                }
                showInterstitial();
            }
        }
    }
    /**
     * The three AdView references are kept in fields so that onResume, onPause and onDestroy can
     * drive each banner's lifecycle.
     */
    private void google_bannerX()
    {
        adView1 =google_banner(R.id.ini_1, "ca-app-pub-0000000000000000/0000000001");
        adView2 =google_banner(R.id.ini_2, "ca-app-pub-0000000000000000/0000000002");
        adView3 =google_banner(R.id.ini_3, "ca-app-pub-0000000000000000/0000000003");
    }
    /**
     * If the container lookup or addView throws, the exception is swallowed and the AdView is
     * returned without a listener or a load request. The listener pauses all tracks when the
     * banner opens or takes the user out of the app.
     */
    private AdView google_banner(int id, String code_ad){
        AdView adView=new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(code_ad);
        try {((LinearLayout) findViewById(id)).addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override public void onAdOpened() {Mp3Pause(-1); }
                @Override public void onAdLeftApplication() {Mp3Pause(-1); }
                @Override public void onAdClosed() {}
            });
            adView.loadAd(adRequest);
        } catch (Exception ignore)      {}
        return adView;
    }
    public void loadApps(View v){mp.loadApps();}
    public void loadWeb(View v){mp.loadWeb();}
    public void loadAbout(View v){mp.loadAbout();}
    @Override public boolean onCreateOptionsMenu(Menu menu) {getMenuInflater().inflate(R.menu.menu_inicio, menu);return true;}
    public void goMarket(View v){mp.goMarket(v);}
    public void goWebPage(View v){mp.goWebPage(v);}
    @Override public boolean onOptionsItemSelected(MenuItem item) {int id = item.getItemId(); /*noinspection SimplifiableIfStatement*/
        if (id == R.id.menu_about) {mp.loadAbout();return true;}
        if (id == R.id.menu_apps) {mp.loadApps();return true;}
        if (id == R.id.menu_web) {mp.loadWeb();return true;}
        return super.onOptionsItemSelected(item);
    }
    //COSAS DE ANDROID***************************************************************
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {int inSampleSize = 1;
        final int height = options.outHeight;final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {final int halfHeight = height / 2;final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {inSampleSize *= 2;}}
        return inSampleSize;
    }
    /**
     * Two passes: the first reads only the bounds into options without decoding pixels, and the
     * second decodes at the computed sample size.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) { BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; BitmapFactory.decodeResource(res, resId, options); options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;return BitmapFactory.decodeResource(res, resId, options);
    }
    /**
     * Left empty; the players are set to loop, so MediaPlayer does not report completion for them.
     */
    @Override public void onCompletion(MediaPlayer mp) { }
    /**
     * This is how a track starts after the interstitial closes. It also restarts the selected
     * track after a normal pause and resume, because onPause paused it and the toggle now starts
     * it again.
     */
    @Override public void onResume(){super.onResume(); if (adView1!=null) adView1.resume();if (adView2!=null) adView2.resume();if (adView3!=null) adView3.resume();
        if (mPageNumber!=-1) goToNextLevel();
    }
    /**
     * mPageNumber is kept across the pause so that onResume can restart the same track.
     */
    @Override public void onPause(){if (adView1!=null) adView1.pause();if (adView2!=null) adView2.pause();if (adView3!=null) adView3.pause();if (mPageNumber!=-1) {Mp3Pause(-1);}super.onPause();}
    /**
     * Banners are destroyed and every non-null player is released; the players cannot be used
     * after this.
     */
    @Override public void onDestroy(){if (adView1!=null) adView1.destroy();if (adView2!=null) adView2.destroy();if (adView3!=null) adView3.destroy();
        for (int i=0; i<NUM_PAGES; i++) {if (mp3[i]!=null) mp3[i].release();}super.onDestroy();}
    /**
     * The title fades in at once and lblName is shown and animated 1.5 seconds later through
     * mRunnable.
     */
    private void animationTitle(){TextView lblName=findViewById(R.id.lblTit);ani01= AnimationUtils.loadAnimation(this, R.anim.transparencia); lblName.setAnimation(ani01);mHandler.postDelayed(mRunnable, 1500);}
    private static class MyHandler extends Handler { }
    public static class MyRunnable implements Runnable { private final WeakReference<Activity> mActivity;
        public MyRunnable(Activity activity) { mActivity = new WeakReference<>(activity); }
        @Override public void run() { Activity activity = mActivity.get();if (activity == null) return; Animation ani01; TextView lblName;
            ani01= AnimationUtils.loadAnimation(activity, R.anim.transparencia); lblName=activity.findViewById(R.id.lblName);lblName.setVisibility(1); lblName.setAnimation(ani01);
        }
    }
    /**
     * Each callback is empty, so closing the ad triggers nothing here; playback goes on through
     * onResume when the activity regains focus.
     */
    private InterstitialAd newInterstitialAd() { InterstitialAd interstitialAd=new InterstitialAd(this);interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id01));
        interstitialAd.setAdListener(new AdListener() {
            @Override public void onAdLoaded() { }
            @Override public void onAdFailedToLoad(int errorCode) { }
            @Override public void onAdClicked() { }
            @Override public void onAdClosed() { }
        }); return interstitialAd;
    }
    /**
     * When no ad has loaded yet, the track is toggled at once instead of waiting for the ad to
     * close.
     */
    private void showInterstitial() {if (mInterstitialAd != null && mInterstitialAd.isLoaded()) { mInterstitialAd.show();} else {goToNextLevel();}}
    private void loadInterstitial() {  AdRequest adRequest = new AdRequest.Builder().build();mInterstitialAd.loadAd(adRequest); }
    private void goToNextLevel() {goToNextLevel(true);}
    /**
     * Toggles the track at mPageNumber. Pausing resets its icon; starting sets the pause icon,
     * pauses the other tracks and makes this track's text the only bold-italic one. A new
     * interstitial is always requested afterwards so that the next tap can show one.
     */
    private void goToNextLevel(boolean reproducir) {  if (mPageNumber!=-1)  if (mp3[mPageNumber]!=null) {if (mp3[mPageNumber].isPlaying()) {if (mp3[mPageNumber] != null) { mp3[mPageNumber].pause();mp3btn1[mPageNumber].setImageResource(R.drawable.btn_play); }
        } else {if (mp3[mPageNumber] != null) {mp3[mPageNumber].start();mp3btn1[mPageNumber].setImageResource(R.drawable.btn_pause);Mp3Pause(mPageNumber);
            setAllTxtSuyereToNormalText();((TextView) findViewById(getSuyereTxtNumber(mPageNumber))).setTypeface(null, Typeface.BOLD_ITALIC);}
        }}loadInterstitial();
    }
    private void setAllTxtSuyereToNormalText() {
        ((TextView) findViewById(getSuyereTxtNumber(0))).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById(getSuyereTxtNumber(1))).setTypeface(null, Typeface.NORMAL);
        ((TextView) findViewById(getSuyereTxtNumber(2))).setTypeface(null, Typeface.NORMAL);
    }
    /**
     * Maps track index 0..2 to its text view id; any other index gives -1.
     */
    private int getSuyereTxtNumber(int i) {
        return ((i == 0) ? R.id.txtSuyere01 : ((i == 1) ? R.id.txtSuyere02 : ((i == 2) ? R.id.txtSuyere03 : -1)));
    }
}
