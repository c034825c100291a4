// Stand-in for the spreadsheet library: options for saving as HTML. The HTML writer uses the
// encoding, base64 images, hidden sheets and the hidden row/column display (0 hide, 1 remove).
// Pictures are written only as base64; nothing is written to the attached-files directory, so the
// directory settings, the export-data choice and the presentation preference are only kept.
package com.aspose.cells;

public class HtmlSaveOptions {

    final int m_SaveFormat;
    Encoding m_Encoding = Encoding.getUTF8();
    boolean m_ExportImagesAsBase64;
    final ImageOrPrintOptions m_ImageOptions = new ImageOrPrintOptions();
    int m_ExportDataOptions = 255;
    boolean m_ExportHiddenWorksheet = true;
    int m_HiddenColDisplayType;
    int m_HiddenRowDisplayType;
    boolean m_PresentationPreference;
    boolean m_CreateDirectory;
    String m_AttachedFilesDirectory;

    public HtmlSaveOptions(int saveFormat) {
        m_SaveFormat = saveFormat;
    }

    public void setEncoding(Encoding encoding) {
        m_Encoding = encoding;
    }

    public void setExportImagesAsBase64(boolean value) {
        m_ExportImagesAsBase64 = value;
    }

    public ImageOrPrintOptions getImageOptions() {
        return m_ImageOptions;
    }

    public void setExportDataOptions(int value) {
        m_ExportDataOptions = value;
    }

    public void setExportHiddenWorksheet(boolean value) {
        m_ExportHiddenWorksheet = value;
    }

    public void setHiddenColDisplayType(int value) {
        m_HiddenColDisplayType = value;
    }

    public void setHiddenRowDisplayType(int value) {
        m_HiddenRowDisplayType = value;
    }

    public void setPresentationPreference(boolean value) {
        m_PresentationPreference = value;
    }

    public void setCreateDirectory(boolean value) {
        m_CreateDirectory = value;
    }

    public void setAttachedFilesDirectory(String dir) {
        m_AttachedFilesDirectory = dir;
    }
}
