// Stand-in for the play-services RPC task: only the failure call UiTaskRunnable makes, with a plain body.
package rpc;

import java.io.IOException;

public class RpcTask {
    public boolean trySetException(IOException e) {
        return false;
    }
}
