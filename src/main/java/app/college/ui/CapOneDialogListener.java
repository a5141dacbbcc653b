package app.college.ui;

import android.content.DialogInterface;

/**
 * Builds the CAP1 file path for the college and downloads its cutoff PDF tagged "C1".
 */
public class CapOneDialogListener implements DialogInterface.OnClickListener {

	public final String code;

	public final CollegeListAdapter screen;

	public CapOneDialogListener(CollegeListAdapter screen, String code) {
		this.screen = screen;
		this.code = code;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Types containing "2018" use the _6 file suffix; all other types use _4.
		if (screen.collegeType.contains("2018")) {
			screen.title = "cutoff_" + screen.collegeTypeKey + "/cap1/" + code + "_6.pdf";
		} else {
			screen.title = "cutoff_" + screen.collegeTypeKey + "/cap1/" + code + "_4.pdf";
		}
		dialog.cancel();
		CollegeListAdapter.downloadCutoff(screen, code, "C1");
	}

}
