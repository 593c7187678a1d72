package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FrameLayoutBinding2 implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final FrameLayout rootLayout;

    private FrameLayoutBinding2(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2) {
        this.rootLayout = frameLayout;
        this.container = frameLayout2;
    }

    @NonNull
    public static FrameLayoutBinding2 bind(@NonNull View view) {
        if (view != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            return new FrameLayoutBinding2(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static FrameLayoutBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FrameLayoutBinding2 inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds5.firstLayoutId, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
