/*
 * Shared base for the LTA banner screens. It sets the choose-reason title and renders the goal
 * text with two bold runs, marked by '*' in the string resource, so subclasses supply only the
 * layout id.
 */
package com.ef.newlead.ui.activity.banners;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.ef.english24_7.R;

import unnamed.RecyclerViewHolder;

public abstract class LTABaseActivity extends BannerActivity {
    TextView goalText;

    @Override
    protected void fillBannerContent(RecyclerViewHolder holder) {
        goalText=(TextView)holder.findViewById(R.id.banner_lta_our_goal_tv);
        String text=resources.getString(R.string.banner_lta_title_txt_16);
        SpannableStringBuilder style=new SpannableStringBuilder(text);
        try {
            // Span indices come from the unmodified text. The first run starts at the first star
            // and ends at the first enumeration comma; the second starts at the last star and ends
            // at the first full-width comma. Example: '*A、*B，' bolds [0,2) and [3,5).
            style.setSpan(new StyleSpan(Typeface.BOLD),text.indexOf("*"),text.indexOf("、"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new StyleSpan(Typeface.BOLD),text.lastIndexOf("*"),text.indexOf("，"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.delete(text.indexOf("*"),text.indexOf("*")+1);
            // After the first delete the last star sits one index lower, hence the -1. The example
            // ends as 'A、B，' with A and B in bold.
            style.delete(text.lastIndexOf("*")-1,text.lastIndexOf("*"));
        }catch (Exception e){
            e.printStackTrace();
        }
        goalText.setText(style);
    }

    @Override
    protected void initTitle(){
        title.setText(resources.getString(R.string.banner_lta_choose_ef_reason));
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
    }
}
