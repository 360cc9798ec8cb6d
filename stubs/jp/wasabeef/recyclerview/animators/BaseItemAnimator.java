// Stand-in for recyclerview-animators 2.x: an item animator whose subclasses animate added and removed items.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves and changes animate as in DefaultItemAnimator. Adds and removes run the subclass's
 * animateAddImpl/animateRemoveImpl and count as finished after getAddDuration/getRemoveDuration.
 */
public abstract class BaseItemAnimator extends DefaultItemAnimator {
    private final List<ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<ViewHolder> pendingAdditions = new ArrayList<>();
    private final Map<ViewHolder, Runnable> running = new HashMap<>();

    protected abstract void animateRemoveImpl(ViewHolder holder);

    protected abstract void animateAddImpl(ViewHolder holder);

    /**
     * Puts an added item where its animation starts, before it is first drawn.
     */
    protected void preAnimateAddImpl(ViewHolder holder) {
    }

    @Override
    public boolean animateRemove(ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(ViewHolder holder) {
        endAnimation(holder);
        preAnimateAddImpl(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        for (ViewHolder holder : pendingRemovals) {
            dispatchRemoveStarting(holder);
            animateRemoveImpl(holder);
            finishLater(holder, true, getRemoveDuration());
        }
        pendingRemovals.clear();
        // Additions start at once alongside removals, moves and changes in this stub, while the
        // library, like DefaultItemAnimator, holds them back until those have finished.
        for (ViewHolder holder : pendingAdditions) {
            dispatchAddStarting(holder);
            animateAddImpl(holder);
            finishLater(holder, false, getAddDuration());
        }
        pendingAdditions.clear();
    }

    private void finishLater(final ViewHolder holder, final boolean removal, long delay) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                running.remove(holder);
                if (removal) {
                    // The view goes back to the pool, so it must not keep the animation's state.
                    clear(holder.itemView);
                    dispatchRemoveFinished(holder);
                } else {
                    dispatchAddFinished(holder);
                }
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }
        };
        running.put(holder, finish);
        holder.itemView.postDelayed(finish, delay);
    }

    private static void clear(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    @Override
    public void endAnimation(ViewHolder item) {
        super.endAnimation(item);
        if (pendingRemovals.remove(item)) {
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            // Never animated: undo preAnimateAddImpl so the item shows where it belongs.
            clear(item.itemView);
            dispatchAddFinished(item);
        }
        Runnable finish = running.get(item);
        if (finish != null) {
            item.itemView.removeCallbacks(finish);
            finish.run();
        }
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        for (ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        for (ViewHolder holder : new ArrayList<>(running.keySet())) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !running.isEmpty();
    }
}
