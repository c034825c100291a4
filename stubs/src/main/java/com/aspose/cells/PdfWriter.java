// Stand-in for the spreadsheet library: renders the visible sheets of the workbook model to PDF
// (PDFBox). Per sheet: paper size and orientation from its page setup, columns scaled to fit the
// page width, pages broken by row height and manual row breaks, hidden rows and columns skipped;
// solid fills, text in Helvetica (bold/italic, size, colour, horizontal alignment) spilling into
// empty neighbour cells, merged cells, header and footer with &P / &N / &A / &D / &T / &"font" /
// &size resolved. Charts, pictures, borders, gridlines and text wrapping are not drawn; characters
// outside the standard PDF font encoding print as '?'.
package com.aspose.cells;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.HeaderFooter;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.PageMargin;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

final class PdfWriter {

    private static final float PAD = 2f;

    private final PDDocument m_Doc;
    private final DataFormatter m_Formatter = new DataFormatter();
    private final FormulaEvaluator m_Evaluator;
    private final PDType1Font[] m_Fonts = {
        new PDType1Font(Standard14Fonts.FontName.HELVETICA), new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD),
        new PDType1Font(Standard14Fonts.FontName.HELVETICA_OBLIQUE), new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD_OBLIQUE)};
    private final Map<Character, Boolean> m_Encodable = new HashMap<>();

    // Layout of the sheet being rendered.
    private XSSFSheet m_Sheet;
    private float[] m_X;
    private float m_Scale;
    private float m_Left;
    private int m_LastColumn;
    private final Map<Long, CellRangeAddress> m_MergeStart = new HashMap<>();
    private final Map<Long, CellRangeAddress> m_MergeCovered = new HashMap<>();

    private PdfWriter(PDDocument doc, XSSFWorkbook book) {
        m_Doc = doc;
        m_Evaluator = book.getCreationHelper().createFormulaEvaluator();
    }

    static void write(XSSFWorkbook book, OutputStream out, PdfSaveOptions options) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PdfWriter writer = new PdfWriter(doc, book);
            for (int i = 0; i < book.getNumberOfSheets(); i++) {
                if (!book.isSheetHidden(i) && !book.isSheetVeryHidden(i)) {
                    writer.sheet(book.getSheetAt(i));
                }
            }
            if (doc.getNumberOfPages() == 0) {
                doc.addPage(new PDPage(PDRectangle.A4));
            }
            if (options.m_CreatedTime != null) {
                doc.getDocumentInformation().setCreationDate(options.m_CreatedTime.m_Calendar);
            }
            PdfSecurityOptions security = options.m_SecurityOptions;
            if (security != null) {
                AccessPermission permission = new AccessPermission();
                permission.setCanPrint(security.m_Print);
                permission.setCanFillInForm(security.m_FillForms);
                permission.setCanPrintFaithful(security.m_FullQualityPrint);
                StandardProtectionPolicy policy = new StandardProtectionPolicy(security.m_OwnerPassword, security.m_UserPassword, permission);
                policy.setEncryptionKeyLength(128);
                doc.protect(policy);
            }
            doc.save(out);
        }
    }

    private void sheet(XSSFSheet sheet) throws IOException {
        m_Sheet = sheet;
        m_LastColumn = Copier.lastWidthColumn(sheet);
        for (Row row : sheet) {
            m_LastColumn = Math.max(m_LastColumn, row.getLastCellNum() - 1);
        }
        if (m_LastColumn < 0) {
            return;
        }
        m_X = new float[m_LastColumn + 2];
        for (int c = 0; c <= m_LastColumn; c++) {
            m_X[c + 1] = m_X[c] + (sheet.isColumnHidden(c) ? 0 : sheet.getColumnWidthInPixels(c) * 0.75f);
        }
        // Any paper size other than Letter is drawn as A4 in this stub, whereas the library keeps
        // the sheet's own paper size (A3, Legal and others).
        PDRectangle paper = sheet.getPrintSetup().getPaperSize() == PrintSetup.LETTER_PAPERSIZE ? PDRectangle.LETTER : PDRectangle.A4;
        if (sheet.getPrintSetup().getLandscape()) {
            paper = new PDRectangle(paper.getHeight(), paper.getWidth());
        }
        m_Left = margin(PageMargin.LEFT);
        float top = margin(PageMargin.TOP);
        float available = paper.getHeight() - top - margin(PageMargin.BOTTOM);
        // A wide sheet is always shrunk to one page width here and its columns are never split
        // across pages; the library instead follows the sheet's scaling and fit-to-page settings
        // and moves extra columns onto further pages.
        m_Scale = Math.min(1f, (paper.getWidth() - m_Left - margin(PageMargin.RIGHT)) / m_X[m_LastColumn + 1]);

        m_MergeStart.clear();
        m_MergeCovered.clear();
        for (CellRangeAddress merge : sheet.getMergedRegions()) {
            m_MergeStart.put(key(merge.getFirstRow(), merge.getFirstColumn()), merge);
            for (int r = merge.getFirstRow(); r <= merge.getLastRow(); r++) {
                for (int c = merge.getFirstColumn(); c <= merge.getLastColumn(); c++) {
                    m_MergeCovered.put(key(r, c), merge);
                }
            }
        }

        List<List<Integer>> pages = new ArrayList<>();
        List<Integer> page = new ArrayList<>();
        float used = 0;
        for (int r = 0; r <= sheet.getLastRowNum(); r++) {
            if (hidden(r)) {
                continue;
            }
            float h = height(r);
            if (!page.isEmpty() && (used + h > available || sheet.isRowBroken(r - 1))) {
                pages.add(page);
                page = new ArrayList<>();
                used = 0;
            }
            page.add(r);
            used += h;
        }
        if (!page.isEmpty()) {
            pages.add(page);
        }

        for (int p = 0; p < pages.size(); p++) {
            PDPage pdPage = new PDPage(paper);
            m_Doc.addPage(pdPage);
            try (PDPageContentStream cs = new PDPageContentStream(m_Doc, pdPage)) {
                for (int pass = 0; pass < 2; pass++) {
                    float y = paper.getHeight() - top;
                    for (int r : pages.get(p)) {
                        XSSFRow row = sheet.getRow(r);
                        if (row != null) {
                            for (org.apache.poi.ss.usermodel.Cell cell : row) {
                                if (cell.getColumnIndex() <= m_LastColumn) {
                                    cell((XSSFCell) cell, y, cs, pass == 1);
                                }
                            }
                        }
                        y -= height(r);
                    }
                }
                float bottomLine = margin(PageMargin.FOOTER);
                headerFooter(cs, sheet.getFooter(), paper, bottomLine, p + 1, pages.size());
                headerFooter(cs, sheet.getHeader(), paper, paper.getHeight() - margin(PageMargin.HEADER) - 8, p + 1, pages.size());
            }
        }
    }

    private void cell(XSSFCell cell, float top, PDPageContentStream cs, boolean text) throws IOException {
        int r = cell.getRowIndex();
        int c = cell.getColumnIndex();
        CellRangeAddress merge = m_MergeStart.get(key(r, c));
        if (merge == null && m_MergeCovered.containsKey(key(r, c))) {
            return;
        }
        float x = m_Left + m_X[c] * m_Scale;
        float w = ((merge != null ? m_X[Math.min(merge.getLastColumn(), m_LastColumn) + 1] : m_X[c + 1]) - m_X[c]) * m_Scale;
        float h = height(r);
        if (merge != null) {
            for (int m = r + 1; m <= merge.getLastRow(); m++) {
                h += hidden(m) ? 0 : height(m);
            }
        }
        XSSFCellStyle style = cell.getCellStyle();
        if (!text) {
            byte[] fill = style.getFillPattern() == FillPatternType.NO_FILL ? null : Copier.rgb(style.getFillForegroundXSSFColor());
            if (fill != null) {
                cs.setNonStrokingColor(new java.awt.Color(fill[0] & 0xFF, fill[1] & 0xFF, fill[2] & 0xFF));
                cs.addRect(x, top - h, w, h);
                cs.fill();
            }
            return;
        }
        String value = m_Formatter.formatCellValue(cell, m_Evaluator).replaceAll("[\\r\\n\\t]+", " ");
        if (value.isEmpty()) {
            return;
        }
        XSSFFont font = style.getFont();
        // Only bold and italic choose the Helvetica variant; the cell's font name, underline and
        // strikethrough are ignored, unlike the library, which draws the cell's own font.
        PDType1Font pdFont = m_Fonts[(font.getBold() ? 1 : 0) + (font.getItalic() ? 2 : 0)];
        value = printable(value, pdFont);
        float size = font.getFontHeightInPoints() * m_Scale;
        float width = pdFont.getStringWidth(value) / 1000 * size;
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        HorizontalAlignment align = style.getAlignment();
        if (align == HorizontalAlignment.GENERAL) {
            align = type == CellType.NUMERIC || type == CellType.BOOLEAN ? HorizontalAlignment.RIGHT : HorizontalAlignment.LEFT;
        }
        float pad = PAD * m_Scale;
        float tx = align == HorizontalAlignment.RIGHT ? x + w - pad - width
                : align == HorizontalAlignment.CENTER ? x + (w - width) / 2 : x + pad;
        // Text (not numbers) spills into empty neighbours on the side it grows to.
        float clipLeft = x;
        float clipRight = x + w;
        if (merge == null && type == CellType.STRING) {
            Row row = cell.getRow();
            if (align != HorizontalAlignment.RIGHT) {
                for (int n = c + 1; n <= m_LastColumn && empty(row, n); n++) {
                    clipRight = m_Left + m_X[n + 1] * m_Scale;
                }
            }
            if (align == HorizontalAlignment.RIGHT || align == HorizontalAlignment.CENTER) {
                for (int n = c - 1; n >= 0 && empty(row, n); n--) {
                    clipLeft = m_Left + m_X[n] * m_Scale;
                }
            }
        }
        byte[] color = Copier.rgb(font.getXSSFColor());
        cs.saveGraphicsState();
        cs.addRect(clipLeft, top - h, clipRight - clipLeft, h);
        cs.clip();
        cs.beginText();
        cs.setFont(pdFont, size);
        cs.setNonStrokingColor(color == null ? java.awt.Color.BLACK : new java.awt.Color(color[0] & 0xFF, color[1] & 0xFF, color[2] & 0xFF));
        cs.newLineAtOffset(tx, top - h / 2 - size * 0.35f);
        cs.showText(value);
        cs.endText();
        cs.restoreGraphicsState();
    }

    private boolean empty(Row row, int column) {
        org.apache.poi.ss.usermodel.Cell cell = row.getCell(column);
        return !m_MergeCovered.containsKey(key(row.getRowNum(), column))
                && (cell == null || cell.getCellType() == CellType.BLANK
                || (cell.getCellType() == CellType.STRING && cell.getStringCellValue().isEmpty()));
    }

    /** Draws the left, centre and right sections of a header or footer at the given baseline. */
    private void headerFooter(PDPageContentStream cs, HeaderFooter hf, PDRectangle paper, float baseline, int page, int pages) throws IOException {
        String[] sections = {hf.getLeft(), hf.getCenter(), hf.getRight()};
        for (int s = 0; s < 3; s++) {
            if (sections[s] == null || sections[s].isEmpty()) {
                continue;
            }
            float[] size = {10};
            boolean[] bold = {false};
            String text = resolve(sections[s], page, pages, size, bold).trim();
            PDType1Font font = m_Fonts[bold[0] ? 1 : 0];
            text = printable(text, font);
            float width = font.getStringWidth(text) / 1000 * size[0];
            float right = paper.getWidth() - margin(PageMargin.RIGHT);
            float x = s == 0 ? m_Left : s == 1 ? (m_Left + right - width) / 2 : right - width;
            cs.beginText();
            cs.setFont(font, size[0]);
            cs.setNonStrokingColor(java.awt.Color.BLACK);
            cs.newLineAtOffset(x, baseline);
            cs.showText(text);
            cs.endText();
        }
    }

    /** Resolves header/footer codes; font size and bold come back through the arrays. */
    private String resolve(String script, int page, int pages, float[] size, boolean[] bold) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < script.length(); i++) {
            char ch = script.charAt(i);
            if (ch != '&' || i + 1 >= script.length()) {
                sb.append(ch);
                continue;
            }
            char code = script.charAt(++i);
            if (code == '"') {
                int end = script.indexOf('"', i + 1);
                end = end < 0 ? script.length() : end;
                bold[0] = script.substring(i + 1, end).toLowerCase().contains("bold");
                i = end;
            } else if (Character.isDigit(code)) {
                int end = i;
                while (end < script.length() && Character.isDigit(script.charAt(end))) {
                    end++;
                }
                size[0] = Integer.parseInt(script.substring(i, end));
                i = end - 1;
            } else if (code == 'P') {
                sb.append(page);
            } else if (code == 'N') {
                sb.append(pages);
            } else if (code == 'A') {
                sb.append(m_Sheet.getSheetName());
            } else if (code == 'D') {
                sb.append(DateFormat.getDateInstance(DateFormat.SHORT).format(new Date()));
            } else if (code == 'T') {
                sb.append(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
            } else if (code == 'B') {
                bold[0] = !bold[0];
            } else if (code == '&') {
                sb.append('&');
            }
        }
        return sb.toString();
    }

    private String printable(String text, PDType1Font font) {
        StringBuilder sb = new StringBuilder(text.length());
        for (char ch : text.toCharArray()) {
            boolean ok = m_Encodable.computeIfAbsent(ch, k -> {
                try {
                    font.encode(String.valueOf(k));
                    return true;
                } catch (IllegalArgumentException | IOException e) {
                    return false;
                }
            });
            sb.append(ok ? ch : '?');
        }
        return sb.toString();
    }

    private boolean hidden(int r) {
        Row row = m_Sheet.getRow(r);
        return row != null && row.getZeroHeight();
    }

    private float height(int r) {
        Row row = m_Sheet.getRow(r);
        return (row == null ? m_Sheet.getDefaultRowHeightInPoints() : row.getHeightInPoints()) * m_Scale;
    }

    private float margin(PageMargin margin) {
        return (float) m_Sheet.getMargin(margin) * 72f;
    }

    private static long key(int row, int column) {
        return ((long) row << 16) | column;
    }
}
