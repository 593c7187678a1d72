package unnamed;

import java.util.concurrent.TimeUnit;

public interface NanoClock {

  /** A {@link NanoClock} that uses {@link System#currentTimeMillis()} to calculate nanoseconds. */
  NanoClock SYSTEM =
      new NanoClock() {
        @Override
        public long nanoTime() {
          return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
        }
      };

  /** Returns the current time in nanoseconds. */
  long nanoTime();
}
