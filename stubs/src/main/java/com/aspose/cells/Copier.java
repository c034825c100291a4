// Stand-in for the spreadsheet library: copies rows, sheets and whole workbooks between POI
// workbooks of either kind (template to output, xlsx model to xls on saving, xls to model on
// loading). Styles are rebuilt in the target: alignment, wrap, borders (style only), number format,
// solid fill colour and font (name, size, bold, italic, underline, strike-out, colour); RGB colours
// go through the 56-colour palette in xls. Border colours, gradient fills, conditional formats,
// comments and charts are left out; formulas are copied as text without shifting references.
package com.aspose.cells;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.FontScheme;
import org.apache.poi.ss.usermodel.HeaderFooter;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.PageMargin;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

final class Copier {

    static final int MAX_COLUMN = 16383;

    private final Workbook m_Target;
    private final Map<List<Object>, CellStyle> m_Styles = new HashMap<>();
    private final Map<String, Font> m_Fonts = new HashMap<>();
    private final Map<Integer, Short> m_Palette = new HashMap<>();
    private short m_NextPaletteIndex = 0x3F;

    Copier(Workbook target) {
        m_Target = target;
    }

    /** Copies every sheet of source into target (which has no sheets yet), with links and pictures. */
    static void copyWorkbook(Workbook source, Workbook target) {
        Copier copier = new Copier(target);
        for (int i = 0; i < source.getNumberOfSheets(); i++) {
            Sheet from = source.getSheetAt(i);
            Sheet to = target.createSheet(from.getSheetName());
            copier.copySheet(from, to);
            target.setSheetHidden(i, source.isSheetHidden(i));
            for (Hyperlink link : from.getHyperlinkList()) {
                Hyperlink copy = target.getCreationHelper().createHyperlink(link.getType());
                copy.setAddress(link.getAddress());
                Row row = to.getRow(link.getFirstRow()) != null ? to.getRow(link.getFirstRow()) : to.createRow(link.getFirstRow());
                Cell cell = row.getCell(link.getFirstColumn()) != null ? row.getCell(link.getFirstColumn()) : row.createCell(link.getFirstColumn());
                cell.setHyperlink(copy);
            }
            Drawing<?> drawing = from.getDrawingPatriarch();
            Drawing<?> toDrawing = null;
            if (drawing != null) {
                for (Object shape : drawing) {
                    if (shape instanceof Picture) {
                        Picture picture = (Picture) shape;
                        int index = target.addPicture(picture.getPictureData().getData(), picture.getPictureData().getPictureType());
                        ClientAnchor anchor = target.getCreationHelper().createClientAnchor();
                        anchor.setRow1(picture.getClientAnchor().getRow1());
                        anchor.setCol1(picture.getClientAnchor().getCol1());
                        toDrawing = toDrawing != null ? toDrawing : to.createDrawingPatriarch();
                        // Only the anchor's top-left cell is carried over, and resize() then sizes
                        // the picture to its image's own dimensions, so a picture that was
                        // stretched or shrunk in the source does not keep that size here; the
                        // library keeps a copied picture's size.
                        toDrawing.createPicture(anchor, index).resize();
                    }
                }
            }
            if (from.getActiveCell() != null) {
                to.setActiveCell(from.getActiveCell());
            }
        }
        if (source.getNumberOfSheets() > 0) {
            target.setActiveSheet(source.getActiveSheetIndex());
        }
    }

