// Stand-in for the spreadsheet library: the charts of a worksheet. Removing charts is left out.
package com.aspose.cells;

import java.util.ArrayList;
import java.util.List;

public class ChartCollection {

    final List<Chart> m_Charts = new ArrayList<>();

    ChartCollection() {
    }

    public int add(int type, int upperLeftRow, int upperLeftColumn, int lowerRightRow, int lowerRightColumn) {
        m_Charts.add(new Chart(type, upperLeftRow, upperLeftColumn, lowerRightRow, lowerRightColumn));
        return m_Charts.size() - 1;
    }

    public Chart get(int index) {
        return m_Charts.get(index);
    }
}
