/*
 * Shows the extras screen, which has two setting checkboxes (remove ads, keep screen on) and four
 * entries that open other screens, all locked until a one-time in-app item is owned. Ownership and
 * both settings live in the "preferen" shared preferences. onCreate reads them into fields and
 * views, and saveSettings writes the checkbox state back before the user leaves or opens another
 * screen. A tap on anything locked calls startBillingSetup, whose callback calls launchPurchase,
 * whose listener calls onPurchaseComplete. That last step stores ownership and restarts the
 * activity so that onCreate runs again with everything enabled.
 */
package es.aldatec.gtasancheats;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import es.aldatec.gtasancheats.billing.BillingHelper;
import es.aldatec.gtasancheats.billing.BillingResult;
import es.aldatec.gtasancheats.billing.Purchase;

import java.util.List;

public class PantallaExtras extends android.support.v7.app.c
{
	/**
	 * Created anew by each startBillingSetup call and null until the first tap on a locked item;
	 * onDestroy disposes it and sets it back to null.
	 */
	BillingHelper billingHelper;

	private boolean adsActive = true;
	private boolean screenOn;
	/**
	 * Static, so every instance of this activity shares it; onCreate overwrites it from
	 * "appextrascomprada" and onPurchaseComplete sets it true.
	 */
	private static boolean purchased = false;
	/**
	 * Set only by the purchase listener; onPurchaseComplete does nothing while it is false.
	 */
	private boolean purchaseDone = false;
	/**
	 * Written by the setup callback and read right after by launchPurchase.
	 */
	private boolean setupOk = false;

	private RelativeLayout adRemoveLayout;
	private CheckBox adRemoveCheck;
	private RelativeLayout screenOnLayout;
	private CheckBox screenOnCheck;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private LinearLayout outfitsLayout;
	private LinearLayout girlfriendCarsLayout;
	private LinearLayout dualWeaponsLayout;

	private RelativeLayout missionsLayout;

	private ImageView missionsStar;

	/**
	 * The remove-ads box is stored inverted: checked means ads are off, so a checked box writes
	 * false under "valpublicidadactiva". Keep-screen-on is stored as is, and
	 * Pantalla_Extras_ListaMisiones reads it to keep its layout awake. commit writes
	 * synchronously, so the values are saved before the next screen reads them.
	 */
	private void saveSettings()
	{
		if (adRemoveCheck.isChecked()) {
			adsActive = false;
		} else {
			adsActive = true;
		}
		if (screenOnCheck.isChecked()) {
			screenOn = true;
		} else {
			screenOn = false;
		}
		prefsEditor.putBoolean("valpublicidadactiva", this.adsActive);
		prefsEditor.putBoolean("valpantallaencendida", this.screenOn);
		prefsEditor.commit();
	}

	private void startBillingSetup()
	{
		String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		this.billingHelper = new BillingHelper(this, publicKey);
		// The purchase starts from the setup callback, not after startSetup returns, because setup
		// reports back through this listener. Both outcomes reach launchPurchase, which chooses
		// between the purchase flow and the error dialog.
		this.billingHelper.startSetup(new BillingHelper.OnSetupFinishedListener()
		{
			public void onSetupFinished(BillingResult result)
			{
				if (!result.isSuccess()) {
					setupOk = false;
				} else {
					setupOk = true;
				}
				launchPurchase();
			}
		});
	}

	private void launchPurchase()
	{
		if (this.setupOk) {
			// This SKU must match the one the purchase listener compares against, or a successful
			// purchase would not unlock anything.
			this.billingHelper.launchPurchaseFlow(this, "extras_cheats_gta_san", 10001, this.purchaseListener, "");
		} else {
			showErrorDialog();
		}
	}

