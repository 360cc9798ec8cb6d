/*
 * Holds the views of a free-demo booking screen, fills them with translated labels and the user's
 * city, and switches the submit button between idle and loading. The constructor binds the
 * annotated fields and captures a Context; every other method depends on both. refreshText reads
 * two preference values and the city list to decide which city name to show. showLoading and
 * hideLoading act as a pair on the same two views, submit and progressView.
 */
package com.ef.newlead.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.City;
import com.ef.newlead.ui.widget.CheckProgressView;
import com.google.android.flexbox.FlexboxLayout;
import com.youth.banner.Banner;

import java.util.List;

import unnamed.AppUtils;

public class FreeDemoBookViewHolder extends BaseViewHolder {
    @BindView(R.id.freedemo_select_center)
    public TextView freedemoSelectCenter;

    @BindView(R.id.freedemo_city)
    public TextView freedemoCity;

    @BindView(R.id.freedemo_bubble_popup)
    public BubbleTextView freedemoBubblePopup;

    @BindView(R.id.location_flexbox_layout)
    public FlexboxLayout freedemoLocationTag;

    @BindView(R.id.location_layout)
    public RelativeLayout locationLayout;

    @BindView(R.id.freedemo_select_date)
    public TextView freedemoSelectDate;

    @BindView(R.id.date_flexbox_layout)
    public FlexboxLayout freeDateTag;

    @BindView(R.id.time_flexbox_layout)
    public FlexboxLayout freeTimeTag;

    @BindView(R.id.freedemo_time_layout)
    public LinearLayout timeLayout;

    @BindView(R.id.freedemo_date_layout)
    public LinearLayout dateLayout;

    @BindView(R.id.freedemo_banner)
    public Banner banner;

    @BindView(R.id.freedemo_book_description)
    public TextView freedemoBookDescription;

    @BindView(R.id.book_parent)
    public RelativeLayout bookParent;

    @BindView(R.id.book_btn)
    public TextView submit;

    @BindView(R.id.progress_view)
    public CheckProgressView progressView;

    @BindView(R.id.will_contact_txt)
    public TextView willContactTxt;

    @BindView(R.id.city_tips_icon)
    public ImageView freedemoQuestion;

    /**
     * Taken from the bound item view; used both for translate lookups and for loading the city
     * list.
     */
    Context context;

    public FreeDemoBookViewHolder(View itemView) {
        super();
        // Fills every @BindView field from itemView; until this runs, the fields are null and any
        // method here would fail.
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    public void refreshText() {
        // Fallback shown when no city in the list has the code stored under userCity, including
        // when the list is empty.
        String cityName = getPreferences().getString("location_city_name");
        String cityCode = getPreferences().getString("userCity");
        // Prefer the display name of the city matching the user's city code
        List<City> cityList = AppUtils.loadCities(context);
        // Only the first city whose code matches is used, because of the break.
        for (City city : cityList) {
            if (city.getCode().equals(cityCode)) {
                cityName = city.getDisplayingName();
                break;
            }
        }

        submit.setText(translate(context, "ef_appointment_title"));
        freedemoSelectCenter.setText(translate(context, "free_demo_center_select"));
        freedemoCity.setText(cityName);
        freedemoBubblePopup.setText(translate(context, "free_demo_city_hint"));
        // The bubble's arrow points down at the question icon, so the hint appears above that
        // icon.
        freedemoBubblePopup.setArrowDirection(BubbleStyle.ArrowDirection.Down);
        freedemoBubblePopup.setArrowTo(freedemoQuestion);
        freedemoSelectDate.setText(translate(context, "free_demo_date_select"));
        willContactTxt.setText(translate(context, "free_demo_will_contact_you"));
    }

    public void showLoading() {
        // Clearing the text and disabling clicks leaves only the spinner visible and stops repeat
        // taps while loading.
        submit.setText("");
        submit.setClickable(false);
        // Raises the progress view above its siblings so the submit button does not cover it.
        progressView.bringToFront();
        progressView.setVisibility(View.VISIBLE);
        progressView.advanceState();
    }

    public void hideLoading() {
        // Restores the same label that refreshText set, so the button looks as it did before
        // loading.
        submit.setText(translate(context, "ef_appointment_title"));
        submit.setClickable(true);
        // The reset only happens while the spinner is shown, so calling this without showLoading
        // first just restores the button.
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setState(0);
            progressView.setVisibility(View.GONE);
        }
    }
}
