/*
 * Fills dashboard.cutoffItems from the response array and shows the fees list, as
 * InstituteListListener does, then also shows a toast when the server returned no entries.
 */
package app.dashboard;

import android.widget.Toast;

import com.android.volley.Response;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Institute;

public class InstituteListWithEmptyToastListener implements Response.Listener<String> {

	public final Activity_Dashboard dashboard;

	public InstituteListWithEmptyToastListener(Activity_Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray feesArray = new JSONArray(response);
			dashboard.cutoffItems.clear();
			for (int k = 0; k < feesArray.length(); k++) {
				JSONObject feesObj = feesArray.getJSONObject(k);
				dashboard.cutoffItems.add(new Institute(Integer.parseInt(feesObj.getString("institute_code")), feesObj.getString("institute_name")));
			}
			Activity_Dashboard.showFeesList(dashboard);
			// The check is on the raw text, so only an exact "[]" shows the toast; an empty array
			// with spaces, such as "[ ]", shows an empty list with no message. The list is shown
			// before the toast.
			if (response.equals("[]")) {
				Toast.makeText(dashboard.context, "Data not found, added soon...", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
