/*
 * Lazily created singleton that hands out RxJava's computation and io schedulers and Android's
 * main-thread scheduler; getInstance is synchronized so concurrent first calls create one
 * instance.
 */
package unnamed;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class AppSchedulerProvider implements SchedulerProvider {

  private static AppSchedulerProvider INSTANCE;

  private AppSchedulerProvider() {
    //no instance
  }

  public synchronized static AppSchedulerProvider getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new AppSchedulerProvider();
    }
    return INSTANCE;
  }

  /**
   * Not declared by SchedulerProvider, so callers need this concrete type to reach it.
   */
  public Scheduler computation() {
    return Schedulers.computation();
  }

  @Override
  public Scheduler io() {
    return Schedulers.io();
  }

  @Override
  public Scheduler mainThread() {
    return AndroidSchedulers.mainThread();
  }
}
