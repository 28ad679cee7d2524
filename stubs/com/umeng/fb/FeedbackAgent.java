// Stand-in for the Umeng feedback SDK: there is no feedback service here, so opening the
// feedback screen only logs and tells the user so.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Opens the feedback screen. */
    public void startFeedbackActivity() {
        // The library's agent opens its own feedback conversation activity instead.
        Log.i("Feedback", "feedback is not available here");
        Toast.makeText(context, "Feedback is not available here", Toast.LENGTH_SHORT).show();
    }
}
