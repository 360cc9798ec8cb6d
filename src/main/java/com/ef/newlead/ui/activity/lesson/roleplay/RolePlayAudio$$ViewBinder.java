/*
 * Binds the two views of a RolePlayAudio from an inflated source and hands back an Unbinder that
 * clears them. The binder's bind method does no lookups itself: it builds a RolePlayAudioUnbinder,
 * whose constructor finds both views and writes them into the target's fields.
 */
package com.ef.newlead.ui.activity.lesson.roleplay;

import android.widget.ImageView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.AudioControlLayout;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class RolePlayAudio$$ViewBinder<T extends RolePlayAudio> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder viewFinder, T rolePlayAudio, Object source) {
        return new RolePlayAudioUnbinder<>(rolePlayAudio, viewFinder, source);
    }

    protected static class RolePlayAudioUnbinder<T extends RolePlayAudio> implements Unbinder {

        protected T target;

        protected RolePlayAudioUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws when the id is absent or the view has another type,
            // and the quoted field description goes into that error message.
            target.imageView = finder.findRequiredViewAsType(source, R.id.audio_image, "field 'imageView'", ImageView.class);
            target.audioControl = finder.findRequiredViewAsType(source, R.id.audio_control, "field 'audioControl'", AudioControlLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.imageView = null;
            target.audioControl = null;

            this.target = null;
        }

    }
}
