/*
 * The legacy Rx client: the photo upload in the Rx form that the legacy callers chain on
 * (community creation), the same upload as PhotoClient's, as a Single of the uploaded Photo that
 * fails with the client's mapped error; and the signed-in user's unread badge counts (GET
 * me/badge), with the read of one badge type's counts (PUT me/badge/{type}), which answers the
 * counts left unread; and the user's private mode (GET user_private_mode, and PUT to turn it on or
 * off), as a Single of its status.
 */
package unnamed

import io.reactivex.Observable
import android.graphics.Bitmap
import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType
import jp.garrator.android.pairs.core.main.legacy.java.value.PhotoType
import kotlinx.coroutines.rx2.rxSingle
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

class LegacyClient(private val client: PhotoClient, private val badgeApi: BadgeApi) {
    fun uploadPhoto(type: PhotoType, bitmap: Bitmap): Single<Photo> =
        rxSingle { client.upload(type, bitmap).getOrThrow() }

    fun fetchBadges(): Observable<UnreadNotificationCount> = badgeApi.fetchBadges()

    fun fetchBadgesByType(type: BadgeType): Observable<UnreadNotificationCount> = badgeApi.readBadges(type.name)

    fun getPartnerFlow(): Single<PrivateModeStatus> = badgeApi.fetchPrivateMode().map { it.toPrivateModeStatus() }

    fun getFilteredPartnerFlow(active: Boolean): Single<PrivateModeStatus> =
        badgeApi.updatePrivateMode(PrivateModeStatusResponse.UpdateRequest(if (active) 1 else 0)).map { it.toPrivateModeStatus() }

    interface BadgeApi {
        @GET("me/badge")
        fun fetchBadges(): Observable<UnreadNotificationCount>

        @PUT("me/badge/{type}")
        fun readBadges(@Path("type") type: String): Observable<UnreadNotificationCount>

        @GET("user_private_mode")
        fun fetchPrivateMode(): Single<PrivateModeStatusResponse>

        @PUT("user_private_mode")
        fun updatePrivateMode(@Body request: PrivateModeStatusResponse.UpdateRequest): Single<PrivateModeStatusResponse>
    }
}
