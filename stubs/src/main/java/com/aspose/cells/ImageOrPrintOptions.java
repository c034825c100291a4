// Stand-in for the spreadsheet library: image options of the HTML export. Holds the transparency
// flag only; the HTML writer embeds pictures as they are (PNG keeps its alpha), so the flag changes
// nothing.
package com.aspose.cells;

public class ImageOrPrintOptions {

    boolean m_Transparent;

    ImageOrPrintOptions() {
    }

    public void setTransparent(boolean transparent) {
        m_Transparent = transparent;
    }
}
