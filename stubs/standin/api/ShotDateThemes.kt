/*
 * The API stand-in's shot-date themes, call tickets and boxes (part of ApiStandIn's state). GET shot_date/theme lists
 * the themes (id, name, image_url, description); GET shot_date/call_count_status the user's ticket (free calls left,
 * paid tickets, the day's upper limit while there is one); GET shot_date/theme/{id}/box a theme's boxes (users waiting
 * in each, its waiting status) with the age condition. POST shot_date/box/{id}/entry puts the user in the box (the
 * user's status becomes waiting in that box and theme, as ApiStandIn.ShotDate keeps it; call_min and call_max, when
 * sent, are the partner's age range) and DELETE takes the user out again (404 while the user is not in it).
 * POST shot_date/box/{id}/check_in checks in a user whose check-in that box awaits: the status becomes checked in
 * and the call uses the free call, else a paid ticket (45015 when no check-in awaits the user there, 45018 once its
 * time is over); PUT shot_date/check_in/canceled/read takes a user whose check-in timed out back to waiting nowhere.
 * GET shot_date/call/next_status tells whether a next call can follow: no ticket left (4), the day's upper limit
 * reached (3), else a partner waiting in the user's box (1) or none (2).
 */
package standin.api

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.time.ZonedDateTime

class ShotDateThemes {
    data class Theme(val id: Long, val name: String, val imageUrl: String, val description: String)

    /** One box of a theme: the icons of the users waiting in it, and its waiting status (1 smooth, 2 rush, 3 pause). */
    data class Box(val id: String, val themeId: Long, val userIcons: List<String> = emptyList(), val waitingStatus: Int = 1)

    /** The age range a theme's boxes allow (min_age..max_age) and the range offered first (age_lower..age_higher). */
    data class Condition(val minAge: Int = 18, val maxAge: Int = 60, val ageLower: Int = 20, val ageHigher: Int = 40, val readonly: Boolean = false)

    val themes = mutableListOf<Theme>()
    val boxes = mutableListOf<Box>()
    var condition = Condition()
    var freeCount = 1
    var paidCount = 0
    var maxCount: Int? = null
    /** The age range that the last entry asked for (call_min to call_max), null when it asked for none. */
    var enteredAgeRange: IntRange? = null

    fun endpoint(method: String, path: String, query: Map<String, String>, shotDate: ApiStandIn.ShotDate): JsonElement? {
        val segments = path.split('/')
        return when {
            method == "GET" && path == "shot_date/theme" -> buildJsonObject {
                put("items", JsonArray(themes.map { theme ->
                    buildJsonObject {
                        put("id", theme.id); put("name", theme.name); put("image_url", theme.imageUrl); put("description", theme.description)
                    }
                }))
            }
            method == "GET" && path == "shot_date/call_count_status" -> buildJsonObject {
                put("ticket_id", 1)
                put("remaining_count", freeCount)
                maxCount?.let { put("max_count", it) }
                put("paid_count", paidCount)
            }
            method == "GET" && segments.size == 4 && segments[1] == "theme" && segments[3] == "box" -> {
                val themeId = segments[2].toLong()
                if (themes.none { it.id == themeId }) throw ApiStandIn.HttpError(404, "no theme $themeId")
                buildJsonObject {
                    put("boxes", JsonArray(boxes.filter { it.themeId == themeId }.map { box ->
                        buildJsonObject {
                            put("id", box.id); put("theme_id", box.themeId); put("waiting_status", box.waitingStatus)
                            put("users", buildJsonObject {
                                put("count", box.userIcons.size); put("icons", JsonArray(box.userIcons.map(::JsonPrimitive)))
                            })
                        }
                    }))
                    put("condition", buildJsonObject {
                        put("min_age", condition.minAge); put("max_age", condition.maxAge)
                        put("age_lower", condition.ageLower); put("age_higher", condition.ageHigher); put("is_readonly", condition.readonly)
                    })
                }
            }
            segments.size == 4 && segments[1] == "box" && segments[3] == "entry" -> {
                val box = boxes.firstOrNull { it.id == segments[2] } ?: throw ApiStandIn.HttpError(404, "no box ${segments[2]}")
                when (method) {
                    "POST" -> JsonNull.also {
                        if (box.waitingStatus == 3) throw ApiStandIn.HttpError(409, "box ${box.id} is paused")
                        shotDate.status = 2; shotDate.boxId = box.id; shotDate.themeId = box.themeId
                        enteredAgeRange = query["call_min"]?.let { min -> min.toInt()..query.getValue("call_max").toInt() }
                    }
                    "DELETE" -> JsonNull.also {
                        if (shotDate.boxId != box.id) throw ApiStandIn.HttpError(404, "not in box ${box.id}")
                        shotDate.status = 1; shotDate.boxId = null; shotDate.themeId = null
                    }
                    else -> null
                }
            }
            method == "POST" && segments.size == 4 && segments[1] == "box" && segments[3] == "check_in" -> JsonNull.also {
                if (shotDate.status != 3 || shotDate.boxId != segments[2]) throw ApiStandIn.HttpError(400, "No check-in awaits you in this box.", 45015)
                if (shotDate.checkInEndAt?.isBefore(ZonedDateTime.now()) != false) throw ApiStandIn.HttpError(400, "The check-in time is over.", 45018)
                if (freeCount > 0) freeCount-- else paidCount--
                shotDate.status = 6; shotDate.checkInEndAt = null
            }
            method == "GET" && path == "shot_date/call/next_status" -> buildJsonObject {
                put("status", when {
                    freeCount <= 0 && paidCount <= 0 -> 4
                    maxCount == 0 -> 3
                    boxes.firstOrNull { it.id == shotDate.boxId }?.userIcons.orEmpty().isNotEmpty() -> 1
                    else -> 2
                })
            }
            method == "PUT" && path == "shot_date/check_in/canceled/read" -> JsonNull.also {
                if (shotDate.status == 4) { shotDate.status = 1; shotDate.boxId = null; shotDate.themeId = null }
            }
            else -> null
        }
    }
}
