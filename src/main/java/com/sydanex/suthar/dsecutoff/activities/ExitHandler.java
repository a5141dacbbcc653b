package com.sydanex.suthar.dsecutoff.activities;

/**
 * Ends the app when the home screen's back button is pressed twice.
 */
public class ExitHandler {

    public static void exit() {
        // Ends the process at once; no activity lifecycle callbacks run first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
