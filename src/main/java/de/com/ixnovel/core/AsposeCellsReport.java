package de.com.ixnovel.core;

import com.aspose.cells.CellsHelper;
import com.aspose.cells.DateTime;
import com.aspose.cells.Encoding;
import com.aspose.cells.HtmlSaveOptions;
import com.aspose.cells.PdfSaveOptions;
import com.aspose.cells.PdfSecurityOptions;
import com.aspose.cells.Workbook;

import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.format.core.format.api.IFloatFormat;
import de.janitza.pasw.format.core.format.api.IFormatContext;
import de.janitza.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.janitza.pasw.format.core.format.api.specs.IDecimalFormatSpec;
import de.janitza.pasw.format.core.format.api.specs.IPartFormatSpec;
import de.janitza.pasw.format.core.format.api.specs.IScaleSpec;
import de.janitza.pasw.format.core.format.api.specs.SiPrefix;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.format.IValueFormatContextProvider;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.janitza.pasw.value.core.format.valuename.Style;
import de.janitza.pasw.value.core.measure.api.IMeasurePoint;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.FileSystems;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Base class to enable generation and store of reports for any input based on
 * Aspose.Cells for Java. Reports can be stored as xls, xlsx, pdf or html file.
 *
 */
public abstract class AsposeCellsReport implements ReportConst {

    protected final Project m_Project;
    protected FileAction m_FileAction;
    protected String m_OutputFilename;
    protected final IValueFormatContextProvider m_ValueFormatContextProv;
    protected final IFloatFormatFactory m_FloatFormatFac;
    protected final IValueNameFormatterFactory m_ValueNameFormatterFac;
    protected Workbook m_Workbook;
    protected Workbook m_Template;
    protected SiPrefix m_SiPrefix;
    protected int m_RowsPerPage = 50;

    AsposeCellsReport(Project project, String outputFilename, FileAction fileAction) {
        m_Project = project;
        m_FileAction = fileAction;
        m_OutputFilename = outputFilename;
        m_Workbook = null;
        m_Template = null;
        m_ValueFormatContextProv = m_Project.getLookup().lookup(IValueFormatContextProvider.class);
        m_FloatFormatFac = Lookup.getDefault().lookup(IFloatFormatFactory.class);
        m_ValueNameFormatterFac = m_Project.getLookup().lookup(IValueNameFormatterFactory.class);
        m_SiPrefix = SiPrefix.KILO;
    }

    /** Create the report and store it in the output file. */
    public abstract void execute() throws Exception;

    /**
     * Open excel workbook based on given path and filename and optional
     * template excel workbook. Template file must be on the class-path.
     *
     * @throws Exception
     */
    protected void openWorkbook() throws Exception {
        openWorkbook(null, false);
    }

    protected void openWorkbook(String template) throws Exception {
        openWorkbook(template, false);
    }

    protected void openWorkbook(String template, boolean largeOutputFile) throws Exception {
        InputStream appendStream = null;
        InputStream templateStream = null;

        try {
            if (m_FileAction.equals(FileAction.Modify)) {
                File appendFile = FileSystems.getDefault().getPath(m_OutputFilename).toFile();
                if (appendFile.exists()) {
                    //Open existing output file to append/ modify contents
                    appendStream = new FileInputStream(appendFile);
                    m_Workbook = new Workbook(appendStream);
                }
            }

            if (template != null) {
                templateStream = this.getClass().getResourceAsStream(template);
                //Open Excel template file
                m_Template = new Workbook(templateStream);
            }
        } finally {
            if (appendStream != null) {
                appendStream.close();
            }
            if (templateStream != null) {
                templateStream.close();
            }
        }

        if (m_Workbook == null) {
            //If there is no source file to modify, prepare the report for 
            //creation
            m_Workbook = new com.aspose.cells.Workbook();
            //Remove the default worksheet from workbook
            m_Workbook.getWorksheets().removeAt(0);
        }
        //Adjust the memory management option for large output files
        if (largeOutputFile) {
            m_Workbook.getSettings().setMemorySetting(1);
        }
        m_Workbook.getSettings().setLocale(Locale.getDefault());

        //Set specific file format depending on the output file extension
        if (m_OutputFilename.endsWith(".xls")) {
            m_Workbook.setFileFormat(5); //for Excel 2003
        } else if (m_OutputFilename.endsWith(".xlsx")) {
            m_Workbook.setFileFormat(6); //for Excel 2007
        } else if (m_OutputFilename.endsWith(".pdf")) {
            m_Workbook.setFileFormat(13); //for PDF
        } else if (m_OutputFilename.endsWith(".html")) {
            m_Workbook.setFileFormat(12); //for html
        } else {
            throw new Exception("File type is not supported!");
        }
    }

