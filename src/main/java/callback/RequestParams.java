/*
 * Callback for receiving parameters under a key as a map, a JSON object or a single named field.
 */
package callback;

import java.util.Map;

import org.json.JSONObject;

public interface RequestParams {
	public void setParams(String key, Map<String, Object> params);

	public void setJson(String key, JSONObject json);

	public void setField(String key, String fieldName, Object params);
}
