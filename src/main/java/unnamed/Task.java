/*
 * Unit of work with an id and target class, run with database and storage helpers.
 */
package unnamed;

public interface Task {

    Class getTargetClass();

    void onStart();

    void run(DbHelper dbHelper, VmStorage vmStorage);

    void cancel();

    int getId();
}