    /** Copies content, column widths, merges and page setup of source into target; the target
     *  workbook takes the default font of the source workbook, as cells without a style use it. */
    void copySheet(Sheet source, Sheet target) {
        Font normal = m_Target.getFontAt(0);
        normal.setFontName(source.getWorkbook().getFontAt(0).getFontName());
        normal.setFontHeight(source.getWorkbook().getFontAt(0).getFontHeight());
        if (normal instanceof XSSFFont) {
            ((XSSFFont) normal).setScheme(FontScheme.NONE);
        }
        target.setDefaultColumnWidth(source.getDefaultColumnWidth());
        target.setDefaultRowHeight(source.getDefaultRowHeight());
        for (int c = 0; c <= lastWidthColumn(source); c++) {
            target.setColumnWidth(c, source.getColumnWidth(c));
            target.setColumnHidden(c, source.isColumnHidden(c));
        }
        copyRows(source, 0, target, 0, Math.max(source.getLastRowNum(), target.getLastRowNum()) + 1);
        PrintSetup from = source.getPrintSetup();
        PrintSetup to = target.getPrintSetup();
        to.setLandscape(from.getLandscape());
        to.setPaperSize(from.getPaperSize());
        to.setScale(from.getScale());
        to.setFitWidth(from.getFitWidth());
        to.setFitHeight(from.getFitHeight());
        target.setFitToPage(source.getFitToPage());
        for (PageMargin margin : PageMargin.values()) {
            target.setMargin(margin, source.getMargin(margin));
        }
        copyHeaderFooter(source.getHeader(), target.getHeader());
        copyHeaderFooter(source.getFooter(), target.getFooter());
        target.setDisplayGridlines(source.isDisplayGridlines());
        target.setPrintGridlines(source.isPrintGridlines());
    }

    private static void copyHeaderFooter(HeaderFooter from, HeaderFooter to) {
        if (from.getLeft() != null && !from.getLeft().isEmpty()) {
            to.setLeft(from.getLeft());
        }
        if (from.getCenter() != null && !from.getCenter().isEmpty()) {
            to.setCenter(from.getCenter());
        }
        if (from.getRight() != null && !from.getRight().isEmpty()) {
            to.setRight(from.getRight());
        }
    }

    /** The last column whose width differs from the sheet's default width (-1 if none). */
    static int lastWidthColumn(Sheet sheet) {
        int last = -1;
        for (int c = 0; c < 256; c++) {
            if (sheet.getColumnWidth(c) != sheet.getDefaultColumnWidth() * 256 || sheet.isColumnHidden(c)) {
                last = c;
            }
        }
        return last;
    }

    /** Replaces count rows of target from targetRow on with the rows of source from sourceRow on. */
    void copyRows(Sheet source, int sourceRow, Sheet target, int targetRow, int count) {
        if (count < 1) {
            return;
        }
        removeMerges(target, new CellRangeAddress(targetRow, targetRow + count - 1, 0, MAX_COLUMN));
        for (int i = 0; i < count; i++) {
            Row old = target.getRow(targetRow + i);
            if (old != null) {
                target.removeRow(old);
            }
            Row from = source.getRow(sourceRow + i);
            if (from != null) {
                copyRow(from, target.createRow(targetRow + i), source.getWorkbook());
            }
        }
        for (CellRangeAddress merge : source.getMergedRegions()) {
            if (merge.getFirstRow() >= sourceRow && merge.getLastRow() < sourceRow + count) {
                int shift = targetRow - sourceRow;
                target.addMergedRegion(new CellRangeAddress(merge.getFirstRow() + shift, merge.getLastRow() + shift,
                        merge.getFirstColumn(), merge.getLastColumn()));
            }
        }
    }

    private void copyRow(Row from, Row to, Workbook source) {
        if (from.isFormatted()) {
            to.setRowStyle(style(from.getRowStyle(), source));
        }
        to.setHeight(from.getHeight());
        to.setZeroHeight(from.getZeroHeight());
        for (Cell cell : from) {
            Cell copy = to.createCell(cell.getColumnIndex());
            copy.setCellStyle(style(cell.getCellStyle(), source));
            switch (cell.getCellType()) {
                case STRING:
                    copy.setCellValue(cell.getStringCellValue());
                    break;
                case NUMERIC:
                    copy.setCellValue(cell.getNumericCellValue());
                    break;
                case BOOLEAN:
                    copy.setCellValue(cell.getBooleanCellValue());
                    break;
                case ERROR:
                    copy.setCellErrorValue(cell.getErrorCellValue());
                    break;
                case FORMULA:
                    copy.setCellFormula(cell.getCellFormula());
                    break;
                default:
                    break;
            }
        }
    }

    /** Removes the merged regions of sheet that intersect area. */
    static void removeMerges(Sheet sheet, CellRangeAddress area) {
        for (int i = sheet.getNumMergedRegions() - 1; i >= 0; i--) {
            if (sheet.getMergedRegion(i).intersects(area)) {
                sheet.removeMergedRegion(i);
            }
        }
    }

