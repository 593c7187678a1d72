package unnamed;

public final class ActivityLayoutIds {
    public static final int mainLayout = 2131689476;
    public static final int edit = R.menu.edit;
}
