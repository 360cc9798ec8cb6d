/*
 * Adapts AppModule.provideRatingManager to Dagger's Factory interface. Each get builds a new
 * LessonFeedbackManager that registers itself on the EventBus, so only the DoubleCheck wrapper
 * keeps this to one listener.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RatingManagerFactory implements Factory<LessonFeedbackManager> {
  private final AppModule module;

  public RatingManagerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LessonFeedbackManager get() {
    return provideRatingManager();
  }

  public LessonFeedbackManager provideRatingManager() {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRatingManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LessonFeedbackManager> create(AppModule module) {
    return new RatingManagerFactory(module);
  }
}
