/*
 * Concrete interpreter built on NativeInterpreterWrapperExperimental. The public constructors
 * funnel into a private one, which hands the wrapper to the base class, keeps a typed reference in
 * b and caches the result of f() in c.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;

public final class a extends c implements AutoCloseable {

  NativeInterpreterWrapperExperimental b;

  String[] c;

  public a(ByteBuffer byteBuffer) {
    this(byteBuffer, null);
  }

  public String[] f() {
    a();
    return this.a.n();
  }

  public a(ByteBuffer byteBuffer, a_2 experimentalOptions) {
    this(new NativeInterpreterWrapperExperimental(byteBuffer, experimentalOptions));
  }

  private a(NativeInterpreterWrapperExperimental nativeInterpreterWrapperExperimental) {
    super(nativeInterpreterWrapperExperimental);

    this.b = nativeInterpreterWrapperExperimental;
    this.c = f();
  }

  public static class a_2 extends c.a {
  }
}
