/*
 * The API stand-in's community members (part of ApiStandIn's state): which partners belong to each
 * community, and the photos that members show on a community's detail page. It answers GET
 * community_user/search/{id} (one page of the community's members from `cursor`, an offset, with
 * the next offset as next_cursor while members are left, each with no shared communities, in the
 * JSON that CommunitySearchPartnerResponse reads) and GET community_attachment (the community's
 * member photos, as CommunityAttachmentListResponse reads its profile_photo items, paged the same
 * way). Partners are ApiStandIn's own, looked up by id.
 */
package standin.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class CommunityMembers {
    /** A photo that a member shows on the community's page, with its comment. */
    data class Photo(val id: Long, val partnerId: String, val comment: String)

    /** The partner ids of each community's members, by community id. */
    val members = mutableMapOf<Long, MutableList<String>>()
    /** The member photos of each community, by community id. */
    val photos = mutableMapOf<Long, MutableList<Photo>>()

    fun endpoint(method: String, path: String, query: Map<String, String>, partners: List<ApiStandIn.Partner>): JsonElement? {
        if (method != "GET") return null
        fun partner(id: String) = partners.find { it.id == id } ?: throw ApiStandIn.HttpError(404, "no partner $id")
        fun images(partner: ApiStandIn.Partner) = JsonArray(listOf(buildJsonObject {
            put("id", partner.id.hashCode().toLong())
            put("image_type", 1)
            put("is_default", 1)
            put("review_status", 1)
            put("sort", 0)
            put("url", "photo/partner/${partner.id}")
        }))
        fun <T> page(all: List<T>): Pair<List<T>, String?> {
            val offset = query["cursor"]?.toIntOrNull() ?: 0
            val limit = query["limit"]?.toIntOrNull() ?: 20
            val next = offset + limit
            return all.drop(offset).take(limit) to (if (next < all.size) next.toString() else null)
        }
        return when {
            path.startsWith("community_user/search/") -> {
                val communityId = path.removePrefix("community_user/search/").toLongOrNull() ?: throw ApiStandIn.HttpError(400, "bad id")
                val all = members[communityId].orEmpty().map(::partner).filter { !it.blocked }
                val (shown, next) = page(all)
                buildJsonObject {
                    put("data", JsonArray(shown.map { member ->
                        buildJsonObject {
                            put("partner", buildJsonObject {
                                put("id", member.id)
                                put("nickname", member.nickname)
                                put("age", member.age)
                                put("residence_country_id", 1)
                                put("residence_state_id", 13)
                                put("last_login_id", 1)
                                put("images", images(member))
                                put("is_new", 0)
                                put("gender", member.gender)
                                put("states", buildJsonObject { put("login", 1) })
                            })
                            put("tags", JsonArray(emptyList()))
                        }
                    }))
                    put("rounding_count_text", "${all.size}")
                    put("next_cursor", next)
                }
            }
            path == "community_attachment" -> {
                val communityId = query["community_id"]?.toLongOrNull() ?: throw ApiStandIn.HttpError(400, "no community_id")
                val (shown, next) = page(photos[communityId].orEmpty())
                buildJsonObject {
                    put("items", JsonArray(shown.map { photo ->
                        val member = partner(photo.partnerId)
                        buildJsonObject {
                            put("type", "profile_photo")
                            put("user", buildJsonObject {
                                put("id", member.id)
                                put("age", member.age)
                                put("nickname", member.nickname)
                                put("gender", member.gender)
                                put("residence_country_id", 1)
                                put("residence_state_id", 13)
                                put("last_login_id", 1)
                                put("states", buildJsonObject { put("favorite", if (member.favorite) 1 else 0) })
                                put("images", images(member))
                            })
                            put("attachment", buildJsonObject {
                                put("id", photo.id)
                                put("image_url", "photo/attachment/${photo.id}")
                                put("comment", photo.comment)
                                put("user_image_id", photo.id)
                            })
                        }
                    }))
                    put("next_cursor", next)
                }
            }
            else -> null
        }
    }
}
