// Stand-in for the spreadsheet library: the border line of a chart area. Colour only; width and
// dash style are left out.
package com.aspose.cells;

public class Line {

    Color m_Color;

    Line() {
    }

    public void setColor(Color color) {
        m_Color = color;
    }
}
