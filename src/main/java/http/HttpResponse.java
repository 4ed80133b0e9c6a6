/*
 * Immutable holder for a response's status code and body text, filled by HttpRequest.execute.
 */
package http;

public class HttpResponse {
	public final int statusCode;

	public final String body;

	public HttpResponse(int code, String contentType, String body) {
		this.statusCode = code;
		this.body = body;
	}// HttpResponse()

	public String getBody() {
		return body;
	}// getBody()

	public int getStatusCode() {
		return statusCode;
	}// getStatusCode()

}
