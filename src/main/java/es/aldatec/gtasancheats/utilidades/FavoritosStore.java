/*
 * Stores one boolean per cheat and one per mission in the preferences file named preferen, under
 * the keys favorito_<id> and mision_<id>. A key that was never written reads as false. Every write
 * goes through commit(), so it is stored before the call returns and a read right after sees it.
 */
package es.aldatec.gtasancheats.utilidades;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Favourite cheats and ticked missions, stored by id in the app's preferences so they last across
 * restarts.
 */
public class FavoritosStore {

	private static SharedPreferences preferencias(Context contexto) {
		// Mode 0 is Context.MODE_PRIVATE; the tests open this same file through PruebaApp.prefs().
		return contexto.getSharedPreferences("preferen", 0);
	}

	public static boolean esFavorito(Context contexto, int id) {
		return preferencias(contexto).getBoolean("favorito_" + id, false);
	}

	public static void guardarFavorito(Context contexto, int id, boolean favorito) {
		// Unticking writes false rather than removing the key; either way the getter gives false.
		preferencias(contexto).edit().putBoolean("favorito_" + id, favorito).commit();
	}

	public static boolean esMisionMarcada(Context contexto, int id) {
		return preferencias(contexto).getBoolean("mision_" + id, false);
	}

	public static void guardarMisionMarcada(Context contexto, int id, boolean marcada) {
		preferencias(contexto).edit().putBoolean("mision_" + id, marcada).commit();
	}
}
