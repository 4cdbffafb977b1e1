/*
 * Holds the thumbnail, title and rating bar of a home-style nearby row, each found once by id in
 * the row view. NearbyAdapter fills them for view type 0.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.prineria.mcity.temanggung.R;
import com.prineria.mcity.temanggung.utils.OpenSansTextView;

public class NearbyRatingViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbImage;
    public OpenSansTextView titleText;
    public RatingBar ratingBar;

    public NearbyRatingViewHolder(View itemView) {
        super(itemView);
        thumbImage = itemView.findViewById(R.id.img_thumb);
        titleText = itemView.findViewById(R.id.title_nearby);
        ratingBar = itemView.findViewById(R.id.ratingBar_nearby);
    }
}
