/*
 * Feeds a ListView with PlaceDetail events, one item_event row each; getView reuses the recycled
 * row it is given or inflates a new one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.util.List;

/**
 * The rows of an event list: title, first and last day, and the event's id in the hidden eID
 * text, which a tap on the row reads.
 */
public class EventAdapter extends BaseAdapter {

    private final Context context;
    private final List<PlaceDetail> events;

    public EventAdapter(Context context, List<PlaceDetail> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public PlaceDetail getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The event's own id is the row id, so the id argument of a ListView item click is that
        // event's id.
        return events.get(position).getId();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_event, parent, false);
        }
        // All three texts are set on every call, so nothing from an earlier event stays on a
        // reused row. The dates are joined with " - " exactly as their getters return them,
        // unformatted.
        PlaceDetail event = events.get(position);
        ((TextView) row.findViewById(R.id.eID)).setText(String.valueOf(event.getId()));
        ((TextView) row.findViewById(R.id.event_title)).setText(event.getTitle());
        ((TextView) row.findViewById(R.id.event_dates)).setText(event.getStartDate() + " - " + event.getEndDate());
        return row;
    }
}
