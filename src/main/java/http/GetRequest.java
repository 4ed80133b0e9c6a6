/*
 * Request that carries its data in the URL query and sets its method from a decoded constant.
 */
package http;

import Keys.Strings;

public class GetRequest extends HttpRequest {

	public GetRequest(String url, RequestData data) {

		super(url, data);

		method = Strings.decode("", "");
	}// GetRequest()
}
