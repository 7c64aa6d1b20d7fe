/*
 * Builds a plain-text ACTION_SEND intent and starts it through a system chooser whose prompt is
 * the compartircon string. The title is the subject, and the body is the title and the codes, one
 * newline apart.
 */
package es.aldatec.gtasancheats.utilidades;

import android.content.Context;
import android.content.Intent;

import es.aldatec.gtasancheats.R;

/**
 * Shares a cheat's title and codes as plain text.
 */
public class Compartidor {

	public static void compartir(Context contexto, String titulo, String codigos) {
		Intent envio = new Intent(Intent.ACTION_SEND);
		envio.setType("text/plain");
		envio.putExtra(Intent.EXTRA_SUBJECT, titulo);
		// For the title "Armas 1" the body starts "Armas 1\nR1, R2, L1, R2,", which TrucosTest
		// checks on the intent inside the chooser.
		envio.putExtra(Intent.EXTRA_TEXT, titulo + "\n" + codigos);
		Intent selector = Intent.createChooser(envio, contexto.getText(R.string.compartircon));
		// Needed when the context is not an Activity, as from the detail screen.
		selector.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		contexto.startActivity(selector);
	}
}
