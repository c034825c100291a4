// Stand-in for the spreadsheet library: the series of a chart. add takes one A1 range on the
// chart's own sheet and makes one series of it (the orientation flag is not needed for a
// single-row or single-column range); the category range applies to every series. Ranges on other
// sheets, several series from one range and series names are left out.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.util.CellRangeAddress;

public class SeriesCollection {

    final List<Series> m_Series = new ArrayList<>();
    CellRangeAddress m_CategoryData;

    SeriesCollection() {
    }

    public int add(String area, boolean isVertical) {
        m_Series.add(new Series(CellRangeAddress.valueOf(area)));
        return m_Series.size() - 1;
    }

    public Series get(int index) {
        return m_Series.get(index);
    }

    public void setCategoryData(String area) {
        m_CategoryData = CellRangeAddress.valueOf(area);
    }
}
