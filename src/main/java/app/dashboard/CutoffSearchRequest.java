package app.dashboard;

import c.a.b.p.a_2;
import c.a.b.p.b_2;
import c.a.b.w.i;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;
import com.sydanex.suthar.dsecutoff.others.GetApiKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the API key together with the search text as "name".
 */
public class CutoffSearchRequest extends i {

	public final String query;

	public CutoffSearchRequest(Activity_Dashboard dashboard, int cutff, String cutoffdomain, b_2 cutoffListener, a_2 cutoffErrlisten, String query) {
		super(cutff, cutoffdomain, cutoffListener, cutoffErrlisten);
		this.query = query;
	}

	@Override
	public Map<String, String> k() {
		Map<String, String> p = new HashMap<>();
		p.put("key", GetApiKey.getInstance().getKey());
		p.put("name", this.query);
		return p;
	}

}
