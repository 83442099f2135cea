/* Stand-in for the cloud service's feedback screen: the service is not rebuilt, so it only logs. */
package com.avos.avoscloud.feedback;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    /**
     * Ignores the context, which the real agent uses to open its screen.
     */
    public FeedbackAgent(Context context) {
    }

    public void startDefaultThreadActivity() {
        Log.i("FeedbackAgent", "feedback service not available");
    }
}
