/*
 * Lists the ways hidden visitors can be treated in the grid; each entry carries a string resource
 * id used as its label.
 */
package jp.garrator.android.pairs.visitor.ui.component

import unnamed.StringResources2

enum class VisitorGridInvisibleMode(val label: Int) {
    Hide(StringResources2.visitor_setting_grid_invisible_mode_hide),
    Block(StringResources2.visitor_setting_grid_invisible_mode_block),
    Inactive(StringResources2.visitor_setting_grid_invisible_mode_inactive),
    PrivateMode(StringResources2.visitor_setting_grid_invisible_mode_private);
}
