// Stand-in for the spreadsheet library: the chart area (the whole chart frame): fill, border and
// the font of all chart text. Shadow, rounded corners and position are left out.
package com.aspose.cells;

public class ChartArea {

    final Area m_Area = new Area();
    final Line m_Border = new Line();
    final Font m_Font = new Font();

    ChartArea() {
    }

    public Area getArea() {
        return m_Area;
    }

    public Line getBorder() {
        return m_Border;
    }

    public Font getFont() {
        return m_Font;
    }
}
