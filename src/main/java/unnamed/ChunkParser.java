package unnamed;

import java.io.IOException;

/**
 * Parses data read from a {@link StreamInput}.
 */
interface ChunkParser {

  /**
   * Parses data from the given input.
   *
   * @param input The stream from which to read the data
   *
   * @see #reset()
   */
  boolean parse(StreamInput input) throws IOException;

  /**
   * Sets the listener.
   */
  void setListener(StreamListener listener);

  /**
   * Resets the parser.
   */
  void reset();
}
