/*
 * A Volley string request carrying the key and a name search term, matching CutoffSearchRequest
 * field for field.
 */
package app.dashboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

public class InstituteSearchRequest extends StringRequest {

	public final String query;

	public InstituteSearchRequest(Activity_Dashboard dashboard, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String query) {
		super(method, url, listener, errorListener);
		// query is kept as given and sent as the name parameter; Volley form-encodes it when it
		// builds the body.
		this.query = query;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		p.put("name", this.query);
		return p;
	}

}
