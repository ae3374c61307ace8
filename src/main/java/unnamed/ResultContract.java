package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Activity-result contract picked by type: 0 and 1 get content (a MIME type in, the picked Uri
 * or null out), 3 starts an activity for its result (an Intent in, an ActivityResultData out).
 */
public class ResultContract {
    public final int type;

    public ResultContract(byte type) {
        this.type = type;
    }

    ResultContract(int type) {
        this.type = type;
    }

    public Intent createIntent(Context context, Object input) {
        if (type == 3) {
            return (Intent) input;
        }
        return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType((String) input);
    }

    public Object parseResult(int resultCode, Intent data) {
        if (type == 3) {
            return new ActivityResultData(resultCode, data);
        }
        return data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
    }
}
