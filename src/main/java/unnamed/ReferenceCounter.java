package unnamed;

import android.util.SparseIntArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public class ReferenceCounter {
    private SparseIntArray refCounts = new SparseIntArray();
    private HashMap<Integer, HashSet<WeakReference<Object>>> observers = new HashMap<>();

}
