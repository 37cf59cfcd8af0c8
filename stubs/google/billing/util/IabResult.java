// Stand-in for the Google Play billing service, which can't be reached here. It answers unpaid.
package google.billing.util;

public class IabResult {
	private final int response;
	private final String message;

	IabResult(int nResponse, String strMessage) {
		response = nResponse;
		message = strMessage;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
