package lib.compat;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Small helpers shared by the screens.
 */
public class CompatUtils {

    /**
     * Sets the enabled state of an app component without killing the app.
     */
    public static void setComponentState(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }

    public static void setScrollingMode(View view, int mode) {
        view.setOverScrollMode(mode);
    }
}