	private void onPurchaseComplete()
	{
		// The flag is committed before finish and the restart, so the new instance's onCreate
		// reads "appextrascomprada" as true and enables the checkboxes.
		if (this.purchaseDone)
		{
			prefsEditor.putBoolean("appextrascomprada", this.purchaseDone);
			prefsEditor.commit();
			this.purchased = true;
			finish();
			Intent intent = new Intent(getApplicationContext(), PantallaExtras.class);
			startActivity(intent);
		}
	}

	private void showErrorDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is cancelable and its OK listener adds nothing, so after a failed setup the
		// user stays on this screen with everything still locked.
		builder.setTitle(R.string.error).setIcon(android.R.drawable.ic_dialog_alert).setMessage(R.string.cierraaplicacion).setCancelable(true).setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) {}
		});
		builder.create();
		builder.show();
	}

	/**
	 * Failures other than response 7 fall through the switch and are dropped with no message. On
	 * success the SKU must equal the one launched before the extras unlock.
	 */
	BillingHelper.OnPurchaseFinishedListener purchaseListener = new BillingHelper.OnPurchaseFinishedListener()
	{
		public void onPurchaseFinished(BillingResult result, Purchase purchase)
		{
			if (result.isFailure())
			{
				switch (result.getResponse())
				{
					// 7: the item is already owned, so the purchase is restored
					case 7:
						Toast.makeText(getApplicationContext(), (String)getResources().getText(R.string.restauradocorrectamente), 1).show();
						purchaseDone = true;
						onPurchaseComplete();
						break;
				}
			}
			else if (purchase.getSku().equals("extras_cheats_gta_san"))
			{
				purchaseDone = true;
				onPurchaseComplete();
			}
		}
	};
	BillingHelper.OnConsumeFinishedListener consumeListener = new BillingHelper.OnConsumeFinishedListener()
	{
		public void onConsumeFinished(Purchase purchase, BillingResult result) {}
	};
	BillingHelper.OnConsumeMultiFinishedListener consumeMultiListener = new BillingHelper.OnConsumeMultiFinishedListener()
	{
		public void onConsumeMultiFinished(List<Purchase> purchases, List<BillingResult> results) {}
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The helper gets the first look at every result, and only results it does not claim go on
		// to the superclass.
		if (!this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Saves the checkboxes before closing, the same as the home button in onOptionsItemSelected.
	 */
	public void onBackPressed()
	{
		saveSettings();
		finish();
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pantallaextras);

		g().a(true);

		this.prefs = getSharedPreferences("preferen", 0);
		this.prefsEditor = this.prefs.edit();
		this.adsActive = this.prefs.getBoolean("valpublicidadactiva", true);
		this.screenOn = this.prefs.getBoolean("valpantallaencendida", false);
		// Defaults for a fresh install are ads on, screen not kept on, and not owned.
		this.purchased = this.prefs.getBoolean("appextrascomprada", false);

		this.adRemoveLayout = ((RelativeLayout)findViewById(R.id.relativequitarpublicidad));
		this.screenOnLayout = ((RelativeLayout)findViewById(R.id.relativepantallaencendida));
		this.adRemoveCheck = ((CheckBox)findViewById(R.id.checkquitarpublicidad));
		this.screenOnCheck = ((CheckBox)findViewById(R.id.checkpantallaencendida));
		this.outfitsLayout = ((LinearLayout)findViewById(R.id.linearextra1));
		this.girlfriendCarsLayout = ((LinearLayout)findViewById(R.id.linearextra2));
		this.dualWeaponsLayout = ((LinearLayout)findViewById(R.id.linearextra3));
		this.missionsLayout = ((RelativeLayout)findViewById(R.id.relativelistamisiones));
		this.missionsStar = ((ImageView)findViewById(R.id.image_listamisiones_estrella));

		// Mirrors the inverted storage: active ads show an unchecked remove-ads box.
		if (this.adsActive) {
			this.adRemoveCheck.setChecked(false);
		} else {
			this.adRemoveCheck.setChecked(true);
		}
		if (this.screenOn) {
			this.screenOnCheck.setChecked(true);
		}
		// While the item is not owned the boxes are disabled, so taps land on the surrounding
		// rows, whose listeners start the purchase instead of toggling.
		if (!this.purchased)
		{
			this.screenOnCheck.setEnabled(false);
			this.adRemoveCheck.setEnabled(false);
		}
		this.adRemoveLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// Once owned, tapping the row toggles its checkbox; the value is only stored later
				// by saveSettings.
				if (!purchased) {
					startBillingSetup();
				} else if (adRemoveCheck.isChecked()) {
					adRemoveCheck.setChecked(false);
				} else {
					adRemoveCheck.setChecked(true);
				}
			}
		});
		this.screenOnLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if (!purchased) {
					startBillingSetup();
				} else if (screenOnCheck.isChecked()) {
					screenOnCheck.setChecked(false);
				} else {
					screenOnCheck.setChecked(true);
				}
			}
		});
		this.missionsLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// While the first-visit flag is still true the mission list opens even without the
				// purchase, and saveSettings is skipped. Pantalla_Extras_ListaMisiones clears the
				// flag in its onCreate, so later taps reach the ownership check. The star is
				// hidden here because the visibility check at the end of onCreate only runs again
				// when the activity is recreated.
				if (PantallaExtras.this.prefs.getBoolean("vallistamisionprimeravez", true))
				{
					missionsStar.setVisibility(View.GONE);
					Intent intent = new Intent(getApplicationContext(), Pantalla_Extras_ListaMisiones.class);
					startActivity(intent);
				}
				else if (!PantallaExtras.this.purchased)
				{
					PantallaExtras.this.startBillingSetup();
				}
				else
				{
					PantallaExtras.this.saveSettings();
					Intent intent = new Intent(PantallaExtras.this.getApplicationContext(), Pantalla_Extras_ListaMisiones.class);
					PantallaExtras.this.startActivity(intent);
				}
			}
		});
		this.outfitsLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// Each remaining entry follows the same rule: start the purchase when not owned,
				// otherwise save the settings and open its screen.
				if (!PantallaExtras.this.purchased)
				{
					PantallaExtras.this.startBillingSetup();
				}
				else
				{
					PantallaExtras.this.saveSettings();
					Intent intent = new Intent(PantallaExtras.this.getApplicationContext(), ExtrasDesbloquearTrajes.class);
					PantallaExtras.this.startActivity(intent);
				}
			}
		});
		this.girlfriendCarsLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if (!PantallaExtras.this.purchased)
				{
					PantallaExtras.this.startBillingSetup();
				}
				else
				{
					PantallaExtras.this.saveSettings();
					Intent intent = new Intent(PantallaExtras.this.getApplicationContext(), ExtrasDesbloquearCochenovias.class);
					PantallaExtras.this.startActivity(intent);
				}
			}
		});
		this.dualWeaponsLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if (!PantallaExtras.this.purchased)
				{
					PantallaExtras.this.startBillingSetup();
				}
				else
				{
					PantallaExtras.this.saveSettings();
					Intent intent = new Intent(PantallaExtras.this.getApplicationContext(), ExtrasArmasDuales.class);
					PantallaExtras.this.startActivity(intent);
				}
			}
		});
		// The star marks the mission list as not yet visited and stays until the first-visit flag
		// is cleared.
		if (this.prefs.getBoolean("vallistamisionprimeravez", true)) {
			this.missionsStar.setVisibility(View.VISIBLE);
		} else {
			this.missionsStar.setVisibility(View.GONE);
		}
	}

	public void onDestroy()
	{
		// The helper exists only if a setup ever ran; setting it to null stops it from being
		// disposed twice.
		if (this.billingHelper != null)
		{
			this.billingHelper.dispose();
			this.billingHelper = null;
		}
		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		switch (item.getItemId())
		{
			default:
				handled = super.onOptionsItemSelected(item);
				break;
			// The home button saves the settings and closes, the same as back.
			case android.R.id.home:
				saveSettings();
				finish();
				handled = true;
		}
		return handled;
	}
}
