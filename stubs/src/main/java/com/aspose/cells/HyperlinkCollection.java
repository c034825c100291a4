// Stand-in for the spreadsheet library: the hyperlinks of a worksheet. Only links to web or mail
// addresses, set on the top-left cell of the given range; links into the workbook, screen tips and
// removing links are left out.
package com.aspose.cells;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFHyperlink;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class HyperlinkCollection {

    private final XSSFSheet m_Sheet;

    HyperlinkCollection(XSSFSheet sheet) {
        m_Sheet = sheet;
    }

    public int add(String cellName, int totalRows, int totalColumns, String address) {
        CellReference ref = new CellReference(cellName);
        XSSFHyperlink link = m_Sheet.getWorkbook().getCreationHelper()
                .createHyperlink(address.startsWith("mailto:") ? HyperlinkType.EMAIL : HyperlinkType.URL);
        link.setAddress(address);
        Row row = m_Sheet.getRow(ref.getRow()) != null ? m_Sheet.getRow(ref.getRow()) : m_Sheet.createRow(ref.getRow());
        Cell cell = row.getCell(ref.getCol()) != null ? row.getCell(ref.getCol()) : row.createCell(ref.getCol());
        cell.setHyperlink(link);
        link.setLastRow(ref.getRow() + Math.max(totalRows, 1) - 1);
        link.setLastColumn(ref.getCol() + Math.max(totalColumns, 1) - 1);
        return m_Sheet.getHyperlinkList().size() - 1;
    }
}
