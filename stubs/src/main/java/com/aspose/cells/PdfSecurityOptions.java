// Stand-in for the spreadsheet library: PDF permissions and passwords, applied by the PDF writer as
// standard 128-bit encryption. Only print, fill-forms and full-quality-print permissions; all other
// permissions stay granted.
package com.aspose.cells;

public class PdfSecurityOptions {

    boolean m_Print = true;
    boolean m_FillForms = true;
    boolean m_FullQualityPrint = true;
    String m_OwnerPassword = "";
    String m_UserPassword = "";

    public PdfSecurityOptions() {
    }

    public void setPrintPermission(boolean value) {
        m_Print = value;
    }

    public void setFillFormsPermission(boolean value) {
        m_FillForms = value;
    }

    public void setFullQualityPrintPermission(boolean value) {
        m_FullQualityPrint = value;
    }

    public void setOwnerPassword(String password) {
        m_OwnerPassword = password == null ? "" : password;
    }

    public void setUserPassword(String password) {
        m_UserPassword = password == null ? "" : password;
    }
}
