/*
 * Abstract base for one interaction screen backed by a view model of type VM: a subclass builds
 * its widgets into a given LinearLayout in populate, using the context, inflater and app event bus
 * captured at construction. Each setter returns this, so callers chain listener, view model,
 * progress view and text setup before populate. The progress view is held only weakly, so
 * getProgressView may return null once it is collected, and throws NullPointerException if
 * setProgressView was never called.
 */
package com.ef.newlead.sentencebuilder.interaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ext.ContextExtKt;
import com.ef.newlead.ui.widget.ASRProgressView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import unnamed.ContentProvider;

public abstract class BaseInteractionView<VM extends ContentProvider> {

    protected int index = 0;

    protected String title;
    protected String subtitle;
    protected String caption;

    protected Listener listener;
    protected VM viewModel;

    private WeakReference<ASRProgressView> progressViewRef;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final EventBus bus;

    public BaseInteractionView(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        bus = NewLeadApplication.getInstance().getEventBus();
    }

    /**
     * Delegates to a Kotlin extension on the context that starts the audio effect service, so
     * subclasses need no service wiring of their own.
     */
    void playCorrectAnswerSound() {
        ContextExtKt.startAudioEffectService(context);
    }

    public BaseInteractionView setListener(Listener l) {
        this.listener = l;
        return this;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public BaseInteractionView setViewModel(VM viewModel) {
        this.viewModel = viewModel;
        return this;
    }

    protected ASRProgressView getProgressView() {
        return progressViewRef.get();
    }

    public BaseInteractionView setProgressView(ASRProgressView progressView) {
        this.progressViewRef = new WeakReference<>(progressView);
        return this;
    }

    public abstract void populate(LinearLayout parent);

    /**
     * No-op by default; subclasses override it to restore their initial state.
     */
    public void reset() {
    }

    public String getTitle() {
        return title;
    }

    public BaseInteractionView setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public BaseInteractionView setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getCaption() {
        return caption;
    }

    public BaseInteractionView setCaption(String caption) {
        this.caption = caption;
        return this;
    }


    /**
     * Callback to the screen's owner; position is the index of the chosen item in the subclass's
     * own ordering.
     */
    public interface Listener {
        void onItemSelected(int position);
    }
}
