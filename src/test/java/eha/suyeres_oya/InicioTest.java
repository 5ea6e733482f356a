package eha.suyeres_oya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
    private static final int[] PLAY = {R.id.mp3btn_i_01, R.id.mp3btn_i_02, R.id.mp3btn_i_03};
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
        controller.start().postCreate(null).resume().visible();
    }

    private MediaPlayer player(int n) {
        return ReflectionHelpers.<MediaPlayer[]>getStaticField(Inicio.class, "mp3")[n];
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
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertNotNull(menu.findItem(R.id.menu_about));
        assertNotNull(menu.findItem(R.id.menu_apps));
        assertNotNull(menu.findItem(R.id.menu_web));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(name.isShown());
    }
}
