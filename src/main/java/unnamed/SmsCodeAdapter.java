/*
 * Shows SmsSender entries as rows of a code and a description in a RecyclerView and reports row
 * taps to an OnItemClickListener. Each row view gets its click handler when its holder is created.
 * The handler forwards the tapped view and the holder's current adapter position to whatever
 * listener is set at that moment.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prineria.mcity.temanggung.R;

import java.util.List;

public class SmsCodeAdapter extends RecyclerView.Adapter<SmsCodeAdapter.SmsCodeViewHolder> {

    private OnItemClickListener listener;
    private Context context;
    private List<SmsSender> items;

    public class SmsCodeViewHolder extends RecyclerView.ViewHolder {
        public TextView codeView;
        public TextView descriptionView;

        public SmsCodeViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // setOnItemClickListener must be called before any row is tapped, because
                    // listener is used here without a check. getAdapterPosition can be
                    // RecyclerView.NO_POSITION (-1) while the row is being removed, and that value
                    // is passed on as is.
                    listener.onClick(view, getAdapterPosition());

                }
            });

            codeView = (TextView) view.findViewById(R.id.text_kode);
            descriptionView = (TextView) view.findViewById(R.id.text_deskripsi);
        }
    }

    public SmsCodeAdapter(Context context, List<SmsSender> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public SmsCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SmsCodeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_kode_sms, parent, false);
        return new SmsCodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SmsCodeViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(SmsCodeViewHolder holder, int position) {
        // Reads the sender at position; position must be below items.size().
        SmsSender sender = items.get(position);
        holder.codeView.setText(sender.getCode());
        holder.descriptionView.setText(sender.getDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        public void onClick(View view, int position);
    }
}
