/*
 * Tests MainActivity as the launcher starts it. Its five buttons and its settings item open their
 * screens, and a notice that cannot be cancelled shows at start until it is accepted. Ads are
 * shown unless they were removed. The interstitial is created only when the stored publivista date
 * is not today, and opening a screen stores today as that date. The file also checks the games
 * page's store links and the about screen's home item.
 */
package es.aldatec.gtasancheats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.Time;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class MenuPrincipalTest extends PruebaApp {

	/**
	 * Takes the next started intent off the queue, so successive calls see successive launches; if
	 * nothing was started it throws a NullPointerException.
	 */
	private static String abierta() {
		return shadowOf(app()).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void cincoBotonesYElMenuAbrenSusPantallas() throws Exception {
		MainActivity menu = arrancar();
		int[] botones = {R.id.botonfavoritos, R.id.botontrucos, R.id.botonextras, R.id.botongta, R.id.botonacercade};
		// The favourites and all-cheats buttons open the same Pantalla_Trucos; TrucosTest tells
		// them apart by title.
		Class<?>[] pantallas = {Pantalla_Trucos.class, Pantalla_Trucos.class, PantallaExtras.class, JuegosGTA.class,
				Pantalla_Acercade_Desarrollador.class};
		for (int i = 0; i < botones.length; i++) {
			assertTrue(menu.findViewById(botones[i]).isShown());
			pulsar(menu, botones[i]);
			assertEquals(pantallas[i].getName(), abierta());
		}
		// The settings item also opens the about screen.
		shadowOf(menu).clickMenuItem(R.id.action_settings);
		assertEquals(Pantalla_Acercade_Desarrollador.class.getName(), abierta());
	}

	@Test
	public void avisoDeNuevosTrucosHastaAceptar() throws Exception {
		// Set to true beforehand, to show that starting while the notice is pending leaves
		// valpantallaencendida false.
		prefs().edit().putBoolean("valpantallaencendida", true).commit();
		arrancar();
		AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(aviso.isShowing());
		assertFalse(shadowOf(aviso).isCancelable());
		assertFalse(prefs().getBoolean("valpantallaencendida", true));

		// Accepting stores numversiontrucos as 1. With that stored, the next start below adds no
		// dialog: shown dialogs accumulate within a test, so the count stays at 1. That start also
		// keeps valpantallaencendida true.
		pulsar(aviso.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(1, prefs().getInt("numversiontrucos", 0));
		prefs().edit().putBoolean("valpantallaencendida", true).commit();
		arrancar();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(prefs().getBoolean("valpantallaencendida", false));
	}

	@Test
	public void bannerEIntersticialAntesDeAbrirLaPantalla() throws Exception {
		MainActivity menu = arrancar();
		assertTrue(((ViewGroup) menu.findViewById(R.id.mainAD)).getChildAt(0) instanceof AdView);
		// Opening a screen from the menu stores today's date as the publivista year, month and
		// day.
		pulsar(menu, R.id.botontrucos);
		assertEquals(Pantalla_Trucos.class.getName(), abierta());
		Time hoy = new Time();
		hoy.setToNow();
		assertEquals(hoy.year, prefs().getInt("publivistayear", 0));
		// The month is stored 1-based: Time.month is 0 for January, hence the plus one.
		assertEquals(hoy.month + 1, prefs().getInt("publivistamonth", 0));
		assertEquals(hoy.monthDay, prefs().getInt("publivistamonthday", 0));
	}

	@Test
	public void intersticialSoloSiNoSeVioHoy() throws Exception {
		Time dia = new Time();
		dia.setToNow();
		for (boolean ayer : new boolean[] {false, true}) {
			if (ayer) {
				// Moves the time back 86,400,000 ms, one day, and Time.set recomputes the year,
				// month and day from it.
				dia.set(dia.toMillis(false) - 24 * 3600 * 1000L);
			}
			prefs().edit().putInt("publivistamonthday", dia.monthDay).putInt("publivistamonth", dia.month + 1)
					.putInt("publivistayear", dia.year).commit();
			// A stored date of today leaves the interstitialAd field null, while yesterday's date
			// makes it non-null. The field is read by reflection.
			assertEquals(ayer, ReflectionHelpers.getField(arrancar(), "interstitialAd") != null);
		}
	}

	@Test
	public void sinPublicidadSiSeQuito() throws Exception {
		// With ads removed, neither the menu's banner container nor the cheats screen's holds a
		// view, and no interstitial is created.
		prefs().edit().putBoolean("valpublicidadactiva", false).commit();
		MainActivity menu = arrancar();
		assertEquals(0, ((ViewGroup) menu.findViewById(R.id.mainAD)).getChildCount());
		assertNull(ReflectionHelpers.getField(menu, "interstitialAd"));
		pulsar(menu, R.id.botontrucos);
		assertEquals(0, ((ViewGroup) siguiente(Pantalla_Trucos.class).findViewById(R.id.mainAD2)).getChildCount());
	}

	@Test
	public void juegosGtaAbreLaFichaDeCadaJuego() throws Exception {
		pulsar(arrancar(), R.id.botongta);
		JuegosGTA juegos = siguiente(JuegosGTA.class);
		// The games page holds one banner.
		assertEquals(1, ((ViewGroup) juegos.findViewById(R.id.mainAD4)).getChildCount());
		int[] imagenes = {R.id.image1mas, R.id.image2mas, R.id.image3mas};
		String[] fichas = {"gtavicecheats", "gta4cheats", "gtacheats"};
		for (int i = 0; i < 3; i++) {
			pulsar(juegos, imagenes[i]);
			Intent ficha = shadowOf(app()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, ficha.getAction());
			// Each image opens a store page with ACTION_VIEW on a market details URI that ends in
			// that game's name; for example, image 2 ends in gta4cheats.
			assertEquals("market://details?id=com.example." + fichas[i], ficha.getDataString());
		}
	}

	@Test
	public void acercaDeSeCierraConLaFlechaArriba() throws Exception {
		pulsar(arrancar(), R.id.botonacercade);
		Pantalla_Acercade_Desarrollador acercade = siguiente(Pantalla_Acercade_Desarrollador.class);
		// The action bar shows the home-as-up arrow, and its home item finishes the screen.
		assertTrue((acercade.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(acercade).clickMenuItem(android.R.id.home);
		assertTrue(acercade.isFinishing());
	}
}
