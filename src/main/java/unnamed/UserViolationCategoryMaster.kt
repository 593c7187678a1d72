/*
 * Holds one violation category: its wrapped numeric id, display text and questions.
 */
package unnamed

import kotlin.jvm.JvmInline

data class UserViolationCategoryMaster(
    val categoryId: CategoryId,
    val categoryText: String,
    val questions: List<Question>,
) {
    @JvmInline
    value class CategoryId(val id: Long)
}
