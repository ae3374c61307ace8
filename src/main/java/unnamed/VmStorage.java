package unnamed;

/** The storage a Task runs against (Task.run takes one; nothing implements Task yet). */
public final class VmStorage {
}
