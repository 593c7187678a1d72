/*
 * Maps the telemetry LogLevel and wraps the resulting level-specific logger in a DelegatingLogger.
 */
package unnamed

import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel

public class TelemetryLoggerAdapter(logger: SdkLogger) : LoggerAdapter(logger) {
    override fun logAt(level: LogLevel): Logger {
        val newLevel = mapLogLevel(level)

        return DelegatingLogger(delegate.atLevel(newLevel))
    }
}
