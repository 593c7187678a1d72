package unnamed;

public final class ResourceIds5 {
  public static final int resourceId = 2132083512;
}
