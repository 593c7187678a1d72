package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarItemView;

/**
 * A subclass of {@link NavigationBarItemView} with its own default margin and item layout.
 */
public class CustomNavigationItemView extends NavigationBarItemView {

    public CustomNavigationItemView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getItemDefaultMarginResId() {
        return R.dimen.nav_bar_item_default_margin;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.bottom_nav_item_spoonful_layout;
    }
}
