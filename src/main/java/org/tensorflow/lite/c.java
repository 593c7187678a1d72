/*
 * Base wrapper that owns a NativeInterpreterWrapper until it is closed. Every public operation
 * first calls a(), so use after close throws IllegalStateException instead of touching a released
 * wrapper.
 */
package org.tensorflow.lite;

import java.util.Map;

class c implements AutoCloseable {

  NativeInterpreterWrapper a;

  c(NativeInterpreterWrapper nativeInterpreterWrapper) {
    this.a = nativeInterpreterWrapper;
  }

  // Throws if the wrapper has already been released by close().
  void a() {
    if (this.a == null) {
      throw new IllegalStateException(
          "Internal error: The Interpreter has already been closed.");
    }
  }

  public d c(int i) {
    a();
    return this.a.h(i);
  }

  @Override
  public void close() {
    // Reading into a local and then nulling the field makes close idempotent: a second call sees
    // null and does nothing.
    NativeInterpreterWrapper nativeInterpreterWrapper = this.a;

    if (nativeInterpreterWrapper != null) {
      nativeInterpreterWrapper.close();
      this.a = null;
    }
  }

  public void d(Object[] objArr, Map<Integer, Object> outputs) {
    a();
    this.a.u(objArr, outputs);
  }

  @Override
  protected void finalize() throws Throwable {
    // Finalization closes a wrapper that the caller never closed.
    try {
      close();
    } finally {
      super.finalize();
    }
  }

  static class a extends b_2 {
    Boolean e;

    Boolean f;

    public a() {

    }

    Boolean g;
  }
}
