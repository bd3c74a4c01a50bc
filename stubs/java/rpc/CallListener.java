// Stand-in for the play-services call completion listener: only the call h_2 makes.
package rpc;

public interface CallListener {
    void notifyComplete();
}
