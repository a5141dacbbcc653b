package app.dashboard;

import android.content.DialogInterface;

import com.sydanex.suthar.dsecutoff.activities.Activity_Colleges_Type;

/**
 * Closes the colleges screen when its loading dialog is dismissed before the colleges arrived.
 */
public class LoaderDismissListener implements DialogInterface.OnDismissListener {

	public final Activity_Colleges_Type activity;

	public LoaderDismissListener(Activity_Colleges_Type activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// Once a city was chosen, dismissing the loader keeps the screen open with what it shows.
		if (!activity.cityChosen) {
			activity.finish();
		}
	}

}
