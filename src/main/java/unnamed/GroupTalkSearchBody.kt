/*
 * Request body of a group talk room search (POST group_call/search): the keyword and the search
 * condition in the group-talk API's condition form.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GroupTalkSearchBody(
    val keyword: String,
    val condition: GroupTalkEntranceConditionRequestBody,
)
