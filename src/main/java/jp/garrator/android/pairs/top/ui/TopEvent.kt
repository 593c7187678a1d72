/*
 * Declares a sealed event hierarchy whose only case is a stateless data object.
 */
package jp.garrator.android.pairs.top.ui

public sealed class TopEvent {
  public data object OpenFreeTrailCampaign : TopEvent()
}
