/*
 * Shows PermitType entries as card rows that hold only the permit name. The list is kept as given
 * and read on each bind and count.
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

public class PermitTypeAdapter extends RecyclerView.Adapter {
    private List<PermitType> permitTypes;

    public PermitTypeAdapter(List<PermitType> permits) {
        this.permitTypes = permits;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder creates every holder.
        bindItemViewHolder((PermitTypeViewHolder) holder, position);
    }

    /**
     * An inner, non-static class, so it can only be created through an adapter instance.
     */
    public class PermitTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView thumbImage;

        public PermitTypeViewHolder(View v) {
            super(v);

            titleText=v.findViewById(R.id.txtTitle);
            thumbImage=v.findViewById(R.id.imgThumb);
        }
    }

    public PermitTypeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // PermitTypeChevronAdapter inflates this same card layout.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_jenis_izin, parent, false);
        return new PermitTypeViewHolder(v);
    }

    public void bindItemViewHolder(PermitTypeViewHolder holder, int position) {
        // Only the title is bound; thumbImage is looked up but left as the layout sets it.
        holder.titleText.setText(permitTypes.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return permitTypes.size();
    }
}
