package unnamed;

import android.os.Bundle;

/** App base activity, second variant: onCreate builds the screen through initLayout. */
public abstract class BaseActivity extends EventListener {
    public abstract void initLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }
}
