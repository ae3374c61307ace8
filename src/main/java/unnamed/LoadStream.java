package unnamed;

import java.util.List;

/** A media source and the period it has loaded. */
public final class LoadStream {
    public final Period period;

    public LoadStream(Period period) {
        this.period = period;
    }

    public Period getPeriod() {
        return period;
    }

    /** The items a loaded period holds. */
    public static final class Period {
        public final List items;

        public Period(List items) {
            this.items = items;
        }
    }
}
