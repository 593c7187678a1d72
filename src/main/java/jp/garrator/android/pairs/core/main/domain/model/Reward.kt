/*
 * Models reward state as current per-type entries plus earlier groups of entries, each entry
 * holding a change and an optional balance.
 */
package jp.garrator.android.pairs.core.main.domain.model

/**
 * リワードの状況
 *
 * [current] が現在の [Info]、 [previous] が過去分の [Info]
 */
data class Reward(val current: List<Info>, val previous: List<List<Info>>) {

  /**
   * 特定のリワードの情報
   *
   * * [type]
   * 		リワードの種類
   * * [diff]
   * 		リワードの差分
   * * [balance]
   * 		残高
   */
  data class Info(val type: Type, val diff: Int, val balance: Int?)

  enum class Type { Unknown, Like }
}
