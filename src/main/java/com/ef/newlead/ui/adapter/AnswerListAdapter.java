/*
 * Shows a list of answer strings, each row labelled with a letter. getView inflates the row layout
 * only when there is no view to reuse. It caches the row's two text views in an AnswerViewHolder
 * kept as the view's tag, then fills in the letter and the answer text.
 */
package com.ef.newlead.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

import java.util.List;

public class AnswerListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    Context context;
    List<String> answers;

    public AnswerListAdapter(Context context, List<String> answers) {
        super();
        this.context = context;
        this.answers = answers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return getAnswer(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot be used to tell rows apart.
        return 0;
    }

    public String getAnswer(int index) {
        return answers.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AnswerViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AnswerViewHolder();
            convertView = inflater.inflate(R.layout.view_text_answer, null);
            viewHolder.indexText = (FontTextView) convertView.findViewById(R.id.index_text);
            viewHolder.answerText = (TextView) convertView.findViewById(R.id.answer_text);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // are not repeated.
            viewHolder = (AnswerViewHolder) convertView.getTag();
        }
        // The label counts up from 'A' by position: position 0 gives "A." and position 2 gives
        // "C.".
        char index = (char) ('A' + position);
        viewHolder.indexText.setText(index + ".");
        viewHolder.answerText.setText(getAnswer(position));

        return convertView;
    }

    static class AnswerViewHolder {
        FontTextView indexText;
        TextView answerText;
    }
}
