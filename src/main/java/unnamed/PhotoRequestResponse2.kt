/*
 * A serializable wrapper holding one partner field, with its serial name fixed independently of
 * the class name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.photo.request.infra.response.PhotoRequestResponse")
internal class PhotoRequestResponse(
    val partner: PhotoRequestAsyncResponse
)
