package app.dashboard;

import c.a.b.p.a_2;
import c.a.b.p.b_2;
import c.a.b.w.i;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that posts only the API key; the type, address and callbacks pass unchanged to the base
 * request.
 */
public class InstituteListRequest extends i {

	public InstituteListRequest(Activity_Dashboard dashboard, int fees, String feeurl, b_2 feeListener, a_2 feeErrlisten) {
		super(fees, feeurl, feeListener, feeErrlisten);
	}

	@Override
	public Map<String, String> k() {
		// A fresh map is built on each call, holding just the key.
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		return p;
	}

}
