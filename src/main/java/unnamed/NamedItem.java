package unnamed;

import androidx.annotation.NonNull;

public interface NamedItem {
    @NonNull
    String getName();
}
