/*
 * Models a profile comment's review state as a sealed hierarchy, where each state carries a
 * remaining-character count, a colour resource and a maxLength. fromProfile derives the starting
 * state from a stored profile's review status, and withComment recomputes it from the entered
 * text. withComment keeps a Rejected state while the text still equals the rejected comment. Only
 * TooLong uses the overLimit colour.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus

/**
 * コメントが審査に通るかの状態です。
 */
sealed class ReviewCommentStatus {
  /**
   * Characters left before the 60-character limit; this is negative for long comments, so 65
   * characters gives -5.
   */
  abstract val count: Int

  abstract val color: Int

  abstract val maxLength: Int

  /**
   * 初期状態
   *
   * プロフィールの設定が審査待ちの場合、この状態になります。
   */
  object Initial : ReviewCommentStatus() {
    override val count = 60

    override val color = ColorResource.normal

    override val maxLength = 8
  }

  /**
   * 未入力状態
   *
   * プロフィールの審査状態がない場合もこの状態になります。
   */
  object Empty : ReviewCommentStatus() {
    override val count = 60

    override val color = ColorResource.normal

    override val maxLength = 8
  }

  /**
   * 品質審査通過済み状態
   */
  data class Ok(
    override val count: Int,
  ) : ReviewCommentStatus() {
    override val color = ColorResource.normal

    override val maxLength = 8
  }

  /**
   * 品質審査却下状態
   */
  data class Rejected(
    val rejectedComment: String,
    override val count: Int,
  ) : ReviewCommentStatus() {
    override val color = ColorResource.normal

    override val maxLength = 0
  }

  /**
   * 文字数オーバー状態
   */
  class TooLong(override val count: Int) : ReviewCommentStatus() {
    override val color = ColorResource.overLimit

    override val maxLength = 8
  }

  /**
   * 文字数不足状態
   */
  class TooShort(override val count: Int) : ReviewCommentStatus() {
    override val color = ColorResource.normal

    override val maxLength = 8
  }

  val isOk: Boolean
    get() = this is Ok

  companion object {

    /**
     * Returns the status for the entered comment.
     *
     * A rejected comment that has not been changed keeps its current status.
     *
     * @param currentStatus the current status
     * @param comment the entered comment
     * @return status of the comment
     */
    fun withComment(
      currentStatus: ReviewCommentStatus,
      comment: String,
    ): ReviewCommentStatus {
      val n = comment.length
      val count = 60 - n
      // Conditions are checked in order: empty first, then over 60, then under 5. A 4-character
      // comment therefore yields TooShort(56), and 61 characters yield TooLong(-1).
      return when {
        n == 0 -> Empty
        n > 60 -> TooLong(count)
        n < 5 -> TooShort(count)
        // Only comments of 5 to 60 characters get here; an unchanged rejected comment stays
        // Rejected instead of becoming Ok.
        currentStatus is Rejected && currentStatus.rejectedComment == comment -> currentStatus
        else -> Ok(count)
      }
    }

    /**
     * Returns the status for the review state of the given profile.
     *
     * @param profile the profile, or null
     * @return status of the comment
     */
    fun fromProfile(profile: MeDesiredProfile?): ReviewCommentStatus {
      // A null profile makes the subject null and lands in Empty, which is why profile is non-null
      // inside the NG and OK branches.
      return when (profile?.reviewStatus) {
        ReviewStatus.NG -> {
          val count = 60 - profile.comment.length
          Rejected(profile.comment, count)
        }
        ReviewStatus.WAITING -> {
          Initial
        }
        ReviewStatus.OK -> {
          val count = 60 - profile.comment.length
          Ok(count)
        }
        else -> {
          Empty
        }
      }
    }
  }
}
