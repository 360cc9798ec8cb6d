package com.ef.newlead.ui.fragment.collectinfo;

import unnamed.bst;

final class ErrorPrintAction implements bst {
  /**
   * Stateless, so one shared instance serves all callers; the argument must be a Throwable.
   */
  private static final ErrorPrintAction INSTANCE = new ErrorPrintAction();

  private ErrorPrintAction() {
  }

  public static bst getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
