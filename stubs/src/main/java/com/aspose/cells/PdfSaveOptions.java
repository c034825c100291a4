// Stand-in for the spreadsheet library: options for saving as PDF (creation time, security).
// Leaves out every other PDF option (one page per sheet, compliance levels, fonts, ...).
package com.aspose.cells;

public class PdfSaveOptions {

    DateTime m_CreatedTime;
    PdfSecurityOptions m_SecurityOptions;

    public PdfSaveOptions() {
    }

    public void setCreatedTime(DateTime time) {
        m_CreatedTime = time;
    }

    public void setSecurityOptions(PdfSecurityOptions options) {
        m_SecurityOptions = options;
    }
}
