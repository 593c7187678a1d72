/*
 * Spreads picks across child subchannels in rotation. q reads the children's states, chooses a
 * balancing state and builds a picker, then updateBalancingState publishes the pair unless it is
 * unchanged. ReadyPicker maps a shared counter to a list index on each pick. Subchannel and
 * IdleStateListener create the children and react to idle ones.
 */
package unnamed;

import io.grpc.ConnectivityState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

final class RoundRobinLoadBalancer extends q42 {
    /**
     * Starts at a random value so that separate balancers do not all begin at the same child.
     * Every ReadyPicker gets this same counter, so the rotation continues when a picker is
     * rebuilt.
     */
    private final AtomicInteger startIndex = new AtomicInteger(new Random().nextInt());
    private tL1.k currentPicker = new tL1.d(tL1.g.g());

    public RoundRobinLoadBalancer(tL1.e helper) {
        super(helper);
    }

    private tL1.k buildPicker(Collection<q42.b_2> subchannels) {
        List<tL1.k> subchannelPickers = new ArrayList<>();

        for (q42.b_2 subchannel : subchannels) {
            subchannelPickers.add(subchannel.f());
        }

        return new ReadyPicker(subchannelPickers, startIndex);
    }

    /**
     * Publishes through m().f only when the state differs from the one last stored in l, or the
     * picker differs from currentPicker. ReadyPicker.equals lets a rebuilt picker over the same
     * children count as unchanged.
     */
    private void updateBalancingState(ConnectivityState state, tL1.k picker) {
        if (state != l || !picker.equals(currentPicker)) {
            m().f(state, picker);
            l = state;
            currentPicker = picker;
        }
    }

    @Override
    protected q42.b_2 k(Object address) {
        return new Subchannel(this, address, k);
    }

    @Override
    protected void q() {
        // Any ready child gives READY. Otherwise the first CONNECTING or IDLE child found makes
        // the result CONNECTING. TRANSIENT_FAILURE with a picker over all children is published
        // only when no child is in any of those states. For example, two failed children and one
        // IDLE child give CONNECTING.
        List<q42.b_2> readySubchannels = n();

        if (readySubchannels.isEmpty()) {
            for (q42.b_2 subchannel : l()) {
                ConnectivityState state = subchannel.g();

                if (state == ConnectivityState.CONNECTING || state == ConnectivityState.IDLE) {
                    updateBalancingState(ConnectivityState.CONNECTING, new tL1.d(tL1.g.g()));

                    return;
                }
            }

            updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, buildPicker(l()));
        } else {
            updateBalancingState(ConnectivityState.READY, buildPicker(readySubchannels));
        }
    }

    static class ReadyPicker extends tL1.k {
        private final List<tL1.k> subchannelPickers;
        private final AtomicInteger index;
        private final int hash;

        public ReadyPicker(List<tL1.k> list, AtomicInteger startIndex) {
            // The list must not be empty, because nextSubchannelIndex divides by its size.
            nH2.e(!list.isEmpty(), "empty list");
            this.subchannelPickers = list;
            this.index = nH2.p(startIndex, "index");
            int hash = 0;

            for (tL1.k picker : subchannelPickers) {
                hash += picker.hashCode();
            }

            this.hash = hash;
        }

        private int nextSubchannelIndex() {
            // Masking the sign bit keeps the index non-negative, because the counter can start
            // negative and wraps after overflow. With three pickers, a counter of -5 becomes
            // 2147483643, which gives index 0.
            return (index.getAndIncrement() & Integer.MAX_VALUE) % subchannelPickers.size();
        }

        @Override
        public tL1.g a(tL1.h args) {
            return subchannelPickers.get(nextSubchannelIndex()).a(args);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ReadyPicker)) {
                return false;
            }
            ReadyPicker other = (ReadyPicker) o;

            if (other == this) {
                return true;
            }

            // Equal only when both pickers share the very same counter object and match by
            // order-independent hash, size and membership.
            return hash == other.hash
                    && index == other.index
                    && subchannelPickers.size() == other.subchannelPickers.size()
                    && new HashSet<>(subchannelPickers).containsAll(other.subchannelPickers);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public String toString() {
            return D32.b(ReadyPicker.class)
                    .d("subchannelPickers", subchannelPickers)
                    .toString();
        }
    }
}
