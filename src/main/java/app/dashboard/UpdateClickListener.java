package app.dashboard;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sydanex.suthar.dsecutoff.activities.Activity_Main_Options;

/**
 * Opens the app's store page in the store app, or the web store page when no store app is there.
 */
public class UpdateClickListener implements DialogInterface.OnClickListener {

	public final Activity_Main_Options activity;

	public UpdateClickListener(Activity_Main_Options activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String packageName = activity.getPackageName();
		try {
			// The market scheme needs an installed store app; without one this throws
			// ActivityNotFoundException and the web address is opened instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

}
