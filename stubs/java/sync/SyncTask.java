// Stand-in for the messaging library's token sync task: only the members TaskRunnable uses, with an empty body.
package sync;

public class SyncTask {

    public void execute(boolean force) {
    }
}
