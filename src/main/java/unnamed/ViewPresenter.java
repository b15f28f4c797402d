/*
 * Base presenter holding an IdiomAnswerView; destroy clears it, so any later view access sees
 * null.
 */
package unnamed;

import com.obraren.sceneadsdk.support.functions.idiom_answer.view.IdiomAnswerView;

/**
 * 答题presenter
 */
public abstract class ViewPresenter implements IPresenter {

    IdiomAnswerView view;

    public ViewPresenter(IdiomAnswerView view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
    }
}
