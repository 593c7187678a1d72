/*
 * Makes GatewayViewModel objects from a LaunchFrom value by forwarding it to one
 * GatewayViewModelDelegate. create(delegate) returns what bp1.a gives for a new factory, typed as
 * a KU2 of the Factory interface.
 */
package jp.garrator.android.pairs.gateway;

import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom;

import unnamed.GatewayViewModelDelegate;
import unnamed.KU2;
import unnamed.bp1;

public final class GatewayViewModelFactory implements GatewayViewModel.Factory {
  private final GatewayViewModelDelegate delegate;

  GatewayViewModelFactory(GatewayViewModelDelegate delegate) {this.delegate = delegate;}

  public static KU2<GatewayViewModel.Factory> create(GatewayViewModelDelegate delegate) {
    return bp1.a(new GatewayViewModelFactory(delegate));
  }

  @Override
  public GatewayViewModel create(LaunchFrom arg) {
    // The LaunchFrom value reaches the delegate unchanged.
    return delegate.create(arg);
  }
}
