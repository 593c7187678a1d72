/*
 * A logger that drops everything: no level is ever enabled, the message lambdas are never invoked,
 * and any level-specific logger it returns is NoOpLogger2.
 */
package unnamed

import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel

object NoOpLogger3 : LoggerPort {
    override fun warn(e: Throwable?, msg: () -> String) = Unit
    override fun debug(e: Throwable?, msg: () -> String) = Unit
    override fun isLevelEnabled(level: LogLevel): Boolean = false
    override fun forLevel(level: LogLevel): Logger2 = NoOpLogger2
    override fun trace(e: Throwable?, msg: () -> String) = Unit
}
