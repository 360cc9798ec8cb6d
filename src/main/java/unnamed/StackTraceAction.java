package unnamed;

/**
 * Stateless error handler shared as one instance; it only prints the stack trace.
 */
final class StackTraceAction implements bst {

  private static final StackTraceAction INSTANCE = new StackTraceAction();

  private StackTraceAction() {
  }

  @Override
  public void call(Object aObject) {
    ((Throwable)aObject).printStackTrace();
  }

  public static bst getInstance() {
    return INSTANCE;
  }

}
