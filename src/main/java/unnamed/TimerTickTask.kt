/*
 * A TimerTask that adds one to the shared counter each run and logs the new count.
 */
package unnamed

import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

class TimerTickTask(private val counter: AtomicInteger) : TimerTask() {
  override fun run() {
    val passedSeconds = counter.incrementAndGet()
    Logger.debug(">>> time spent: %d (s)", passedSeconds)
  }
}
