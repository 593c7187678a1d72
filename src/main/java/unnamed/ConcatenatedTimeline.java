package unnamed;

import android.util.Pair;

public abstract class ConcatenatedTimeline extends Timeline {
    private final boolean forceNoShuffle;
    private final ShuffledIndexList shuffleOrder;
    private final int childCount;

    public ConcatenatedTimeline(boolean isAtomic, ShuffledIndexList shuffleOrder) {
        this.forceNoShuffle = isAtomic;
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.size();
    }

    protected abstract int getChildIndexByWindowIndex(int windowIndex);

    protected abstract int getChildIndexByPeriodIndex(int periodIndex);

    protected abstract int getChildIndexByChildUid(Object childUid);

    protected abstract Timeline getTimelineByChildIndex(int childIndex);

    protected abstract int getFirstPeriodIndexByChild(int childIndex);

    protected abstract int getFirstWindowIndexByChild(int childIndex);

    protected abstract Object getUidByChildIndex(int childIndex);

    private int getNextChildIndex(int childIndex, boolean shuffle) {
        if (shuffle) {
            return shuffleOrder.next(childIndex);
        } else {
            return childIndex < childCount - 1 ? childIndex + 1 : -1;
        }
    }

    private int getPreviousChildIndex(int childIndex, boolean shuffle) {
        if (shuffle) {
            return shuffleOrder.previous(childIndex);
        } else {
            return childIndex > 0 ? childIndex - 1 : -1;
        }
    }

    public static Object getSecond(Object paramObject) {
        return ((Pair) paramObject).second;
    }

    public static Object getFirst(Object paramObject) {
        return ((Pair) paramObject).first;
    }

    public static Object createPair(Object paramObject1, Object paramObject2) {
        return Pair.create(paramObject1, paramObject2);
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleMode) {
        if (childCount == 0) {
            return -1;
        }
        if (forceNoShuffle) {
            shuffleMode = false;
        }
        int firstChildIndex = shuffleMode ? shuffleOrder.first() : 0;
        while (getTimelineByChildIndex(firstChildIndex).isEmpty()) {
            firstChildIndex = getNextChildIndex(firstChildIndex, shuffleMode);
            if (firstChildIndex == -1) {
                return -1;
            }
        }
        return getFirstWindowIndexByChild(firstChildIndex) + getTimelineByChildIndex(firstChildIndex).getFirstWindowIndex(shuffleMode);
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        if (!(uid instanceof Pair)) {
            return -1;
        }
        Pair<?, ?> pair = (Pair<?, ?>) uid;
        Object first = getFirst(pair);
        Object second = getSecond(pair);
        int childIndex = getChildIndexByChildUid(first);
        if (childIndex == -1) {
            return -1;
        }
        int innerIndexOfPeriod = getTimelineByChildIndex(childIndex).getIndexOfPeriod(second);
        return innerIndexOfPeriod == -1 ? -1 : getFirstPeriodIndexByChild(childIndex) + innerIndexOfPeriod;
    }

    @Override
    public int getLastWindowIndex(boolean shuffleMode) {
        if (childCount == 0) {
            return -1;
        }
        if (forceNoShuffle) {
            shuffleMode = false;
        }
        int lastWindowIndex = shuffleMode ? shuffleOrder.last() : childCount - 1;
        while (getTimelineByChildIndex(lastWindowIndex).isEmpty()) {
            lastWindowIndex = getPreviousChildIndex(lastWindowIndex, shuffleMode);
            if (lastWindowIndex == -1) {
                return -1;
            }
        }
        return getFirstWindowIndexByChild(lastWindowIndex) + getTimelineByChildIndex(lastWindowIndex).getLastWindowIndex(shuffleMode);
    }

