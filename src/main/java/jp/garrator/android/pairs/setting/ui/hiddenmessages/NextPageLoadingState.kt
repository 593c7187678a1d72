/*
 * Progress of loading the next page of the list.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

internal enum class NextPageLoadingState {
  Idle,
  Loading,
  Error,
}
