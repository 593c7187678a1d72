/*
 * Accepts a trace metric only when p0 holds and either l0 or k0 is positive, or both o0 and
 * n0().g0() hold.
 */
package unnamed;

import com.google.firebase.perf.v1.f;

final class TraceDataFilter extends DataFilter {

  private final f traceMetric;

  TraceDataFilter(f traceMetric) {
    this.traceMetric = traceMetric;
  }

  @Override
  public boolean accepts() {
    return traceMetric.p0()
        && (traceMetric.l0() > 0
            || traceMetric.k0() > 0
            || (traceMetric.o0() && traceMetric.n0().g0()));
  }
}
