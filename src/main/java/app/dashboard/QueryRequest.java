/*
 * Volley string request that sends the question form. It keeps the activity and reads the three
 * text fields when Volley builds the body, not when the request is made, so edits made before that
 * point are what get sent.
 */
package app.dashboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.sydanex.suthar.dsecutoff.activities.Activity_Ask;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the API key with the question form's name, email and text, and the time it was sent.
 */
public class QueryRequest extends StringRequest {

	public final Activity_Ask activity;

	public QueryRequest(Activity_Ask activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		p.put("name", activity.etname.getText().toString());
		p.put("email", activity.etemail.getText().toString());
		p.put("text", activity.ettext.getText().toString());
		// askTime is not formatted or checked here; whatever string the activity holds is sent as
		// "time".
		p.put("time", activity.askTime);
		return p;
	}

}
