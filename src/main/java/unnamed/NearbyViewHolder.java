/*
 * Holds the thumbnail, name, address and distance views of a full-list nearby row, each looked up
 * by id. NearbyAdapter fills them for view type 1.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.OpenSansTextView;

public class NearbyViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbImage;
    public OpenSansTextView titleText, addressText, distanceText;

    public NearbyViewHolder(View itemView) {
        super(itemView);
        thumbImage = itemView.findViewById(R.id.img_thumb);
        titleText = itemView.findViewById(R.id.title_nearby);
        addressText = itemView.findViewById(R.id.address_nearby);
        distanceText = itemView.findViewById(R.id.jarak_nearby);
    }
}
