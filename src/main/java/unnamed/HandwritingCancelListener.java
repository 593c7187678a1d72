/*
 * On cancellation, calls HandwritingGestureApi34.b with null; the job given to the constructor is
 * not kept.
 */
package unnamed;

import android.os.CancellationSignal;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;

public final class HandwritingCancelListener implements CancellationSignal.OnCancelListener {

    /**
     * The argument is accepted and ignored.
     */
    public HandwritingCancelListener(w74 job) {
    }

    @Override
    public final void onCancel() {
        HandwritingGestureApi34.b(null);
    }
}
