/*
 * View binding for a layout whose root is itself a CardStackView. The inflate method creates the
 * layout, and bind wraps the root, storing it as both root and cardStackView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yuyakaido.android.cardstackview.CardStackView;

public final class CardStackBinding
implements ViewBinding {
    @NonNull
    private final CardStackView root;
    @NonNull
    public final CardStackView cardStackView;

    private CardStackBinding(@NonNull CardStackView cardStackView, @NonNull CardStackView cardStackView2) {
        this.root = cardStackView;
        this.cardStackView = cardStackView2;
    }

    @Override
    @NonNull
    public CardStackView getRoot() {
        return this.root;
    }

    @NonNull
    public static CardStackBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        int n = LayoutIds4.cardStackLayout;
        // attachToParent is applied by hand after inflating, so viewGroup must be non-null when it
        // is true.
        View view = layoutInflater.inflate(n, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return CardStackBinding.bind(view);
    }

    @NonNull
    public static CardStackBinding bind(@NonNull View view) {
        // Only null is checked; a non-null root of another type throws ClassCastException on the
        // cast.
        if (view != null) {
            CardStackView cardStackView = (CardStackView)view;
            return new CardStackBinding(cardStackView, cardStackView);
        }
        throw new NullPointerException("rootView");
    }
}
