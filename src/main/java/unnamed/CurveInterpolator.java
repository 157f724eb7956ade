package unnamed;

/**
 * A damped spring: the input is the time since configureCurve, the value is the spring's
 * position as it settles on its target.
 */
public class CurveInterpolator extends InterpolatorBase {
    public float position, target, velocity, mass, stiffness, damping, threshold;
    public int steps;
    public float time;

    /**
     * Starts the spring at a position with a velocity towards the target. It counts as finished
     * once both its distance from the target and its speed are below threshold. Each query
     * advances the spring in n equal steps.
     */
    public void configureCurve(float position, float target, float velocity, float mass,
            float stiffness, float damping, float threshold, int n) {
        this.position = position;
        this.target = target;
        this.velocity = velocity;
        this.mass = mass;
        this.stiffness = stiffness;
        this.damping = damping;
        this.threshold = threshold;
        this.steps = Math.max(1, n);
        this.time = 0;
    }

    @Override
    public float getInterpolation(float input) {
        float dt = (input - time) / steps;
        for (int i = 0; i < steps && !isFinished(); i++) {
            float force = -stiffness * (position - target) - damping * velocity;
            velocity += force / mass * dt;
            position += velocity * dt;
        }
        time = input;
        if (isFinished()) {
            position = target;
            velocity = 0;
        }
        return position;
    }

    @Override
    public float getValue() {
        return position;
    }

    @Override
    public boolean isFinished() {
        return Math.abs(position - target) < threshold && Math.abs(velocity) < threshold;
    }
}
