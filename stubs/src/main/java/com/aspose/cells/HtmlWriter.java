// Stand-in for the spreadsheet library: writes the workbook model as one HTML page with a heading
// and a table per sheet (hidden sheets only if asked). Column widths, row heights, merged cells,
// solid fills, font (bold, italic, size, colour), alignment, links and text spilling into the next
// cells; hidden rows are hidden (display type 0) or removed (1); hidden columns are left out.
// Pictures are embedded as base64 when asked for, otherwise left out. Charts, borders and number
// formats beyond the plain cell text are left out.
package com.aspose.cells;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

final class HtmlWriter {

    private final HtmlSaveOptions m_Options;
    private final DataFormatter m_Formatter = new DataFormatter();
    private final Map<Short, String> m_Classes = new LinkedHashMap<>();
    private final StringBuilder m_Body = new StringBuilder();

    private HtmlWriter(HtmlSaveOptions options) {
        m_Options = options;
    }

    static void write(Workbook workbook, OutputStream out, HtmlSaveOptions options) throws IOException {
        XSSFWorkbook book = workbook.m_Book;
        HtmlWriter writer = new HtmlWriter(options);
        for (int i = 0; i < book.getNumberOfSheets(); i++) {
            if (options.m_ExportHiddenWorksheet || (!book.isSheetHidden(i) && !book.isSheetVeryHidden(i))) {
                writer.sheet(book.getSheetAt(i), book);
            }
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"")
                .append(options.m_Encoding.m_Charset.name()).append("\">\n<title>")
                .append(book.getNumberOfSheets() > 0 ? escape(book.getSheetName(book.getActiveSheetIndex())) : "")
                .append("</title>\n<style>\n")
                .append("table { border-collapse: collapse; table-layout: fixed; font-family: Arial, Helvetica, sans-serif; }\n")
                .append("td { padding: 0 2px; white-space: nowrap; overflow: visible; vertical-align: middle; }\n")
                .append(".sheet { position: relative; margin-bottom: 2em; }\n.n { text-align: right; }\n");
        for (Map.Entry<Short, String> css : writer.m_Classes.entrySet()) {
            html.append(".s").append(css.getKey()).append(" { ").append(css.getValue()).append("}\n");
        }
        html.append("</style>\n</head>\n<body>\n").append(writer.m_Body).append("</body>\n</html>\n");
        out.write(html.toString().getBytes(options.m_Encoding.m_Charset));
        out.flush();
    }

    private void sheet(XSSFSheet sheet, XSSFWorkbook book) {
        int lastColumn = Copier.lastWidthColumn(sheet);
        for (Row row : sheet) {
            lastColumn = Math.max(lastColumn, row.getLastCellNum() - 1);
        }
        boolean removeRows = m_Options.m_HiddenRowDisplayType == 1;
        Map<Long, CellRangeAddress> starts = new LinkedHashMap<>();
        Map<Long, CellRangeAddress> covered = new LinkedHashMap<>();
        for (CellRangeAddress merge : sheet.getMergedRegions()) {
            starts.put(key(merge.getFirstRow(), merge.getFirstColumn()), merge);
            for (int r = merge.getFirstRow(); r <= merge.getLastRow(); r++) {
                for (int c = merge.getFirstColumn(); c <= merge.getLastColumn(); c++) {
                    covered.put(key(r, c), merge);
                }
            }
        }
        m_Body.append("<h2>").append(escape(sheet.getSheetName())).append("</h2>\n<div class=\"sheet\">\n");
        if (m_Options.m_ExportImagesAsBase64 && sheet.getDrawingPatriarch() != null) {
            pictures(sheet, sheet.getDrawingPatriarch());
        }
        m_Body.append("<table>\n<colgroup>");
        for (int c = 0; c <= lastColumn; c++) {
            // Hidden columns are left out whatever m_HiddenColDisplayType holds; in the library,
            // display type 0 keeps them in the page but hidden, and only 1 removes them.
            if (!sheet.isColumnHidden(c)) {
                m_Body.append("<col style=\"width:").append(Math.round(sheet.getColumnWidthInPixels(c))).append("px\">");
            }
        }
        m_Body.append("</colgroup>\n");
        for (int r = 0; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            boolean hidden = row != null && row.getZeroHeight();
            if (hidden && removeRows) {
                continue;
            }
            float height = row == null ? sheet.getDefaultRowHeightInPoints() : row.getHeightInPoints();
            m_Body.append("<tr style=\"height:").append(Math.round(height * 4 / 3)).append("px")
                    .append(hidden ? ";display:none" : "").append("\">");
            for (int c = 0; c <= lastColumn; c++) {
                CellRangeAddress merge = starts.get(key(r, c));
                if (sheet.isColumnHidden(c) || (merge == null && covered.containsKey(key(r, c)))) {
                    continue;
                }
                m_Body.append("<td");
                if (merge != null) {
                    int rows = 0;
                    for (int m = merge.getFirstRow(); m <= merge.getLastRow(); m++) {
                        Row mr = sheet.getRow(m);
                        rows += removeRows && mr != null && mr.getZeroHeight() ? 0 : 1;
                    }
                    m_Body.append(" colspan=\"").append(merge.getLastColumn() - c + 1).append("\" rowspan=\"").append(Math.max(rows, 1)).append('"');
                }
                XSSFCell cell = row == null ? null : (XSSFCell) row.getCell(c);
                if (cell != null) {
                    CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
                    boolean number = type == CellType.NUMERIC && cell.getCellStyle().getAlignment() == HorizontalAlignment.GENERAL;
                    m_Body.append(" class=\"s").append(styleClass(cell)).append(number ? " n" : "").append('"');
                    String text = escape(m_Formatter.formatCellValue(cell));
                    Hyperlink link = cell.getHyperlink();
                    m_Body.append('>');
                    if (link != null && link.getAddress() != null) {
                        m_Body.append("<a href=\"").append(escape(link.getAddress())).append("\">").append(text).append("</a>");
                    } else {
                        m_Body.append(text);
                    }
                } else {
                    m_Body.append('>');
                }
                m_Body.append("</td>");
            }
            m_Body.append("</tr>\n");
        }
        m_Body.append("</table>\n</div>\n");
    }

