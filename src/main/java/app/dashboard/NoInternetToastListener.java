package app.dashboard;

import android.widget.Toast;

import c.a.b.m;
import c.a.b.p.a_2;
import c.a.b.s;
import c.a.b.t;

import com.sydanex.suthar.dsecutoff.activities.Activity_Dashboard;

/**
 * Both m and s errors show the same "No internet" toast; any other error type is ignored.
 */
public class NoInternetToastListener implements a_2 {

	public final Activity_Dashboard dashboard;

	public NoInternetToastListener(Activity_Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void a(t error) {
		if (error instanceof m) {
			Toast.makeText(dashboard.context, "No internet...", Toast.LENGTH_SHORT).show();
		} else if (error instanceof s) {
			Toast.makeText(dashboard.context, "No internet...", Toast.LENGTH_SHORT).show();
		}
	}

}
