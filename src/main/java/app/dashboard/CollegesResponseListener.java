/*
 * Volley success callback for the college requests. It refills the activity's shared colleges list
 * in place, then hands the activity to the static showColleges to draw it.
 */
package app.dashboard;

import com.android.volley.Response;

import com.sydanex.suthar.dsecutoff.activities.Activity_Colleges_Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.College;

/**
 * Turns a JSON array of colleges into the screen's list, then shows it.
 */
public class CollegesResponseListener implements Response.Listener<String> {

	public final Activity_Colleges_Type activity;

	public CollegesResponseListener(Activity_Colleges_Type activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray collegeArray = new JSONArray(response);
			// The list is cleared only after the reply has parsed as an array, so a reply that is
			// not a JSON array leaves the previous list in place.
			activity.colleges.clear();
			for (int k = 0; k < collegeArray.length(); k++) {
				JSONObject collegeObj = collegeArray.getJSONObject(k);
				// institute_code arrives as text and is parsed, so "3013" becomes 3013. A
				// non-numeric code throws NumberFormatException, which is not a JSONException and
				// so leaves this method.
				activity.colleges.add(new College(Integer.parseInt(collegeObj.getString("institute_code")), collegeObj.getString("institute_name"), collegeObj.getString("city")));
			}
			Activity_Colleges_Type.showColleges(activity);
		} catch (JSONException e) {
			// A field missing partway through the array lands here after some colleges were
			// already added, and showColleges is then skipped.
			e.printStackTrace();
		}
	}

}
