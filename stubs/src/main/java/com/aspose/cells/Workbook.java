// Stand-in for the spreadsheet library: a workbook, backed by an in-memory XSSF workbook. Loads
// xlsx or xls (xls is converted on loading), saves as xlsx (6), xls (5), PDF (13) and HTML (12).
// Leaves out other file formats, load options, encryption of workbooks and named ranges.
package com.aspose.cells;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Workbook {

    final XSSFWorkbook m_Book;
    private final WorksheetCollection m_Worksheets;
    private final WorkbookSettings m_Settings = new WorkbookSettings();
    private int m_FileFormat;
    private Copier m_Copier;
    private final Map<String, XSSFCellStyle> m_MergedStyles = new HashMap<>();
    private final Map<String, XSSFFont> m_MergedFonts = new HashMap<>();

    public Workbook() {
        m_Book = new XSSFWorkbook();
        m_Book.createSheet("Sheet1");
        m_FileFormat = 6;
        m_Worksheets = new WorksheetCollection(this);
    }

    public Workbook(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IllegalArgumentException("Workbook stream is null (file or resource not found)");
        }
        org.apache.poi.ss.usermodel.Workbook book = WorkbookFactory.create(stream);
        if (book instanceof XSSFWorkbook) {
            m_Book = (XSSFWorkbook) book;
            m_FileFormat = 6;
        } else {
            m_Book = new XSSFWorkbook();
            Copier.copyWorkbook(book, m_Book);
            book.close();
            m_FileFormat = 5;
        }
        m_Worksheets = new WorksheetCollection(this);
    }

    public WorksheetCollection getWorksheets() {
        return m_Worksheets;
    }

    public WorkbookSettings getSettings() {
        return m_Settings;
    }

    public void setFileFormat(int format) {
        m_FileFormat = format;
    }

    public int getFileFormat() {
        return m_FileFormat;
    }

    public void calculateFormula() {
        // Uses the POI evaluator, which covers fewer functions than the library's own calculation
        // engine, so a formula with a function POI lacks throws here where the library would
        // compute it.
        XSSFFormulaEvaluator.evaluateAllFormulaCells(m_Book);
    }

    public void save(OutputStream out, int format) throws IOException {
        switch (format) {
            case 6:
                for (int i = 0; i < m_Worksheets.getCount(); i++) {
                    m_Worksheets.get(i).writeCharts();
                }
                m_Book.write(out);
                break;
            case 5:
                try (HSSFWorkbook xls = new HSSFWorkbook()) {
                    Copier.copyWorkbook(m_Book, xls);
                    xls.write(out);
                }
                break;
            case 13:
                save(out, new PdfSaveOptions());
                break;
            case 12:
                save(out, new HtmlSaveOptions(12));
                break;
            default:
                throw new IllegalArgumentException("Save format " + format + " is not supported (5, 6, 12, 13)");
        }
    }

    public void save(OutputStream out, PdfSaveOptions options) throws IOException {
        PdfWriter.write(m_Book, out, options);
    }

    public void save(OutputStream out, HtmlSaveOptions options) throws IOException {
        HtmlWriter.write(this, out, options);
    }

    public Style createStyle() {
        return new Style();
    }

    /** The copier that brings cells and styles of other workbooks into this one. */
    Copier copier() {
        if (m_Copier == null) {
            m_Copier = new Copier(m_Book);
        }
        return m_Copier;
    }

    /** The cell style that results from applying the changed properties of style to base. */
    XSSFCellStyle merge(XSSFCellStyle base, Style style) {
        return m_MergedStyles.computeIfAbsent(base.getIndex() + "|" + style.key(), k -> {
            XSSFCellStyle merged = m_Book.createCellStyle();
            merged.cloneStyleFrom(base);
            if (style.m_Pattern == 1) {
                merged.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            }
            if (style.m_ForegroundColor != null) {
                merged.setFillForegroundColor(Color.toXssf(style.m_ForegroundColor.toBytes()));
            }
            if (style.m_Font.isSet()) {
                merged.setFont(mergeFont(base.getFont(), style.m_Font));
            }
            return merged;
        });
    }

    private XSSFFont mergeFont(XSSFFont base, Font font) {
        return m_MergedFonts.computeIfAbsent(base.getIndex() + "|" + font.key(), k -> {
            XSSFFont merged = m_Book.createFont();
            merged.setFontName(font.m_Name != null ? font.m_Name : base.getFontName());
            merged.setFontHeightInPoints((short) (font.m_Size > 0 ? font.m_Size : base.getFontHeightInPoints()));
            merged.setBold(base.getBold());
            merged.setItalic(base.getItalic());
            merged.setUnderline(base.getUnderline());
            if (font.m_Color != null) {
                merged.setColor(Color.toXssf(font.m_Color.toBytes()));
            } else if (base.getXSSFColor() != null) {
                merged.setColor(base.getXSSFColor());
            }
            return merged;
        });
    }
}
