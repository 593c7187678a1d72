/*
 * Shortens stack traces that contain back-to-back copies of the same frame sequence, keeping at
 * most maxRepeats consecutive copies. transform runs collapseRepeats and returns the original
 * array unless something was removed. collapseRepeats walks the frames once, remembers where each
 * frame was last seen, and asks isRepeatedSequence whether the frames between that position and
 * the current one recur right away.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Filters repeated occurrences of the same inner stack trace within a
 * stacktrace to at most maxRepeats occurrences.
 */
public class StackTraceCollapser implements StackTraceTransformer {
  private final int maxRepeats;
  /**
   * @param maxRepeats The maximum number of repetitions of the same exception
   */
  public StackTraceCollapser(int maxRepeats) {
    this.maxRepeats = maxRepeats;
  }

  /**
   * Compare a subset of the stack trace elements, from start (inclusive) to the repeatedStart
   * (exclusive), with another subset starting with repeatedStart.
   *
   * @param elements the array to compare
   * @param start the first index from where the elements are to be compared
   * @param repeatedStart index of the first element of the repeated subset
   * @return true if the two subsets are repeated
   */
  private static boolean isRepeatedSequence(StackTraceElement[] elements,
      int start, int repeatedStart) {
    // The window spans from the earlier occurrence up to the current one. If a second copy would
    // run past the end, it cannot be a repeat.
    int windowLen = repeatedStart - start;
    if (repeatedStart + windowLen > elements.length) {
      return false;
    }
    for (int i = 0; i < windowLen; i++) {
      if (!elements[start + i].equals(elements[repeatedStart + i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Removes the repeated occurrences of the same exception in the stack trace.
   *
   * @param elements the full stack trace to be processed
   * @param maxRepeats Keep at most this many occurrences of the same nested
   *        exception.
   * @return An array in which most of the repeated sequences have been removed
   */
  private static StackTraceElement[] collapseRepeats(
      StackTraceElement[] elements, int maxRepeats) {
    Map<StackTraceElement, Integer> lastSeen = new HashMap<>();
    StackTraceElement[] dedupedElements = new StackTraceElement[elements.length];

    // Index into dedupedElements array:
    int writeIndex = 0;
    // Number of repeats of the last seen exception to repeat
    int nestedCount = 1;
    // Index to track array of elements
    int readIndex = 0;
    while (readIndex < elements.length) {
      StackTraceElement key = elements[readIndex];
      Integer repeatedStart = lastSeen.get(key);
      // Example with maxRepeats 2 and frames A B A B A B C. At index 2, A was last seen at 0 and A
      // B repeats, so the second copy is kept. At index 4 the window repeats again, but
      // nestedCount is already 2, so it is skipped. C is then written normally, giving A B A B C.
      if (repeatedStart != null && isRepeatedSequence(elements, repeatedStart, readIndex)) {
        int windowLen = readIndex - repeatedStart;
        // While fewer than maxRepeats copies were kept, copy the repeated window
        // to the output and then increment the number of repeats
        if (nestedCount < maxRepeats) {
          System.arraycopy(elements, readIndex, dedupedElements, writeIndex, windowLen);
          writeIndex += windowLen;
          nestedCount++;
        }
        lastSeen.put(key, readIndex);
        // Skip over the repeated window
        readIndex += windowLen;
      } else {
        dedupedElements[writeIndex++] = elements[readIndex];
        // Any frame that does not start a repeat resets the count, so the limit applies to each
        // unbroken run of copies separately.
        nestedCount = 1;
        lastSeen.put(key, readIndex);
        readIndex++;
      }
    }
    StackTraceElement[] newtrace = new StackTraceElement[writeIndex];
    System.arraycopy(dedupedElements, 0, newtrace, 0, writeIndex);
    return newtrace;
  }


  @Override
  public StackTraceElement[] transform(StackTraceElement[] originalStackTrace) {
    StackTraceElement[] filteredStackTrace = collapseRepeats(originalStackTrace, maxRepeats);
    // The collapsed array is never longer than the input, so equal length means nothing was
    // removed and the original array is returned as is. An empty trace is also returned unchanged.
    if (filteredStackTrace.length < originalStackTrace.length) {
      return filteredStackTrace;
    } else {
      return originalStackTrace;
    }
  }
}
