/*
 * Four fixed int constants, named as view ids; only their values are defined here. item_menu_edit_update is the id of
 * the edit menu's update item.
 */
package unnamed;

public final class ViewIds3 {
    public static final int firstViewId = 2131362589;
    public static final int secondViewId = 2131362842;
    public static final int thirdViewId = 2131363573;
    public static final int fourthViewId = 2131364102;
    public static final int item_menu_edit_update = R.id.item_menu_edit_update;
}
