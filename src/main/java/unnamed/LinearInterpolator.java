package unnamed;

/**
 * Straight lines through three points (input, value): the value is y1 up to x1, then runs
 * linearly to y2 at x2 and to y3 at x3, and stays y3 after that.
 */
public class LinearInterpolator extends InterpolatorBase {
    public float x1, y1, x2, y2, x3, y3;
    public float lastInput;
    public float value;

    public void configureLinear(float x1, float y1, float x2, float y2, float x3, float y3) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
        this.lastInput = x1;
        this.value = y1;
    }

    @Override
    public float getInterpolation(float input) {
        lastInput = input;
        if (input <= x1) {
            value = y1;
        } else if (input < x2) {
            value = y1 + (y2 - y1) * (input - x1) / (x2 - x1);
        } else if (input < x3) {
            value = y2 + (y3 - y2) * (input - x2) / (x3 - x2);
        } else {
            value = y3;
        }
        return value;
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public boolean isFinished() {
        return lastInput >= x3;
    }
}
