/*
 * View binding of layout include_certification_trust_e.xml (generated the way Android's view binding does it): the root
 * and the views that the callers read, looked up by id.
 */
package jp.garrator.android.pairs.proof_document.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import jp.garrator.android.pairs.R;
import unnamed.ViewBinding;

public final class IncludeCertificationTrustEBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvDescription;

  private IncludeCertificationTrustEBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCertificationTrustEBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCertificationTrustEBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false, so the inflated root is returned rather than the parent. When
    // attachToParent is true, it is added by hand below.
    View root = inflater.inflate(R.layout.include_certification_trust_e, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCertificationTrustEBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws. Both views are looked up by id beneath
    // that root.
    return new IncludeCertificationTrustEBinding((LinearLayout) rootView, rootView.findViewById(R.id.ivLogo),
        rootView.findViewById(R.id.tvDescription));
  }
}
