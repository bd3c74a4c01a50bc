// Stand-in for the play-services counted wake lock: only the members UiTaskRunnable uses, with a plain counter.
package wakelock;

public class WakeLockWrapper {
    public final Object lock = new Object();
    public String tag;
    public int count;

    public boolean isHeld() {
        return count > 0;
    }

    public void releaseTimedOut() {
    }

    public void release() {
        if (count > 0) {
            count--;
        }
    }
}
