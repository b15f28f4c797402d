package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.IdiomSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an idiom question as a row of character cells, its missing characters as blanks. Picked
 * characters fill the blanks in order, and tapping a filled blank empties it again while the view
 * is enabled.
 */
public class TopicsView extends LinearLayout {

    private final List<TextView> mBlankViews = new ArrayList<>();
    private OnBlankClearListener mOnBlankClearListener;

    public TopicsView(Context context) {
        this(context, null);
    }

    public TopicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the idiom, one cell a character, with each {@link IdiomSubject#BLANK} as an empty
     * blank. Null clears the view.
     */
    public void setIdiom(String idiom) {
        removeAllViews();
        mBlankViews.clear();
        if (idiom == null) {
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.scenesdk_idiom_word_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.scenesdk_idiom_word_margin);
        for (int i = 0; i < idiom.length(); i++) {
            String word = String.valueOf(idiom.charAt(i));
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            if (IdiomSubject.BLANK.equals(word)) {
                cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.scenesdk_idiom_blank_bg));
                cell.setTextColor(ContextCompat.getColor(getContext(), R.color.scenesdk_idiom_blank_text));
                cell.setOnClickListener(v -> clearBlank((TextView) v));
                mBlankViews.add(cell);
            } else {
                cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.scenesdk_idiom_word_bg));
                cell.setTextColor(ContextCompat.getColor(getContext(), R.color.scenesdk_idiom_word_text));
                cell.setText(word);
            }
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(cell, params);
        }
    }

    /**
     * Puts word, the option at optionPosition, in the first empty blank. Returns false when every
     * blank is already filled.
     */
    public boolean fillBlank(int optionPosition, String word) {
        for (TextView blank : mBlankViews) {
            if (blank.getTag() == null) {
                blank.setTag(optionPosition);
                blank.setText(word);
                return true;
            }
        }
        return false;
    }

    public boolean isAllFilled() {
        for (TextView blank : mBlankViews) {
            if (blank.getTag() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The filled characters in blank order.
     */
    public String getAnswer() {
        StringBuilder answer = new StringBuilder();
        for (TextView blank : mBlankViews) {
            answer.append(blank.getText());
        }
        return answer.toString();
    }

    /**
     * Empties every blank, without telling the listener.
     */
    public void clearBlanks() {
        for (TextView blank : mBlankViews) {
            blank.setTag(null);
            blank.setText("");
        }
    }

    public void setOnBlankClearListener(OnBlankClearListener listener) {
        mOnBlankClearListener = listener;
    }

    private void clearBlank(TextView blank) {
        Object optionPosition = blank.getTag();
        if (optionPosition == null || !isEnabled()) {
            return;
        }
        blank.setTag(null);
        blank.setText("");
        if (mOnBlankClearListener != null) {
            mOnBlankClearListener.onBlankCleared((Integer) optionPosition);
        }
    }

    /**
     * Told which option a tapped blank gave back.
     */
    public interface OnBlankClearListener {

        void onBlankCleared(int optionPosition);
    }
}
