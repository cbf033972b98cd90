// Stand-in for AChartEngine (org.achartengine, with per-value colour hooks), written from this project's calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series drawn together in one chart. */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> mSeries = new ArrayList<>();

    public synchronized void addSeries(XYSeries series) {
        mSeries.add(series);
    }

    public synchronized int getSeriesCount() {
        return mSeries.size();
    }

    public synchronized XYSeries getSeriesAt(int index) {
        return mSeries.get(index);
    }
}
