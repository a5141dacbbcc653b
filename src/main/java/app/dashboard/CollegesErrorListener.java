/*
 * Volley error callback for the college list requests. It only shows a toast, using the activity's
 * activityContext field. It leaves the activity's colleges list and the screen's dialogs as they
 * were.
 */
package app.dashboard;

import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.sydanex.suthar.dsecutoff.activities.Activity_Colleges_Type;

/**
 * Shows a short toast for a missing connection or a timeout; any other error type shows nothing.
 */
public class CollegesErrorListener implements Response.ErrorListener {

	public final Activity_Colleges_Type activity;

	public CollegesErrorListener(Activity_Colleges_Type activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof NoConnectionError) {
			Toast.makeText(activity.activityContext, "No internet...", Toast.LENGTH_SHORT).show();
		} else if (error instanceof TimeoutError) {
			// A timeout gets the same generic text that the other screens' error listeners use for
			// it.
			Toast.makeText(activity.activityContext, "Something went wrong...", Toast.LENGTH_SHORT).show();
		}
	}

}