    /** The style of the target workbook that matches style of the source workbook. */
    CellStyle style(CellStyle style, Workbook source) {
        return m_Styles.computeIfAbsent(List.of(source, style.getIndex()), k -> {
            CellStyle copy = m_Target.createCellStyle();
            copy.setAlignment(style.getAlignment());
            copy.setVerticalAlignment(style.getVerticalAlignment());
            copy.setWrapText(style.getWrapText());
            copy.setIndention(style.getIndention());
            copy.setBorderTop(style.getBorderTop());
            copy.setBorderBottom(style.getBorderBottom());
            copy.setBorderLeft(style.getBorderLeft());
            copy.setBorderRight(style.getBorderRight());
            copy.setDataFormat(m_Target.createDataFormat().getFormat(style.getDataFormatString()));
            copy.setFillPattern(style.getFillPattern());
            byte[] fill = rgb(style.getFillForegroundColorColor());
            if (fill != null) {
                if (copy instanceof XSSFCellStyle) {
                    ((XSSFCellStyle) copy).setFillForegroundColor(Color.toXssf(fill));
                } else {
                    copy.setFillForegroundColor(paletteIndex(fill));
                }
            }
            copy.setFont(font(source.getFontAt(style.getFontIndex()), source));
            return copy;
        });
    }

    private Font font(Font font, Workbook source) {
        byte[] color = rgb(font instanceof XSSFFont ? ((XSSFFont) font).getXSSFColor()
                : ((HSSFFont) font).getHSSFColor((HSSFWorkbook) source));
        String key = font.getFontName() + "|" + font.getFontHeight() + "|" + font.getBold() + "|" + font.getItalic()
                + "|" + font.getUnderline() + "|" + font.getStrikeout() + "|" + Color.hex(Color.of(color));
        return m_Fonts.computeIfAbsent(key, k -> {
            Font copy = m_Target.createFont();
            copy.setFontName(font.getFontName());
            copy.setFontHeight(font.getFontHeight());
            copy.setBold(font.getBold());
            copy.setItalic(font.getItalic());
            copy.setUnderline(font.getUnderline());
            copy.setStrikeout(font.getStrikeout());
            if (color != null) {
                if (copy instanceof XSSFFont) {
                    ((XSSFFont) copy).setColor(Color.toXssf(color));
                } else {
                    copy.setColor(paletteIndex(color));
                }
            }
            return copy;
        });
    }

    /** RGB bytes of a colour of either workbook kind, null for none or automatic. */
    static byte[] rgb(org.apache.poi.ss.usermodel.Color color) {
        if (color instanceof XSSFColor) {
            XSSFColor xssf = (XSSFColor) color;
            return xssf.isAuto() ? null : xssf.getRGB();
        }
        if (color instanceof HSSFColor && ((HSSFColor) color).getIndex() != HSSFColor.HSSFColorPredefined.AUTOMATIC.getIndex()) {
            short[] t = ((HSSFColor) color).getTriplet();
            return new byte[] {(byte) t[0], (byte) t[1], (byte) t[2]};
        }
        return null;
    }

    /** An xls palette slot for an RGB colour: black and white keep theirs, others take free slots. */
    private short paletteIndex(byte[] rgb) {
        int key = Color.of(rgb).rgb();
        if (key == 0) {
            return HSSFColor.HSSFColorPredefined.BLACK.getIndex();
        }
        if (key == 0xFFFFFF) {
            return HSSFColor.HSSFColorPredefined.WHITE.getIndex();
        }
        return m_Palette.computeIfAbsent(key, k -> {
            HSSFWorkbook xls = (HSSFWorkbook) m_Target;
            if (m_NextPaletteIndex < 0x0A) {
                return xls.getCustomPalette().findSimilarColor(rgb[0], rgb[1], rgb[2]).getIndex();
            }
            xls.getCustomPalette().setColorAtIndex(m_NextPaletteIndex, rgb[0], rgb[1], rgb[2]);
            return m_NextPaletteIndex--;
        });
    }
}
