/*
 * Describes the home page payload as a list of pages, each with an id, title and type string, read
 * by kotlinx.serialization under fixed serial names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.system.data.response.HomePageResponse")
data class HomePageResponse(
    val items: List<Page>,
) {
    @Serializable
    @SerialName("jp.garrator.android.pairs.system.data.response.HomePageResponse.Page")
    data class Page(
        val id: String,
        val title: String,
        val type: String,
    )
}
