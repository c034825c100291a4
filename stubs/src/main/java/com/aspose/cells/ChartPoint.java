// Stand-in for the spreadsheet library: one data point of a series. Only its fill; explosion,
// marker and per-point labels are left out.
package com.aspose.cells;

public class ChartPoint {

    final Area m_Area = new Area();

    ChartPoint() {
    }

    public Area getArea() {
        return m_Area;
    }
}
