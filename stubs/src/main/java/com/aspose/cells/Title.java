// Stand-in for the spreadsheet library: a chart title. Text only; title font and position are
// left out.
package com.aspose.cells;

public class Title {

    String m_Text;

    Title() {
    }

    public void setText(String text) {
        m_Text = text;
    }
}
