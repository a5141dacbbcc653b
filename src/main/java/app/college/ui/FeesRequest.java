/*
 * A Volley string request that sends the app key and an institute code as form fields; the
 * response string goes to the listener given at construction.
 */
package app.college.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

public class FeesRequest extends StringRequest {
    public final String code;

    public FeesRequest(FeesListAdapter owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String code) {
        super(method, url, listener, errorListener);
        this.code = code;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("key", GetApiKey.getInstance().getKey());
        params.put("code", code);

        return params;
    }

}
