/*
 * Volley string request from the downloads screen. The codes string is stored once and posted
 * unchanged, together with the key read at send time, when Volley builds the body.
 */
package app.dashboard;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import com.sydanex.suthar.dsecutoff.activities.Activity_Downloads;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the API key with the institute codes of the downloaded files as "codes".
 */
public class DownloadsNameRequest extends StringRequest {

	public final String codes;

	public DownloadsNameRequest(Activity_Downloads activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String codes) {
		super(method, url, listener, errorListener);
		this.codes = codes;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		// Passed through exactly as the caller built it; nothing is split or checked here.
		p.put("codes", this.codes);
		return p;
	}

}
