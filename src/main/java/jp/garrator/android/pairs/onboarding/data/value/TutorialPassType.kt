/*
 * Internal enum that gives each tutorial pass state a lowercase string key.
 */
package jp.garrator.android.pairs.onboarding.data.value

enum class TutorialPassType(val key: String) {
  CLEAR(key = "clear"),
  IN_TUTORIAL(key = "in_tutorial");
}
