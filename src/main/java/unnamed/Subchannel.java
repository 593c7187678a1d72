/*
 * Child subchannel created as an inner instance of a RoundRobinLoadBalancer; its e method supplies
 * the IdleStateListener for this child.
 */
package unnamed;

class Subchannel extends q42.b_2 {
    final RoundRobinLoadBalancer loadBalancer;

    Subchannel(RoundRobinLoadBalancer loadBalancer, Object eag, tL1.c attrs) {
        loadBalancer.super(eag, attrs);
        this.loadBalancer = loadBalancer;
    }

    @Override
    protected q42.b_2.a e() {
        return new IdleStateListener(this);
    }
}
