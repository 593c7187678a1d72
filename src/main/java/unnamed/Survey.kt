package unnamed

/**
 * 问卷模型
 */
data class Survey(
    val id: Int,
    val name: String,
    val choices: List<SurveyOption>
)
