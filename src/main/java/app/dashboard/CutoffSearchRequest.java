/*
 * A Volley string request that sends the key and a name search term as parameters, with its reply
 * going to the listener passed in.
 */
package app.dashboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

public class CutoffSearchRequest extends StringRequest {

	public final String query;

	public CutoffSearchRequest(Activity_Dashboard dashboard, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String query) {
		super(method, url, listener, errorListener);
		this.query = query;
	}

	/**
	 * Volley sends this map form-encoded as the body of POST or PUT requests; a GET request does
	 * not use it.
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		p.put("name", this.query);
		return p;
	}

}
