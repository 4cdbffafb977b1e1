/*
 * Chart marker inflated from chart_marker; its single text is rewritten each time an entry is
 * highlighted.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.prineria.mcity.temanggung.R;

/** The chart's marker: the picked entry's x label (from the axis's formatter) and its value. */
public class ChartMarker extends MarkerView {

    private final IAxisValueFormatter xFormatter;
    private final TextView content;

    public ChartMarker(Context context, IAxisValueFormatter xFormatter) {
        super(context, R.layout.chart_marker);
        this.xFormatter = xFormatter;
        content = findViewById(R.id.text_marker);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x value goes through the axis's own formatter, so the marker shows the axis label
        // rather than the raw x. The axis argument is null, so the formatter must not need it. The
        // y value is grouped by AppUtils.formatNumber.
        content.setText(xFormatter.getFormattedValue(e.getX(), null) + ": " + AppUtils.formatNumber(e.getY()));
    }
}
