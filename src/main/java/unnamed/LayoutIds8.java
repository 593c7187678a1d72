package unnamed;

public final class LayoutIds8 {
  public static final int layoutResId = 2131558995;
}
