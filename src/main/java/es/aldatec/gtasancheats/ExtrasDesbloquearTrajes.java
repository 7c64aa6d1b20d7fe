/*
 * Shows a fixed screen from its layout and, once at creation, applies the shared keep-screen-on
 * setting to its root view. The home action closes the activity.
 */
package es.aldatec.gtasancheats;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

public class ExtrasDesbloquearTrajes extends android.support.v7.app.c {

    SharedPreferences prefs;
    boolean screenOn;
    private LinearLayout screenLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.extradesbloqueartrajes);
        g().a(true);

        // Chequear si mantener la pantalla encendida
        prefs = getSharedPreferences("preferen", 0);
        // A missing key reads as false, so the screen can sleep until the setting is saved as
        // true. MainActivity writes false on the first run.
        screenOn = prefs.getBoolean("valpantallaencendida", false);
        screenLayout = (LinearLayout) findViewById(R.id.mainextrapantalla);
        // The flag is read only here, so a change made elsewhere takes effect the next time this
        // activity is created.
        screenLayout.setKeepScreenOn(screenOn);
    }

    // Opciones del menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) arrow finishes this activity, which returns to whatever is below it in
            // the back stack.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