    /**
     * Close the (modified) workbook and save the new output file.
     *
     * @throws Exception
     */
    public void closeWorkbook() throws Exception {
        if (m_Workbook == null) {
            throw new java.io.IOException("General error");
        }

        File file = FileSystems.getDefault().getPath(m_OutputFilename).toFile();

        if (m_FileAction.equals(FileAction.Override)) {
            if (file.exists()) {
                //Delete the existing output file
                if (!file.delete()) {
                    throw new java.io.IOException(String.format("Error deleting file %s", file.getAbsolutePath()));
                }
            }
        }

        /*
         -------------------------------------------------------
         Save the Excel file to Disk
         -------------------------------------------------------
         */
        //In order to display the texts that have been imported to cells, we need to calculate the formulae in cells
        m_Workbook.calculateFormula();

        //Set first cell active by loop through all worksheets in the workbook
        for (int i = 0; i < m_Workbook.getWorksheets().getCount(); i++) {
            m_Workbook.getWorksheets().get(i).setActiveCell("A" + 1); //Notice that the Excel cell address starts with 1 (A1), not 0 like for arrays  
        }

        m_Workbook.getWorksheets().setActiveSheetIndex(0);

        try ( //Create the FileStream object to write the output file
                FileOutputStream out = new FileOutputStream(file)) {
            /*Save the Excel2007 file*/
            if (m_Workbook.getFileFormat() == 6) {
                m_Workbook.save(out, 6);
            } else if (m_Workbook.getFileFormat() == 5) {
                m_Workbook.save(out, 5);
            } else if (m_Workbook.getFileFormat() == 13) {

                //Create a SecurityOptions object
                //This object will be used to set the permissions and passwords
                PdfSecurityOptions pdfSecurityOptions = new PdfSecurityOptions();

                //Set the permission on the PDF file to allow the Printing
                pdfSecurityOptions.setPrintPermission(true);

                //Set the permission on the PDF file to disallow filling form fields
                pdfSecurityOptions.setFillFormsPermission(false);

                //Set the permission on the PDF file to allow full quality printing
                pdfSecurityOptions.setFullQualityPrintPermission(true);

                //Set the passwords for the PDF file 
                //Set the owner password
                pdfSecurityOptions.setOwnerPassword(""); //Owner password

                //Set the user password
                pdfSecurityOptions.setUserPassword(""); //User password

                //Create PdfSaveOptions object
                //These options will be used when saving the PDF file
                PdfSaveOptions pdfSaveOptions = new PdfSaveOptions();

                pdfSaveOptions.setCreatedTime(DateTime.getNow());
                //Set the SecurityOptions property 
                pdfSaveOptions.setSecurityOptions(pdfSecurityOptions);
                //Save the PDF file
                m_Workbook.save(out, pdfSaveOptions);
            } else if (m_Workbook.getFileFormat() == 12) {
                //Create HtmlSaveOptions object
                HtmlSaveOptions htmlSaveOptions = new HtmlSaveOptions(12);

                // Set the encoding type
                htmlSaveOptions.setEncoding(Encoding.getUTF8());

                //Set the images as base64.
                htmlSaveOptions.setExportImagesAsBase64(true);
                htmlSaveOptions.getImageOptions().setTransparent(true);

                //Save the data of all the sheets
                htmlSaveOptions.setExportDataOptions(255);

                //Don't export hidden worksheets
                htmlSaveOptions.setExportHiddenWorksheet(false);

                //Neither display hidden rows or columns/ lines
                htmlSaveOptions.setHiddenColDisplayType(0);
                htmlSaveOptions.setHiddenRowDisplayType(0);

                htmlSaveOptions.setPresentationPreference(true);

                //Get report folder without extension
                String dir = m_OutputFilename.substring(0, m_OutputFilename.length() - 5);
                //Set the flag to create directory
                htmlSaveOptions.setCreateDirectory(true);
                //Set the directory for attached files
                htmlSaveOptions.setAttachedFilesDirectory(dir);
                //Save the file in a HTML format
                m_Workbook.save(out, htmlSaveOptions);
                fixHtmlOutputLinks();
            }
        }
    }

