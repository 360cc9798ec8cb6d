/*
 * Tracks seconds spent per key using one Timer whose TimerTickTask increments a shared
 * AtomicInteger every second. start(key) closes the previous key's span and starts a timer if none
 * is running. recordElapsed cancels the timer and adds the counter to that key's total.
 * flushAndReset records the current key and then clears everything. Every public operation does
 * nothing unless HomeRouter.isUserV2() is true.
 */
package unnamed

import android.app.Application
import java.util.Timer
import java.util.concurrent.atomic.AtomicInteger

class LearningStatistics(private val app: Application) {

  /**
   * Returns the internal map itself, so later recordings show up to anyone holding it.
   */
  val keyTimes: Map<String, Int>
    get() = timeByKey

  private var task: TimerTickTask? = null
  private val counter = AtomicInteger(0)
  private lateinit var timer: Timer
  private var running: Boolean = false

  private val timeByKey: MutableMap<String, Int> = HashMap()

  private var currentKey = ""

  fun flushAndReset() {
    if (HomeRouter.isUserV2() && !timeByKey.isEmpty()) {
      flush()
      counter.set(0)
      timeByKey.clear()
    }
  }

  fun flush() {
    recordElapsed(currentKey)
  }

  fun recordElapsed(key: String) {
    if (HomeRouter.isUserV2() && running) {
      timer?.run {
        cancel()
        running = false
      }

      val passedSeconds = counter.get()
      Logger.info(">>> passed time : %d s", passedSeconds)

      if (timeByKey.containsKey(key)) {
        // For example, if key "2" already has 30 seconds and the counter reads 12, its total
        // becomes 42.
        timeByKey[key] = timeByKey[key]!! + passedSeconds
      } else {
        timeByKey[key] = passedSeconds
      }
    }
  }

  fun start(key: String) {
    if (HomeRouter.isUserV2()) {
      // end last timer before starting another tracker
      if (!currentKey.isEmpty() && currentKey != key) {
        recordElapsed(currentKey)
      }

      currentKey = key

      // The counter is reset only here, when a new timer starts, and not in recordElapsed.
      if (!running) {
        counter.set(0)
        task = TimerTickTask(counter)
        timer = Timer("LearningTimer").apply {
          scheduleAtFixedRate(task, 0L, 1000L)
        }
        running = true
      }
    }
  }
}
