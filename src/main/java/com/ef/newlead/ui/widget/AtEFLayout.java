/*
 * Card-style view that inflates a category label, rounded image, title, description and submit
 * button into itself, with chainable setters that fill them. setCategory renders the category in
 * the bold font named by a string resource. setSubmitAction sets the button label and routes
 * clicks to a Runnable through RunnableClickListener.
 */
package com.ef.newlead.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.english24_7.R;
import com.makeramen.roundedimageview.RoundedImageView;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class AtEFLayout extends FrameLayout {

    @BindView(R.id.text_category)
    TextView textCategory;
    @BindView(R.id.image_body)
    RoundedImageView imageBody;
    @BindView(android.support.v4.R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.submit_appointment)
    TextView submitBtn;

    private LayoutInflater inflater;

    public AtEFLayout(Context context) {
        this(context, null);
    }

    public AtEFLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtEFLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        inflater.inflate(R.layout.view_at_ef, this, true);
        // Binding comes after inflation so the five fields refer to the children just added;
        // bind(this) uses this view itself as the source.
        ButterKnife.bind(this);
    }

    public AtEFLayout setDescription(String descriptionT) {
        description.setText(descriptionT);
        return this;
    }

    public AtEFLayout setTitle(String titleT) {
        title.setText(titleT);
        return this;
    }

    public AtEFLayout setCategory(String category) {
        Context context = getContext();
        // The font file name comes from a string resource, and the typeface is loaded from assets
        // on every call.
        String name = context.getResources().getString(R.string.font_name_bold);
        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), name));
        SpannableString spannableString = new SpannableString(category);
        // The span runs from 0 to the full length, so every character of the category is bold.
        spannableString.setSpan(typefaceSpan, 0, category.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The SPANNABLE buffer type keeps the typeface span attached inside the TextView.
        textCategory.setText(spannableString, TextView.BufferType.SPANNABLE);
        return this;
    }

    public AtEFLayout setImageRes(int res) {
        imageBody.setImageResource(res);
        return this;
    }

    public AtEFLayout setSubmitAction(String txt, final Runnable runnable) {
        submitBtn.setText(txt);
        submitBtn.setOnClickListener(RunnableClickListener.create(runnable));
        return this;
    }

    // Invoked by the submit button's click listener.
    static void runAction(Runnable runnable, View view) {
        // setSubmitAction accepts a null runnable, and in that case the click does nothing; the
        // view argument is not used.
        if (runnable != null) {
            runnable.run();
        }
    }

}
