// Stand-in for the spreadsheet library: a cell style made by Workbook.createStyle() or read from a
// cell. It records only what was changed from a fresh style (fill pattern other than none, fill
// colour, font name/size/colour); Cell.setStyle(style, true) applies just those changes. Pattern
// codes: 0 none, 1 solid; other patterns, borders, alignment and number formats are left out.
package com.aspose.cells;

public class Style {

    int m_Pattern;
    Color m_ForegroundColor;
    final Font m_Font = new Font();

    Style() {
    }

    public void setPattern(int pattern) {
        if (pattern != 0 && pattern != 1) {
            throw new IllegalArgumentException("Fill pattern " + pattern + " is not supported (0 none, 1 solid)");
        }
        m_Pattern = pattern;
    }

    public void setForegroundColor(Color color) {
        m_ForegroundColor = color;
    }

    public Color getForegroundColor() {
        return m_ForegroundColor;
    }

    public Font getFont() {
        return m_Font;
    }

    String key() {
        return m_Pattern + "|" + Color.hex(m_ForegroundColor) + "|" + m_Font.key();
    }
}
