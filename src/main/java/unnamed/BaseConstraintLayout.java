package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout implements ConstraintHost {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * No context or attribute set is passed, so no XML attributes can apply.
     */
    protected BaseConstraintLayout() {
        super(null, null);
    }
}
