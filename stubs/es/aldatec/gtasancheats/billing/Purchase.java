package es.aldatec.gtasancheats.billing;

/**
 * Stand-in for the Play billing helper's purchase of one SKU.
 */
public class Purchase {

	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
