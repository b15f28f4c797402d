package com.obraren.sceneadsdk.support.functions.idiom_answer.view;

/**
 * The idiom quiz screen as its presenter sees it.
 */
public interface IdiomAnswerView {
}
