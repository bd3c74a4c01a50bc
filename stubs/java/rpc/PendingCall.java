// Stand-in for the play-services pending call: only the lock and listener fields UiTaskRunnable reads.
package rpc;

public class PendingCall {
    public final Object lock = new Object();
    public CallListener listener;
}
