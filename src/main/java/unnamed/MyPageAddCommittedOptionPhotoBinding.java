/*
 * View binding of layout my_page_add_committed_option_photo.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;

/**
 * Holds the root LinearLayout of my_page_add_committed_option_photo and eight of its child views;
 * callers get an instance only from bind or the inflate methods, since the constructor is private.
 */
public final class MyPageAddCommittedOptionPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final LinearLayout notRegisteredGroup;

  @NonNull
  public final LinearLayout photoStatusGroup;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView photoLabel;

  @NonNull
  public final LinearLayout photoFrame;

  /**
   * Only bind calls this, and all nine views are stored exactly as given.
   */
  private MyPageAddCommittedOptionPhotoBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton, @NonNull TextView questionTitle, @NonNull LinearLayout notRegisteredGroup, @NonNull LinearLayout photoStatusGroup, @NonNull TextView statusText, @NonNull ImageView photo, @NonNull TextView photoLabel, @NonNull LinearLayout photoFrame) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.questionTitle = questionTitle;
    this.notRegisteredGroup = notRegisteredGroup;
    this.photoStatusGroup = photoStatusGroup;
    this.statusText = statusText;
    this.photo = photo;
    this.photoLabel = photoLabel;
    this.photoFrame = photoFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPageAddCommittedOptionPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPageAddCommittedOptionPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so parent only
    // supplies layout parameters; the addView below does the attaching, and with attachToParent
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.my_page_add_committed_option_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPageAddCommittedOptionPhotoBinding bind(@NonNull View rootView) {
    // The layout's root must be a LinearLayout or the cast throws; each child is looked up under
    // it by its id, in the same order as the constructor's parameters.
    return new MyPageAddCommittedOptionPhotoBinding((LinearLayout) rootView,
        ViewBinding.requireView(rootView, R.id.submit_button),
        ViewBinding.requireView(rootView, R.id.question_title),
        ViewBinding.requireView(rootView, R.id.not_registered_group),
        ViewBinding.requireView(rootView, R.id.photo_status_group),
        ViewBinding.requireView(rootView, R.id.status_text),
        ViewBinding.requireView(rootView, R.id.photo),
        ViewBinding.requireView(rootView, R.id.photo_label),
        ViewBinding.requireView(rootView, R.id.photo_frame));
  }
}
