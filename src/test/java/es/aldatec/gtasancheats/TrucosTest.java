/*
 * Tests the cheat list opened from the main menu. All cheats are listed under category headers,
 * with codes for the stored platform, and switching platforms is saved as numplataforma. Stars
 * toggle favourites, and the favourites view lists only those. Sharing works from a row and from
 * the detail screen, whose favourite button updates the list behind it. The keep-screen-on setting
 * applies to the lists and the guides.
 */
package es.aldatec.gtasancheats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class TrucosTest extends PruebaApp {

	/**
	 * Starts the app anew each time, so a list opened later reads what earlier steps stored.
	 */
	private Pantalla_Trucos abrir(int boton) throws Exception {
		pulsar(arrancar(), boton);
		return siguiente(Pantalla_Trucos.class);
	}

	private static int estrella(View fila, int id) {
		// The resource id the star's drawable was loaded from, which can be compared with
		// R.drawable.estrella_favoritos_on or estrella_favoritos_off.
		return shadowOf(((ImageView) fila.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listaLosTrucosPorCategoriaConLosCodigosDePlayStation() throws Exception {
		Pantalla_Trucos trucos = abrir(R.id.botontrucos);
		assertEquals("Todos los trucos", trucos.getTitle().toString());
		// Ten rows in the list of all cheats.
		assertEquals(10, lista(trucos).getCount());
		assertEquals("Salud y dinero", texto(fila(trucos, 0), R.id.texto_nombre_categoria));
		// The category name shows only on a category's first row: rows 0 and 2 start Salud y
		// dinero and Armas, while row 1 hides it.
		assertEquals(View.GONE, fila(trucos, 1).findViewById(R.id.texto_nombre_categoria).getVisibility());
		assertEquals("Armas", texto(fila(trucos, 2), R.id.texto_nombre_categoria));
		// PlayStation is shown while numplataforma is unset.
		assertEquals("PlayStation", texto(trucos.getWindow().getDecorView(), R.id.textnombreplataforma));
		assertTrue(texto(fila(trucos, 0), R.id.texto_truco_codigos).startsWith("R1, R2, L1, X,"));
		assertEquals(1, ((ViewGroup) trucos.findViewById(R.id.mainAD2)).getChildCount());
	}

	@Test
	public void cadaPlataformaElegidaDaSusCodigosYSeGuarda() throws Exception {
		Pantalla_Trucos trucos = abrir(R.id.botontrucos);
		String[][] esperado = {{"PlayStation", "R1, R2, L1, X,"}, {"Xbox", "RB, RT, LB, A,"}, {"PC/Mac", "HESOYAM"}};
		// Picks chooser items in the order 2, 1, 0, starting from PlayStation, so each pick
		// differs from the platform shown before it. For example, item 1 stores 1 and shows Xbox
		// with codes starting RB, RT, LB, A.
		for (int plataforma : new int[] {2, 1, 0}) {
			pulsar(trucos, R.id.texto_boton_cambiar);
			AlertDialog selector = ShadowAlertDialog.getLatestAlertDialog();
			shadowOf(selector).clickOnItem(plataforma);
			// Runs the click's posted work, so the dialog is dismissed and the list rebound before
			// the checks.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(selector.isShowing());
			// The default of -1 makes a key that was never written fail.
			assertEquals(plataforma, prefs().getInt("numplataforma", -1));
			assertEquals(esperado[plataforma][0], texto(trucos.getWindow().getDecorView(), R.id.textnombreplataforma));
			assertTrue(texto(fila(trucos, 0), R.id.texto_truco_codigos).startsWith(esperado[plataforma][1]));
		}
	}

	@Test
	public void favoritosMuestraSoloLosMarcadosConUnEncabezadoPorCategoria() throws Exception {
		Pantalla_Trucos trucos = abrir(R.id.botontrucos);
		// The stars on rows 0 and 1 turn on in place; row 2 stays off.
		pulsar(fila(trucos, 0).findViewById(R.id.image_estrella));
		pulsar(fila(trucos, 1).findViewById(R.id.image_estrella));
		assertEquals(R.drawable.estrella_favoritos_on, estrella(fila(trucos, 1), R.id.image_estrella));
		assertEquals(R.drawable.estrella_favoritos_off, estrella(fila(trucos, 2), R.id.image_estrella));
		// Finishes the list before favourites is opened from a new start.
		trucos.finish();

		Pantalla_Trucos favoritos = abrir(R.id.botonfavoritos);
		assertEquals("Trucos favoritos", favoritos.getTitle().toString());
		// Only the two starred cheats are listed. The first sits under the Salud y dinero header,
		// and the second, in the same category, has no header. Favourites rows show no star.
		assertEquals(2, lista(favoritos).getCount());
		assertEquals("Salud y dinero", texto(fila(favoritos, 0), R.id.texto_nombre_categoria));
		assertEquals(View.GONE, fila(favoritos, 1).findViewById(R.id.texto_nombre_categoria).getVisibility());
		assertEquals("Salud infinita", texto(fila(favoritos, 1), R.id.texto_truco_titulo));
		assertEquals(View.GONE, fila(favoritos, 0).findViewById(R.id.image_estrella).getVisibility());
	}

	@Test
	public void compartirDesdeLaListaEnviaTituloYCodigos() throws Exception {
		Pantalla_Trucos trucos = abrir(R.id.botontrucos);
		// Row 1's share image sends the title, a newline, then the codes.
		pulsar(fila(trucos, 1).findViewById(R.id.image_compartir));
		assertEnvio(shadowOf(app()).getNextStartedActivity(), "Salud infinita\nAbajo, X,");
	}

	/**
	 * The chooser carries the send intent in EXTRA_INTENT; only the start of its text is compared.
	 */
	private static void assertEnvio(Intent selector, String empieza) {
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("text/plain", envio.getType());
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith(empieza));
	}

	@Test
	public void detalleMuestraElTrucoYLoMarcaCompartaYCierra() throws Exception {
		Pantalla_Trucos trucos = abrir(R.id.botontrucos);
		// Tapping row 2 opens its detail screen, Armas 1.
		pulsar(fila(trucos, 2));
		Pantalla_Truco_Ampliado detalle = siguiente(Pantalla_Truco_Ampliado.class);
		View raiz = detalle.getWindow().getDecorView();
		assertEquals("Armas 1", texto(raiz, R.id.texto_truco_titulo));
		assertEquals("R1, R2, L1, R2, Izquierda, Abajo, Derecha, Arriba, Izquierda, Abajo, Derecha, Arriba",
				texto(raiz, R.id.texto_truco_codigo));

		pulsar(detalle, R.id.linear_boton_favorito);
		assertEquals(R.drawable.estrella_favoritos_on, estrella(raiz, R.id.image_estrella_favorito));
		// Row 2 of the full list is cheat id 3.
		assertTrue(prefs().getBoolean("favorito_3", false));
		// The list behind the detail screen redraws its star at once.
		assertEquals(R.drawable.estrella_favoritos_on, estrella(fila(trucos, 2), R.id.image_estrella));

		pulsar(detalle, R.id.linear_boton_compartir);
		assertEnvio(shadowOf(app()).getNextStartedActivity(), "Armas 1\nR1, R2, L1, R2,");

		pulsar(detalle, R.id.linear_boton_cerrar);
		assertTrue(detalle.isFinishing());
	}

	@Test
	public void detalleDesdeFavoritosDesmarcaYVuelveAMarcarElMismoTruco() throws Exception {
		// Cheats 1 and 2 are favourites, so the list has two rows and row 0 is cheat 1.
		prefs().edit().putBoolean("favorito_1", true).putBoolean("favorito_2", true).commit();
		Pantalla_Trucos favoritos = abrir(R.id.botonfavoritos);
		pulsar(fila(favoritos, 0));
		Pantalla_Truco_Ampliado detalle = siguiente(Pantalla_Truco_Ampliado.class);
		pulsar(detalle, R.id.linear_boton_favorito);
		// Unstarring removes the row from the favourites list behind the detail screen at once.
		assertEquals(1, lista(favoritos).getCount());
		pulsar(detalle, R.id.linear_boton_favorito);
		// The detail screen still holds cheat 1 after its row is gone, so the second tap stars it
		// again and the list is back to two rows.
		assertTrue(prefs().getBoolean("favorito_1", false) && prefs().getBoolean("favorito_2", false));
		assertEquals(2, lista(favoritos).getCount());
	}

	@Test
	public void pantallaEncendidaSeMantieneEnListasYGuias() throws Exception {
		// numversiontrucos 1 keeps the new-cheats notice from showing; MenuPrincipalTest shows
		// that a pending notice clears valpantallaencendida at start.
		prefs().edit().putInt("numversiontrucos", 1).putBoolean("valpantallaencendida", true).commit();
		// Keep-screen-on is checked on the root view of the cheat list, the mission list and a
		// guide.
		assertTrue(abrir(R.id.botontrucos).findViewById(R.id.linear_main_pantalla).getKeepScreenOn());
		assertTrue(Robolectric.setupActivity(Pantalla_Extras_ListaMisiones.class)
				.findViewById(R.id.mainextralistamisiones).getKeepScreenOn());
		assertTrue(Robolectric.setupActivity(ExtrasArmasDuales.class)
				.findViewById(R.id.mainextrapantalla).getKeepScreenOn());
	}
}
