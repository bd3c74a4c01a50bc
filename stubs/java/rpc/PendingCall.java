// Stand-in for the play-services pending call: only the lock and listener fields h_2 reads.
package rpc;

public class PendingCall {
    public final Object lock = new Object();
    public Object listener;
}
