package com.ef.newlead.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ef.english24_7.R;

public class VideoControlHorizontalLayout extends VideoControlLayout
{
    public VideoControlHorizontalLayout(Context context)
    {
        super(context);
    }

    public VideoControlHorizontalLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VideoControlHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource()
    {
        // This is the landscape control layout. It must contain the same view ids that
        // VideoControlLayout.retrieveViews() looks up.
        return R.layout.widget_video_custom_control_landscape;
    }

    @Override
    protected boolean isPortrait() {
        // Scale clicks report false from this class, and true from the base class.
        return false;
    }
}
