/*
 * Stateless Action1 shared through one static instance; each call prints the stack trace of the
 * given Throwable, and any other argument type fails the cast.
 */
package com.ef.newlead.ui.fragment.collectinfo;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {
  private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

  private ErrorPrintAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
