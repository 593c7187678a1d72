/*
 * Passes every Timeout operation straight through to a replaceable delegate, so a subclass can
 * override single methods while the rest keep the delegate's behavior. Each call reads the
 * delegate current at that moment, since setDelegate may swap it at any time.
 */
package unnamed

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition

/**
 * Construct a forwarding timeout that forwards to a delegate.
 */
open class ForwardingTimeout(private var delegate: Timeout) : Timeout() {
  fun delegate(): Timeout = delegate

  /** Sets the delegate to which this instance forwards all method calls. */
  fun setDelegate(delegate: Timeout): ForwardingTimeout {
    this.delegate = delegate
    // Returns this wrapper rather than the delegate, so calls to setDelegate can be chained.
    return this
  }

  /**
   * Returns whatever the delegate returns, so a call chained after this one acts on that returned
   * object, not necessarily on this wrapper.
   */
  override fun timeout(timeout: Long, unit: TimeUnit): Timeout {
    return delegate.timeout(timeout, unit)
  }

  override fun timeoutNanos(): Long {
    return delegate.timeoutNanos()
  }

  override fun hasDeadline(): Boolean {
    return delegate.hasDeadline()
  }

  override fun deadlineNanoTime(): Long {
    return delegate.deadlineNanoTime()
  }

  override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout {
    return delegate.deadlineNanoTime(deadlineNanoTime)
  }

  override fun clearTimeout(): Timeout {
    return delegate.clearTimeout()
  }

  override fun clearDeadline(): Timeout {
    return delegate.clearDeadline()
  }

  @kotlin.Throws(IOException::class)
  override fun throwIfReached() {
    delegate.throwIfReached()
  }

  override fun cancel() {
    delegate.cancel()
  }

  @kotlin.Throws(InterruptedIOException::class)
  override fun awaitSignal(condition: Condition) {
    delegate.awaitSignal(condition)
  }

  @kotlin.Throws(InterruptedIOException::class)
  override fun waitUntilNotified(monitor: Any) {
    delegate.waitUntilNotified(monitor)
  }
}
