/*
 * What GET in_app_message/channel/me_tab_top answers: the Me tab's top banner, or none.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MeTabMessages(
    val data: MeTabTopBannerDataResponse? = null,
)
