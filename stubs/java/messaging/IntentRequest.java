// Stand-in for the messaging library's queued intent request: only the fields TaskRunnable reads.
package messaging;

import android.content.Intent;

public class IntentRequest {
    public Intent intent;
    public final TaskCompletion completion = new TaskCompletion();
}
