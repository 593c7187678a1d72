/*
 * Holds four integer icon resource identifiers as compile-time constants, and the ids of the icons read by name.
 */
package unnamed;

public final class IconIds {
    public static final int icon7f08015c = 2131231068;
    public static final int icon7f08016c = 2131231084;
    public static final int icon7f080172 = 2131231090;
    public static final int icon7f08038c = 2131231628;
    public static final int consultAndReport = R.drawable.consult_and_report;
    public static final int pinnedCommunityEmpty = R.drawable.pinned_community_empty;
    public static final int privateProfileImageExplanation = R.drawable.private_profile_image_explanation;
}
