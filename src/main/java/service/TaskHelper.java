/*
 * Keeps one static Volley queue for the whole process; init must run before addRequest.
 */
package service;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class TaskHelper {

    private static RequestQueue requestQueue;

    /**
     * Makes the queue on the first call; later calls keep it.
     */
    public static void init(Context context) {
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding on to an activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static <T> void addRequest(Request<T> request) {
        // Throws NullPointerException when init has not run yet.
        requestQueue.add(request);
    }
}
