package app.dashboard;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.sydanex.suthar.dsecutoff.activities.Activity_Main_Options;

/**
 * Without a version answer the loader closes and the cards show.
 */
public class VersionErrorListener implements Response.ErrorListener {

	public final Activity_Main_Options activity;

	public VersionErrorListener(Activity_Main_Options activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Any error, including no connection, lets the user in on the current version.
		activity.loaderDialog.cancel();
		Activity_Main_Options.populateList(activity);
	}

}
