// Stand-in for the spreadsheet library: the points of a series, one per cell of the series range
// (empty cells included). Adding or removing points is left out.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

public class ChartPointCollection {

    final List<ChartPoint> m_Points = new ArrayList<>();

    ChartPointCollection(int count) {
        for (int i = 0; i < count; i++) {
            m_Points.add(new ChartPoint());
        }
    }

    public ChartPoint get(int index) {
        return m_Points.get(index);
    }

    public int getCount() {
        return m_Points.size();
    }
}
