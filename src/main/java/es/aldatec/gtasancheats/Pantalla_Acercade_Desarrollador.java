/*
 * Inflates the developer page from its layout and handles the action bar's home item by finishing
 * the screen, which returns to the screen that started it. Every other menu item goes to the
 * superclass.
 */
package es.aldatec.gtasancheats;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * About the developer: a fixed text.
 */
public class Pantalla_Acercade_Desarrollador extends android.support.v7.app.c {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pantalla_acercade_desarrollador);
        g().a(true);
    }

    // Opciones del menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the home tap as handled, so the superclass does not act on it as
        // well.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
