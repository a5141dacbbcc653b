/*
 * Volley string request for the colleges of one city. The city and the filter are fixed when the
 * request is built and are posted as form fields when Volley builds the body.
 */
package app.dashboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.sydanex.suthar.dsecutoff.activities.Activity_Colleges_Type;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the API key, the city and the college type filter ("0" for all types).
 */
public class CollegesByCityRequest extends StringRequest {

	public final String city;
	public final String filter;

	public CollegesByCityRequest(Activity_Colleges_Type activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String city, String filter) {
		super(method, url, listener, errorListener);
		this.city = city;
		this.filter = filter;
	}

	/**
	 * Volley calls this while building the body, so the key is read at send time. The filter is a
	 * comma list such as "1,4", or the default for all types.
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		p.put("city", this.city);
		p.put("filter", this.filter);
		return p;
	}

}