    @Override
    public int getNextWindowIndex(int childIndex, int repeatMode, boolean shuffle) {
        int currentRepeatMode = repeatMode;
        boolean isShuffled = shuffle;
        if (forceNoShuffle) {
            currentRepeatMode = currentRepeatMode == 1 ? 2 : currentRepeatMode;
            isShuffled = false;
        }
        int windowIndex = getChildIndexByWindowIndex(childIndex);
        int firstWindowIndexByChild = getFirstWindowIndexByChild(windowIndex);
        int nextIndexInChild = getTimelineByChildIndex(windowIndex).getNextWindowIndex(childIndex - firstWindowIndexByChild, currentRepeatMode == 2 ? 0 : currentRepeatMode, isShuffled);
        if (nextIndexInChild != -1) {
            return firstWindowIndexByChild + nextIndexInChild;
        }
        int nextChildIndex = getNextChildIndex(windowIndex, isShuffled);
        while (nextChildIndex != -1 && getTimelineByChildIndex(nextChildIndex).isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, isShuffled);
        }
        if (nextChildIndex != -1) {
            return getFirstWindowIndexByChild(nextChildIndex) + getTimelineByChildIndex(nextChildIndex).getFirstWindowIndex(isShuffled);
        } else if (currentRepeatMode == 2) {
            return this.getFirstWindowIndex(isShuffled);
        } else {
            return -1;
        }
    }

    @Override
    public final Period2 getPeriod(int childIndex, Period2 period, boolean setIds) {
        int currentWindowIndex = getChildIndexByPeriodIndex(childIndex);
        int firstPeriodIndex = getFirstPeriodIndexByChild(currentWindowIndex);
        int firstWindowIndex = getFirstWindowIndexByChild(currentWindowIndex);
        getTimelineByChildIndex(currentWindowIndex).getPeriod(childIndex - firstPeriodIndex, period, setIds);
        period.windowIndex += firstWindowIndex;
        if (setIds) {
            period.uid = createPair(getUidByChildIndex(currentWindowIndex), Assertions.checkNotNull(period.uid));
        }
        return period;
    }

    @Override
    public final Period2 getPeriodByUid(Object uid, Period2 period) {
        Object first = getFirst(uid);
        Object second = getSecond(uid);
        int childIndex = getChildIndexByChildUid(first);
        int firstWindowIndexByChild = getFirstWindowIndexByChild(childIndex);
        getTimelineByChildIndex(childIndex).getPeriodByUid(second, period);
        period.windowIndex += firstWindowIndexByChild;
        period.uid = uid;
        return period;
    }

    @Override
    public int getPreviousWindowIndex(int childIndex, int repeatMode, boolean shuffle) {
        int currentRepeatMode = repeatMode;
        boolean isShuffled = shuffle;
        if (forceNoShuffle) {
            currentRepeatMode = currentRepeatMode == 1 ? 2 : currentRepeatMode;
            isShuffled = false;
        }
        int windowIndex = getChildIndexByWindowIndex(childIndex);
        int firstWindowIndexByChild = getFirstWindowIndexByChild(windowIndex);
        int previousIndexInChild = getTimelineByChildIndex(windowIndex).getPreviousWindowIndex(childIndex - firstWindowIndexByChild, currentRepeatMode == 2 ? 0 : currentRepeatMode, isShuffled);
        if (previousIndexInChild != -1) {
            return firstWindowIndexByChild + previousIndexInChild;
        }
        int previousChildIndex = getPreviousChildIndex(windowIndex, isShuffled);
        while (previousChildIndex != -1 && getTimelineByChildIndex(previousChildIndex).isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, isShuffled);
        }
        if (previousChildIndex != -1) {
            return getFirstWindowIndexByChild(previousChildIndex) + getTimelineByChildIndex(previousChildIndex).getLastWindowIndex(isShuffled);
        } else if (currentRepeatMode == 2) {
            return getLastWindowIndex(isShuffled);
        } else {
            return -1;
        }
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int childIndex = getChildIndexByPeriodIndex(periodIndex);
        int firstPeriodIndexByChild = getFirstPeriodIndexByChild(childIndex);
        Object uidOfPeriod = getTimelineByChildIndex(childIndex).getUidOfPeriod(periodIndex - firstPeriodIndexByChild);
        return createPair(getUidByChildIndex(childIndex), uidOfPeriod);
    }

    @Override
    public final Window2 getWindow(int childIndex, Window2 window, long defaultPositionProjectionUs) {
        int currentWindowIndex = getChildIndexByWindowIndex(childIndex);
        int firstPeriodIndex = getFirstPeriodIndexByChild(currentWindowIndex);
        int firstWindowIndex = getFirstWindowIndexByChild(currentWindowIndex);
        getTimelineByChildIndex(currentWindowIndex).getWindow(childIndex - firstWindowIndex, window, defaultPositionProjectionUs);
        Object uid = getUidByChildIndex(currentWindowIndex);
        window.uid =
                Window2.SINGLE_WINDOW_UID.equals(window.uid)
                        ? uid
                        : createPair(uid, window.uid);
        window.firstPeriodIndex += firstPeriodIndex;
        window.lastPeriodIndex += firstPeriodIndex;
        return window;
    }
}
