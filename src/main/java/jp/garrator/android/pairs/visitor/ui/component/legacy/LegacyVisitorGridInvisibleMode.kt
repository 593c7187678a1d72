/*
 * Has the same four entries, labels and order as VisitorGridInvisibleMode, for use by legacy
 * components; each label is a string resource id.
 */
package jp.garrator.android.pairs.visitor.ui.component.legacy

import unnamed.StringResources2

enum class LegacyVisitorGridInvisibleMode(val label: Int) {
    Hide(StringResources2.visitor_setting_grid_invisible_mode_hide),
    Block(StringResources2.visitor_setting_grid_invisible_mode_block),
    Inactive(StringResources2.visitor_setting_grid_invisible_mode_inactive),
    PrivateMode(StringResources2.visitor_setting_grid_invisible_mode_private);
}
