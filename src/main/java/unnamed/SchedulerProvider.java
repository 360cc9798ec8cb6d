/*
 * Supplies the schedulers for background I/O work and for main-thread delivery.
 */
package unnamed;

import rx.Scheduler;

public interface SchedulerProvider {
  Scheduler io();
  Scheduler mainThread();
}
