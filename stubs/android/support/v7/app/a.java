package android.support.v7.app;

import android.app.ActionBar;

/**
 * Stand-in for the support library's ActionBar (obfuscated as a), over the platform action bar.
 */
public class a {

	private final ActionBar barra;

	a(ActionBar barra) {
		this.barra = barra;
	}

	/** Shows the Up arrow; a tap on it reaches onOptionsItemSelected as android.R.id.home. */
	public void a(boolean mostrar) {
		barra.setDisplayHomeAsUpEnabled(mostrar);
	}
}
