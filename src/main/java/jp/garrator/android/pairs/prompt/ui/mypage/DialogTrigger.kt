/*
 * Hidden and Closed are plain classes, so two separate instances never compare equal.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

/**
 * ダイアログ表示状態を示す
 */
sealed class DialogTrigger {
    class Hidden : DialogTrigger()
    class DeleteAnswerDialog(
        val answerId: Long,
        val themeId: Long,
    ) : DialogTrigger()

    class Closed : DialogTrigger()
}
