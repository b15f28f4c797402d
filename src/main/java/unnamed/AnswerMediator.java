package unnamed;

import com.obraren.sceneadsdk.support.functions.idiom_answer.data.IdiomSubject;
import com.obraren.sceneadsdk.support.functions.idiom_answer.view.GridViewAdapter;

/**
 * Connects an idiom question's views, the question row and the character grid, with the quiz
 * page, which it tells how each answer went.
 */
public abstract class AnswerMediator {

    protected TopicsView mTopicsView;
    protected GridViewAdapter mGridViewAdapter;
    protected IdiomAnswerListener mListener;

    public AnswerMediator(TopicsView topicsView, GridViewAdapter gridViewAdapter, IdiomAnswerListener listener) {
        mTopicsView = topicsView;
        mGridViewAdapter = gridViewAdapter;
        mListener = listener;
    }

    /**
     * Shows a new question; null shows none.
     */
    public abstract void setTopic(IdiomSubject subject);

    /**
     * Lets go of the page; answers still on their way are then dropped.
     */
    public void destroy() {
        mListener = null;
    }

    protected boolean isDestroyed() {
        return mListener == null;
    }
}
