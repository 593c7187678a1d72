/*
 * Runs decoding on a dedicated background thread that moves buffers between fixed pools. Callers
 * dequeue an empty input buffer, fill it and queue it. The decode thread pairs each queued input
 * with a free output buffer, calls the subclass's decode, and appends the result to an output
 * queue, which callers drain and later return through releaseOutputBuffer. A single lock guards
 * all shared state, and the decode thread waits on that lock while input or free output is
 * missing. An error from decode is stored and rethrown by the next caller-side dequeue or queue.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.decoder.DecoderException;
import androidx.media3.decoder.DecoderInputBuffer;

import java.util.ArrayDeque;

public abstract class SimpleDecoder<
        I extends DecoderInputBuffer, O extends OutputBuffer, E extends DecoderException>
    implements Decoder3<I, O, E> {

  /**
   * Guards every mutable field below and is the monitor the decode thread waits on and callers
   * notify.
   */
  private final Object lock;
  private final Thread decodeThread;

  /**
   * The single input buffer currently handed out to the caller. It is non-null between
   * dequeueInputBuffer and either queueInputBuffer or flush.
   */
  @Nullable private I inputBuffer;
  @Nullable private E exception;

  /**
   * Set by flush and consumed by the decode thread. The thread passes it to decode as the reset
   * flag and drops any output it finishes while the flag is set.
   */
  private boolean flushed;
  private boolean released;
  /**
   * Counts outputs skipped for falling before the start time since the last queued output; the
   * count is stamped onto the next queued output buffer.
   */
  private int skippedOutputBufferCount;

  private final ArrayDeque<I> queuedInputBuffers;
  private final ArrayDeque<O> queuedOutputBuffers;
  private final I[] availableInputBuffers;
  private final O[] availableOutputBuffers;
  private int availableInputBufferCount;
  private int availableOutputBufferCount;
  private long outputStartTimeUs = C.TIME_UNSET;

  protected SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
    lock = new Object();
    queuedInputBuffers = new ArrayDeque<>();
    queuedOutputBuffers = new ArrayDeque<>();
    availableInputBuffers = inputBuffers;
    availableInputBufferCount = inputBuffers.length;
    // The arrays passed in are filled with fresh buffers from the subclass, so createInputBuffer
    // and createOutputBuffer run before the subclass constructor body has run.
    for (int i = 0; i < availableInputBufferCount; i++) {
      availableInputBuffers[i] = createInputBuffer();
    }
    availableOutputBuffers = outputBuffers;
    availableOutputBufferCount = outputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      availableOutputBuffers[i] = createOutputBuffer();
    }
    decodeThread =
        new Thread("ExoPlayer:SimpleDecoder") {
          @Override
          public void run() {
            runDecodeLoop();
          }
        };
    decodeThread.start();
  }

  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {
    synchronized (lock) {
      // Allowed only when no input buffer is out with the caller, queued or being decoded, or
      // right after a flush.
      Checks.checkState(
          availableInputBufferCount == availableInputBuffers.length || flushed);
      this.outputStartTimeUs = outputStartTimeUs;
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws DecoderException If decoding has failed.
   */
  @Override
  @Nullable
  public final I dequeueInputBuffer() throws E {
    synchronized (lock) {
      maybeThrowException();
      Checks.checkState(inputBuffer == null);
      // Pops the top of the available stack, or returns null when every input buffer is in use.
      // The check above keeps at most one buffer out with the caller.
      @Nullable
      I inputBuffer = availableInputBufferCount == 0 ? null
          : availableInputBuffers[--availableInputBufferCount];
      this.inputBuffer = inputBuffer;
      return inputBuffer;
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws DecoderException If decoding has failed.
   */
  @Override
  public final void queueInputBuffer(I inputBuffer) throws E {
    synchronized (lock) {
      maybeThrowException();
      Checks.checkArgument(inputBuffer == this.inputBuffer);
      queuedInputBuffers.addLast(inputBuffer);
      // Wakes the decode thread only if a free output buffer also exists; otherwise the wake comes
      // later from releaseOutputBuffer.
      notifyDecodeLoop();
      this.inputBuffer = null;
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws DecoderException If decoding has failed.
   */
  @Override
  @Nullable
  public final O dequeueOutputBuffer() throws E {
    synchronized (lock) {
      maybeThrowException();
      return queuedOutputBuffers.isEmpty() ? null : queuedOutputBuffers.removeFirst();
    }
  }

  /**
   * Releases an output buffer for re-use.
   *
   * @param outputBuffer The output buffer being released.
   */
  protected void releaseOutputBuffer(O outputBuffer) {
    synchronized (lock) {
      // Returning an output buffer may unblock a decode thread that has queued input but no free
      // output buffer.
      recycleOutputBuffer(outputBuffer);
      notifyDecodeLoop();
    }
  }

  @Override
  public final void flush() {
    synchronized (lock) {
      // Tells the decode thread to reset on its next decode and to discard the output of any
      // buffer it is decoding at this moment.
      flushed = true;
      skippedOutputBufferCount = 0;
      if (inputBuffer != null) {
        recycleInputBuffer(inputBuffer);
        inputBuffer = null;
      }
      while (!queuedInputBuffers.isEmpty()) {
        recycleInputBuffer(queuedInputBuffers.removeFirst());
      }
      while (!queuedOutputBuffers.isEmpty()) {
        queuedOutputBuffers.removeFirst().release();
      }
    }
  }

  @Override
  public void release() {
    synchronized (lock) {
      released = true;
      // Wakes the decode thread if it is waiting, so it sees released and exits; join then blocks
      // until it has exited.
      lock.notify();
    }
    try {
      decodeThread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Sets the the size of input buffers. Must be called before queueing the first input buffer via
   * {@link #dequeueInputBuffer()}.
   *
   * @param size The required input buffer size in bytes.
   */
  protected final void setInitialInputBufferSize(int size) {
    // Only valid while every input buffer is in the pool, because the loop resizes all of them.
    Checks.checkState(availableInputBufferCount == availableInputBuffers.length);
    for (I inputBuffer : availableInputBuffers) {
      inputBuffer.r(size);
    }
  }

  /** Creates a new input buffer. */
  protected abstract I createInputBuffer();

  /** Creates a new output buffer. */
  protected abstract O createOutputBuffer();

  /**
   * Creates an exception to propagate for an error encountered in {@link #decode}.
   *
   * <p>This method is called when {@link #decode} throws a {@link RuntimeException} or an
   * {@link OutOfMemoryError}. The returned exception is thrown by the next call that checks for
   * a decoder exception.
   *
   * @param error The error encountered in {@link #decode}.
   * @return An exception to propagate.
   */
  protected abstract E createUnexpectedDecodeException(Throwable error);

  /**
   * Decodes the {@code inputBuffer} and stores any decoded output in {@code outputBuffer}.
   *
   * @param inputBuffer The buffer to decode.
   * @param outputBuffer The output buffer to store decoded data.
   * @param reset Whether the decoder must be reset before decoding.
   * @return A decoder exception if decoding failed, or {@code null} if decoding succeeded.
   */
  @Nullable
  protected abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

  private boolean hasDecodableInput() {
    return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
  }

  private boolean decodeNextBuffer() throws InterruptedException {

    I inputBuffer;
    O outputBuffer;
    boolean resetDecoder;

    synchronized (lock) {
      // The wait sits in a loop, so a spurious wakeup only waits again; the thread proceeds only
      // with both queued input and a free output buffer.
      while (!released && !hasDecodableInput()) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      inputBuffer = queuedInputBuffers.removeFirst();
      outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
      // Reads and clears flushed under the lock, so a single flush hands the reset request to one
      // decode call.
      resetDecoder = flushed;
      flushed = false;
    }

    if (inputBuffer.l()) {
      outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
    } else {
      outputBuffer.timeUs = inputBuffer.f;
      if (inputBuffer.m()) {
        outputBuffer.addFlag(C.BUFFER_FLAG_FIRST_SAMPLE);
      }
      if (!isAtOrAfterStartTime(inputBuffer.f)) {
        // Still passed to decode, but the output is dropped below and counted as skipped.
        outputBuffer.shouldBeSkipped = true;
      }
      E error = null;
      try {
        error = decode(inputBuffer, outputBuffer, resetDecoder);
      } catch (RuntimeException | OutOfMemoryError e) {
        // Unexpected failures are turned into a decoder exception for the caller.
        error = createUnexpectedDecodeException(e);
      }
      if (error != null) {
        // Memory barrier to ensure that the decoder exception is visible to other threads.
        synchronized (lock) {
          exception = error;
        }
        // Ends the decode loop, so the thread exits and callers see the stored exception on their
        // next call.
        return false;
      }
    }

    synchronized (lock) {
      // A flush during decoding makes this output stale, so it is released instead of queued.
      if (flushed) {
        outputBuffer.release();
      } else if (outputBuffer.shouldBeSkipped) {
        skippedOutputBufferCount++;
        outputBuffer.release();
      } else {
        // Example: two outputs before the start time are skipped, then the third is queued
        // carrying skippedOutputBufferCount 2, and the counter returns to 0.
        outputBuffer.skippedOutputBufferCount = skippedOutputBufferCount;
        skippedOutputBufferCount = 0;
        queuedOutputBuffers.addLast(outputBuffer);
      }
      recycleInputBuffer(inputBuffer);
    }

    return true;
  }

  private void notifyDecodeLoop() {
    if (hasDecodableInput()) {
      lock.notify();
    }
  }

  private void maybeThrowException() throws E {
    @Nullable E decoderException = exception;
    if (decoderException != null) {
      throw decoderException;
    }
  }

  private void recycleInputBuffer(I inputBuffer) {
    inputBuffer.i();
    availableInputBuffers[availableInputBufferCount++] = inputBuffer;
  }

  private void recycleOutputBuffer(O outputBuffer) {
    outputBuffer.clear();
    availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
  }

  private void runDecodeLoop() {
    try {
      while (decodeNextBuffer()) {}
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns whether the decoder should output a buffer with the given {@code timeUs}.
   *
   * <p>This returns true, if no output start time is set or the given time is at or after the
   * output start time.
   */
  protected final boolean isAtOrAfterStartTime(long timeUs) {
    synchronized (lock) {
      long outputStartTimeUs = this.outputStartTimeUs;
      // Example: with the start time at 1000, a buffer at 999 is skipped and one at 1000 is kept;
      // with no start time set, every buffer is kept.
      return outputStartTimeUs == C.TIME_UNSET || timeUs >= outputStartTimeUs;
    }
  }
}
