package unnamed;

/** An interruptible condition variable. */
public class X50 {
  private final oK clock;

  private boolean opened;

  /** Creates an instance using {@link oK#a}. */
  public X50() {
    this(oK.a);
  }

  public X50(oK clock) {
    this.clock = clock;
  }

  /**
   * Blocks until the condition is opened.
   *
   * @throws InterruptedException If the thread is interrupted.
   */
  public synchronized void await() throws InterruptedException {
    while (!opened) {
      wait();
    }
  }

  /** Blocks until the condition is opened, ignoring interrupts. */
  public synchronized void awaitUninterruptibly() {
    boolean interrupted = false;
    while (!opened) {
      try {
        wait();
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  /** Opens the condition if closed. */
  public synchronized boolean open() {
    if (opened) {
      return false;
    }
    opened = true;
    notifyAll();
    return true;
  }

  /** Returns whether the condition is opened. */
  public synchronized boolean isOpen() {
    return opened;
  }

  /** Closes the condition and returns whether it was open. */
  public synchronized boolean reset() {
    boolean wasOpened = opened;
    opened = false;
    return wasOpened;
  }
}
