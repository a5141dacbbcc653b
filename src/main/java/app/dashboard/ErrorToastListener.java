package app.dashboard;

import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;

/**
 * Shows a short toast for a missing connection (NoConnectionError) or a timeout (TimeoutError);
 * any other error type shows nothing.
 */
public class ErrorToastListener implements Response.ErrorListener {

	public final Activity_Dashboard dashboard;

	public ErrorToastListener(Activity_Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof NoConnectionError) {
			Toast.makeText(dashboard.context, "No internet...", Toast.LENGTH_SHORT).show();
		} else if (error instanceof TimeoutError) {
			Toast.makeText(dashboard.context, "Something went wrong...", Toast.LENGTH_SHORT).show();
		}
	}

}
