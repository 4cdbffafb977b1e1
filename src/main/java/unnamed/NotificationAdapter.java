/*
 * Lists NotificationItem entries as rows with a title, an HTML-formatted description and a
 * thumbnail, and passes row taps to a NotificationListener as positions. The caller supplies the
 * list and context at construction. The list can later be swapped with setNotifications, and the
 * listener is set separately.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter{
    List<NotificationItem> notifications;
    Context context;

    /**
     * Must be set through setOnItemClickListener before any row is tapped, because the click
     * handler calls it without a null check.
     */
    private NotificationListener listener;

    public interface NotificationListener{
        public void onItemClick(int position);
    }

    public NotificationAdapter(List<NotificationItem> notifs, Context context){
        this.notifications=notifs;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders.
        bindItemViewHolder((NotificationViewHolder) holder, position);
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView descText;
        ImageView thumbImage;
        LinearLayout itemLayout;

        public NotificationViewHolder(View v) {
            super(v);
            titleText=v.findViewById(R.id.text_title_notification);
            descText=v.findViewById(R.id.text_desc_notification);
            thumbImage=v.findViewById(R.id.thumb_notif);
            itemLayout=v.findViewById(R.id.lay_item_notif);
        }
    }

    public NotificationViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications, parent, false);
        return new NotificationViewHolder(v);
    }

    public void bindItemViewHolder(NotificationViewHolder holder, final int position) {
        holder.titleText.setText(notifications.get(position).getTitle());
        // Html.fromHtml turns the description's markup into styled text, so tags such as <b>
        // render instead of showing literally.
        holder.descText.setText(Html.fromHtml(notifications.get(position).getDescription()));

        // The app logo shows until Picasso finishes loading the image.
        Picasso.get().load(notifications.get(position).getImageUrl()).placeholder(R.drawable.logo).into(holder.thumbImage);

        // Each bind sets a new click listener on the row, carrying the position this row was bound
        // with.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void setNotifications(List<NotificationItem> notifications) {
        // Only the reference changes; the caller has to notify the adapter for the rows to redraw.
        this.notifications = notifications;
    }

    public void setOnItemClickListener(NotificationListener listener){
        this.listener = listener;
    }

}
