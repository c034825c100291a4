// Stand-in for the host program's API: an output format: file extension and its description.
package de.janitza.pasw.configurationitems.spi;

public final class FileExtensionDescription {

    private final String m_Extension;
    private final String m_Description;

    public FileExtensionDescription(String extension, String description) {
        m_Extension = extension;
        m_Description = description;
    }

    public static FileExtensionDescription createExcel2007() {
        return new FileExtensionDescription(".xlsx", "Excel 2007 (*.xlsx)");
    }

    public static FileExtensionDescription createExcel97_2003() {
        return new FileExtensionDescription(".xls", "Excel 97-2003 (*.xls)");
    }

    public static FileExtensionDescription createPDF() {
        return new FileExtensionDescription(".pdf", "PDF (*.pdf)");
    }

    /** The extension with its dot, e.g. ".xlsx". */
    public String getExtension() {
        return m_Extension;
    }

    public String getDescription() {
        return m_Description;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof FileExtensionDescription) && ((FileExtensionDescription) o).m_Extension.equals(m_Extension);
    }

    @Override
    public int hashCode() {
        return m_Extension.hashCode();
    }

    @Override
    public String toString() {
        return m_Description;
    }
}
