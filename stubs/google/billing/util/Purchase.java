// Stand-in for the Google Play billing service, which can't be reached here. It answers unpaid.
package google.billing.util;

public class Purchase {
	private final String sku;
	private final String payload;
	private final String json;

	Purchase(String strSku, String strPayload) {
		sku = strSku;
		payload = strPayload;
		json = "{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"developerPayload\":\"" + payload + "\"}";
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return payload;
	}

	public String getOriginalJson() {
		return json;
	}

	/** Not signed by the store: a checksum of the purchase data. */
	public String getSignature() {
		return Integer.toHexString(json.hashCode());
	}
}
