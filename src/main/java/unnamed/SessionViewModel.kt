/*
 * The age verification's document selection sheet: logs the sheet's screen event when it opens and
 * the document chosen, which is then photographed (the flow's first step, as the description's
 * events count it).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.selfieverification.value.DocumentType

class SessionViewModel(
    private val analytics: EventController,
) : BaseViewModel() {
    fun onScreenCreated() {
        analytics.handleEvent(EventParameter.ScreenEventParameter.AgeVerificationSelectDocumentsScreen(1))
    }

    fun onDocumentSelected(documentType: DocumentType) {
        analytics.handleEvent(
            EventParameter.TapEventParameter.AgeVerificationIdTypeButton(
                IdentityVerificationDocumentType.valueOf(documentType.name),
                isTakePhoto = true,
            ),
        )
    }
}
