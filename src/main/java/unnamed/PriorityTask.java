/*
 * Runnable wrapper that sets the running thread's Android priority, then runs the wrapped task;
 * the old priority is not restored afterwards.
 */
package unnamed;

public final class PriorityTask implements Runnable {
  private final int priority;
  private final Runnable task;

  public PriorityTask(Runnable task, int priority) {
    this.task = task;
    this.priority = priority;
  }

  @Override
  public final void run() {
    android.os.Process.setThreadPriority(this.priority);
    this.task.run();
  }
}
