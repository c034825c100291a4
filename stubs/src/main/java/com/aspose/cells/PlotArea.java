// Stand-in for the spreadsheet library: the plot area of a chart. Only its fill; position, size
// and border are left out.
package com.aspose.cells;

public class PlotArea {

    final Area m_Area = new Area();

    PlotArea() {
    }

    public Area getArea() {
        return m_Area;
    }
}
