/*
 * Maps each developer toggle key to a flag, every key defaulting to false.
 */
package jp.garrator.android.pairs.core.main.domain.model

data class DeveloperFlag(val values: Map<Key, Boolean> = Key.entries.associateWith { false }) {

  enum class Key {
    /**
     * 電話認証のスキップ
     */
    SkipPhoneVerification
  }
}
