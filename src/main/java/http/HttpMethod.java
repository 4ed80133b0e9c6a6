/*
 * Wraps a method name as a value object with two shared constants, POST and PUT, built from
 * decoded strings; toString returns the raw name.
 */
package http;

import Keys.Strings;

public class HttpMethod {

	public static final HttpMethod POST;

	public static final HttpMethod PUT;

	public final String value;

	static {
		new HttpMethod(Strings.decode("", ""));

		POST = new HttpMethod(Strings.decode("", ""));

		PUT = new HttpMethod(Strings.decode("", ""));
	}

	public HttpMethod(String value) {

		this.value = value;
	}// HttpMethod()

	@Override
	public String toString() {
		return value;
	}
}
