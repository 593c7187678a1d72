package unnamed;

public final class ThemeResources2 {
    public static final int bottomSheetTheme = 2132084053;
}
