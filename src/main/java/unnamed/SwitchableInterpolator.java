/*
 * Routes value, finished-state and interpolation queries to whichever of two interpolators was
 * configured last, starting with the linear one. setCurve creates the curve interpolator on first
 * use and switches to it, and setLinear switches back while keeping the curve instance for reuse.
 */
package unnamed;

public class SwitchableInterpolator extends ValueInterpolator {
    public InterpolatorBase active;
    public LinearInterpolator linearInterpolator;
    public CurveInterpolator curveInterpolator;

    public SwitchableInterpolator() {
        linearInterpolator = new LinearInterpolator();
        active = linearInterpolator;
    }

    public void setCurve(
            float position, float target,
            float velocity, float mass,
            float stiffness, float damping,
            float threshold, int steps) {
        // Created once, then reconfigured on later calls.
        if (curveInterpolator == null) {
            curveInterpolator = new CurveInterpolator();
        }
        active = curveInterpolator;
        curveInterpolator.configureCurve(position, target, velocity, mass, stiffness, damping, threshold, steps);
    }

    public void setLinear(
            float x1, float y1,
            float x2, float y2,
            float x3, float y3) {
        active = linearInterpolator;
        linearInterpolator.configureLinear(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public float getValue() {
        return active.getValue();
    }

    public boolean isFinished() {
        return active.isFinished();
    }

    @Override
    public float getInterpolation(float input) {
        return active.getInterpolation(input);
    }

}
