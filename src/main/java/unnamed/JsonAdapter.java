/*
 * Base for converters between T and JSON in which subclasses supply only read and write. Every
 * other method adapts a source or sink (a Reader, a Writer, a String or an in-memory Jv1 tree) to
 * those two calls. Tree input and output and String output wrap IOException in the unchecked
 * JsonIOException, while the Reader, Writer and String input forms let it propagate. nullSafe
 * returns a wrapper that handles JSON null itself and delegates everything else.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

public abstract class JsonAdapter<T> {

  public abstract T read(xw1 in) throws IOException;

  public abstract void write(Tw1 out, T value) throws IOException;

  public final T fromJson(Reader in) throws IOException {
    return read(new xw1(in));
  }

  public final T fromJsonTree(Jv1 jsonTree) {
    try {
      // The tree is walked through a reader subclass, so the same read code serves both streams
      // and trees.
      xw1 reader = new com.google.gson.internal.bind.a(jsonTree);
      return read(reader);
    } catch (IOException e) {
      throw new JsonIOException(e);
    }
  }

  public final JsonAdapter<T> nullSafe() {
    return new JsonAdapter<T>() {
      @Override
      public T read(xw1 reader) throws IOException {
        // On a NULL token, r0 is called before returning null, and the wrapped read is skipped.
        // Every other token goes untouched to the wrapped adapter.
        if (reader.B0() == JsonToken.NULL) {
          reader.r0();
          return null;
        }
        return JsonAdapter.this.read(reader);
      }

      @Override
      public void write(Tw1 writer, T value) throws IOException {
        // A null value is emitted through writer.R() and never reaches the wrapped write, so that
        // write need not handle null.
        if (value == null) {
          writer.R();
          return;
        }
        JsonAdapter.this.write(writer, value);
      }
    };
  }

  public final void toJson(Writer out, T value) throws IOException {
    Tw1 writer = new Tw1(out);
    write(writer, value);
  }

  public final Jv1 toJsonTree(T value) {
    try {
      Pw1 jsonWriter = new Pw1();
      write(jsonWriter, value);
      return jsonWriter.L0();
    } catch (IOException e) {
      throw new JsonIOException(e);
    }
  }

  public final T fromJson(String json) throws IOException {
    return fromJson(new StringReader(json));
  }

  public final String toJson(T value) {
    StringWriter stringWriter = new StringWriter();
    try {
      toJson(stringWriter, value);
    } catch (IOException e) {
      throw new JsonIOException(e);
    }
    return stringWriter.toString();
  }
}
