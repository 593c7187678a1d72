/*
 * Builds CursorAnchorInfo for an input connection from the latest text layout data, and sends it
 * on request or while monitoring is on. updateFlags records which parts to include and whether to
 * send now. onLayoutChanged stores fresh layout data and sends it if a request is pending or
 * monitoring is on. reset clears the data. All three hold one lock, so sendUpdate always runs
 * under it and sees a consistent snapshot.
 */
package unnamed

import android.graphics.Matrix
import android.view.inputmethod.CursorAnchorInfo
import androidx.compose.ui.text.input.TextFieldValue

class CursorAnchorUpdater(
    private val onUpdate: (CursorAnchorMatrix) -> Unit,
    private val scope: InputConnectionListener2,
) {
    /**
     * Set by an immediate request and cleared only after a send, so a request made before any
     * layout data is served by the next layout change.
     */
    private var updatePending = false
    /**
     * When true, every layout change sends an update.
     */
    private var monitorChanges = false
    private var showBounds = false
    private var showCharBounds = false
    private var showEditorBounds = false
    private var showInsertionMarkers = false

    // state:
    private var textFieldValue: TextFieldValue? = null
    /**
     * These fields and textFieldValue are set together in onLayoutChanged and cleared together in
     * reset, so a non-null textFieldValue means all five are present.
     */
    private var textDelegate: TextLayoutMap? = null
    private var textLayoutResult: N14? = null
    private var layoutCoordinates: Rect2? = null
    private var innerLayoutCoordinates: Rect2? = null

    /**
     * Guards every mutable field, and sendUpdate relies on its callers holding it.
     */
    private val lock = Any()

    /**
     * Reused for every update instead of being created per send.
     */
    private val infoBuilder = CursorAnchorInfo.Builder()

    private val matrixValues = CursorAnchorMatrix()

    private val matrix = Matrix()

    /**
     * This function is not thread safe.
     */
    private fun sendUpdate() {
        // Returning here leaves updatePending set.
        if (!scope.isActive) {
            return
        }
        matrixValues.reset()
        // The caller writes its transform into the freshly reset matrix.
        onUpdate(matrixValues)
        matrix.setFrom(matrixValues)

        // The non-null assertions hold because both callers send only when textFieldValue, and so
        // all five values, have been stored.
        scope.updateCursorAnchorInfo(
            buildCursorAnchorInfo(
                infoBuilder,
                textFieldValue!!,
                textDelegate!!,
                textLayoutResult!!,
                matrix,
                layoutCoordinates!!,
                innerLayoutCoordinates!!,
                showBounds = showBounds,
                showCharBounds = showCharBounds,
                showEditorBounds = showEditorBounds,
                showInsertionMarkers = showInsertionMarkers,
            )
        )

        updatePending = false
    }

    /**
     * Clears only the layout data and keeps the flags and any pending request, so the next
     * onLayoutChanged can still send.
     */
    fun reset() {
        synchronized(lock) {
            textFieldValue = null
            textDelegate = null
            textLayoutResult = null
            layoutCoordinates = null
            innerLayoutCoordinates = null
        }
    }

    fun updateFlags(
        updateNow: Boolean,
        monitorChanges: Boolean,
        showBounds: Boolean,
        showCharBounds: Boolean,
        showEditorBounds: Boolean,
        showInsertionMarkers: Boolean,
    ) {
        synchronized(lock) {
            this.showBounds = showBounds
            this.showCharBounds = showCharBounds
            this.showEditorBounds = showEditorBounds
            this.showInsertionMarkers = showInsertionMarkers

            // Without layout data yet, the request only marks updatePending.
            if (updateNow) {
                updatePending = true
                if (textFieldValue != null) {
                    // here, we have all the data we need to send the update.
                    sendUpdate()
                }
            }
            // Stored after any immediate send, so it affects only later layout changes.
            this.monitorChanges = monitorChanges
        }
    }

    fun onLayoutChanged(
        textFieldValue: TextFieldValue,
        textDelegate: TextLayoutMap,
        textLayoutResult: N14,
        layoutCoordinates: Rect2,
        innerLayoutCoordinates: Rect2,
    ) {
        synchronized(lock) {
            this.textFieldValue = textFieldValue
            this.textDelegate = textDelegate
            this.textLayoutResult = textLayoutResult
            this.layoutCoordinates = layoutCoordinates
            this.innerLayoutCoordinates = innerLayoutCoordinates

            // Example: updateFlags(updateNow = true) before any layout leaves updatePending true,
            // and the first call here then sends the update and clears it.
            if (updatePending || monitorChanges) {
                sendUpdate()
            }
        }
    }
}
