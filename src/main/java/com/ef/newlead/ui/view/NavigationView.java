/*
 * Contract for switching the screen among quiz, review, result and intro.
 */
package com.ef.newlead.ui.view;

public interface NavigationView extends MvpView {
    void showQuiz();

    void showReview();

    void showResult();

    void showIntro();
}
