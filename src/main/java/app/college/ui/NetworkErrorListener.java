/*
 * Reports fees-request failures to the user. A timeout and a missing connection both show the same
 * "No internet..." toast, and any other Volley error, such as a server error, shows nothing.
 */
package app.college.ui;

import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class NetworkErrorListener implements Response.ErrorListener {

    public final FeesListAdapter owner;

    public NetworkErrorListener(FeesListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // A TimeoutError arrives only after the request's retries are used up.
        if (error instanceof TimeoutError)
            Toast.makeText(owner.context, "No internet...", Toast.LENGTH_SHORT).show();

        else if (error instanceof NoConnectionError)
            Toast.makeText(owner.context, "No internet...", Toast.LENGTH_SHORT).show();
    }
}
