package unnamed;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.net.ResponseCallback;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.AnswerResultData;
import com.obraren.sceneadsdk.support.functions.idiom_answer.data.IdiomSubject;
import com.obraren.sceneadsdk.support.functions.idiom_answer.view.GridViewAdapter;

/**
 * Fills the question's blanks with the picked characters and, once all are filled, submits the
 * answer for the server to judge. After the verdict it shows the next question the server sent;
 * if the submit fails, the blanks are emptied to try again.
 */
public class DefaultAnswerMediator extends AnswerMediator {

    private IdiomSubject mSubject;
    private boolean mSubmitting;

    public DefaultAnswerMediator(TopicsView topicsView, GridViewAdapter gridViewAdapter, IdiomAnswerListener listener) {
        super(topicsView, gridViewAdapter, listener);
        mGridViewAdapter.setOnWordClickListener(this::onWordClick);
        mTopicsView.setOnBlankClearListener(optionPosition -> mGridViewAdapter.setUsed(optionPosition, false));
    }

    @Override
    public void setTopic(IdiomSubject subject) {
        mSubject = subject;
        mSubmitting = false;
        mTopicsView.setEnabled(true);
        mTopicsView.setIdiom(subject != null ? subject.getIdiom() : null);
        mGridViewAdapter.setWords(subject != null ? subject.getOptions() : null);
    }

    private void onWordClick(int position, String word) {
        if (mSubject == null || mSubmitting) {
            return;
        }
        if (mTopicsView.fillBlank(position, word)) {
            mGridViewAdapter.setUsed(position, true);
            if (mTopicsView.isAllFilled()) {
                submitAnswer();
            }
        }
    }

    private void submitAnswer() {
        // The blanks stay locked until the verdict, so the answer cannot change on its way.
        mSubmitting = true;
        mTopicsView.setEnabled(false);
        IdiomAnswerApi.getIns(mTopicsView.getContext()).submitAnswer(mSubject.getId(), mTopicsView.getAnswer(),
                new ResponseCallback<AnswerResultData>() {
                    @Override
                    public void onSuccess(AnswerResultData data) {
                        if (isDestroyed()) {
                            return;
                        }
                        onAnswerResult(data);
                    }

                    @Override
                    public void onFail(String message) {
                        if (isDestroyed()) {
                            return;
                        }
                        mSubmitting = false;
                        mTopicsView.setEnabled(true);
                        mTopicsView.clearBlanks();
                        mGridViewAdapter.clearUsed();
                        mListener.onAnswerFail();
                    }
                });
    }

    private void onAnswerResult(@NonNull AnswerResultData data) {
        mListener.onAnswerSuccess(data);
        setTopic(data.getIdiomSubject());
    }
}
