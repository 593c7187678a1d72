/*
 * Pairs public and private information statuses with a text resource and an icon resource, given
 * as the two constructor values.
 */
package jp.garrator.android.pairs.message.presentation.chat

import unnamed.IconResources
import unnamed.StringResources2

enum class PrivateStatusType(val text: Int, val icon: Int) {
    PublicInformation(StringResources2.publicInformation, IconResources.publicInformation),
    PrivateInformation(StringResources2.privateInformation, IconResources.privateInformation)
}
