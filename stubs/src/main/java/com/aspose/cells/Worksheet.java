// Stand-in for the spreadsheet library: a worksheet, backed by an XSSF sheet. copy() takes the
// content of a sheet of any workbook: values, styles, row heights, hidden rows, column widths,
// merged cells, page setup and header/footer, and the workbook takes the source's default font; it
// leaves out the source's pictures, charts and hyperlinks. Protection, panes, comments and print
// areas are left out.
package com.aspose.cells;

import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class Worksheet {

    final Workbook m_Workbook;
    final XSSFSheet m_Sheet;
    private final Cells m_Cells;
    private final PageSetup m_PageSetup;
    private final PictureCollection m_Pictures;
    private final ChartCollection m_Charts = new ChartCollection();
    private final HyperlinkCollection m_Hyperlinks;

    Worksheet(Workbook workbook, XSSFSheet sheet) {
        m_Workbook = workbook;
        m_Sheet = sheet;
        m_Cells = new Cells(this);
        m_PageSetup = new PageSetup(sheet);
        m_Pictures = new PictureCollection(sheet);
        m_Hyperlinks = new HyperlinkCollection(sheet);
    }

    public void setActiveCell(String cellName) {
        m_Sheet.setActiveCell(new CellAddress(cellName));
    }

    public PictureCollection getPictures() {
        return m_Pictures;
    }

    public Cells getCells() {
        return m_Cells;
    }

    public PageSetup getPageSetup() {
        return m_PageSetup;
    }

    public void copy(Worksheet source) {
        m_Workbook.copier().copySheet(source.m_Sheet, m_Sheet);
    }

    public ChartCollection getCharts() {
        return m_Charts;
    }

    public HyperlinkCollection getHyperlinks() {
        return m_Hyperlinks;
    }

    /** Writes the charts added since the last save into the sheet's drawing. */
    void writeCharts() {
        for (Chart chart : m_Charts.m_Charts) {
            if (!chart.m_Written) {
                ChartWriter.write(m_Sheet, chart);
                chart.m_Written = true;
            }
        }
    }
}
