package unnamed;

/** The subtitle side's name for a {@link TaskListBuilder}. */
public final class TaskBuilder extends TaskListBuilder {
}
