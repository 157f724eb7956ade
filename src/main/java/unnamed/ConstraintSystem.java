package unnamed;

/**
 * The system a layout pass measures against; helpers receive it in measure.
 */
public class ConstraintSystem {
}
