/*
 * Runs the report end to end through the fixture host and inspects the written xlsx, xls, pdf and
 * html files. Most tests call run, which puts the limit selection before the given settings,
 * executes the host and opens the file read-only. The static helpers are also used by
 * LetReportRangeTest. Cells are compared as formatted text and fills as RRGGBB hex, so checks
 * follow what a reader sees rather than stored cell types.
 */
package de.com.ixnovel.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.com.ixnovel.core.conf.HeatmapConfigurationItemImpl;
import de.com.ixnovel.core.conf.InformationConfigurationItemImpl;
import de.com.ixnovel.core.conf.LoadTemplateConfigurationItemImpl;
import de.com.ixnovel.core.conf.ValueExportConfigItem;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.janitza.pasw.host.ExampleHost;
import de.janitza.pasw.host.config.HostConfiguration;
import de.janitza.pasw.host.data.FolderProject;
import de.janitza.pasw.value.core.persistence.IValuePersistence;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.util.Lookup;

/**
 * Let.execute on the fixture's November, with limits on U_LN L1-L3 (EN 50160: AVG within 10 %,
 * second set -15/+10 %) and on the frequency (1 %): Alpha's 260 V breaks both sets (2 limit
 * violations on L1), Beta's 50.8 Hz the first (1 on Main); with the two events and two transients
 * that makes 7 anomalies, 4 of them on L1.
 */
public class LetReportTest {

    /**
     * Every run starts with this selection of the four values that carry limits, written as value
     * ids.
     */
    static final String LIMITS = "ValueWithHytConfigItemImpl.SelectedValues=U_LN/L1/600,U_LN/L2/600,U_LN/L3/600,F/Main/600";
    /**
     * Prefix of the information item's setting keys; a switch name and value are appended, e.g.
     * INFO + "ShowDetailTabs=true".
     */
    static final String INFO = "horeInformationConfigurationItem.Let.";
    /**
     * Fill codes as fill returns them: one for a slot rated at the second threshold, one for a
     * passed slot.
     */
    private static final String THRESHOLD2 = "AFF032";
    private static final String PASSED = "32F032";

