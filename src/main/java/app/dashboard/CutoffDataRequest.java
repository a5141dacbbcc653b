/*
 * Volley string request built by the dashboard for one city's data. The city is set once; the key
 * is read when Volley builds the body.
 */
package app.dashboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the API key together with the chosen city as "city".
 */
public class CutoffDataRequest extends StringRequest {

	/**
	 * Never changed after construction, so a Volley retry of this request sends the same city.
	 */
	public final String city;

	public CutoffDataRequest(Activity_Dashboard dashboard, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String city) {
		super(method, url, listener, errorListener);
		this.city = city;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		p.put("city", this.city);
		return p;
	}

}
