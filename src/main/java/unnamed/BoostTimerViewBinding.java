/*
 * View binding of layout boost_timer_view.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Binds the boost timer: the root LinearLayout, the detail Button, the countDown ProgressBar and
 * its countDownText label, each found by id in bind.
 */
public final class BoostTimerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button detailButton;

  /**
   * The bar and countDownText are separate views, so the bar's progress and the text have to be
   * updated each on its own.
   */
  @NonNull
  public final ProgressBar countDown;

  @NonNull
  public final TextView countDownText;

  private BoostTimerViewBinding(@NonNull LinearLayout rootView, @NonNull Button detailButton, @NonNull ProgressBar countDown, @NonNull TextView countDownText) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.countDown = countDown;
    this.countDownText = countDownText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostTimerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoostTimerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false here keeps inflate from attaching; the check below does that instead, so both
    // paths return through bind.
    View root = inflater.inflate(R.layout.boost_timer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostTimerViewBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout for this cast; each id is looked up under rootView.
    return new BoostTimerViewBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.detail_button),
        ViewBinding.requireView(rootView, R.id.count_down),
        ViewBinding.requireView(rootView, R.id.count_down_text));
  }
}
