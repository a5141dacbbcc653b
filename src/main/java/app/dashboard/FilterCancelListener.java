/*
 * Negative-button callback of the colleges filter dialog. It closes only the dialog passed in, so
 * no box states are read and no request is sent.
 */
package app.dashboard;

import android.content.DialogInterface;

import com.sydanex.suthar.dsecutoff.activities.Activity_Colleges_Type;

/**
 * Closes the filter dialog without changing the list.
 */
public class FilterCancelListener implements DialogInterface.OnClickListener {

	public final Activity_Colleges_Type activity;

	public FilterCancelListener(Activity_Colleges_Type activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
