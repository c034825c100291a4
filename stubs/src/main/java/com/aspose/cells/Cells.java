// Stand-in for the spreadsheet library: the cells of a worksheet. Row copies from any workbook
// replace the whole destination row (values, styles, height, hidden flag, merges that lie inside the
// copied rows). deleteRows shifts the rows below up. Inserting, column operations, formulas beyond
// plain copying and the memory setting (kept, no effect) are left out.
package com.aspose.cells;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class Cells {

    final Worksheet m_Worksheet;
    final XSSFSheet m_Sheet;
    int m_MemorySetting;

    Cells(Worksheet worksheet) {
        m_Worksheet = worksheet;
        m_Sheet = worksheet.m_Sheet;
    }

    public Cell get(int row, int column) {
        return new Cell(this, row, column);
    }

    public void deleteRows(int rowIndex, int totalRows) {
        int end = rowIndex + totalRows - 1;
        Copier.removeMerges(m_Sheet, new CellRangeAddress(rowIndex, end, 0, Copier.MAX_COLUMN));
        for (int r = rowIndex; r <= Math.min(end, m_Sheet.getLastRowNum()); r++) {
            Row row = m_Sheet.getRow(r);
            if (row != null) {
                m_Sheet.removeRow(row);
            }
        }
        if (end < m_Sheet.getLastRowNum()) {
            m_Sheet.shiftRows(end + 1, m_Sheet.getLastRowNum(), -totalRows);
        }
    }

    public void setMemorySetting(int setting) {
        m_MemorySetting = setting;
    }

    public void hideRows(int row, int totalRows) {
        for (int r = row; r < row + totalRows; r++) {
            Row poiRow = m_Sheet.getRow(r) != null ? m_Sheet.getRow(r) : m_Sheet.createRow(r);
            poiRow.setZeroHeight(true);
        }
    }

    public void copyRows(Cells source, int sourceRowIndex, int destinationRowIndex, int rowNumber) {
        m_Worksheet.m_Workbook.copier().copyRows(source.m_Sheet, sourceRowIndex, m_Sheet, destinationRowIndex, rowNumber);
    }

    public void copyRow(Cells source, int sourceRowIndex, int destinationRowIndex) {
        copyRows(source, sourceRowIndex, destinationRowIndex, 1);
    }

    public void merge(int firstRow, int firstColumn, int totalRows, int totalColumns) {
        if (totalRows < 1 || totalColumns < 1 || totalRows * totalColumns < 2) {
            return;
        }
        CellRangeAddress range = new CellRangeAddress(firstRow, firstRow + totalRows - 1, firstColumn, firstColumn + totalColumns - 1);
        Copier.removeMerges(m_Sheet, range);
        m_Sheet.addMergedRegion(range);
    }
}
