/*
 * What GET in_app_message/channel/mypage_top answers: My page's top banner, or none.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MypageTopMessages(
    val data: MypageTopBannerDataResponse? = null,
)
