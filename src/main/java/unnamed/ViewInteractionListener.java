/*
 * Callback that receives a view together with a ViewAction. The ViewAction subclasses add no
 * members, so they differ only by type, and each can carry a Bundle set through setSavedState.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

public interface ViewInteractionListener {
    boolean onInteract(@NonNull View view, ViewAction interaction);

    abstract class ViewAction {
        /**
         * Null until setSavedState is called.
         */
        Bundle savedState;

        public void setSavedState(Bundle bundle) {
            this.savedState = bundle;
        }
    }

    final class ClickAction extends ViewAction {}

    final class DragAction extends ViewAction {}

    final class FocusAction extends ViewAction {}

    final class LongClickAction extends ViewAction {}

    final class ScrollAction extends ViewAction {}

    final class SwipeAction extends ViewAction {}

    final class TouchAction extends ViewAction {}
}
