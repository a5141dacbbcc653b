/*
 * Volley string request that searches colleges by name. It posts the API key and the name as form
 * fields, sending "name" where the city request sends city and filter.
 */
package app.dashboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.sydanex.suthar.dsecutoff.activities.Activity_Colleges_Type;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

public class CollegesByNameRequest extends StringRequest {

	public final String name;

	public CollegesByNameRequest(Activity_Colleges_Type activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String name) {
		super(method, url, listener, errorListener);
		this.name = name;
	}

	/**
	 * A new map is built on each call, so each send reads the current key.
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		p.put("name", this.name);
		return p;
	}

}
