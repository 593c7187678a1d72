/*
 * Hands out SLF4J loggers, choosing an adapter once per process based on whether the bound SLF4J
 * exposes the fluent atLevel API.
 */
package unnamed

import org.slf4j.LoggerFactory
import org.slf4j.event.Level

/**
 * [LoggerHolder] implementation using SLF4J.
 */
object Slf4jLoggerFactory : LoggerHolder {
    /**
     * SLF4J のバインディングが fluent API を利用できるかどうか。
     * [org.slf4j.Logger.atLevel] メソッドを呼び出して確認する。
     */
    private val hasFluentApi = try {
        // This probe call fails to link against a 1.x API that lacks atLevel, throwing the
        // NoSuchMethodError caught below.
        LoggerFactory
            .getLogger("version_check")
            .atLevel(Level.DEBUG)
        true // supports SLF4J >= 2.x compatible binding
    } catch (e: NoSuchMethodError) {
        LoggerFactory.getLogger(this::class.java).warn("falling back to SLF4J 1.x compatible binding")
        false
    }

    override fun getLogger(name: String): LoggerPort {
        val logger = LoggerFactory.getLogger(name)
        // The probe result is computed once when the object initializes, so every logger uses the
        // same adapter.
        return if (hasFluentApi) {
            TelemetryLoggerAdapter(logger)
        } else {
            aws.smithy.kotlin.runtime.telemetry.logging.slf4j.a(logger)
        }
    }
}
