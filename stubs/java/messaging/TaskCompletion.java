// Stand-in for the play-services task completion source: keeps the first result only.
package messaging;

public class TaskCompletion {
    public boolean done;
    public Object result;

    // Returns true the first time, false once a result is already set.
    public boolean trySetResult(Object result) {
        if (done) {
            return false;
        }
        done = true;
        this.result = result;
        return true;
    }
}
