/*
 * Firebase's RemoteMessage under the name FcmReceiver calls: t3 is toIntent, the intent whose extras
 * carry the push's data.
 */
package jp.garrator.android.pairs.infra.notification

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage

internal fun RemoteMessage.t3(): Intent? = toIntent()
