package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;

/**
 * Stand-in for cardslib's CardGridView (the library is not served): a grid of cards.
 */
public class CardGridView extends GridView {

    public CardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the cards of {@code cardAdapter} through {@code adapter}, a decorator of it (an
     * appearance animation of ListViewAnimations).
     */
    public void setExternalAdapter(ListAdapter adapter, CardGridArrayAdapter cardAdapter) {
        // cardAdapter is ignored; cardslib's grid also keeps and links it.
        setAdapter(adapter);
    }
}
