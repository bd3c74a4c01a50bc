// Stand-in for the work library's task runner: only the executor field d_2 reads.
package work;

import executors.SerialExecutor;

public class WorkRunner {
    public Object executor = new SerialExecutor();
}