    @Test
    void xlsxHoldsOverviewChartsHeatmapDetailsAndDeviceTabs(@TempDir Path dir) throws Exception {
        try (Workbook wb = run(dir, INFO + "ShowDetailTabs=true")) {
            assertEquals(List.of("Overview", "Alpha", "Beta"), names(wb));
            Sheet s = wb.getSheetAt(0);
            // Column 7, rows 4 to 8: report type, period, phases, device count and anomaly total.
            assertEquals(List.of("Monthly Report", "Nov 2026", "L1 | L2 | L3", "2", "7"), column(s, 4, 8, 7));
            // Column 19 holds per-category counts, limits 3, overvoltage 1, undervoltage 1, others
            // 0, transients 2, adding up to the total of 7.
            assertEquals(List.of("3", "1", "1", "0", "2"), column(s, 4, 8, 19));
            // Phase ranking: names in column 22, counts in 23; the six rows between L3 and Main
            // are empty.
            assertEquals(List.of("L1", "L2", "L3", "", "", "", "", "", "", "Main"), column(s, 9, 18, 22));
            assertEquals(List.of("4", "1", "1", "", "", "", "", "", "", "1"), column(s, 9, 18, 23));
            // Columns 60, 62 and 64 count limits, events and transients per device: Alpha 2 + 1 +
            // 1 and Beta 1 + 1 + 1 give the 7.
            assertEquals(List.of("Alpha", "2", "1", "1", "Beta", "1", "1", "1"), List.of(text(s, 5, 53), text(s, 5, 60), text(s, 5, 62),
                    text(s, 5, 64), text(s, 6, 53), text(s, 6, 60), text(s, 6, 62), text(s, 6, 64)));
            List<XSSFChart> charts = ((XSSFSheet) s).getDrawingPatriarch().getCharts();
            // A chart counts as a bar chart when its plot area holds one, and is then named by its
            // title; otherwise it is taken as a pie.
            assertEquals(List.of("pie", "pie", "bar Nov 2026", "bar Nov 2026", "bar Nov 2026"), charts.stream().map(c -> (c.getCTChart().getPlotArea()
                    .sizeOfBarChartArray() > 0) ? "bar " + c.getTitleText() : "pie").collect(Collectors.toList()));
            // One coloured cell per daily slot; 1 of the 4 limit checks of a slot failed (25 %) gives
            // the colour of Limits1 (10) <= share < Limits2 (30).
            int alpha = find(s, 0, "Alpha");
            assertEquals("Limits", text(s, alpha, 8));
            // Thirty coloured cells, one per daily slot of the month.
            assertEquals(30, filled(s, alpha));
            // Slots start at column 13, so column 15 is the third daily slot; only it shows a
            // count, 2, while the row below shows 1 there.
            assertEquals(List.of("", "", "2"), List.of(text(s, alpha, 13), text(s, alpha, 14), text(s, alpha, 15)));
            assertEquals(List.of(PASSED, PASSED, THRESHOLD2), List.of(fill(s, alpha, 13), fill(s, alpha, 14), fill(s, alpha, 15)));
            assertEquals("1", text(s, alpha + 1, 15));
            int beta = find(s, 0, "Beta");
            assertEquals(List.of("1", THRESHOLD2), List.of(text(s, beta, 14), fill(s, beta, 14)));
            // The detail list starts two rows below its caption.
            int details = find(s, 0, "Detailed Overview") + 2;
            assertEquals(List.of("1", "2", "3", "4", "5", "6", "7"), column(s, details, details + 6, 0));
            assertEquals(List.of("Beta", "Alpha", "Alpha", "Alpha", "Alpha", "Beta", "Beta"), column(s, details, details + 6, 15));
            assertEquals(List.of("Limit", "Event", "Transient", "Limit", "Limit", "Transient", "Event"), column(s, details, details + 6, 38));
            // The first detail row is Beta's frequency limit: date in column 3, time in 7, value
            // in 34.
            assertEquals(List.of("02.11.2026", "06:00:00'000", "50.800 Hz"), List.of(text(s, details, 3), text(s, details, 7), text(s, details, 34)));
            // The breached phase is marked (L1 at column 54), the stripes alternate.
            assertEquals(List.of("B40000", "F2F2F2"), List.of(fill(s, details + 3, 54), fill(s, details + 3, 56)));
            // Neighbouring detail rows differ in their column 0 fill, which is what the
            // alternating stripes amount to.
            assertNotEquals(fill(s, details, 0), fill(s, details + 1, 0));
            // Device tabs list their own violations, numbered on from tab to tab.
            assertEquals(List.of("1", "2", "3", "4"), column(wb.getSheet("Alpha"), 2, 5, 0));
            assertEquals(List.of("Limit", "Limit", "Event", "Transient"), column(wb.getSheet("Alpha"), 2, 5, 38));
            assertEquals(List.of("5", "6", "7", ""), column(wb.getSheet("Beta"), 2, 5, 0));
        }
    }

    @Test
    void xlsHoldsTheSameWorkbookWithoutCharts(@TempDir Path dir) throws Exception {
        // The xls output is an HSSF workbook with no drawing patriarch and row 9 set to zero
        // height, yet the same figures.
        try (Workbook wb = run(dir, "OutputFile.OutputFormat=.xls", INFO + "ShowDetailTabs=true")) {
            assertTrue(wb instanceof HSSFWorkbook);
            assertEquals(List.of("Overview", "Alpha", "Beta"), names(wb));
            Sheet s = wb.getSheetAt(0);
            assertEquals(List.of("Monthly Report", "Nov 2026", "L1 | L2 | L3", "2", "7"), column(s, 4, 8, 7));
            assertTrue(s.getRow(9).getZeroHeight());
            assertNull(((HSSFSheet) s).getDrawingPatriarch());
            int alpha = find(s, 0, "Alpha");
            assertEquals(30, filled(s, alpha));
            // In xls the fill is read through the HSSF colour triplet but must match the same hex
            // codes as in xlsx.
            assertEquals(List.of("2", THRESHOLD2, PASSED), List.of(text(s, alpha, 15), fill(s, alpha, 15), fill(s, alpha, 16)));
            assertEquals(List.of("Limit", "Limit", "Event", "Transient"), column(wb.getSheet("Alpha"), 2, 5, 38));
        }
    }

