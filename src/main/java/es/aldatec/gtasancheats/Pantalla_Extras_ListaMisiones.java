/*
 * Lists the game's missions from the bundled misiones.json asset in a RecyclerView and shows the
 * share of marked missions as a percentage and a progress bar. The mission list is a static field.
 * setupRecycler binds an adapter to it, and loadMissionsFromJson clears and refills that same
 * instance, so onCreate must set up the recycler before loading. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, and it recomputes progress and redraws the
 * list when the favourite-update action arrives. The first visit also clears the first-visit flag
 * that PantallaExtras reads and shows a one-time dialog.
 */
package es.aldatec.gtasancheats;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Pantalla_Extras_ListaMisiones
		extends android.support.v7.app.c
{
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private TextView percentText;
	private ProgressBar progressBar;
	private RecyclerView recyclerView;
	private RecyclerView.Adapter adapter;
	private static List<Mision> missions;
	private LinearLayoutManager layoutManager;
	private FavoriteReceiver favoriteReceiver;
	private RelativeLayout layout;
	AdView adView;

	/**
	 * Truncates rather than rounds, so 33.33 becomes 33 and the text and the bar (max 100) always
	 * show the same whole number.
	 */
	private void updateProgress(double percent)
	{
		int i = (int)percent;
		this.percentText.setText(String.valueOf(i) + "%");
		this.progressBar.setProgress(i);
	}

	private void showFirstTimeDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.obtextras).setIcon(R.mipmap.ic_launcher).setMessage(R.string.avisocompraextras).setCancelable(false).setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	private void updateProgressFromMissions()
	{
		double completed = 0.0D;
		// Walks exactly the first 87 entries, so missions must hold at least 87 items. For
		// example, 29 marked gives 29 / 87 * 100 = 33.33, shown as 33%.
		for (int i = 1; i <= 87; i++)
		{
			if (missions.get(i - 1).isMarcada()) {
				completed = completed + 1.0D;
			}
		}
		updateProgress(completed / 87.0D * 100.0D);
	}

	private void loadAd()
	{
		// When the resource string equals "true" no ad view is created, adView stays null, and the
		// lifecycle methods skip it.
		if (!getString(R.string.mododepruebagoogleadmob).equals("true"))
		{
			this.adView = new AdView(this);
			this.adView.setAdSize(AdSize.g);
			this.adView.setAdUnitId("YOUR_AD_UNIT_ID");
			LinearLayout adContainer = (LinearLayout)findViewById(R.id.mainAD5);
			adContainer.addView(this.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			this.adView.loadAd(adRequest);
		}
	}

	private void setupRecycler()
	{
		// The static list is created once and then only cleared. The adapter keeps this instance,
		// so later loads must change it in place rather than replace it.
		if (missions == null) {
			missions = new ArrayList();
		}
		missions.clear();
		this.recyclerView = ((RecyclerView)findViewById(R.id.recyclelist));
		this.layoutManager = new LinearLayoutManager(this);
		this.recyclerView.setLayoutManager(this.layoutManager);
		this.adapter = new MisionAdapter(this, missions, new MisionAdapter.OnMisionClickListener()
		{
			public void onMisionClick(Mision mision) {}
		});
		this.recyclerView.setAdapter(this.adapter);
	}

	private void refresh()
	{
		updateProgressFromMissions();
		notifyAdapter();
	}

	private void notifyAdapter()
	{
		this.adapter.c();
	}

	private void loadMissionsFromJson()
	{
		if (missions == null) {
			missions = new ArrayList();
		}
		missions.clear();
		try
		{
			// Any exception, including one caused by a null from readMissionsJson, ends loading
			// without a message and keeps whatever missions were added before it.
			JSONObject json = new JSONObject(readMissionsJson());
			if (json != null)
			{
				for (int i = 0; i < json.getJSONArray("misiones").length(); i++)
				{
					// Missions are numbered from 1 in file order. The name field is looked up by a
					// key taken from a string resource, so the key can differ by locale.
					String name = json.getJSONArray("misiones").getJSONObject(i).getString(getString(R.string.variable_nombre_lista_misiones));

					Mision mision = new Mision(this, i + 1, name);

					missions.add(mision);
				}
			}
			notifyAdapter();
		}
		catch (Exception e) {}
	}

	private void registerFavoriteReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("es.aldatec.intent.action.SENIAL_ACTUALIZAR_FAVORITO");
		this.favoriteReceiver = new FavoriteReceiver();
		registerReceiver(this.favoriteReceiver, filter);
	}

	/**
	 * Reads the whole asset in one call, with the buffer sized by available(), and decodes it as
	 * UTF-8. Returns null if the asset cannot be opened or read.
	 */
	public String readMissionsJson() {
		String json;
		try {
			InputStream stream = getAssets().open("misiones.json");
			byte[] buffer = new byte[stream.available()];
			stream.read(buffer);
			stream.close();
			json = new String(buffer, "UTF-8");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			json = null;
		}
		return json;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pantalla_extras_listamisiones);

		g().a(true);

		this.prefs = getSharedPreferences("preferen", 0);
		this.prefsEditor = this.prefs.edit();
		this.progressBar = ((ProgressBar)findViewById(R.id.progresslistamisiones));
		this.percentText = ((TextView)findViewById(R.id.textporcentajemisiones));

		// The recycler must exist before loadMissionsFromJson notifies its adapter, and the list
		// must be filled before progress is computed below.
		registerFavoriteReceiver();
		setupRecycler();
		loadMissionsFromJson();
		loadAd();
		this.progressBar.setMax(100);
		updateProgressFromMissions();

		// This value is written by PantallaExtras.saveSettings before it opens this screen.
		boolean keepScreenOn = this.prefs.getBoolean("valpantallaencendida", false);
		this.layout = ((RelativeLayout)findViewById(R.id.mainextralistamisiones));

		this.layout.setKeepScreenOn(keepScreenOn);

		// Clearing the flag here makes later taps on the mission row in PantallaExtras require the
		// purchase, so this dialog appears only once.
		if (this.prefs.getBoolean("vallistamisionprimeravez", true))
		{
			this.prefsEditor.putBoolean("vallistamisionprimeravez", false);
			this.prefsEditor.commit();
			showFirstTimeDialog();
		}
	}

	public void onDestroy()
	{
		// Pairs with the registration in onCreate.
		unregisterReceiver(this.favoriteReceiver);
		if (this.adView != null) {
			this.adView.c();
		}
		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		switch (item.getItemId()) {
			default:
				handled = super.onOptionsItemSelected(item);
				break;
			case android.R.id.home:
				finish();
				handled = true;
		}
		return handled;
	}

	public void onPause()
	{
		if (this.adView != null) {
			this.adView.b();
		}
		super.onPause();
	}

	public void onResume()
	{
		super.onResume();
		if (this.adView != null) {
			this.adView.a();
		}
	}

	/**
	 * Pantalla_Truco_Ampliado sends this action after each favourite toggle; refresh then
	 * recomputes progress and redraws the rows.
	 */
	public class FavoriteReceiver
			extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("es.aldatec.intent.action.SENIAL_ACTUALIZAR_FAVORITO")) {
				refresh();
			}
		}
	}
}
