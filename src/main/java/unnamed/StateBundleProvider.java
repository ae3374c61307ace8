package unnamed;

import android.os.Bundle;

/**
 * Gives the state to save under its key.
 */
public interface StateBundleProvider {
    Bundle saveState();
}
