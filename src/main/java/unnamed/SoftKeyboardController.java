/*
 * Shows and hides the soft keyboard for a view. It picks one implementation at construction: one
 * based on WindowInsetsController for API 30 and above, or one using InputMethodManager and view
 * focus for older versions. The API 30 variant extends the older one and falls back to it when no
 * insets controller is available. Its show always finishes with the older focus-based path as
 * well.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SoftKeyboardController {

  private final BaseImpl impl;

  public SoftKeyboardController(@NonNull View view) {
    // The choice is made once and used for every later hide or show.
    if (Build.VERSION.SDK_INT >= 30) {
      impl = new Api30Impl(view);
    } else {
      impl = new ViewImpl(view);
    }
  }

  public void hide() {
    impl.hide();
  }

  public void show() {
    impl.show();
  }

  @Deprecated
  SoftKeyboardController(@NonNull WindowInsetsController windowInsetsController) {
    impl = new Api30Impl(windowInsetsController);
  }

  private static class ViewImpl extends BaseImpl {
    private final View view;

    ViewImpl(View contentView) {
      super();
      this.view = contentView;
    }

    @Override
    void hide() {
      // Null only for the Api30Impl built from a bare WindowInsetsController, which leaves this
      // path with nothing to act on.
      if (view != null) {
        InputMethodManager imm =
            (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }

    @Override
    void show() {
      if (view == null) {
        return;
      }

      View viewToHaveFocus;
      // isInEditMode is true inside layout tools, where the view itself is taken as the target.
      if (view.isInEditMode() || view.onCheckIsTextEditor()) {
        // the view itself is a text editor, so it takes the focus
        viewToHaveFocus = view;
        view.requestFocus();
      } else {
        // otherwise use the view that currently has focus in the hierarchy
        viewToHaveFocus = view.getRootView().findFocus();
      }
      if (viewToHaveFocus == null) {
        // there is no focused view, activity content view can be used as a fallback
        viewToHaveFocus = view.getRootView().findViewById(android.R.id.content);
      }
      // The IME request is posted to the view's message queue instead of being sent at once, and
      // only when the target's window has focus; otherwise show does nothing.
      if (viewToHaveFocus != null && viewToHaveFocus.hasWindowFocus()) {
        View focusedView = viewToHaveFocus;
        focusedView.post(() -> showIme(focusedView));
      }
    }

    private static void showIme(View viewToHaveFocus) {
      InputMethodManager imm =
          (InputMethodManager)
              viewToHaveFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(viewToHaveFocus, /* flags= */ 0);
    }
  }

  private static class Api30Impl extends ViewImpl {

    private @Nullable WindowInsetsController insetsController;
    /**
     * Shadows ViewImpl's private view. It stays null when built from a WindowInsetsController, so
     * hide and show then depend only on the given controller.
     */
    private @Nullable View view;

    Api30Impl(WindowInsetsController windowInsetsController) {
      super(/* contentView= */ null);
      this.insetsController = windowInsetsController;
    }

    Api30Impl(@NonNull View view) {
      super(view);
      this.view = view;
    }

    @Override
    void hide() {
      WindowInsetsController controller =
          insetsController != null
              ? insetsController
              : view != null ? view.getWindowInsetsController() : null;
      if (controller != null) {
        // The flag is read right after the listener is added, so it reflects only a callback
        // delivered during registration; if it is still false, an extra hide goes through
        // InputMethodManager.
        AtomicBoolean imeVisible = new AtomicBoolean(false);
        WindowInsetsController.OnControllableInsetsChangedListener listener =
            (controller1, typeMask) -> {
              updateImeVisibility(imeVisible, controller1, typeMask);
            };
        controller.addOnControllableInsetsChangedListener(listener);
        if (!imeVisible.get() && view != null) {
          // The IME is not controllable here, so hide it through the input method manager too.
          InputMethodManager imm =
              (InputMethodManager)
                  view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        controller.removeOnControllableInsetsChangedListener(listener);
        // The controller's hide is issued in every case, after the listener has been removed.
        controller.hide(WindowInsets.Type.ime());

      } else {
        super.hide();
      }
    }

    @Override
    void show() {
      if (view != null && Build.VERSION.SDK_INT < 33) {
        InputMethodManager imm =
            (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.isActive();
      }

      WindowInsetsController controller =
          insetsController != null
              ? insetsController
              : view != null ? view.getWindowInsetsController() : null;
      // With no controller, show depends entirely on the focus-based path below.
      if (controller != null) {
        controller.show(WindowInsets.Type.ime());
      }
      // Always runs, so when a view was given on API 30 and above, the keyboard is requested both
      // through insets and through InputMethodManager.
      super.show();
    }

    /**
     * typeMask is a bit set of inset types. For example, if it contains WindowInsets.Type.ime(),
     * the flag becomes true.
     */
    private static void updateImeVisibility(
        AtomicBoolean imeVisible, WindowInsetsController controller, int typeMask) {
      // Records whether the IME is among the controllable inset types.
      imeVisible.set((typeMask & WindowInsets.Type.ime()) != 0);
    }
  }

  /**
   * Never used directly: ViewImpl overrides both methods, and every implementation the
   * constructors create derives from ViewImpl.
   */
  private static class BaseImpl {
    void hide() {
      throw null;
    }

    void show() {
      throw null;
    }
  }

}
