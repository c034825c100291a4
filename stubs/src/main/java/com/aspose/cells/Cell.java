// Stand-in for the spreadsheet library: one cell. Values are text, numbers (stored as doubles),
// booleans, dates or empty (null); other objects are stored as their text. Rich text, formulas,
// comments and validation are left out.
package com.aspose.cells;

import java.util.Calendar;
import java.util.Date;

import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;

public class Cell {

    private final Cells m_Cells;
    private final int m_Row;
    private final int m_Column;

    Cell(Cells cells, int row, int column) {
        m_Cells = cells;
        m_Row = row;
        m_Column = column;
    }

    private XSSFCell poi(boolean create) {
        Row row = m_Cells.m_Sheet.getRow(m_Row);
        if (row == null) {
            if (!create) {
                return null;
            }
            row = m_Cells.m_Sheet.createRow(m_Row);
        }
        XSSFCell cell = (XSSFCell) row.getCell(m_Column);
        return cell == null && create ? (XSSFCell) row.createCell(m_Column) : cell;
    }

    public void setValue(Object value) {
        XSSFCell cell = poi(true);
        if (value == null) {
            cell.setBlank();
        } else if (value instanceof Number) {
            cell.setCellValue(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            cell.setCellValue((Boolean) value);
        } else if (value instanceof Date) {
            cell.setCellValue((Date) value);
        } else if (value instanceof Calendar) {
            cell.setCellValue((Calendar) value);
        } else {
            cell.setCellValue(value.toString());
        }
    }

    public void setStyle(Style style, boolean explicitFlag) {
        XSSFCell cell = poi(true);
        XSSFCellStyle base = explicitFlag ? cell.getCellStyle() : m_Cells.m_Sheet.getWorkbook().getCellStyleAt(0);
        cell.setCellStyle(m_Cells.m_Worksheet.m_Workbook.merge(base, style));
    }

    /**
     * Unlike the library, whose getStyle returns the cell's whole formatting (font, borders,
     * number format, alignment), this stub fills in only the pattern and the foreground colour.
     * Any fill pattern comes back as 1.
     */
    public Style getStyle() {
        XSSFCell cell = poi(false);
        XSSFCellStyle poiStyle = cell != null ? cell.getCellStyle() : m_Cells.m_Sheet.getWorkbook().getCellStyleAt(0);
        Style style = new Style();
        style.m_Pattern = poiStyle.getFillPattern() == FillPatternType.NO_FILL ? 0 : 1;
        XSSFColor fill = poiStyle.getFillForegroundXSSFColor();
        style.m_ForegroundColor = fill != null && fill.getRGB() != null ? Color.of(fill.getRGB()) : Color.getWhite();
        return style;
    }
}