    private void fixHtmlOutputLinks() {
        String name = FileSystems.getDefault().getPath(m_OutputFilename).getFileName().toString();
        String path = m_OutputFilename.substring(0, m_OutputFilename.length() - name.length());

        replaceInFile(m_OutputFilename, path, "");
    }

    private void replaceInFile(String fileName, String search, String replace) {

        List<String> lines = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(fileName));
            String line = reader.readLine();
            while (line != null) {
                lines.add(line.replaceAll(Pattern.quote(search), replace));
                line = reader.readLine();
            }
            reader.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }

        try {
            PrintWriter out = new PrintWriter(fileName);
            for (String line : lines) {
                out.println(line);
            }
            out.close();
        } catch (FileNotFoundException e) {
        }
    }

    public static String getDeviceName(IValue val) {
        return val.lookup(IDeviceTag.class).map(IDeviceTag::getDevice).map(d -> d.getLookup().lookup(DeviceInformation.class)).map(DeviceInformation::getName).orElse("Dev?");
    }

    public static String getDeviceDescription(IValue val) {
        return val.lookup(IDeviceTag.class).map(IDeviceTag::getDevice).map(d -> d.getLookup().lookup(DeviceInformation.class)).map(DeviceInformation::getDescription).orElse("Dev?");
    }

    public static int getDeviceId(IValue val) {
        return val.lookup(IDeviceTag.class).map(IDeviceTag::getDevice).map(d -> d.getLookup().lookup(DeviceInformation.class)).map(DeviceInformation::getDeviceId).orElse(0);
    }

    public SiPrefix useKiloOrPresetFixed(IFormatContext ctx) {
        Optional<IScaleSpec> scaleSpec = ctx.lookup(IScaleSpec.class);
        IScaleSpec scSpec = scaleSpec.get();
        EnumSet<SiPrefix> scaleRange = scSpec.getScaleRange();
        int size = scaleRange.size();

        if (size == 1) {
            final List<SiPrefix> prefix = new ArrayList<>(1);
            scaleRange.forEach(new Consumer<SiPrefix>() {
                @Override
                public void accept(SiPrefix t) {
                    prefix.add(t);
                }
            });
            return prefix.get(0);
        } else {
            scSpec.setFixedScale(m_SiPrefix);
            return m_SiPrefix;
        }
    }

    public static String getCustomCellFormat(IFormatContext ctx, boolean showThousandSeparator) {
        int decimalPlaces;

        decimalPlaces = ctx.lookup(IDecimalFormatSpec.class).map(IDecimalFormatSpec::getMinimumFractionDigits).orElse(3);
        StringBuilder sb = showThousandSeparator ? new StringBuilder("#,##0") : new StringBuilder("0");
        if (decimalPlaces > 0) {
            sb.append(".");
        }

        for (int i = 0; i < decimalPlaces; i++) {
            sb.append("0");
        }
        return sb.toString();
    }

    public static String getMonthName(int monthId) {
        final DateFormat sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, monthId);
        return sdf.format(c.getTime());
    }

    public static String getDayName(int dayId) {
        final DateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_WEEK, dayId);
        return sdf.format(c.getTime());
    }

    /**
     * Return the date and time of the start of calendar week in which date is
     */
    public static Date getCalendarWeekStart(long startDate) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startDate);
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        if (weekday != Calendar.MONDAY) {
            int days = 0;
            if (weekday != Calendar.SUNDAY) {
                days = (Calendar.SATURDAY - weekday - 5) % 7;
            } else {
                days = -6;
            }
            c.add(Calendar.DAY_OF_YEAR, days);
        }
        return c.getTime();
    }

    protected String getValueName(IValue val) {
        return m_ValueNameFormatterFac.forValue(Style.Long).format(val);
    }

    protected String getValueType(IValue val) {
        return m_ValueNameFormatterFac.forType(Style.Long).format(val);
    }

    /**
     * Return an SI-prefix (unit) for a certain value.
     */
    protected String getValueUnit(IValue val) {
        IFormatContext ctx = m_ValueFormatContextProv.forValue(val);
        useKiloOrPresetFixed(ctx);
        ctx.lookup(IPartFormatSpec.class).ifPresent(x -> {
            x.setValuePartVisible(false);
            x.setPostfixPartVisible(true);
        });
        IFloatFormat floatFormat = m_FloatFormatFac.forContext(ctx);
        String valueUnit = floatFormat.format(123.45f);
        return valueUnit;
    }

    public IFormatContext getFormatContext(IValue val) {
        IFormatContext ctx = m_ValueFormatContextProv.forValue(val);
        useKiloOrPresetFixed(ctx);
        return ctx;
    }

    /**
     * Add extension to file first and append old extension.
     */
    protected void addOutputFilenameExtension(String extension) {
        int dotIndex = m_OutputFilename.lastIndexOf(".");
        m_OutputFilename = m_OutputFilename.substring(0, dotIndex) + extension + m_OutputFilename.substring(dotIndex);
    }

    /**
     * Generate unique worksheet name.
     *
     * @param name
     * @return
     * @throws Exception
     */
    protected String getUniqueWorksheetName(String name) throws Exception {
        //Remove doublespaces
        name = name.replaceAll("  ", " ");
        //Remove invalid characters
        name = name.replaceAll("[:\\\\/?*\\[\\]]", "");
        //Trim length to leave room for a unique suffix within a worksheet tab.
        if (name.length() > 27) {
            name = name.substring(0, 27).trim();
        }

        if (m_Workbook.getWorksheets().get(name) == null) {
            return name;
        } else {
            for (int k = 0; k < 1000; k++) {
                String temp = name + "#" + k;
                if (m_Workbook.getWorksheets().get(temp) == null) {
                    return temp;
                }
            }
        }
        throw new Exception("Cannot create worksheet with unique name.");
    }

    protected void setRowsPerPage(int rows) {
        m_RowsPerPage = rows;
    }

    protected int getPageRowId(int rowId) {
        return rowId % m_RowsPerPage;
    }

    protected int getNextPageRowId(int rowId) {
        int pageId = rowId / m_RowsPerPage;
        int pageRowId = rowId % m_RowsPerPage;

        if (pageRowId == 0) {
            return rowId;
        } else {
            return (pageId + 1) * m_RowsPerPage;
        }
    }

    protected int getNextPageRowId(int rowId, int hiddenRows) {
        int pageId = (rowId - hiddenRows) / m_RowsPerPage;
        int pageRowId = (rowId - hiddenRows) % m_RowsPerPage;

        if (pageRowId == 0) {
            return rowId;
        } else {
            return (pageId + 1) * m_RowsPerPage + hiddenRows;
        }
    }

    protected boolean isSamePage(int rowId1, int rowId2) {
        return (rowId1 / m_RowsPerPage) == (rowId2 / m_RowsPerPage);
    }

    protected void addBase64DataImageToWorksheet(com.aspose.cells.Worksheet worksheet, int upperLeftRow, int upperLeftColumn, String logo, int width, int height) throws IOException {
        try (ByteArrayInputStream decodedStream = new ByteArrayInputStream(Base64.getDecoder().decode(logo.getBytes()))) {
            BufferedImage image = ImageIO.read(decodedStream);
            image = scaleExact(image, new Dimension(width, height));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(image, "png", baos);
            try (ByteArrayInputStream pngStream = new ByteArrayInputStream(baos.toByteArray())) {
                worksheet.getPictures().add(upperLeftRow, upperLeftColumn, pngStream);
            }
        }
    }

    protected BufferedImage scaleExact(BufferedImage img, Dimension d) {
        float factor, sx, sy;
        int w, h;
        sx = (float) d.width / (float) img.getWidth();
        sy = (float) d.height / (float) img.getHeight();
        factor = Math.min(sx, sy);
        w = (int) ((float) img.getWidth() * factor);
        h = (int) ((float) img.getHeight() * factor);
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, w, h, null);
        g.dispose();
        return scaled;
    }

    public static String getAreaName(int row1, int col1, int row2, int col2) {
        return CellsHelper.cellIndexToName(row1, col1)
                + ":"
                + CellsHelper.cellIndexToName(row2, col2);
    }

    protected boolean isMeasurePointValid(IMeasurePoint mp, long startDate, long endDate) {
        long full = endDate - startDate + 1;
        long total = full;
        if (mp.getStartDate() < startDate) {
            total -= (startDate - mp.getStartDate());
        }
        if (mp.getEndDate() > endDate) {
            total -= (mp.getEndDate() - endDate);
        }
        return (double) total / (double) full >= 0.5;
    }
}
