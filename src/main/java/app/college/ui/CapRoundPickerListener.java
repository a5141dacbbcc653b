/*
 * Shows a three-button dialog when a college row is tapped. Each button hands the row's code to a
 * listener that sets the owner's title path and starts the cutoff download for that round.
 */
package app.college.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class CapRoundPickerListener implements View.OnClickListener {

	public final CollegeListAdapter screen;
	public final CollegeListAdapter.CollegeListHolder holder;

	public CapRoundPickerListener(CollegeListAdapter screen, CollegeListAdapter.CollegeListHolder holder) {
		this.screen = screen;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The code is read from the holder at click time, so a recycled holder gives the code of
		// the row it shows now.
		final String code = holder.codeView.getText().toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(screen.context);
		AlertDialog d = builder.create();
		d.setTitle("Select cap round");
		// dialog message text
		d.setMessage("select any cap round option to see the cutoff list of that cap round");
		if (!screen.collegeTypeKey.equals("2020_21")) {
			d.setButton(DialogInterface.BUTTON_POSITIVE, "CAP III", new CapThreeDialogListener(screen, code));
		}
		d.setButton(DialogInterface.BUTTON_NEGATIVE, "CAP II", new CapTwoDialogListener(screen, code));
		d.setButton(DialogInterface.BUTTON_NEUTRAL, "CAP I", new CapOneDialogListener(screen, code));
		d.show();
	}

}
