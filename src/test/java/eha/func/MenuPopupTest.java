/*
 * Drives the popup helper against a fully set-up Inicio activity under Robolectric, checking which
 * dialog each loader shows, where its buttons lead, which address each link view opens and how a
 * notice reaches the user. Each test calls a loader, then works on whichever dialog ShadowDialog
 * reports as latest, clicking its views or buttons and reading the next started intent or the next
 * dialog shown.
 */
package eha.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.ImageView;

import eha.suyeres_oya.Inicio;
import eha.suyeres_oya.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuPopupTest {
    private Inicio activity;
    private MenuPopup popup;

    @Before public void start() {
        // Every data source gets a 60000 ms duration and no preparation delay, so the players the
        // activity creates during setup can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(Inicio.class).setup().get();
        popup = new MenuPopup(activity);
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Casts the latest dialog to AlertDialog, so it fails on a plain Dialog; idling the main
     * looper runs the dismissal and any dialog the click posted before the test reads the latest
     * dialog again.
     */
    private static void press(int button) {
        ((AlertDialog) latest()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Takes the oldest intent the activity started; if the click started nothing, started is null
     * and the test fails with an exception instead of an assertion message.
     */
    private Uri clickAndGetStarted(int id) {
        latest().findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getData();
    }

    @Test public void aboutShowsTheImageAndLeadsToWebAndApps() {
        popup.loadAbout();
        Dialog about = latest();
        ImageView image = about.findViewById(R.id.fullimage);
        // Checks which resource the drawable was created from, not merely that some image is set.
        assertEquals(R.drawable.about, shadowOf(image.getDrawable()).getCreatedFromResId());
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(latest().findViewById(R.id.btn03));
        popup.loadAbout();
        press(AlertDialog.BUTTON_NEUTRAL);
        assertNotNull(latest().findViewById(R.id.mrk26));
        popup.loadAbout();
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative button opens nothing new, so the latest dialog is still the about dialog
        // and must no longer be showing.
        assertFalse(latest().isShowing());
    }

    @Test public void otherAppsOpenTheirStorePages() {
        popup.loadApps();
        String store = "market://details?id=";
        assertEquals(store + activity.getString(R.string.app_lk03), clickAndGetStarted(R.id.mrk03).toString());
        assertEquals(store + activity.getString(R.string.app_lk22), clickAndGetStarted(R.id.btn22).toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(latest().findViewById(R.id.btn03));
        popup.loadApps();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(latest().isShowing());
    }

    /**
     * With activity checking on, starting an intent that no activity resolves throws; only the web
     * page has a browser registered, so the store link must fall back to the web address to start
     * anything.
     */
    @Test public void withoutAStoreAppTheStorePageOpensOnTheWeb() {
        String page = "https://play.google.com/store/apps/details?id=" + activity.getString(R.string.app_lk05);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The registered intent matches on action and data, so only this exact page resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        popup.loadApps();
        assertEquals(page, clickAndGetStarted(R.id.btn05).toString());
    }

    @Test public void webButtonsOpenTheirPages() {
        popup.loadWeb();
        assertEquals(activity.getString(R.string.web_lk02), clickAndGetStarted(R.id.btn02).toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(latest().findViewById(R.id.mrk01));
    }

    /**
     * Views the link handlers do not map, such as the title label and a play button, start no
     * activity.
     */
    @Test public void viewsThatNoHandlerListsStartNothing() {
        popup.goMarket(activity.findViewById(R.id.lblTit));
        popup.goWebPage(activity.findViewById(R.id.mp3btn_i_01));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test public void noticeVibratesAndShowsALongToast() {
        popup.show_msj("Hola");
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals("Hola", ShadowToast.getTextOfLatestToast());
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
