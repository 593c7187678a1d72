package unnamed

import kotlin.coroutines.CoroutineContext

  /**
   * Returns the [TelemetrySpan] of this context's [JobElement], or null if there is none.
   */
  public fun CoroutineContext.findValue(): TelemetrySpan? =
    this[JobElement.Key]?.telemetrySpan()
