package unnamed;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.support.functions.idiom_answer.data.AnswerResultData;

/**
 * Told how a submitted idiom answer went.
 */
public interface IdiomAnswerListener {

    /**
     * The server judged the answer; resultData says whether it was right (awardCoin &gt; 0).
     */
    void onAnswerSuccess(@NonNull AnswerResultData resultData);

    /**
     * The answer could not be submitted.
     */
    void onAnswerFail();
}
