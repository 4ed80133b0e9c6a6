/*
 * Holds request data either as JSON text with a method or as a copied parameter map tagged PUT.
 * toQueryString returns the JSON unchanged or joins keys and URL-encoded values with decoded
 * separators; getBytes encodes only the JSON.
 */
package http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import Keys.Strings;

public class RequestData {
	public final HttpMethod httpMethod;

	public Map<String, Object> params;

	public String json;

	public RequestData(String json, HttpMethod httpMethod) {
		this.json = json;
		this.httpMethod = httpMethod;
	}// RequestData.

	/**
	 * Copies the map, so later changes to the caller's map do not affect this data; a null map
	 * makes putAll throw.
	 */
	public RequestData(Map<String, Object> params) {
		this.httpMethod = HttpMethod.PUT;
		this.params = new HashMap<>();
		this.params.putAll(params);
	}// RequestData.

	public RequestData(JSONObject json) {
		this(json.toString(), HttpMethod.POST);
	}// RequestData.

	/**
	 * Returns null for map-based data, so a ParamsRequest built from it sends no body.
	 */
	public byte[] getBytes() {

		String json = this.json;

		return (json == null)
				? null
				: json.getBytes(Charset.forName(Strings.decode("", "")));
	}// getBytes()

	public String toQueryString() {

		if (json != null) {
			return json;
		}

		if (params == null) {
			throw new IllegalStateException();
		}

		StringBuilder stringBuilder = new StringBuilder();

		// Follows HashMap iteration order, so the parameter order is unspecified.
		for (String key : params.keySet()) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append(Strings.decode("", ""));
			}

			stringBuilder.append(key);

			Object value = params.get(key);

			// A null value emits the key alone, with no separator or value after it.
			if (value != null) {
				stringBuilder.append(Strings.decode("", ""));

				try {
					stringBuilder.append(
							URLEncoder.encode(value.toString(), Strings.decode("", "")));
				} catch (UnsupportedEncodingException ex) {
				}
			}
		}

		return stringBuilder.toString();
	}// toQueryString()

	public String getMethod() {
		return httpMethod.toString();
	}// getMethod()
}
