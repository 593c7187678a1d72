package unnamed

/**
 * @property answerId 回答のID
 * @property imageUri 回答にあるイメージURI
 * @property themeTitle 質問
 * @property answerText 回答
 */
data class ProfileDetailPromptAnswerItem(
    val answerId: Long,
    val imageUri: String,
    val themeTitle: String,
    val answerText: String,
    val backgroundImageUri: String,
    val feelingType: String
)
