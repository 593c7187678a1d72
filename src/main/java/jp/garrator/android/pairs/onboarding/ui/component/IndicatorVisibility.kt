/*
 * Lists the three display modes of the onboarding indicator.
 */
package jp.garrator.android.pairs.onboarding.ui.component

internal enum class IndicatorVisibility {
  Show,
  HideProgress,
  Hide
}
