/*
 * Helpers shared by the Robolectric tests. They start MainActivity from the manifest's launch
 * intent, click a view and then run pending main-looper work, and build the screen the app last
 * started from its own intent after a round trip through a Parcel. Tests chain them as arrancar,
 * pulsar, siguiente. prefs() opens the preferences file the app itself writes.
 */
package es.aldatec.gtasancheats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does and follows the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaApp {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("preferen", 0);
	}

	/** MainActivity, from the manifest's launcher entry. */
	static MainActivity arrancar() throws Exception {
		Intent lanzador = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// The cast below throws ClassCastException if the launcher entry is not MainActivity.
		Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume and makes the activity visible, so its views and
		// start-up dialogs exist on return.
		return (MainActivity) Robolectric.buildActivity(clase, lanzador).setup().get();
	}

	static void pulsar(View vista) {
		vista.performClick();
		// Runs the work the click posted, such as started screens, dialogs and dismissals, so its
		// effects can be asserted at once.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pulsar(Activity pantalla, int id) {
		pulsar(pantalla.findViewById(id));
	}

	/** The screen the app started last, created from the app's own intent as a device passes it on (parcelled). */
	static <T extends Activity> T siguiente(Class<T> clase) {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		// Fails when the app started a different screen; either way, the intent has already been
		// taken off the queue.
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		Parcel parcela = Parcel.obtain();
		intent.writeToParcel(parcela, 0);
		// Rewinds the parcel after writing; without this the read would begin at the end and find
		// nothing.
		parcela.setDataPosition(0);
		return Robolectric.buildActivity(clase, Intent.CREATOR.createFromParcel(parcela)).setup().get();
	}

	static ListView lista(Activity pantalla) {
		return (ListView) pantalla.findViewById(R.id.recyclelist);
	}

	static View fila(Activity pantalla, int posicion) {
		// getChildAt counts laid-out rows, so position matches the adapter position only while the
		// list is scrolled to the top, as it is in these tests.
		return lista(pantalla).getChildAt(posicion);
	}

	static String texto(View vista, int id) {
		return ((TextView) vista.findViewById(id)).getText().toString();
	}
}
