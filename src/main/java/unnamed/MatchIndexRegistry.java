/*
 * The app's deep link registry, in the place of the one DeepLinkDispatch's processor generates (the
 * processor does not run in this build, and no element carries a @DeepLink template): one METHOD entry
 * for each deep link that the DeepLink enum declares, under each of its prefixes, matched through the
 * library's own match index (built here with its URL tree). An entry's method is the name of the
 * DeepLink constant whose toTarget handles the URI.
 */
package unnamed;

import com.airbnb.deeplinkdispatch.BaseRegistry;
import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkUri;
import com.airbnb.deeplinkdispatch.Root;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLink;

public final class MatchIndexRegistry extends BaseRegistry {

    public MatchIndexRegistry() {
        this(declaredEntries());
    }

    private MatchIndexRegistry(List<DeepLinkEntry> entries) {
        super(entries, matchIndex(entries), Collections.<String>emptySet());
    }

    private static List<DeepLinkEntry> declaredEntries() {
        List<DeepLinkEntry> entries = new ArrayList<>();
        for (DeepLink deepLink : DeepLink.values()) {
            for (String prefix : deepLink.getPrefixes()) {
                entries.add(new DeepLinkEntry(
                        prefix + deepLink.getDeepLink(), DeepLinkEntry.Type.METHOD, DeepLink.class, deepLink.name()));
            }
        }
        return entries;
    }

    private static byte[] matchIndex(List<DeepLinkEntry> entries) {
        Root root = new Root();
        for (int i = 0; i < entries.size(); i++) {
            DeepLinkEntry entry = entries.get(i);
            root.addToTrie(i, DeepLinkUri.parse(entry.getUriTemplate()), entry.getActivityClass().getName(), entry.getMethod());
        }
        return root.toUByteArray();
    }
}
