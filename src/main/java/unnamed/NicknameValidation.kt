/*
 * Models the outcome of checking a nickname as one of three cases. Each case carries the original
 * input, so callers can still display it whatever the result.
 */
package unnamed

/**
 * ニックネームのバリデーション結果
 *
 * @property inputted 入力された文字列
 */
sealed class NicknameValidation {

  abstract val inputted: String

  /**
   * ニックネームがバリデーションを満たしている状態
   *
   * @param inputted 入力された文字列
   */
  data class Valid(override val inputted: String) : NicknameValidation()

  /**
   * ニックネームが短すぎる場合の状態
   *
   * @param inputted 入力された文字列
   */
  data class TooShort(override val inputted: String) : NicknameValidation()

  /**
   * ニックネームが長すぎる場合の状態
   *
   * @param inputted 入力された文字列
   */
  data class TooLong(override val inputted: String) : NicknameValidation()
}
