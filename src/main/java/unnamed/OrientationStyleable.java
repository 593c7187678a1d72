package unnamed;

public final class OrientationStyleable {
    public static final int orientationIndex = 0;

    public static final int[] attrs = {
            android.R.attr.orientation
    };
}
