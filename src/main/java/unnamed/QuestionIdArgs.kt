/*
 * Navigation arguments holding a required question ID, rebuilt from a Bundle under the key
 * question_id.
 */
package unnamed

import android.os.Bundle

/**
 * 質問ID引数
 *
 * @property questionId 質問ID
 */
data class QuestionIdArgs(
    val questionId: Long,
) : NavArgs {

    override fun toString(): String = "RealMindSetupSelectorBottomSheetDialogArgs(questionId=$questionId)"

    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): QuestionIdArgs {
            bundle.setClassLoader(QuestionIdArgs::class.java.classLoader)
            val __questionId : Long
            // containsKey is checked first because getLong returns 0 for a missing key, which
            // would pass as a real ID.
            if (bundle.containsKey("question_id")) {
                __questionId = bundle.getLong("question_id")
            } else {
                throw IllegalArgumentException("Required argument \"question_id\" is missing and does not have an android:defaultValue")
            }
            return QuestionIdArgs(__questionId)
        }
    }
}
