package unnamed;

public final class DialogResourceIds {
    public static final int layoutIdFirst = 2131558609;
    public static final int layoutIdSecond = 2131558610;
    public static final int layoutIdThird = 2131558759;
    public static final int layoutIdFourth = 2131558760;
}
