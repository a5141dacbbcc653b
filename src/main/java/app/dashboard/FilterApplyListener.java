/*
 * Positive-button callback of the colleges filter dialog. It turns the ticked type boxes into a
 * comma list and refetches the colleges of the activity's selectedCity with that list.
 */
package app.dashboard;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.sydanex.suthar.dsecutoff.activities.Activity_Colleges_Type;

/**
 * Reloads the chosen city with the ticked college types: 1 government autonomous, 2 government,
 * 3 private autonomous, 4 private, 5 minority. All, or nothing ticked, sends DEFAULT_FILTER.
 */
public class FilterApplyListener implements DialogInterface.OnClickListener {

	public final Activity_Colleges_Type activity;
	public final CheckBox cb_all, cb_ga, cb_g, cb_pa, cb_p, cb_m;

	public FilterApplyListener(Activity_Colleges_Type activity, CheckBox cb_all, CheckBox cb_ga, CheckBox cb_g, CheckBox cb_pa, CheckBox cb_p, CheckBox cb_m) {
		this.activity = activity;
		this.cb_all = cb_all;
		this.cb_ga = cb_ga;
		this.cb_g = cb_g;
		this.cb_pa = cb_pa;
		this.cb_p = cb_p;
		this.cb_m = cb_m;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CheckBox[] types = {cb_ga, cb_g, cb_pa, cb_p, cb_m};
		StringBuilder filter = new StringBuilder();
		for (int k = 0; k < types.length; k++) {
			if (types[k].isChecked()) {
				// A comma goes only between codes, so ticking cb_g and cb_p gives "2,4" with no
				// leading comma.
				if (filter.length() > 0) {
					filter.append(",");
				}
				filter.append(k + 1);
			}
		}
		// The all box wins over any other ticks: with cb_all and cb_m both ticked, the "5" built
		// above is thrown away.
		if (cb_all.isChecked() || filter.length() == 0) {
			filter = new StringBuilder(String.valueOf(Activity_Colleges_Type.DEFAULT_FILTER));
		}
		Activity_Colleges_Type.fetchColleges(activity, activity.selectedCity, filter.toString());
	}

}
