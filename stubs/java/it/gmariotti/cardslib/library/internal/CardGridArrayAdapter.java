package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for cardslib's CardGridArrayAdapter (the library is not served): one view a card, its
 * inner layout in a frame, bound by the card and tapped through the card's listener.
 */
public class CardGridArrayAdapter extends android.widget.ArrayAdapter<Card> {

    public CardGridArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Card card = getItem(position);
        // A new frame on every call, with convertView ignored; cardslib's adapter reuses the
        // recycled card view.
        FrameLayout frame = new FrameLayout(getContext());
        View inner = LayoutInflater.from(getContext()).inflate(card.innerLayout, frame, false);
        frame.addView(inner);
        card.setupInnerViewElements(frame, inner);
        if (card.onClickListener != null) {
            frame.setOnClickListener(v -> card.onClickListener.onClick(card, v));
        }
        return frame;
    }
}
