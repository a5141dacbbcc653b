/*
 * Parses a JSON array of institutes with institute_code and institute_name, replaces the
 * dashboard's cutoffItems with them and shows the cutoff list.
 */
package app.dashboard;

import com.android.volley.Response;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Institute;

public class CutoffSearchListener implements Response.Listener<String> {

	public final Activity_Dashboard dashboard;

	public CutoffSearchListener(Activity_Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray cutoffArray = new JSONArray(response);
			// The list is cleared first, so a JSONException partway through leaves it empty or
			// partial, and showCutoffList is not called.
			dashboard.cutoffItems.clear();
			for (int k = 0; k < cutoffArray.length(); k++) {
				JSONObject feesObj = cutoffArray.getJSONObject(k);
				dashboard.cutoffItems.add(new Institute(Integer.parseInt(feesObj.getString("institute_code")), feesObj.getString("institute_name")));
			}
			Activity_Dashboard.showCutoffList(dashboard);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
