/*
 * Forwards LoggerPort logging calls to an SdkLogger, with one method per level. Each method first
 * asks isLevelEnabled, which maps the LogLevel to the delegate's matching enabled check. The
 * message lambda is therefore evaluated only when that level is on. A non-null throwable is passed
 * along with the message, and a null one is simply omitted.
 */
package unnamed

import aws.smithy.kotlin.runtime.telemetry.logging.LogLevel

abstract class LoggerAdapter(protected val delegate: SdkLogger) : LoggerPort {
    override fun warn(e: Throwable?, msg: () -> String) {
        if (!isLevelEnabled(LogLevel.Warning)) return
        if (e != null) {
            delegate.warn(msg(), e)
        } else {
            delegate.warn(msg())
        }
    }

    override fun debug(e: Throwable?, msg: () -> String) {
        if (!isLevelEnabled(LogLevel.Debug)) return
        if (e != null) {
            delegate.debug(msg(), e)
        } else {
            delegate.debug(msg())
        }
    }

    /**
     * The when covers all five LogLevel values, so it needs no else branch.
     */
    override fun isLevelEnabled(level: LogLevel): Boolean = when (level) {
        LogLevel.Trace -> delegate.isTraceEnabled()
        LogLevel.Debug -> delegate.isDebugEnabled()
        LogLevel.Info -> delegate.isInfoEnabled()
        LogLevel.Warning -> delegate.isWarnEnabled()
        LogLevel.Error -> delegate.isErrorEnabled()
    }

    override fun trace(e: Throwable?, msg: () -> String) {
        if (!isLevelEnabled(LogLevel.Trace)) return
        if (e != null) {
            delegate.trace(msg(), e)
        } else {
            delegate.trace(msg())
        }
    }

    /**
     * error and info carry no override modifier, so they are declared by this class rather than by
     * LoggerPort.
     */
    open fun error(e: Throwable?, msg: () -> String) {
        if (!isLevelEnabled(LogLevel.Error)) return
        if (e != null) {
            delegate.error(msg(), e)
        } else {
            delegate.error(msg())
        }
    }

    open fun info(e: Throwable?, msg: () -> String) {
        if (!isLevelEnabled(LogLevel.Info)) return
        if (e != null) {
            delegate.info(msg(), e)
        } else {
            delegate.info(msg())
        }
    }
}
