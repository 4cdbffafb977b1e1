/*
 * Holds the icon and title views of one menu row, looked up once when the holder is built;
 * StatisticMenuAdapter binds its items into them.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

class MenuViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView title;

    public MenuViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        title = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
