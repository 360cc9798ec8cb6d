package unnamed;

import android.content.Context;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.domain.usecase.UseCase;
import com.ef.newlead.ui.view.MvpView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter holding a view, a context and an optional use case. On destroy the view is
 * replaced by a proxy whose methods do nothing.
 */

public abstract class BaseViewPresenter<V extends MvpView> {

    protected Context context;
    protected UseCase useCase;
    protected V view;
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    private final Class<?> viewClass;

    public BaseViewPresenter(Context context, V view, UseCase useCase) {
        this.view = view;
        this.context = context;
        this.useCase = useCase;
        // A null view leaves viewClass null, and destroy then installs no proxy.
        if (view != null) {
            this.viewClass = view.getClass();
        } else {
            this.viewClass = null;
        }
    }

    public BaseViewPresenter(Context context, V view) {
        this(context, view, null);
    }

    public V getView() {
        return view;
    }

    /**
     * Sets the view of a presenter that was built without one.
     */
    public void attachView(V view) {
        this.view = view;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * The proxy goes in while view still refers to the real object, because findViewInterface
     * reads that object's class. Later calls on view from pending callbacks then reach the no-op
     * proxy.
     */
    public void destroy() {

        installEmptyProxy();

        context = null;
        if (useCase != null) {
            useCase.unSubscribe();
        }
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Replaces the current view object with a proxy object that has no logic in it.
     * This is done by creating an anonymous custom {@link InvocationHandler} which handles all call to methods.
     */
    private void installEmptyProxy() {

        if (viewClass != null) {

            // Let us find the underlying interface by find the first found Interface from the given View class
            // that inherits MvpView.
            Class<?> viewInterface = findViewInterface();

            // the handler
            InvocationHandler handler = new InvocationHandler() {

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method != null) {
                        Logger.debug(">>> Empty logic executed inside the Method : %s", method.getName());
                    }
                    return null;
                }
            };

            // The proxy implements only the one interface found, so casting view to the concrete
            // class or to another interface fails after destroy. Every call returns null, so a
            // method with a primitive return type throws NullPointerException.
            view = (V) Proxy.newProxyInstance(viewClass.getClassLoader(), new Class[]{viewInterface}, handler);
        }
    }

    private Class<?> findViewInterface() {
        Class<?> clazz = view.getClass();
        Class<?>[] interfaces = clazz.getInterfaces();

        // Climbs superclasses only while the class declares no interfaces at all; the first class
        // with any interface decides.
        while (interfaces.length == 0) {
            clazz = clazz.getSuperclass();
            if (clazz != null) {
                interfaces = clazz.getInterfaces();
            } else {
                break;
            }
        }

        Class<?> viewInterface = null;

        for (int i = 0; i < interfaces.length; i++) {
            Class<?> interfaze = interfaces[i];
            if (MvpView.class.isAssignableFrom(interfaze)) {
                viewInterface = interfaze;
                Logger.info(">>> Delegate view found : %s", interfaze.getSimpleName());
                break;
            }
        }

        // Reached when none of those interfaces extends MvpView.
        if (viewInterface == null) {

            throw new IllegalStateException(String.format(Locale.ENGLISH, "No available interface found for View %s", view.getClass()));
        }

        return viewInterface;
    }

    protected PreferenceStore getPreferences(){
        return NewLeadApplication.getInstance().getPreferences();
    }
}
