package com.sydanex.suthar.dsecutoff.activities;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sydanex.suthar.dsecutoff.volley.VolleySingletone;

/**
 * Runs when the downloads screen is left: requests still waiting in the queue are cancelled, so no
 * reply lands on the closed screen.
 */
public class ExitActions {

    public static void onExit() {
        VolleySingletone.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Matching every request also cancels ones other screens queued, since the whole
                // app shares this one queue.
                return true;
            }
        });
    }
}
