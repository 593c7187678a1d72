/*
 * A java.util.logging Handler that forwards every record to LogSink2.shared, using the logger name
 * as label; it keeps no buffer, so flush and close have nothing to do.
 */
package unnamed

import java.util.logging.Handler
import java.util.logging.LogRecord

object JavaLogBridge : Handler() {
  override fun publish(record: LogRecord) {
    LogSink2.shared.log(
      label = record.loggerName,
      level = LogLevelMapper.map(record),
      message = record.message, error = record.thrown
    )
  }

  override fun flush() {
    // nop
  }

  override fun close() {
    // nop
  }
}
