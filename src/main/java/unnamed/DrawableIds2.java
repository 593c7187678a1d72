/*
 * Three fixed int constants, named as drawable icon resources, and the ids of the gender icons read by name.
 */
package unnamed;

public final class DrawableIds2 {
    public static final int primaryIconRes = 2130837525;
    public static final int secondaryIconRes = 2130837526;
    public static final int tertiaryIconRes = 2130837527;
    public static final int female_icon = R.drawable.female_icon;
    public static final int male_icon = R.drawable.male_icon;
}
