/*
 * Drives the Inicio activity through its lifecycle with ActivityController to check the start
 * screen, the three track rows, which track plays after taps, how pause, resume and destroy treat
 * the selected track, and which dialogs the menu and buttons open. Setup only creates the
 * activity; show() runs the remaining start steps, so a test can look at state between the two.
 * Each player is read from the activity's private mp3 array by reflection, and assertPlaying
 * checks the player, its button image and its title style together.
 */
package eha.suyeres_oya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import eha.princ.Func;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
    /**
     * Parallel arrays indexed by track number 0 to 2: entry n of each belongs to the same row.
     */
    private static final int[] PLAY = {R.id.mp3btn_i_01, R.id.mp3btn_i_02, R.id.mp3btn_i_03};
    private static final int[] IMAGE = {R.id.mp3img_i_01, R.id.mp3img_i_02, R.id.mp3img_i_03};
    private static final int[] STOP = {R.id.mp3btn_n_01, R.id.mp3btn_n_02, R.id.mp3btn_n_03};
    private static final int[] TITLE = {R.id.txtSuyere01, R.id.txtSuyere02, R.id.txtSuyere03};
    private static final int[] NAME = {R.string.suyere01, R.string.suyere02, R.string.suyere03};
    private static final int[] SLOT = {R.id.ini_1, R.id.ini_2, R.id.ini_3};

    private ActivityController<Inicio> controller;
    private Inicio activity;

    /** The host's MediaPlayer decodes any track, as a device would. */
    @Before public void create() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(Inicio.class).create();
        activity = controller.get();
    }

    private void show() {
        // Passing null to postCreate means no saved state; visible() attaches the window so
        // isShown can be true.
        controller.start().postCreate(null).resume().visible();
    }

    private MediaPlayer player(int n) {
        // Read afresh on each call because stopping a track puts a new player into the array.
        return ReflectionHelpers.<MediaPlayer[]>getField(activity, "mp3")[n];
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private int shownImage(int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int titleStyle(int n) {
        Typeface typeface = ((TextView) activity.findViewById(TITLE[n])).getTypeface();
        // A TextView with no typeface set returns null, counted here as a normal style.
        return typeface == null ? Typeface.NORMAL : typeface.getStyle();
    }

    private void assertPlaying(int n, boolean playing) {
        assertEquals(playing, player(n).isPlaying());
        assertEquals(playing ? R.drawable.btn_pause : R.drawable.btn_play, shownImage(PLAY[n]));
        assertEquals(playing ? Typeface.BOLD_ITALIC : Typeface.NORMAL, titleStyle(n));
    }

    @Test public void startShowsTitleTracksBannersAndMenu() {
        View name = activity.findViewById(R.id.lblName);
        assertEquals(View.INVISIBLE, name.getVisibility());
        show();
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.lblTit)).getText().toString());
        for (int n = 0; n < 3; n++) {
            assertEquals(activity.getString(NAME[n]), ((TextView) activity.findViewById(TITLE[n])).getText().toString());
            assertTrue(activity.findViewById(PLAY[n]).isShown() && activity.findViewById(STOP[n]).isShown());
            assertTrue(((ViewGroup) activity.findViewById(SLOT[n])).getChildAt(0) instanceof AdView);
            assertEquals(Func.Santo_Mp3(n), shadowOf(player(n)).getSourceResId());
            assertTrue(player(n).isLooping());
        }
        // Runs posted main-thread work before the toolbar menu is searched.
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.menu_about));
        assertNotNull(menu.findItem(R.id.menu_apps));
        assertNotNull(menu.findItem(R.id.menu_web));
        // The name label, invisible right after create, is shown once the clock has advanced 1.5
        // s.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(name.isShown());
    }

    @Test public void playStartsTheTappedTrackAndPausesTheOther() {
        show();
        tap(PLAY[0]);
        assertPlaying(0, true);
        // Tapping a row's image acts like its play button, and starting one track pauses the
        // others.
        tap(IMAGE[1]);
        assertPlaying(1, true);
        assertPlaying(0, false);
        assertPlaying(2, false);
    }

    @Test public void tapOnThePlayingTrackPausesIt() {
        show();
        tap(PLAY[2]);
        tap(PLAY[2]);
        assertFalse(player(2).isPlaying());
        assertEquals(R.drawable.btn_play, shownImage(PLAY[2]));
        // After pause and resume the track stays silent, so a track paused by a second tap is not
        // the one resumed.
        controller.pause().resume();
        assertFalse(player(2).isPlaying());
    }

    @Test public void stopGivesAFreshPlayerAndClearsTheSelection() {
        show();
        tap(PLAY[1]);
        MediaPlayer stopped = player(1);
        tap(STOP[1]);
        // Stop releases the old player and puts a new one in its place.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        assertNotSame(stopped, player(1));
        assertPlaying(1, false);
        // The stopped track is no longer selected, so resuming does not start it, yet its new
        // player plays on the next tap.
        controller.pause().resume();
        assertFalse(player(1).isPlaying());
        tap(PLAY[1]);
        assertPlaying(1, true);
    }

    @Test public void stopIgnoresAViewItDoesNotList() {
        show();
        tap(PLAY[0]);
        // Calling the stop handler with a view it does not map leaves the playing track alone.
        activity.suy_n_01(activity.findViewById(R.id.lblTit));
        assertPlaying(0, true);
    }

    @Test public void leavingPausesTheSelectedTrackComingBackPlaysItAndClosingReleasesIt() {
        show();
        tap(PLAY[1]);
        // Pausing the activity pauses the selected track, resuming restarts that same track, and
        // destroying releases its player.
        controller.pause();
        assertFalse(player(1).isPlaying());
        controller.resume();
        assertPlaying(1, true);
        MediaPlayer played = player(1);
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
    }

    @Test public void menuItemsAndButtonsOpenTheirDialogs() {
        show();
        // The button bar is taken as the last child of the third slot's parent, and its first
        // three children are assumed to follow the menu order about, apps, web.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.ini_3).getParent();
        buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        int[] items = {R.id.menu_about, R.id.menu_apps, R.id.menu_web};
        int[] shows = {R.id.fullimage, R.id.mrk01, R.id.btn01};
        for (int i = 0; i < 3; i++) {
            // Each menu item and the matching button must open a dialog with the same view, and
            // each dialog is dismissed before the next is opened.
            activity.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(shows[i]));
            ShadowDialog.getLatestDialog().dismiss();
            buttons.getChildAt(i).performClick();
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(shows[i]));
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test public void decodeSamplesDownByAPowerOfTwo() {
        // Asking for 40×40 yields 100×75: the image is divided by a power-of-two sample size
        // rather than scaled exactly to the request.
        Bitmap about = Inicio.decodeSampledBitmapFromResource(activity.getResources(), R.drawable.about, 40, 40);
        assertEquals(100, about.getWidth());
        assertEquals(75, about.getHeight());
    }
}
