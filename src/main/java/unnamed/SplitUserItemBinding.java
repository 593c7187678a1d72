/*
 * View binding of layout split_user_item.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import jp.garrator.android.pairs.R;

public final class SplitUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout videoContainer;

  @NonNull
  public final MaterialCardView voiceIndicator;

  private SplitUserItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout videoContainer, @NonNull MaterialCardView voiceIndicator) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.voiceIndicator = voiceIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.split_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitUserItemBinding bind(@NonNull View rootView) {
    return new SplitUserItemBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.video_container),
        ViewBinding.requireView(rootView, R.id.voice_indicator));
  }
}
