package unnamed;

import java.util.ArrayList;

/** Collects items for an unmodifiable {@link TaskList}. */
public class TaskListBuilder {
    public final ArrayList<Object> items = new ArrayList<>();

    public TaskListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public TaskList build() {
        return new TaskList(items.toArray());
    }
}
