/*
 * Passes each state change to the inherited handling first. Then, for an IDLE state, it calls
 * i().e() on the child unless the balancer's j flag is set.
 */
package unnamed;

import io.grpc.ConnectivityState;

class IdleStateListener extends q42.b_2.a {
    final Subchannel subchannel;

    IdleStateListener(Subchannel subchannel) {
        subchannel.super();
        this.subchannel = subchannel;
    }

    @Override
    public void f(ConnectivityState state, tL1.k picker) {
        super.f(state, picker);

        var that = subchannel;

        // an idle child is reconnected unless addresses are being resolved
        if (!that.loadBalancer.j && state == ConnectivityState.IDLE) {
            that.i().e();
        }
    }
}
