// Stand-in for the work library's serial executor: runs each task at once on the calling thread.
package executors;

import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    @Override
    public void execute(Runnable r) {
        r.run();
    }
}
