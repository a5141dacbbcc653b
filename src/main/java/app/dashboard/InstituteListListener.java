/*
 * Parses the response array the same way as CutoffSearchListener, replacing dashboard.cutoffItems
 * with code and name pairs, but shows the result with showFeesList.
 */
package app.dashboard;

import com.android.volley.Response;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Institute;

public class InstituteListListener implements Response.Listener<String> {

	public final Activity_Dashboard dashboard;

	public InstituteListListener(Activity_Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray feesArray = new JSONArray(response);
			dashboard.cutoffItems.clear();
			for (int k = 0; k < feesArray.length(); k++) {
				JSONObject feesObj = feesArray.getJSONObject(k);
				// getString turns a numeric JSON value into text, so a code of 3012 given as a
				// number or as "3012" parses the same.
				dashboard.cutoffItems.add(new Institute(Integer.parseInt(feesObj.getString("institute_code")), feesObj.getString("institute_name")));
			}
			Activity_Dashboard.showFeesList(dashboard);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
