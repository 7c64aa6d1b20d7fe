/*
 * Tests the extras screen against BillingHelper, which by default finishes setup with OK and
 * answers every purchase as cancelled with no Purchase. While unpaid, the five paid rows start
 * nothing and their ticks stay disabled. answerNext sets one setup answer and one purchase answer,
 * either to make setup fail or to unlock. After unlocking, the screen finishes and a new one reads
 * the stored appextrascomprada flag. The mission list is the one extra that opens once without
 * paying.
 */
package es.aldatec.gtasancheats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import es.aldatec.gtasancheats.billing.BillingHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ExtrasTest extends PruebaApp {

	/**
	 * The paid rows: remove ads, keep the screen on, and the three guide rows. While unpaid, a tap
	 * on any of them must start no screen.
	 */
	private static final int[] BLOQUEADOS = {R.id.relativequitarpublicidad, R.id.relativepantallaencendida,
			R.id.linearextra1, R.id.linearextra2, R.id.linearextra3};

	/**
	 * Goes through the launcher and the menu button, so MainActivity's start-up dialogs have run
	 * before the extras screen is built.
	 */
	private static PantallaExtras abrirExtras() throws Exception {
		pulsar(arrancar(), R.id.botonextras);
		return siguiente(PantallaExtras.class);
	}

	private static boolean marcada(Activity pantalla, int id) {
		return ((CheckBox) pantalla.findViewById(id)).isChecked();
	}

	@Test
	public void extrasSiguenBloqueadosSinPagar() throws Exception {
		PantallaExtras extras = abrirExtras();
		for (int id : BLOQUEADOS) {
			pulsar(extras, id);
			// getNextStartedActivity takes the next launch off the queue, so null here means this
			// tap started nothing.
			assertNull(shadowOf(app()).getNextStartedActivity());
		}
		assertFalse(extras.findViewById(R.id.checkquitarpublicidad).isEnabled());
		assertFalse(extras.findViewById(R.id.checkpantallaencendida).isEnabled());
		assertFalse(prefs().contains("appextrascomprada"));
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // only the new-cheats notice, no error
	}

	@Test
	public void fallaLaConfiguracionDeLaTiendaYMuestraElError() throws Exception {
		// Built directly rather than through the menu, so no start-up notice appears and the
		// latest dialog can only come from the extras screen.
		PantallaExtras extras = Robolectric.setupActivity(PantallaExtras.class);
		// BillingResult counts any setup answer other than OK (0) as failure, so this tap meets a
		// failed setup. The error dialog titled Error is shown and no screen starts.
		BillingHelper.answerNext(3, BillingHelper.USER_CANCELED);
		pulsar(extras, R.id.linearextra1);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("Error", shadowOf(error).getTitle().toString());
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void compradoOYaCompradoDesbloqueaYAtrasGuardaLosAjustes() throws Exception {
		PantallaExtras extras = null;
		// ITEM_ALREADY_OWNED runs first and OK last. Both must store appextrascomprada and unlock
		// the ticks, although only OK comes with a Purchase.
		for (int respuesta : new int[] {BillingHelper.ITEM_ALREADY_OWNED, BillingHelper.OK}) {
			// Clears the stored flag so the second run does not start out unlocked by the first
			// run's purchase.
			prefs().edit().clear().commit();
			extras = Robolectric.setupActivity(PantallaExtras.class);
			// The answers are used once: setup OK, then this purchase answer. After that,
			// purchases are answered as cancelled again.
			BillingHelper.answerNext(BillingHelper.OK, respuesta);
			pulsar(extras, R.id.relativequitarpublicidad);
			assertTrue(prefs().getBoolean("appextrascomprada", false));
			// Unlocking finishes this screen and starts a new PantallaExtras, and it is that new
			// screen which reads the flag and enables the ticks.
			assertTrue(extras.isFinishing());
			extras = siguiente(PantallaExtras.class);
			assertTrue(extras.findViewById(R.id.checkquitarpublicidad).isEnabled());
		}
		// Checked only after both runs, so this is the text of the last toast shown, which must
		// still be the restore message after the OK run.
		assertEquals("Compra restaurada correctamente", ShadowToast.getTextOfLatestToast());

		// Once unlocked, a tap on each row ticks its box, and Back saves both. A ticked remove-ads
		// box stores valpublicidadactiva false; a ticked screen-on box stores valpantallaencendida
		// true.
		pulsar(extras, R.id.relativequitarpublicidad);
		pulsar(extras, R.id.relativepantallaencendida);
		assertTrue(marcada(extras, R.id.checkquitarpublicidad) && marcada(extras, R.id.checkpantallaencendida));
		extras.onBackPressed();
		// Each default is the opposite of the expected value, so a key that was never written
		// fails the check.
		assertFalse(prefs().getBoolean("valpublicidadactiva", true));
		assertTrue(prefs().getBoolean("valpantallaencendida", false));

		// The same taps untick both boxes, and the home item saves just as Back does, reversing
		// both stored values.
		pulsar(extras, R.id.relativequitarpublicidad);
		pulsar(extras, R.id.relativepantallaencendida);
		shadowOf(extras).clickMenuItem(android.R.id.home);
		assertTrue(prefs().getBoolean("valpublicidadactiva", false));
		assertFalse(prefs().getBoolean("valpantallaencendida", true));
	}

	@Test
	public void guiasExtraTrasLaCompraMuestranSuTexto() throws Exception {
		PantallaExtras extras = Robolectric.setupActivity(PantallaExtras.class);
		// One purchase started from the first guide row is enough to open all three guides on the
		// new screen.
		BillingHelper.answerNext(BillingHelper.OK, BillingHelper.OK);
		pulsar(extras, R.id.linearextra1);
		extras = siguiente(PantallaExtras.class);
		int[] botones = {R.id.linearextra1, R.id.linearextra2, R.id.linearextra3};
		Class<?>[] guias = {ExtrasDesbloquearTrajes.class, ExtrasDesbloquearCochenovias.class, ExtrasArmasDuales.class};
		int[] textos = {R.string.guiatrajes, R.string.guiacoches, R.string.guiaarmas};
		for (int i = 0; i < 3; i++) {
			pulsar(extras, botones[i]);
			// Each guide screen shows its own guide string in the first child of
			// mainextrapantalla.
			Activity guia = siguiente(guias[i].asSubclass(Activity.class));
			ViewGroup raiz = (ViewGroup) guia.findViewById(R.id.mainextrapantalla);
			assertEquals(guia.getString(textos[i]), ((TextView) raiz.getChildAt(0)).getText().toString());
		}
	}

	@Test
	public void listaDeMisionesGratisLaPrimeraVezConSuProgreso() throws Exception {
		PantallaExtras extras = abrirExtras();
		// The mission list opens on the first tap even though purchases are still answered as
		// cancelled, and it shows a dialog on arrival.
		pulsar(extras, R.id.relativelistamisiones);
		Pantalla_Extras_ListaMisiones misiones = siguiente(Pantalla_Extras_ListaMisiones.class);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// 87 missions, each row numbered from 1 before its name.
		assertEquals(87, lista(misiones).getCount());
		assertEquals("1- In the Beginning", texto(fila(misiones, 0), R.id.textlistmisiones));
		assertEquals("0%", texto(misiones.getWindow().getDecorView(), R.id.textporcentajemisiones));
		// With valpublicidadactiva unset, the screen's ad container holds its one banner.
		assertEquals(1, ((ViewGroup) misiones.findViewById(R.id.mainAD5)).getChildCount());

		// Row index 1 is the second mission, so ticking it stores mision_2: a mission's id is its
		// row index plus one.
		pulsar(fila(misiones, 1).findViewById(R.id.checklistmisiones));
		assertTrue(prefs().getBoolean("mision_2", false));
		// One of 87 ticked is about 1.15%, which is shown, and set on the progress bar, as 1.
		assertEquals("1%", texto(misiones.getWindow().getDecorView(), R.id.textporcentajemisiones));
		assertEquals(1, ((ProgressBar) misiones.findViewById(R.id.progresslistamisiones)).getProgress());
		// A fresh list screen reads the stored tick back into the same row.
		View otraVez = fila(Robolectric.setupActivity(Pantalla_Extras_ListaMisiones.class), 1);
		assertTrue(((CheckBox) otraVez.findViewById(R.id.checklistmisiones)).isChecked());

		// A second tap, with purchases still answered as cancelled, starts no screen, so only the
		// first opening is free.
		pulsar(extras, R.id.relativelistamisiones);
		assertNull(shadowOf(app()).getNextStartedActivity());
	}
}
