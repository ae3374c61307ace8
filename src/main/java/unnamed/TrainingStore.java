package unnamed;

/** Where the local training sessions are kept. */
public class TrainingStore {
    public final String table;

    public TrainingStore(String table) {
        this.table = table;
    }
}
