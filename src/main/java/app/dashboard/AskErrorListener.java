/*
 * Volley error callback for the question form's request. It reads the loader dialog and the toast
 * context from fields of the Activity_Ask it was built with. It never touches the form views.
 */
package app.dashboard;

import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.sydanex.suthar.dsecutoff.activities.Activity_Ask;

/**
 * Closes the loader, then toasts for a missing connection or a timeout.
 */
public class AskErrorListener implements Response.ErrorListener {

	public final Activity_Ask activity;

	public AskErrorListener(Activity_Ask activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// This runs first and for every error type, so the loader is closed even when no toast
		// follows.
		activity.dialog.dismiss();
		if (error instanceof NoConnectionError) {
			Toast.makeText(activity.activityContext, "No internet...", Toast.LENGTH_SHORT).show();
		} else if (error instanceof TimeoutError) {
			Toast.makeText(activity.activityContext, "Something went wrong...", Toast.LENGTH_SHORT).show();
		}
	}

}
