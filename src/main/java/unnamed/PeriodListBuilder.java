package unnamed;

import java.util.ArrayList;

/** Collects media periods in order, then builds their list. */
public final class PeriodListBuilder {
    public final ArrayList<Object> items = new ArrayList<>();

    public PeriodListBuilder add(Object period) {
        items.add(period);
        return this;
    }

    public BuiltPeriodList build() {
        return new BuiltPeriodList(items);
    }
}
