package com.ef.newlead.ui.fragment.score;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.ColorfulProgressBar;

import butterknife.internal.Finder;

/**
 * Binds the views of {@link com.ef.newlead.ui.fragment.score.VideoScoreFragment} to its fields.
 */
public class VideoScoreFragment$$ViewBinder<T extends VideoScoreFragment> extends BaseScoreFragment$$ViewBinder<T> {

    /**
     * Each bind returns a new holder tied to this target and source.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source){
        return new ViewFieldBinder<T>(target, finder, source);
    }

    /**
     * Holds the bindings between the fragment's fields and its views.
     *
     * @param <T> type of the bound fragment
     */
    protected static class ViewFieldBinder<T extends VideoScoreFragment> extends BindingHolder<T> {

        /**
         * Looks up the views and assigns them to the fragment's fields.
         *
         * @param target fragment whose fields are bound.
         * @param finder {@link Finder} used to look up the views.
         * @param view   source in which the views are looked up.
         */
        protected ViewFieldBinder(T target, Finder finder, Object view){
            // The base holder binds the inherited fields first. The ones below belong to this
            // fragment only.
            super(target, finder, view);
            // Each lookup passes the field name so that a view missing from the layout, or of the
            // wrong type, is reported by field. The ids must exist in fragment_score_video.
            target.close = finder.findRequiredViewAsType(view, R.id.score_close, "field 'close'", ViewGroup.class);
            target.progress = finder.findRequiredViewAsType(view, R.id.score_progressbar, "field 'progress'", ColorfulProgressBar.class);
            target.mediaParent = finder.findRequiredViewAsType(view, R.id.score_media_wrapper, "field 'mediaParent'", FrameLayout.class);
            target.imageLoadingProgressbar = finder.findRequiredViewAsType(view, R.id.image_loading_progressbar, "field 'imageLoadingProgressbar'", ProgressBar.class);
            target.videoRootLayout = finder.findRequiredViewAsType(view, R.id.video_root_layout, "field 'videoRootLayout'", ViewGroup.class);
            target.arrowBack = finder.findRequiredViewAsType(view, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
            target.shareIcon = finder.findRequiredViewAsType(view, R.id.share_icon, "field 'shareIcon'", ImageView.class);
            target.actionParentLayout = finder.findRequiredViewAsType(view, R.id.action_parent_layout, "field 'actionParentLayout'", FrameLayout.class);
            target.imageFinal = finder.findRequiredViewAsType(view, R.id.image_final, "field 'imageFinal'", ImageView.class);
            target.imageScrollView = finder.findRequiredViewAsType(view, R.id.image_scroller, "field 'imageScrollView'", ScrollView.class);
            target.imageShareParent = finder.findRequiredViewAsType(view, R.id.image_share_parent, "field 'imageShareParent'", RelativeLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            super.unbind();

            target.close = null;
            target.progress = null;
            target.mediaParent = null;
            target.imageLoadingProgressbar = null;
            target.videoRootLayout = null;
            target.arrowBack = null;
            target.shareIcon = null;
            target.actionParentLayout = null;
            target.imageFinal = null;
            target.imageScrollView = null;
            target.imageShareParent = null;
        }
    }
}
