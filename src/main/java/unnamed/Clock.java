/*
 * Abstracts reading the current time in milliseconds, so callers can substitute a time source.
 */
package unnamed;

public interface Clock {
  long currentTimeMillis();
}
