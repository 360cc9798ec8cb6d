/*
 * Empty sub-marker of MvpView, extended by LessonEndView and PlaybackView.
 */
package com.ef.newlead.ui.view;

public interface SimpleView extends MvpView {
}
