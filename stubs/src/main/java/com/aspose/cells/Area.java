// Stand-in for the spreadsheet library: the fill of a chart area, plot area or data point.
// Solid colour only; gradients, patterns and transparency are left out.
package com.aspose.cells;

public class Area {

    Color m_ForegroundColor;

    Area() {
    }

    public void setForegroundColor(Color color) {
        m_ForegroundColor = color;
    }
}
