package app.dashboard;

import android.widget.Toast;

import c.a.b.m;
import c.a.b.p.a_2;
import c.a.b.s;
import c.a.b.t;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;

/**
 * Shows a short toast for a network error (m) or for an s error; any other error type shows
 * nothing.
 */
public class ErrorToastListener implements a_2 {

	public final Activity_Dashboard dashboard;

	public ErrorToastListener(Activity_Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void a(t error) {
		if (error instanceof m) {
			Toast.makeText(dashboard.context, "No internet...", Toast.LENGTH_SHORT).show();
		} else if (error instanceof s) {
			Toast.makeText(dashboard.context, "Something went wrong...", Toast.LENGTH_SHORT).show();
		}
	}

}
