package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager: the stand-in RecyclerView always lays
 * its rows out vertically, so this holds nothing.
 */
public class LinearLayoutManager {

	public LinearLayoutManager(Context context) {
	}
}
