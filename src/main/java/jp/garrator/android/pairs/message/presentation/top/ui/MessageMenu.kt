/*
 * Two menu states for hiding or showing inactive users.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

/**
 * メニュー状態の定義
 *
 */
enum class MessageMenu {
  HideInactiveUser, ShowInactiveUser
}
