/*
 * Builds the app's menu dialogs and outbound links on one host Activity, which every method uses
 * to inflate layouts, read string resources, reach system services and start intents. loadAbout
 * shows an image dialog through loadPhoto, whose buttons lead to the web and apps dialogs; those
 * two each offer a button opening the other, and every move builds a fresh dialog. goMarket and
 * goWebPage map a clicked view's id to a store package name or URL from string resources and hand
 * it to an ACTION_VIEW intent. show_msj reports a message with a short vibration and a toast.
 */
package eha.func;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import eha.suyeres_oya.R;

public class MenuPopup {

    private static final boolean DEBUG = false;
    private static final String TAG = "MenuPopup";
    /**
     * Set by the constructor and dereferenced by every method, so it must be non-null before any
     * of them runs.
     */
    private Activity activity = null;
    private static final String APP = "Suyeres-Oya";
    private static final String phoneNo = "0015550123456";

    public MenuPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Passes a drawable resource id, which is positive, so loadPhoto replaces the dialog's picture
     * with the about image.
     */
    public void loadAbout() {
        loadPhoto(R.drawable.about);
    }

    public void loadApps() {
        //getting the other_apps view
        View discover_view = LayoutInflater.from(activity).inflate(R.layout.other_apps, null);
        //building the alert dialog
        AlertDialog.Builder apps_build = (new AlertDialog.Builder(activity))
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Apps - Pablo Marin");
        // The view is inflated without a parent, and each call inflates a new copy for a new
        // dialog.
        apps_build.setView(discover_view);
        //Setting the actions to perform on each button
        apps_build.setPositiveButton(GetValString(R.string.menu_web), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Clicking closes this dialog and opens the web dialog, whose positive button
                // calls back into loadApps, so the two dialogs alternate instead of stacking.
                loadWeb();
            }
        });
        apps_build.setNegativeButton(GetValString(R.string.btn_cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        //showing the alert dialog
        apps_build.create();
        // show() builds and displays a new dialog from this builder each time loadApps runs.
        apps_build.show();
    }

    public void loadWeb() {
        //getting the other_web view
        View web_view = LayoutInflater.from(activity).inflate(R.layout.other_web, null);
        //building the alert dialog
        AlertDialog.Builder web_build = (new AlertDialog.Builder(activity))
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("Web - Pablo Marin");
        web_build.setView(web_view);
        //Setting the actions to perform on each button
        web_build.setPositiveButton(GetValString(R.string.menu_apps), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Mirror of loadApps: this button returns to the apps dialog.
                loadApps();
            }
        });
        web_build.setNegativeButton(GetValString(R.string.btn_cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        //showing the alert dialog
        web_build.create();
        web_build.show();
    }

    public void loadPhoto(int aNumImg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
                activity.findViewById(R.id.layout_root));
        // Only a positive id replaces the picture; 0 or a negative value keeps whatever image the
        // inflated layout declares, e.g. loadPhoto(0) shows the layout's own image with the same
        // three buttons.
        if (aNumImg > 0) {
            ImageView image = layout.findViewById(R.id.fullimage);
            image.setImageResource(aNumImg);
        }

        builder.setView(layout);
        // Web and apps buttons lead into the two linked dialogs; the negative button only closes
        // this one.
        builder.setPositiveButton(GetValString(R.string.menu_web), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                loadWeb();
            }
        });
        builder.setNeutralButton(GetValString(R.string.menu_apps), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                loadApps();
            }
        });
        builder.setNegativeButton(GetValString(R.string.btn_cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        builder.create();
        builder.show();

    }

    private boolean checkdata(String aString) {
        // Returns false only for the empty string; whitespace such as " " counts as data, and a
        // null argument throws NullPointerException because equals is called on it.
        if (aString.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Public entry point for messages; it reuses the error feedback, so every message also
     * vibrates.
     */
    public void show_msj(String msj) {
        err_msj(msj);
    }

    private void err_msj(String msj) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26 (O); older devices use the deprecated vibrate(long),
        // both lasting 200 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);//deprecated
        }
        // The toast is built on the application context rather than the activity; LENGTH_LONG is
        // the platform's longer display time.
        Toast.makeText(activity.getApplicationContext(), msj, Toast.LENGTH_LONG).show();
    }

    public void go2GooglePlay(String aAppPackage) {

        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + aAppPackage));
            activity.startActivity(intent);

        } catch (Exception e) {

            // Opens the same listing over https in a browser; this call has no catch, so if
            // nothing handles it either, the exception reaches the caller.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + aAppPackage));
            activity.startActivity(intent);

        }
    }

    private String GetValString(int aIDString) {
        // Resolves a string resource through the activity; an unknown id throws
        // Resources.NotFoundException.
        return activity.getResources().getString(aIDString);
    }

    public void goMarket(View v) {
        String name = null;

        // Each mrkNN and btnNN pair shares one case and one app_lkNN package name; e.g. a click on
        // mrk05 or btn05 reads app_lk05 and opens its store page. A view whose id has no case
        // leaves name null.
        switch (v.getId()) {

            case R.id.mrk01:
            case R.id.btn01:
                name = GetValString(R.string.app_lk01);
                break;
            case R.id.mrk02:
            case R.id.btn02:
                name = GetValString(R.string.app_lk02);
                break;
            case R.id.mrk03:
            case R.id.btn03:
                name = GetValString(R.string.app_lk03);
                break;
            case R.id.mrk04:
            case R.id.btn04:
                name = GetValString(R.string.app_lk04);
                break;
            case R.id.mrk05:
            case R.id.btn05:
                name = GetValString(R.string.app_lk05);
                break;
            case R.id.mrk06:
            case R.id.btn06:
                name = GetValString(R.string.app_lk06);
                break;
            case R.id.mrk07:
            case R.id.btn07:
                name = GetValString(R.string.app_lk07);
                break;
            case R.id.mrk08:
            case R.id.btn08:
                name = GetValString(R.string.app_lk08);
                break;
            case R.id.mrk09:
            case R.id.btn09:
                name = GetValString(R.string.app_lk09);
                break;
            case R.id.mrk10:
            case R.id.btn10:
                name = GetValString(R.string.app_lk10);
                break;
            case R.id.mrk11:
            case R.id.btn11:
                name = GetValString(R.string.app_lk11);
                break;
            case R.id.mrk12:
            case R.id.btn12:
                name = GetValString(R.string.app_lk12);
                break;
            case R.id.mrk13:
            case R.id.btn13:
                name = GetValString(R.string.app_lk13);
                break;
            case R.id.mrk14:
            case R.id.btn14:
                name = GetValString(R.string.app_lk14);
                break;
            case R.id.mrk15:
            case R.id.btn15:
                name = GetValString(R.string.app_lk15);
                break;
            case R.id.mrk16:
            case R.id.btn16:
                name = GetValString(R.string.app_lk16);
                break;
            case R.id.mrk17:
            case R.id.btn17:
                name = GetValString(R.string.app_lk17);
                break;
            case R.id.mrk18:
            case R.id.btn18:
                name = GetValString(R.string.app_lk18);
                break;
            case R.id.mrk19:
            case R.id.btn19:
                name = GetValString(R.string.app_lk19);
                break;

            case R.id.mrk22:
            case R.id.btn22:
                name = GetValString(R.string.app_lk22);
                break;
            case R.id.mrk23:
            case R.id.btn23:
                name = GetValString(R.string.app_lk23);
                break;
            case R.id.mrk24:
            case R.id.btn24:
                name = GetValString(R.string.app_lk24);
                break;
            case R.id.mrk25:
            case R.id.btn25:
                name = GetValString(R.string.app_lk25);
                break;
            case R.id.mrk26:
            case R.id.btn26:
                name = GetValString(R.string.app_lk26);
                break;

					}
            
        // A null name means the clicked view matched no case, so nothing is opened.
        if (name != null)
            go2GooglePlay(name);
    }

    public void goWebPage(View v) {
        String url = null;

        // Only btn01 to btn03 map to web_lkNN addresses; the same ids also have cases in goMarket,
        // so the destination a button opens depends on which of the two methods its click is wired
        // to.
        switch (v.getId()) {

            case R.id.btn01:
                url = GetValString(R.string.web_lk01);
                break;
            case R.id.btn02:
                url = GetValString(R.string.web_lk02);
                break;
            case R.id.btn03:
                url = GetValString(R.string.web_lk03);
                break;
        }
		
        if (url != null) {

            // No catch here: if no installed app can view the URL, startActivity throws
            // ActivityNotFoundException to the caller.
            Intent recurso = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(recurso);

        }
    }

}
