// Stand-in for the spreadsheet library: one data series: its value range, points, data labels and
// leader lines. Series names, trend lines and error bars are left out.
package com.aspose.cells;

import org.apache.poi.ss.util.CellRangeAddress;

public class Series {

    final CellRangeAddress m_Values;
    final ChartPointCollection m_Points;
    final DataLabels m_DataLabels = new DataLabels();
    boolean m_HasLeaderLines;

    Series(CellRangeAddress values) {
        m_Values = values;
        m_Points = new ChartPointCollection(values.getNumberOfCells());
    }

    public ChartPointCollection getPoints() {
        return m_Points;
    }

    public DataLabels getDataLabels() {
        return m_DataLabels;
    }

    public void setHasLeaderLines(boolean value) {
        m_HasLeaderLines = value;
    }
}
