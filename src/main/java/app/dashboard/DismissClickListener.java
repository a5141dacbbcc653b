/*
 * Button callback for the home screen's update dialog. It dismisses the activity's stored
 * updateDialog rather than the dialog passed in, then fills the card list through the static
 * populateList.
 */
package app.dashboard;

import android.content.DialogInterface;

import com.sydanex.suthar.dsecutoff.activities.Activity_Main_Options;

/**
 * Closes the update dialog and shows the cards.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

	public final Activity_Main_Options activity;

	public DismissClickListener(Activity_Main_Options activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.updateDialog.dismiss();
		Activity_Main_Options.populateList(activity);
	}

}
