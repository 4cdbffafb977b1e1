/*
 * Fills one ListView row per StockInfo using the BaseAdapter holder pattern. getView inflates
 * item_list_spgdt only when no recycled view is offered, caches its seventeen text views in a
 * HospitalViewHolder stored as the view's tag, and then writes every field on each call. Values
 * come straight from the StockInfo and its entry list, except the timestamp, which goes through a
 * DateFormatter built once from the context.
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
 * ListView adapter that shows one StockInfo per row: its name, its update time, four StockEntry
 * capacity and empty-bed pairs, and seven text fields.
 */
public class HospitalBedAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    List<StockInfo> items;
    /**
     * Built once in the constructor and reused for every row's update time.
     */
    DateFormatter dateFormatter;

    public HospitalBedAdapter(Context context, List<StockInfo> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.dateFormatter = new DateFormatter(context);
    }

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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        HospitalViewHolder holder;
        // A null view means nothing can be recycled, so the row is inflated and its views are
        // looked up once; otherwise the holder saved in the tag is reused and no lookups are
        // repeated.
        if (view == null) {
            holder = new HospitalViewHolder();
            view = inflater.inflate(R.layout.item_list_spgdt, null);
            holder.nameView = (TextView) view.findViewById(R.id.txtRsName);
            holder.updateView = (TextView) view.findViewById(R.id.txtUpdate);
            holder.kap1View = (TextView) view.findViewById(R.id.txtKap1);
            holder.kap2View = (TextView) view.findViewById(R.id.txtKap2);
            holder.kap3View = (TextView) view.findViewById(R.id.txtKap3);
            holder.kapVipView = (TextView) view.findViewById(R.id.txtKapVIP);
            holder.ksg1View = (TextView) view.findViewById(R.id.txtKsg1);
            holder.ksg2View = (TextView) view.findViewById(R.id.txtKsg2);
            holder.ksg3View = (TextView) view.findViewById(R.id.txtKsg3);
            holder.ksgVipView = (TextView) view.findViewById(R.id.txtKsgVIP);
            holder.vkView = (TextView) view.findViewById(R.id.txtVK);
            holder.icuView = (TextView) view.findViewById(R.id.txtICU);
            holder.iccuView = (TextView) view.findViewById(R.id.txtICCU);
            holder.ambulanceView = (TextView) view.findViewById(R.id.txtAmbulance);
            holder.ventilatorView = (TextView) view.findViewById(R.id.txtVentilator);
            holder.drJagaView = (TextView) view.findViewById(R.id.txtDrJaga);
            holder.drSpView = (TextView) view.findViewById(R.id.txtDrSp);
            // The tag is how the else branch finds this holder when the ListView hands the view
            // back for another position.
            view.setTag(holder);
        } else {
            holder = (HospitalViewHolder) view.getTag();
        }

        // All fields are set on every call, because a recycled view still shows the previous row's
        // text.
        holder.nameView.setText(items.get(position).getName());
        // The label and the formatted time are joined, giving "Update : " followed by whatever
        // DateFormatter.format returns for the timestamp.
        holder.updateView.setText("Update : " + dateFormatter.format(items.get(position).getTimestamp()));
        // Each StockInfo must hold at least four entries in getItems(), each one a StockEntry.
        // Fewer entries throw IndexOutOfBoundsException.
        // Entries 0 to 2 supply the kap1 to kap3 capacities and the ksg1 to ksg3
        // empty beds, and entry 3 supplies both VIP views.
        holder.kap1View.setText(items.get(position).getItems().get(0).getCapacity());
        holder.kap2View.setText(items.get(position).getItems().get(1).getCapacity());
        holder.kap3View.setText(items.get(position).getItems().get(2).getCapacity());
        holder.kapVipView.setText(items.get(position).getItems().get(3).getCapacity());
        holder.ksg1View.setText(items.get(position).getItems().get(0).getEmptyBeds());
        holder.ksg2View.setText(items.get(position).getItems().get(1).getEmptyBeds());
        holder.ksg3View.setText(items.get(position).getItems().get(2).getEmptyBeds());
        holder.ksgVipView.setText(items.get(position).getItems().get(3).getEmptyBeds());
        // The remaining seven views take their text directly from StockInfo getters, with no
        // formatting.
        holder.vkView.setText(items.get(position).getVk());
        holder.icuView.setText(items.get(position).getIcu());
        holder.iccuView.setText(items.get(position).getIccu());
        holder.ambulanceView.setText(items.get(position).getAmbulance());
        holder.ventilatorView.setText(items.get(position).getVentilator());
        holder.drJagaView.setText(items.get(position).getDokterJaga());
        holder.drSpView.setText(items.get(position).getDokterSpesialis());

        return view;
    }

    /**
     * Static, so holders keep no reference to the adapter; its fields are filled only in the
     * inflate branch of getView.
     */
    static class HospitalViewHolder {

        TextView nameView;
        TextView updateView;
        TextView kap1View;
        TextView ksg1View;
        TextView kap2View;
        TextView ksg2View;
        TextView kap3View;
        TextView ksg3View;
        TextView kapVipView;
        TextView ksgVipView;
        TextView vkView;
        TextView icuView;
        TextView iccuView;
        TextView ambulanceView;
        TextView ventilatorView;
        TextView drJagaView;
        TextView drSpView;
    }
}
