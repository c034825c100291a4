// Stand-in for the spreadsheet library: a font of a cell style, of data labels or of a chart area.
// Only name, size and colour; each counts as set once a setter was called. Leaves out bold, italic
// and the other font attributes.
package com.aspose.cells;

public class Font {

    String m_Name;
    int m_Size;
    Color m_Color;

    Font() {
    }

    public void setSize(int size) {
        m_Size = size;
    }

    public void setName(String name) {
        m_Name = name;
    }

    public void setColor(Color color) {
        m_Color = color;
    }

    boolean isSet() {
        return m_Name != null || m_Size > 0 || m_Color != null;
    }

    String key() {
        return m_Name + "/" + m_Size + "/" + Color.hex(m_Color);
    }
}
