/*
 * Holds one shared logger named NoOpLogger, created once at Error level.
 */
package unnamed

import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel

internal object LookLogger {
    private val LOGGER = LoggerHolder.factory.create().named("NoOpLogger").level(LogLevel.Error)

    val logger: Logger2
        get() = LOGGER
}