    @Test
    void pdfTextHoldsTheOverviewFigures(@TempDir Path dir) throws Exception {
        // execute returns the written path as a string; the file name follows the chosen format.
        Path out = Path.of(ReportFixture.host(dir, LIMITS, "OutputFile.OutputFormat=.pdf").execute());
        assertTrue(out.toString().endsWith("report.pdf"));
        try (PDDocument doc = Loader.loadPDF(out.toFile())) {
            String text = new PDFTextStripper().getText(doc);
            // Each string must appear verbatim in the extracted text, so labels and figures that
            // share a line are checked together.
            for (String line : new String[] { "Report Type Monthly Report Limit Violations 3", "Period Nov 2026 Overvoltage 1 Alpha 2 1 1",
                    "Phases L1 | L2 | L3 Undervoltage 1 Beta 1 1 1", "Devices Total 2 Others 0", "Anomalies Total 7 Transients 2",
                    "4 45 03.11.2026 12:00:00'000", "Page 1 / 1" }) {
                assertTrue(text.contains(line), line + " in " + text);
            }
        }
    }

    @Test
    void htmlIsWrittenWhereTheFileNameAsksForIt(@TempDir Path dir) throws Exception {
        HostConfiguration c = ReportFixture.host(dir, LIMITS).getConfiguration();
        ValueExportConfigItem values = c.getConfigurationItem(ValueExportConfigItem.class);
        FolderProject p = values.getLookup().lookup(FolderProject.class);
        Path out = dir.resolve("report.html");
        // LetReport is built directly from the host's providers and items with an html path and
        // FileAction.Override; no output format setting is passed, so only the file name asks for
        // html.
        new LetReport(p.getMeasuresProvider(), p.getEventsProvider(), p.getTransientsProvider(), p, c.getConfigurationItem(IDeviceListConfigSubItem.class),
                c.getConfigurationItem(InformationConfigurationItemImpl.class), c.getConfigurationItem(LoadTemplateConfigurationItemImpl.class), values,
                c.getConfigurationItem(HeatmapConfigurationItemImpl.class), c.getConfigurationItem(TimePeriodConfigItem.class), out.toString(), FileAction.Override).execute();
        String html = Files.readString(out);
        for (String text : new String[] { "Monthly Report", "Nov 2026", "L1 | L2 | L3", "Alpha", "Overvoltage" }) {
            assertTrue(html.contains(text), text);
        }
    }

    @Test
    void modifyAddsToTheOutputFileOverrideReplacesIt(@TempDir Path dir) throws Exception {
        // A workbook with a single Notes sheet is put where the report will be written.
        try (XSSFWorkbook notes = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(dir.resolve("report.xlsx"))) {
            notes.createSheet("Notes").createRow(0).createCell(0).setCellValue("kept");
            notes.write(out);
        }
        // Modify keeps the Notes sheet first and adds Overview after it, with the total of 7
        // intact.
        try (Workbook wb = run(dir, "OutputFile.FileAction=Modify")) {
            assertEquals(List.of("Notes", "Overview"), names(wb));
            assertEquals("kept", text(wb.getSheet("Notes"), 0, 0));
            assertEquals("7", text(wb.getSheet("Overview"), 8, 7));
        }
        // A run without FileAction=Modify replaces the file, so only Overview is left.
        try (Workbook wb = run(dir)) {
            assertEquals(List.of("Overview"), names(wb));
        }
    }

    @Test
    void eachSlotIsRatedOnItsOwnBreaches(@TempDir Path dir) throws Exception {
        // a second 260 V on Alpha L1, on the 4th: at a significance of 70 % the one breach among
        // each day's points passes, on the 3rd and on the 4th
        ExampleHost host = withRow(dir, "measures.csv", "1;U_LN;L1;600;2026-11-04T03:00;2026-11-04T03:10;259;260;261");
        ValueExportConfigItem values = host.getConfiguration().getConfigurationItem(ValueExportConfigItem.class);
        ValueListItem l1 = new ValueListItem(Lookup.getDefault().lookup(IValuePersistence.class).getByValueId("U_LN/L1/600", Lookup.EMPTY));
        // With significance 70 and the second significance at 0, a day whose points hold a single
        // breach is rated as passed.
        values.getSignificance(l1).setValue(70.0);
        values.getSignificance2(l1).setValue(0.0);
        try (Workbook wb = open(host.execute())) {
            Sheet s = wb.getSheetAt(0);
            int alpha = find(s, 0, "Alpha");
            // Both day slots of Alpha (columns 15 and 16) pass and the added day shows no count.
            assertEquals(List.of(PASSED, PASSED, ""), List.of(fill(s, alpha, 15), fill(s, alpha, 16), text(s, alpha, 16)));
        }
    }

