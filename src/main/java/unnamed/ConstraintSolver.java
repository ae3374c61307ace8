package unnamed;

import java.util.ArrayList;

/**
 * Collects the widgets whose constraints are to be solved together.
 */
public final class ConstraintSolver {
    public final ArrayList<LayoutWidget> widgets = new ArrayList<>();
}
