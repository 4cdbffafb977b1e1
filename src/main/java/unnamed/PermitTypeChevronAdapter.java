/*
 * Shows PermitOption entries on the same card layout as PermitTypeAdapter, restyled on each bind.
 * The thumbnail is hidden, and the chevron view shows an info icon instead. Only each option's
 * name is shown.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.util.List;

public class PermitTypeChevronAdapter extends RecyclerView.Adapter {
    private List<PermitOption> permitTypes;

    public PermitTypeChevronAdapter(List<PermitOption> permits) {
        this.permitTypes = permits;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder creates every holder.
        bindItemViewHolder((PermitTypeChevronViewHolder) holder, position);
    }

    public class PermitTypeChevronViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView thumbImage;
        private ImageView chevronImage;

        public PermitTypeChevronViewHolder(View v) {
            super(v);

            titleText = v.findViewById(R.id.txtTitle);
            thumbImage = v.findViewById(R.id.imgThumb);
            chevronImage = v.findViewById(R.id.imgChevron);
        }
    }

    public PermitTypeChevronViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_jenis_izin, parent, false);
        return new PermitTypeChevronViewHolder(v);
    }

    public void bindItemViewHolder(PermitTypeChevronViewHolder holder, int position) {
        holder.titleText.setText(permitTypes.get(position).getName());
        // GONE also removes the image's space from the layout, so the title can take that room. It
        // is set on every bind and never undone.
        holder.thumbImage.setVisibility(View.GONE);

        // The icon is set on every bind and replaces whatever image the layout gives imgChevron.
        holder.chevronImage.setImageResource(R.drawable.ic_info_outline_black_24dp);
    }

    @Override
    public int getItemCount() {
        return permitTypes.size();
    }
}
