/*
 * Reads one V from a Lottie JsonReader, taking a float multiplyValue; I/O errors propagate to the
 * caller.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

interface ValueParser<V> {
  V parse(JsonReader reader, float multiplyValue) throws IOException;
}
