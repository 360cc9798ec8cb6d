// App class absent from the first commit: base of the use cases; runs the @UseCaseMethod picked by name or by argument types off the main thread.
package com.ef.newlead.domain.usecase;

import com.ef.newlead.NewLeadApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;
import unnamed.AppSchedulerProvider;
import unnamed.LessonManager;
import unnamed.RawApiService;
import unnamed.SchedulerProvider;
import unnamed.UseCaseInvoker;

/**
 * Subclasses declare public methods annotated with {@link UseCaseMethod} that return an
 * Observable. Callers run one through {@code useCase.new Builder<T>()}: the method is found by
 * UseCaseInvoker from the optional name and the arguments, subscribed on the io scheduler and
 * observed on the main thread. {@link #unSubscribe()} cancels every call still running.
 */
public abstract class UseCase {

    @Inject
    RawApiService repository;

    protected final LessonManager lessonManager;

    private final SchedulerProvider scheduler;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public UseCase() {
        // Injection sets repository; the component exists once the application has been created.
        NewLeadApplication.getInstance().getAppComponent().injectUseCase(this);
        this.lessonManager = LessonManager.getInstance();
        this.scheduler = AppSchedulerProvider.getInstance();
    }

    /**
     * Cancels the calls that are still running. The use case stays usable for new calls.
     */
    public void unSubscribe() {
        subscriptions.clear();
    }

    /**
     * Finds the annotated method and calls it. A lookup or invocation failure is returned as an
     * error Observable, so it reaches the caller's error action.
     */
    @SuppressWarnings("unchecked")
    <T> Observable<T> execute(String name, Object... args) {
        try {
            Method method = UseCaseInvoker.findAnnotatedMethod(this, name, args);
            return (Observable<T>) method.invoke(this, args);
        } catch (InvocationTargetException e) {
            return Observable.error(e.getCause());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * Collects one call of this use case. Nothing runs until {@link #build()}.
     */
    public class Builder<T> {

        private String name;
        private Object[] args = new Object[0];
        private Action1<? super T> successAction = Actions.empty();
        private Action1<Throwable> errorAction;

        /**
         * The name given in {@link UseCaseMethod#name()}; without it the method is chosen by the
         * argument types alone.
         */
        public Builder<T> useCaseName(String name) {
            this.name = name;
            return this;
        }

        public Builder<T> useCaseArgs(Object... args) {
            this.args = args;
            return this;
        }

        public Builder<T> onSuccess(Action1<? super T> action) {
            this.successAction = action;
            return this;
        }

        public Builder<T> onError(Action1<Throwable> action) {
            this.errorAction = action;
            return this;
        }

        /**
         * Starts the call. Errors are logged first and then passed to the error action, if any.
         */
        public Subscription build() {
            Observable<T> observable = execute(name, args);
            Subscription subscription = observable
                    .subscribeOn(scheduler.io())
                    .observeOn(scheduler.mainThread())
                    .subscribe(successAction, new ErrorActionDecorator(errorAction));
            subscriptions.add(subscription);
            return subscription;
        }
    }

    /**
     * Logs every error, then hands it to the wrapped action. A null action only logs, so a call
     * without an error action never crashes the app.
     */
    public static class ErrorActionDecorator implements Action1<Throwable> {

        private final Action1<Throwable> action;

        public ErrorActionDecorator(Action1<Throwable> action) {
            this.action = action;
        }

        @Override
        public void call(Throwable throwable) {
            Timber.w(throwable, ">>> use case error : %s", throwable.getMessage());
            if (action != null) {
                action.call(throwable);
            }
        }
    }
}
