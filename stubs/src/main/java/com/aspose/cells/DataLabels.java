// Stand-in for the spreadsheet library: the data labels of a series. Category name, percentage,
// position (3 outside end, otherwise best fit) and separator (5 new line, otherwise ", ") and the
// label font. Values, series names, number formats and per-point labels are left out.
package com.aspose.cells;

public class DataLabels {

    final Font m_Font = new Font();
    boolean m_ShowCategoryName;
    boolean m_ShowPercentage;
    int m_Position = -1;
    int m_Separator = -1;

    DataLabels() {
    }

    public Font getFont() {
        return m_Font;
    }

    public void setShowCategoryName(boolean value) {
        m_ShowCategoryName = value;
    }

    public void setShowPercentage(boolean value) {
        m_ShowPercentage = value;
    }

    public void setPosition(int position) {
        m_Position = position;
    }

    public void setSeparator(int separator) {
        m_Separator = separator;
    }

    boolean isShown() {
        return m_ShowCategoryName || m_ShowPercentage;
    }
}
