package es.aldatec.gtasancheats.billing;

/**
 * Stand-in for the Play billing helper's result: a store response code, 0 being success.
 */
public class BillingResult {

	private final int response;

	BillingResult(int response) {
		this.response = response;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == BillingHelper.OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
