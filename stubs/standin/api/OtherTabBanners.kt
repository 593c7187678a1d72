/*
 * The API stand-in's in-app messages of the Other tab (part of ApiStandIn's state): the banner at
 * the top of the tab and the carousel's banners, each as the app's banner JSON reads it (id, image
 * with url/width/height, deeplink, code, is_count_banner_impression). It answers GET
 * in_app_message/channel/me_tab_top (the top banner under "data", none without one) and
 * GET in_app_message/channel/other_carousel (the banners under "data"), and records the screen
 * events (POST in_app_message/event) and banner impressions (PUT in_app_message/banner/impression/{id}).
 */
package standin.api

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class OtherTabBanners {
    class Banner(val id: String, val code: String, val deeplink: String = "", val countsImpressions: Boolean = false)

    var top: Banner? = null
    val carousel = mutableListOf<Banner>()

    /** The screen events and the banner codes whose impressions the app sent, in order. */
    val screenEvents = mutableListOf<JsonElement>()
    val impressions = mutableListOf<String>()

    fun endpoint(method: String, path: String, body: String): JsonElement? = when {
        "$method $path" == "GET in_app_message/channel/me_tab_top" ->
            buildJsonObject { top?.let { put("data", json(it)) } }
        "$method $path" == "GET in_app_message/channel/other_carousel" ->
            buildJsonObject { put("data", JsonArray(carousel.map(::json))) }
        "$method $path" == "POST in_app_message/event" -> JsonNull.also { screenEvents += Json.parseToJsonElement(body) }
        method == "PUT" && path.startsWith("in_app_message/banner/impression/") ->
            JsonNull.also { impressions += path.substringAfterLast('/') }
        else -> null
    }

    private fun json(banner: Banner): JsonObject = buildJsonObject {
        put("id", banner.id)
        put("image", buildJsonObject {
            put("url", "https://cdn.example.com/banner/${banner.id}.png")
            put("width", 1080)
            put("height", 360)
        })
        put("deeplink", banner.deeplink)
        put("code", banner.code)
        put("is_count_banner_impression", banner.countsImpressions)
    }
}
