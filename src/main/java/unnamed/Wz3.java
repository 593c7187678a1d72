package unnamed;

import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

/** Subclass of AbstractFuture that makes its setters public. */
public final class Wz3<V> extends AbstractFuture<V> {

  private Wz3() {}

  /**
   * Creates a new future that can be satisfied manually through {@link #set} or
   * {@link #setException}.
   */
  public static <V> Wz3<V> create() {
    return new Wz3<>();
  }

  /** Sets the future to the final value <var>value</var>. */
  @Override
  public boolean set(V value) {
    return super.set(value);
  }

  /** Sets the future to end in a failure state with the <var>throwable</var> value. */
  @Override
  public boolean setException(Throwable throwable) {
    return super.setException(throwable);
  }

  /** Sets the future to be in the same state as the <var>future</var> value. */
  @Override
  public boolean setFuture(ListenableFuture<? extends V> future) {
    return super.setFuture(future);
  }
}