    @Test
    void aTransientWithoutPhaseIsListedWithNoPhaseMarked(@TempDir Path dir) throws Exception {
        // SUM13 is given as the type, which names no phase.
        try (Workbook wb = open(withRow(dir, "transients.csv", "2;Delta;SUM13;U_LN;2026-11-04T08:00:00;2026-11-04T08:00:00.002").execute())) {
            Sheet s = wb.getSheetAt(0);
            // after Beta's L3 transient; the row's stripe, not the dark mark of a phase
            int row = find(s, 0, "Detailed Overview") + 8;
            // Columns 54, 56 and 58 are the phase marks L1 to L3; all three keep the row's stripe
            // fill.
            assertEquals(List.of("7", "Beta", "Transient", "DDEBF7", "DDEBF7", "DDEBF7"), List.of(text(s, row, 0), text(s, row, 15), text(s, row, 38),
                    fill(s, row, 54), fill(s, row, 56), fill(s, row, 58)));
        }
    }

    /** The fixture's host with the limits above, joined again after a row is added to a data file. */
    static ExampleHost withRow(Path dir, String file, String row) throws Exception {
        // The fixture and settings are written first so the row is appended to an existing data
        // file; ReportFixture.join then gives a host for the extended folder.
        ReportFixture.host(dir, LIMITS);
        Files.write(dir.resolve(file), List.of(row), StandardOpenOption.APPEND);
        return ReportFixture.join(dir);
    }

    /** Runs the report with the limits above plus the given settings and opens the written file. */
    static Workbook run(Path dir, String... settings) throws Exception {
        // LIMITS comes first, then the given settings in their order.
        List<String> all = new ArrayList<>(List.of(LIMITS));
        all.addAll(Arrays.asList(settings));
        // Range tests pass sub-folders that do not exist yet, so the folder is created first.
        Files.createDirectories(dir);
        return open(ReportFixture.host(dir, all.toArray(new String[0])).execute());
    }

    static Workbook open(String file) throws Exception {
        // Opened read-only with no password, so inspecting the report never writes to it.
        return WorkbookFactory.create(new File(file), null, true);
    }

    static List<String> names(Workbook wb) {
        return IntStream.range(0, wb.getNumberOfSheets()).mapToObj(wb::getSheetName).collect(Collectors.toList());
    }

    static String text(Sheet s, int row, int col) {
        Row r = s.getRow(row);
        // A missing row reads as ""; DataFormatter shows the cell as formatted and gives "" for a
        // missing cell.
        return (r == null) ? "" : new DataFormatter().formatCellValue(r.getCell(col));
    }

    static List<String> column(Sheet s, int first, int last, int col) {
        // Both ends are inclusive: rows 4 to 8 give five entries.
        return IntStream.rangeClosed(first, last).mapToObj(r -> text(s, r, col)).collect(Collectors.toList());
    }

    /** The first row whose cell in col holds text, or -1. */
    static int find(Sheet s, int col, String text) {
        // Only rows that exist are visited, in ascending order, so the first match is the topmost.
        for (Row r : s) {
            if (text.equals(text(s, r.getRowNum(), col))) {
                return r.getRowNum();
            }
        }
        return -1;
    }

    /** The solid fill of a cell as RRGGBB, or "" without one. */
    static String fill(Sheet s, int row, int col) {
        // The row must exist; a missing cell or a fill that is not solid both give "".
        Cell c = s.getRow(row).getCell(col);
        CellStyle st = (c == null) ? null : c.getCellStyle();
        if ((st == null) || (st.getFillPattern() != FillPatternType.SOLID_FOREGROUND)) {
            return "";
        }
        if (st.getFillForegroundColorColor() instanceof XSSFColor) {
            // getARGBHex gives eight hex digits with alpha first; dropping the first two leaves
            // RRGGBB.
            return ((XSSFColor) st.getFillForegroundColorColor()).getARGBHex().substring(2);
        }
        // HSSF palette colours give a triplet of 0 to 255 values, each formatted as two uppercase
        // hex digits.
        short[] rgb = ((HSSFColor) st.getFillForegroundColorColor()).getTriplet();
        return String.format("%02X%02X%02X", rgb[0], rgb[1], rgb[2]);
    }

    /** The number of filled cells of a heatmap row (slots start at column 13). */
    static int filled(Sheet s, int row) {
        // Columns 13 to 69 are scanned, 57 in all, enough for the 53 weekly slots of a yearly
        // report.
        return (int) IntStream.range(13, 70).filter(c -> !fill(s, row, c).isEmpty()).count();
    }
}
