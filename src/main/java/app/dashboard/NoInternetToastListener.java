/*
 * Differs from ErrorToastListener only for a timeout, which shows the no-internet message here
 * instead of a generic failure message.
 */
package app.dashboard;

import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;

/**
 * NoConnectionError and TimeoutError show the same "No internet" toast; any other error type is ignored.
 */
public class NoInternetToastListener implements Response.ErrorListener {

	public final Activity_Dashboard dashboard;

	public NoInternetToastListener(Activity_Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Volley delivers error callbacks on the main thread by default, so the toast can be shown
		// directly.
		if (error instanceof NoConnectionError) {
			Toast.makeText(dashboard.context, "No internet...", Toast.LENGTH_SHORT).show();
		} else if (error instanceof TimeoutError) {
			Toast.makeText(dashboard.context, "No internet...", Toast.LENGTH_SHORT).show();
		}
	}

}
