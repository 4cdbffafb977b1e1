/*
 * Lists Requirement entries as rows showing each one's text. Row backgrounds alternate by position
 * between white and an amber tint. The context given at construction is used only to resolve that
 * tint colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.util.List;

public class RequirementAdapter extends RecyclerView.Adapter {
    private List<Requirement> requirements;
    private Context context;

    public RequirementAdapter(Context context, List<Requirement> reqs) {
        this.requirements = reqs;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder creates every holder.
        bindItemViewHolder((RequirementViewHolder) holder, position);
    }

    public class RequirementViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private ImageView thumbImage;
        private LinearLayout itemLayout;

        public RequirementViewHolder(View v) {
            super(v);

            titleText=v.findViewById(R.id.txtTitle);
            thumbImage=v.findViewById(R.id.imgThumb);
            itemLayout=v.findViewById(R.id.layItem);
        }
    }

    public RequirementViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_syarat_permohonan, parent, false);
        return new RequirementViewHolder(v);
    }

    public void bindItemViewHolder(RequirementViewHolder holder, int position) {
        holder.titleText.setText(requirements.get(position).getText());

        // alternate row backgrounds
        if( (position+1) % 2 == 1 ){
            holder.itemLayout.setBackgroundColor(Color.WHITE);
        }else{
            // ContextCompat.getColor resolves the colour resource through the context stored at
            // construction.
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.amber_50));
        }
    }

    @Override
    public int getItemCount() {
        return requirements.size();
    }
}
