/*
 * Lists items by handing row drawing to one lazily made MultiTypeListAdapter of kind 2. It gives
 * each drawn row a click listener that passes that row's item to callback.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ControlSetActivity's past sessions. Rows are drawn as the records screens draw them; a tap
 * hands the row's TrainingHistoryBean to callback (kind 11 of PayloadReaderFactory: goToTraining).
 */
public final class HistoryAdapter extends BaseAdapter {
    public List items = new ArrayList();
    public Context context;
    public PayloadReaderFactory callback;
    public MultiTypeListAdapter rows;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row adapter is made once, on first use, and keeps the context this adapter had at
        // that moment.
        if (rows == null) {
            rows = new MultiTypeListAdapter((byte) 2);
            rows.context = context;
        }
        // items is handed over on every call, so rows draws from this adapter's current list even
        // if the field was replaced.
        rows.items = items;
        View row = rows.getView(position, convertView, parent);
        // A fresh listener is set on each bind, so a recycled convertView gets the record of its
        // new position.
        row.setOnClickListener(new HistoryRowClick(callback, items.get(position)));
        return row;
    }

    /** Hands one row's record to the pick callback. */
    public static final class HistoryRowClick implements View.OnClickListener {
        public final PayloadReaderFactory callback;
        public final Object record;

        public HistoryRowClick(PayloadReaderFactory callback, Object record) {
            this.callback = callback;
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            // With a null callback a tap does nothing.
            if (callback != null) callback.accept(record);
        }
    }
}
