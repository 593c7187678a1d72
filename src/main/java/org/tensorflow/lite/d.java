/*
 * Interface with one int-array accessor, plus an immutable scale and zero-point pair.
 */
package org.tensorflow.lite;

public interface d {
  int[] a();

  class a {
    private final float a;

    private final int b;

    public a(final float scale, final int zeroPoint) {
      this.a = scale;
      this.b = zeroPoint;
    }

  }
}