    private void pictures(XSSFSheet sheet, XSSFDrawing drawing) {
        for (XSSFShape shape : drawing) {
            if (shape instanceof XSSFPicture) {
                XSSFPicture picture = (XSSFPicture) shape;
                XSSFClientAnchor anchor = picture.getClientAnchor();
                float left = 0;
                for (int c = 0; c < anchor.getCol1(); c++) {
                    left += sheet.isColumnHidden(c) ? 0 : sheet.getColumnWidthInPixels(c);
                }
                float top = 0;
                for (int r = 0; r < anchor.getRow1(); r++) {
                    Row row = sheet.getRow(r);
                    top += row == null ? sheet.getDefaultRowHeightInPoints() * 4 / 3 : row.getZeroHeight() ? 0 : row.getHeightInPoints() * 4 / 3;
                }
                m_Body.append("<img style=\"position:absolute;left:").append(Math.round(left)).append("px;top:").append(Math.round(top))
                        .append("px\" src=\"data:").append(picture.getPictureData().getMimeType()).append(";base64,")
                        .append(Base64.getEncoder().encodeToString(picture.getPictureData().getData())).append("\" alt=\"\">\n");
            }
        }
    }

    /** The CSS class number of the cell's style; the class text is made once per style. */
    private short styleClass(XSSFCell cell) {
        XSSFCellStyle style = cell.getCellStyle();
        short index = style.getIndex();
        m_Classes.computeIfAbsent(index, k -> {
            StringBuilder css = new StringBuilder();
            byte[] fill = style.getFillPattern() == FillPatternType.NO_FILL ? null : Copier.rgb(style.getFillForegroundXSSFColor());
            if (fill != null) {
                css.append("background-color: ").append(Color.hex(Color.of(fill))).append("; ");
            }
            XSSFFont font = style.getFont();
            byte[] color = Copier.rgb(font.getXSSFColor());
            if (color != null) {
                css.append("color: ").append(Color.hex(Color.of(color))).append("; ");
            }
            css.append("font-size: ").append(font.getFontHeightInPoints()).append("pt; ");
            if (font.getBold()) {
                css.append("font-weight: bold; ");
            }
            if (font.getItalic()) {
                css.append("font-style: italic; ");
            }
            switch (style.getAlignment()) {
                case CENTER:
                case CENTER_SELECTION:
                    css.append("text-align: center; ");
                    break;
                case RIGHT:
                    css.append("text-align: right; ");
                    break;
                default:
                    break;
            }
            return css.toString();
        });
        return index;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static long key(int row, int column) {
        return ((long) row << 16) | column;
    }
}
