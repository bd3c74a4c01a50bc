// Stand-in for the play-services call completion listener: only the call UiTaskRunnable makes.
package rpc;

public interface CallListener {
    void notifyComplete();
}
