package com.sydanex.suthar.dsecutoff.volley;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application class; it holds the one Volley queue that every screen adds its requests
 * to, made from the application context on first use.
 */
public class VolleySingletone extends Application {

    private static VolleySingletone instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set only here, so getInstance returns null until the application has been
        // created.
        instance = this;
    }

    public static synchronized VolleySingletone getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Made on first call, from the application context, so the queue outlives every activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
