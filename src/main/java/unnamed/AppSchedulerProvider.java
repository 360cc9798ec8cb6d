package unnamed;

public final class AppSchedulerProvider implements SchedulerProvider {

  private static AppSchedulerProvider INSTANCE;

  private AppSchedulerProvider() {
    //no instance
  }

  /**
   * Lazy singleton; synchronized so concurrent first calls create only one instance.
   */
  public synchronized static AppSchedulerProvider getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new AppSchedulerProvider();
    }
    return INSTANCE;
  }

  /**
   * Not part of SchedulerProvider, so callers need the concrete type.
   */
  public Scheduler computation() {
    return Schedulers.b();
  }

  @Override
  public Scheduler io() {
    return Schedulers.c();
  }

  @Override
  public Scheduler mainThread() {
    return AndroidSchedulers.mainThread();
  }
}
