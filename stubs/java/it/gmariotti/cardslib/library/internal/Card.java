package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for cardslib's Card (the library is not served): a card is its inner layout, which
 * {@link CardGridArrayAdapter} inflates and hands to {@link #setupInnerViewElements}, and the
 * listener a tap on the card calls.
 */
public class Card {

    /** Told of a tap on the card. */
    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    final Context context;
    final int innerLayout;
    OnCardClickListener onClickListener;

    public Card(Context context, int innerLayout) {
        this.context = context;
        this.innerLayout = innerLayout;
    }

    public void setOnClickListener(OnCardClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** Binds the card's data to its inflated inner layout {@code view}, held in {@code parent}. */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
