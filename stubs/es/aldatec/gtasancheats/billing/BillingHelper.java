package es.aldatec.gtasancheats.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the Play billing helper: there is no store here. Setup succeeds and every purchase
 * answers unpaid (cancelled, with no Purchase), so nothing is unlocked. Only a test's own call to
 * answerNext changes the next answers; no key, setting or date does.
 */
public class BillingHelper {

	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int ITEM_ALREADY_OWNED = 7;

	private static int setupResponse = OK;
	private static int purchaseResponse = USER_CANCELED;

	public interface OnSetupFinishedListener {
		void onSetupFinished(BillingResult result);
	}

	public interface OnPurchaseFinishedListener {
		void onPurchaseFinished(BillingResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, BillingResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List<Purchase> purchases, List<BillingResult> results);
	}

	public BillingHelper(Context context, String publicKey) {
	}

	/** For tests only: the answers of the next setup and the next purchase, each used once. */
	public static void answerNext(int setup, int purchase) {
		setupResponse = setup;
		purchaseResponse = purchase;
	}

	public void startSetup(OnSetupFinishedListener listener) {
		int response = setupResponse;
		setupResponse = OK;
		listener.onSetupFinished(new BillingResult(response));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnPurchaseFinishedListener listener, String payload) {
		int response = purchaseResponse;
		purchaseResponse = USER_CANCELED;
		listener.onPurchaseFinished(new BillingResult(response), response == OK ? new Purchase(sku) : null);
	}

	/** No store screen is ever started, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
