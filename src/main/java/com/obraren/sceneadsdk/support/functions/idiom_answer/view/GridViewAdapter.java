package com.obraren.sceneadsdk.support.functions.idiom_answer.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obraren.sceneadsdk.support.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The characters offered for an idiom question. A character that has been put in a blank is used
 * and hidden until it is given back.
 */
public class GridViewAdapter extends BaseAdapter {

    private final List<String> mWords = new ArrayList<>();
    private final Set<Integer> mUsedPositions = new HashSet<>();
    private OnWordClickListener mOnWordClickListener;

    /**
     * Shows these characters, none used. Null shows none.
     */
    public void setWords(List<String> words) {
        mWords.clear();
        if (words != null) {
            mWords.addAll(words);
        }
        mUsedPositions.clear();
        notifyDataSetChanged();
    }

    public void setUsed(int position, boolean used) {
        if (used) {
            mUsedPositions.add(position);
        } else {
            mUsedPositions.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Gives every character back.
     */
    public void clearUsed() {
        mUsedPositions.clear();
        notifyDataSetChanged();
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        mOnWordClickListener = listener;
    }

    @Override
    public int getCount() {
        return mWords.size();
    }

    @Override
    public String getItem(int position) {
        return mWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView wordView = (TextView) convertView;
        if (wordView == null) {
            wordView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scenesdk_idiom_answer_word_item, parent, false);
        }
        final String word = mWords.get(position);
        wordView.setText(word);
        // A used character keeps its cell so the grid does not shift.
        wordView.setVisibility(mUsedPositions.contains(position) ? View.INVISIBLE : View.VISIBLE);
        wordView.setOnClickListener(v -> {
            if (mOnWordClickListener != null && !mUsedPositions.contains(position)) {
                mOnWordClickListener.onWordClick(position, word);
            }
        });
        return wordView;
    }

    /**
     * Told which character was picked.
     */
    public interface OnWordClickListener {

        void onWordClick(int position, String word);
    }
}
