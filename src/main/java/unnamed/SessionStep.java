/*
 * Session steps as bit flags packed into one int container.
 */
package unnamed;

public enum SessionStep {
  NONE(0),
  LISTEN(1), //first bit
  RECORD(2), //second bit
  CHECK(6), //second and third bit
  DONE(7);

  private int flag;

  SessionStep(int flag) {
    this.flag = flag;
  }

  public static int withFlag(SessionStep step, int base) {
    return step.getFlag() | base;
  }

  public static boolean isListenCleared(int container) {
    return (SessionStep.LISTEN.getFlag() & container) == 0;
  }

  public static boolean isRecordCleared(int container) {
    return (SessionStep.RECORD.getFlag() & container) == 0;
  }

  public static boolean isCheckPending(int container) {
    // Drops the first bit and keeps the next two; e.g. container 6 gives 3, so no check is
    // pending, while 2 gives 1.
    int lastTwoBits = (container >> 1) & 3;
    return lastTwoBits != 3;
  }

  public int getFlag() {
    return flag;
  }

}
