package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode

/**
 * Event for show aysErrorDialog.
 */
data class ShowAysErrorDialog(
    val clientIssuedCode: ClientIssuedCode
) : ChatEvent
