/*
 * A Volley string request whose only parameter is the key, with no search term.
 */
package app.dashboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

public class InstituteListRequest extends StringRequest {

	public InstituteListRequest(Activity_Dashboard dashboard, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/**
	 * A new map is built on each call; Volley reads it when it builds a POST or PUT body.
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		return p;
	}

}
