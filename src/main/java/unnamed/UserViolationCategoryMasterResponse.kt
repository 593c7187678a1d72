/*
 * Deserializes a violation category with its question list from JSON and maps it, including each
 * question, into the domain model.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.profile.data.remote.UserViolationCategoryMasterResponse")
data class UserViolationCategoryMasterResponse(
    @SerialName("category_id")
    val categoryId: Long,
    @SerialName("category_text")
    val categoryText: String,
    @SerialName("questions")
    val questions: List<UserViolationQuestionMasterResponse>,
) {
    /**
     * Questions keep their order, and an empty list yields a model with no questions.
     */
    fun toModel() = UserViolationCategoryMaster(
        categoryId = UserViolationCategoryMaster.CategoryId(
            id = categoryId
        ),
        categoryText = categoryText,
        questions = questions.map { it.toDomain() }
    )
}
