/*
 * Builds a full-screen popup overlay over an activity. The constructor inflates and binds the
 * layout, adds it hidden to the activity's content, and wires the back key and close button to
 * hide it. show() reveals it with a centered pop animation; showWithOkListener first attaches a
 * caller's callback to the ok button. hide() only hides the view, so one holder can be shown
 * again; release() drops the context.
 */
package com.ef.newlead.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;

public class HomeActivePopupViewHolder {

    @BindView(R.id.close_btn) View closeBtn;
    @BindView(R.id.ok_btn) View okBtn;
    @BindView(R.id.ok_btn2) View okBtn2;
    @BindView(R.id.active_box) View box;
    @BindView(R.id.pop_banner_bg) View bgView;
    View rootView;
    Context context;

    /**
     * show() reads this value: 2 switches to the second ok button and the other background, and
     * any other value keeps the default ok button.
     */
    int variant = 0;

    public HomeActivePopupViewHolder(Activity activity) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with a null parent drops the root's own layout params, so the MATCH_PARENT
        // params given to addContentView set its size.
        rootView = inflater.inflate(R.layout.home_active_popup, null);

        ButterKnife.bind(this, rootView);

        context = activity;

        rootView.setVisibility(View.GONE);
        activity.addContentView(rootView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                boolean ret = false;
                // Only the ACTION_DOWN of the back key hides the popup and consumes the event. The
                // listener only receives keys while rootView has focus, which show() requests.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        hide();
                        ret = true;
                    }
                }

                return ret;
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // clear the stored user age value
        NewLeadApplication mApplication = (NewLeadApplication) activity.getApplication();
        mApplication.getPreferences().putString("userAgeValue", (String) null);
    }

    public void show() {

        rootView.setVisibility(View.VISIBLE);
        rootView.requestFocus();

        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.pop_show_center);
        box.startAnimation(anim);

        if (variant == 2) {
            okBtn2.setVisibility(View.VISIBLE);
            okBtn.setVisibility(View.GONE);
            // The listener is set again on every show, replacing the previous one; it opens the
            // link and then hides the popup.
            okBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink();
                    hide();
                }
            });

            bgView.setBackground(context.getDrawable(R.drawable.activity_pop_1_24_1756));
        }
    }

    public void openLink() {
        // ACTION_VIEW lets whichever installed app handles this URI open it, outside this
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://gxb.mmstat.com/gxb.gif?t=https%3A%2F%2Fequity.tmall.com%2Ftm%3FagentId%3D878012%26_bind%3Dtrue%26bc_fl_src%3Dtmall_market_llb_1_1042636%26llbPlatform%3D_pube%26llbOsd%3D1%26mm_unid%3D1_7626312_560501015e6d525f070200556d02545e6f0d51050a0c&v=a60af4b52a22&di=__IDFA__&dim=__IMEI__&bc_fl_src=tmall_market_llb_1_1042636&llbPlatform=_pubu&llbOsd=1&agentId=878012"));
        context.startActivity(intent);
    }

    public void showWithOkListener(final View.OnClickListener okCallback) {
        // The callback goes onto the first ok button before show() runs; with variant 2 that
        // button is hidden and the second button's link handler responds instead.
        if (okBtn != null) {
            okBtn.setOnClickListener(okCallback);
        }

        show();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        box.clearAnimation();
    }

    public void release() {
        context = null;
    }
}
