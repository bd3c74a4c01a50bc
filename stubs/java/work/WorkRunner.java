// Stand-in for the work library's task runner: only the executor field TaskRunnable reads.
package work;

import executors.SerialExecutor;

public class WorkRunner {
    public SerialExecutor executor = new SerialExecutor();
}
