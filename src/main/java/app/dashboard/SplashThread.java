package app.dashboard;

import android.content.Intent;

import com.sydanex.suthar.dsecutoff.activities.Activity_Intro;
import com.sydanex.suthar.dsecutoff.activities.Activity_Main_Options;
import com.sydanex.suthar.dsecutoff.activities.Activity_Splash;

/**
 * Waits out the splash pause, then opens the intro on the first launch and the home screen after
 * that, and closes the splash.
 */
public class SplashThread extends Thread {

	public static final long SPLASH_MILLIS = 1000;

	public final Activity_Splash splash;

	public SplashThread(Activity_Splash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(SPLASH_MILLIS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Starting the next activity and finishing the splash happen on the UI thread.
		splash.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A missing flag counts as a first launch, so the intro shows until false is
				// stored.
				boolean firstLaunch = splash.helper.prefs.getBoolean("IS_FIRST_LAUNCH", true);
				Class<?> next = firstLaunch ? Activity_Intro.class : Activity_Main_Options.class;
				splash.startActivity(new Intent(splash, next));
				splash.finish();
			}
		});
	}

}
