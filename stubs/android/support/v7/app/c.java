package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity (obfuscated as c), on the platform Activity.
 */
public class c extends Activity {

	/** The window's action bar. */
	public a g() {
		return new a(getActionBar());
	}
}
