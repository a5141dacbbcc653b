package app.dashboard;

import com.android.volley.Response;

import com.sydanex.suthar.dsecutoff.activities.Activity_Main_Options;

/**
 * The reply is the newest version code as text: a newer one than the app's asks for an update,
 * otherwise the loader closes and the cards show.
 */
public class VersionResponseListener implements Response.Listener<String> {

	public final Activity_Main_Options activity;
	public final int versionCode;

	public VersionResponseListener(Activity_Main_Options activity, int versionCode) {
		this.activity = activity;
		this.versionCode = versionCode;
	}

	@Override
	public void onResponse(String response) {
		// trim drops spaces and line breaks: " 14\n" against 13 asks for an update, 13 against 13
		// shows the cards. A reply that is not a whole number throws.
		if (Integer.parseInt(response.trim()) > versionCode) {
			Activity_Main_Options.showUpdateDialog(activity);
		} else {
			activity.loaderDialog.cancel();
			Activity_Main_Options.populateList(activity);
		}
	}

}
