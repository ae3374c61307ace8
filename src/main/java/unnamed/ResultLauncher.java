package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Launcher that EventListener registers: launch starts the contract's activity with this
 * launcher's request code, and deliver hands the parsed result to the callback.
 */
public class ResultLauncher {
    public Activity activity;
    public int requestCode;
    public Object callback;
    public ResultContract contract;

    public final void launch(Object input) {
        activity.startActivityForResult(contract.createIntent(activity, input), requestCode);
    }

    final void deliver(int resultCode, Intent data) {
        Object result = contract.parseResult(resultCode, data);
        if (callback instanceof EventCallback) {
            ((EventCallback) callback).onEvent(result);
        } else {
            ApiObservable.deliver(callback, result, false);
        }
    }
}
