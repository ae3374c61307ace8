package unnamed;

/** Makes unmodifiable lists. */
public final class TaskFactory {
    /** An unmodifiable copy of an Iterable's items. */
    public static Object create(Object items) {
        TaskListBuilder builder = new TaskListBuilder();
        for (Object item : (Iterable) items) {
            builder.add(item);
        }
        return builder.build();
    }

    public static TaskListBuilder builder() {
        return new TaskListBuilder();
    }
}
