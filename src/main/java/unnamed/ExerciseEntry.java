package unnamed;

/** A source of value readers registered in the reader configuration. */
public interface ExerciseEntry {
}
