/*
 * Closes the downloads screen when its dialog is dismissed before the data has loaded; once loaded
 * is true, dismissing leaves the screen open.
 */
package app.dashboard;

import android.content.DialogInterface;

import com.sydanex.suthar.dsecutoff.activities.Activity_Downloads;

public class DownloadsDismissListener implements DialogInterface.OnDismissListener {

	public final Activity_Downloads downloads;

	public DownloadsDismissListener(Activity_Downloads downloads) {
		this.downloads = downloads;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		if (!downloads.loaded) {
			downloads.finish();
		}
	}

}
