package unnamed;

/**
 * Role of an Rx function that schedules a Job on a worker of the computation pool.
 */
public interface PoolRunner {
    Object runOnPool(Object job);
}
