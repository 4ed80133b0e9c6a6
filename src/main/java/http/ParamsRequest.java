/*
 * Sends RequestData's JSON bytes as the body, carrying its method as the override header.
 */
package http;

import Keys.Strings;

public class ParamsRequest extends HttpRequest {

	public ParamsRequest(final String url, final RequestData data) {
		this(url, data, false);
	}// ParamsRequest()

	public ParamsRequest(final String url, final RequestData data, final boolean gzip) {

		// Passes null so nothing is added to the URL; the data check must follow super.
		super(url, null, gzip);

		if (data == null) {
			throw new IllegalArgumentException(Strings.decode("", ""));
		}

		method = Strings.decode("", "");
		this.methodOverride = data.getMethod();
		body = data.getBytes();
	}
}
