package unnamed;

public final class MatchIndexRegistry extends com.airbnb.deeplinkdispatch.BaseRegistry {

    public MatchIndexRegistry() {
        super(com.airbnb.deeplinkdispatch.base.Utils.readMatchIndexFromStrings(emptyMatchIndex()), new String[0]);
    }

    private static String[] emptyMatchIndex() {
        return new String[] { "" };
    }
}
