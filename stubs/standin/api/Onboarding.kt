/*
 * The API stand-in's part for onboarding, the new user's profile wizard (part of ApiStandIn's state):
 * the steps that the app reported passed (PUT onboarding/progress), the communities that it suggests
 * (GET onboarding/community, by category; GET onboarding/community/member gives the photos of members,
 * the partners'), the holiday activities to choose from (GET onboarding/holiday_activity) and the
 * introduction templates that an introduction is generated from (GET onboarding/generated_introduction:
 * each template's body with the chosen activities' names; PUT onboarding/generated_introduction makes
 * the chosen one the user's introduction). PUT onboarding/profile and onboarding/introduction keep
 * the values in the user's profile (MyProfile) and answer the user; POST community_user joins the
 * communities given (CommunityTop's joined list).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

class Onboarding {
    /** A holiday activity: its id, the words before its name ("Going to") and its name. */
    data class HolidayActivity(val id: Long, val prefix: String, val name: String)

    /** An introduction template: its title, the title's colour (#RRGGBB) and its body, where %s stands for the chosen activities. */
    data class IntroductionTemplate(val title: String, val titleColor: String, val body: String)

    /** The steps passed, in order: the pass type and the tutorial id. */
    val progress = mutableListOf<Pair<String, Int>>()

    /** The ids of the communities suggested (of ApiStandIn.State.communities). */
    val suggestedCommunities = mutableListOf<Long>()

    val holidayActivities = mutableListOf<HolidayActivity>()
    val introductionTemplates = mutableListOf<IntroductionTemplate>()

    fun endpoint(method: String, path: String, query: Map<String, String>, body: String, state: ApiStandIn.State, baseUrl: String, me: () -> JsonElement): JsonElement? =
        when ("$method $path") {
            "PUT onboarding/progress" -> JsonObject(emptyMap()).also {
                val request = Json.parseToJsonElement(body).jsonObject
                progress += request.getValue("pass_type").jsonPrimitive.content to request.getValue("tutorial_id").jsonPrimitive.content.toInt()
            }
            "GET onboarding/community" -> buildJsonObject {
                val suggested = suggestedCommunities.mapNotNull { id -> state.communities.firstOrNull { it.id == id } }
                put("instances", JsonArray(suggested.groupBy { it.categoryId }.map { (categoryId, communities) ->
                    buildJsonObject {
                        put("category_name", state.communityCategories.firstOrNull { it.id == categoryId }?.name.orEmpty())
                        put("communities", JsonArray(communities.map { community ->
                            buildJsonObject {
                                put("id", community.id)
                                put("name", community.name)
                                put("photo_url", community.photoUrl)
                                put("category_id", community.categoryId)
                                put("is_campaign", false)
                            }
                        }))
                    }
                }))
            }
            "GET onboarding/community/member" -> buildJsonObject {
                put("members", JsonArray(state.partners.map { JsonPrimitive("${baseUrl}photo/partner/${it.id}") }))
            }
            "POST community_user" -> JsonObject(emptyMap()).also {
                Json.parseToJsonElement(body).jsonObject.getValue("community_ids").jsonArray.map { it.jsonPrimitive.long }.forEach { id ->
                    if (state.communities.none { it.id == id }) throw ApiStandIn.HttpError(404, "no community $id")
                    if (id !in state.communityTop.joined) state.communityTop.joined += id
                }
            }
            "PUT onboarding/profile" -> {
                Json.parseToJsonElement(body).jsonObject.forEach { (key, value) -> state.myProfile.values[key] = value }
                me()
            }
            "PUT onboarding/introduction" -> {
                state.myProfile.values["introduction"] = Json.parseToJsonElement(body).jsonObject.getValue("introduction")
                me()
            }
            "GET onboarding/holiday_activity" -> buildJsonObject {
                put("holiday_activities", JsonArray(holidayActivities.map { buildJsonObject { put("id", it.id); put("prefix", it.prefix); put("name", it.name) } }))
            }
            "GET onboarding/generated_introduction" -> buildJsonObject {
                val chosen = chosen(query["holiday_activity_ids"].orEmpty().split(',').mapNotNull { it.trim().toLongOrNull() })
                put("introductions", JsonArray(introductionTemplates.mapIndexed { index, template ->
                    buildJsonObject {
                        put("id", index + 1)
                        put("title", template.title)
                        put("title_color", template.titleColor)
                        put("body", template.body.format(chosen))
                    }
                }))
            }
            "PUT onboarding/generated_introduction" -> JsonObject(emptyMap()).also {
                val request = Json.parseToJsonElement(body).jsonObject
                val template = introductionTemplates.getOrNull(request.getValue("introduction_id").jsonPrimitive.long.toInt() - 1)
                    ?: throw ApiStandIn.HttpError(404, "no introduction ${request["introduction_id"]}")
                val chosen = chosen(request.getValue("holiday_activity_ids").jsonArray.map { it.jsonPrimitive.long })
                state.myProfile.values["introduction"] = JsonPrimitive(template.body.format(chosen))
            }
            else -> null
        }

    /** The names of the chosen activities, as a template's body reads them. */
    private fun chosen(ids: List<Long>): String = ids.map { id ->
        holidayActivities.firstOrNull { it.id == id }?.let { "${it.prefix} ${it.name}".trim() } ?: throw ApiStandIn.HttpError(400, "no holiday activity $id")
    }.joinToString(", ")
}
