/*
 * A field-less PopupResponse singleton, serialized under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.popup.PopupUnknownResponse")
data object PopupUnknownResponse : PopupResponse
