package app.college.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Asks which CAP round to show for the tapped college code.
 */
public class CapRoundPickerListener implements View.OnClickListener {

	public final CollegeListAdapter screen;
	public final CollegeListAdapter.CollegeListHolder holder;

	public CapRoundPickerListener(CollegeListAdapter screen, CollegeListAdapter.CollegeListHolder holder) {
		this.screen = screen;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The code is read from the card's text when tapped, so it follows the row the holder is
		// bound to at that moment.
		final String code = holder.codeView.getText().toString();
		b.b.c.g.a_2 builder = new b.b.c.g.a_2(screen.context);
		b.b.c.g d = builder.a();
		d.setTitle("Select cap round");
		// dialog message text and its view
		d.l.f = "select any cap round option to see the cutoff list of that cap round";
		TextView alertMessage = d.l.F;
		if (alertMessage != null) {
			alertMessage.setText("select any cap round option to see the cutoff list of that cap round");
		}
		// CAP III is offered only when collegeTypeKey is not 2020_21.
		if (!screen.collegeTypeKey.equals("2020_21")) {
			d.d(DialogInterface.BUTTON_POSITIVE, "CAP III", new CapThreeDialogListener(screen, code));
		}
		d.d(DialogInterface.BUTTON_NEGATIVE, "CAP II", new CapTwoDialogListener(screen, code));
		d.d(DialogInterface.BUTTON_NEUTRAL, "CAP I", new CapOneDialogListener(screen, code));
		d.show();
	}

}
