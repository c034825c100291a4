/*
 * Turns stored power-quality data for a set of devices over one configured period into a
 * spreadsheet report built from an Aspose.Cells template workbook. execute drives a fixed
 * sequence. It aligns the period to whole units and splits it into time slots. It collects limit
 * breaches, events and transients per device into DeviceDataHolder objects and counts each one in
 * the slot holding its start time. Then it writes the overview sheet (summary table, two pie
 * charts, ranking), optional histograms, a heatmap, a detail list and one detail sheet per device.
 * All overview writers share m_RowId as the next free row and m_HiddenRows for paging, so their
 * call order fixes the sheet layout.
 */
package de.com.ixnovel.core;

import com.aspose.cells.Cell;
import com.aspose.cells.Cells;
import com.aspose.cells.Chart;
import com.aspose.cells.Color;
import com.aspose.cells.DataLabels;
import com.aspose.cells.HyperlinkCollection;
import com.aspose.cells.PageSetup;
import com.aspose.cells.SeriesCollection;
import com.aspose.cells.Style;
import com.aspose.cells.Worksheet;

import de.com.ixnovel.core.conf.HeatmapConfigurationItemImpl;
import de.com.ixnovel.core.conf.InformationConfigurationItemImpl;
import de.com.ixnovel.core.conf.LoadTemplateConfigurationItemImpl;
import de.com.ixnovel.core.conf.ValueExportConfigItem;
import de.janitza.pasw.configuration.impl.TimePeriodConfigItem;
import de.janitza.pasw.configurationitems.spi.FileAction;
import de.janitza.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.janitza.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.janitza.pasw.configurationitems.spi.devicelist.valuetypelist.ValueListItem;
import de.janitza.pasw.device.core.api.IDevice;
import de.janitza.pasw.device.core.api.connectiontype.IConnectionType;
import de.janitza.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.janitza.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.janitza.pasw.device.core.historical.api.provider.IHistoricalEventsProvider;
import de.janitza.pasw.device.core.historical.api.provider.IHistoricalTransientsProvider;
import de.janitza.pasw.device.core.historical.api.provider.QueryTimeRange;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTag;
import de.janitza.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.janitza.pasw.format.core.format.api.IFloatFormat;
import de.janitza.pasw.format.core.format.api.IFormatContext;
import de.janitza.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.janitza.pasw.format.core.format.api.specs.SiPrefix;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.api.tag.ITag;
import de.janitza.pasw.value.core.api.tag.IType;
import de.janitza.pasw.value.core.common.values.Type;
import de.janitza.pasw.value.core.fluent.builder.TypeBuilder;
import de.janitza.pasw.value.core.fluent.builder.ValueBuilder;
import de.janitza.pasw.value.core.fluent.relation.RelationService;
import de.janitza.pasw.value.core.historical.api.provider.IHistoricalMeasuresProvider;
import de.janitza.pasw.value.core.measure.api.EventType;
import de.janitza.pasw.value.core.measure.api.IEvent;
import de.janitza.pasw.value.core.measure.api.IMeasureList;
import de.janitza.pasw.value.core.measure.api.IMeasurePoint;
import de.janitza.pasw.value.core.measure.api.ITransient;
import de.janitza.pasw.value.core.measure.api.TransientType;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * One instance produces one workbook. The constructor only stores configuration, execute does all
 * the work, and the collectors fill m_Devices before any writer reads it.
 */
public class LetReport extends AsposeCellsReport {

    /**
     * Caps on the number of collected items. They are compared with m_TotalCountLimits,
     * m_TotalCountEvents and m_TotalCountTransients, and reaching one sets m_IsIncomplete so the
     * headline is marked.
     */
    private final int                            MAX_LIMITS         = 10000;
    private final int                            MAX_EVENTS         = 10000;
    private final int                            MAX_TRANSIENTS     = 10000;

    /**
     * Sources of stored measure points, events and transients; the collectors query them with
     * bounds in the providers' time unit, which is the millisecond value times 1,000,000.
     */
    private final IHistoricalMeasuresProvider    m_HistoricalMeasuresProv;
    private final IHistoricalEventsProvider      m_HistoricalEventsProv;
    private final IHistoricalTransientsProvider  m_HistoricalTransientsProv;
    private final IFloatFormatFactory            m_FloatFormatFactory;

    /**
     * Configuration sections read throughout the run: m_DeviceList gives the selected devices,
     * m_Information the display switches and phases, m_ValueExport the limit definitions, and
     * m_Heatmap the colour thresholds and ranking weights.
     */
    private final IDeviceListConfigSubItem       m_DeviceList;
    private final InformationConfigurationItemImpl  m_Information;
    private final ValueExportConfigItem          m_ValueExport;
    private final HeatmapConfigurationItemImpl      m_Heatmap;

    /**
     * Slots of the main period, created in execute. Collectors use them to index per-slot counts,
     * and the heatmap draws one cell per slot, so both must see the same slot list.
     */
    private TimerangeHelper                      m_TimerangeHelper;

    /**
     * One holder per selected device, in selection order unless execute re-sorts them by rating.
     */
    private final List<DeviceDataHolder>         m_Devices;
    /**
     * Report kind derived from the time period: 1 daily, 2 weekly, 3 monthly, 4 quarterly, 5
     * yearly, 0 undefined. It selects slot sizes, template header blocks and the period text.
     */
    private final int                            m_ReportType;
    private Worksheet                            m_Overview;
    /**
     * Next free row on the overview sheet. Each writer copies template rows here and moves it
     * forward, so the order of writer calls in execute decides where each block lands.
     */
    private int                                  m_RowId;
    /**
     * Number of overview rows hidden so far (chart source data). writeDetails subtracts it before
     * asking for the page position, so repeated headers follow visible rows only.
     */
    private int                                  m_HiddenRows       = 0;
    private boolean                              m_ShowLegend       = true;
    private boolean                              m_ShowCalendarWeek = true;

    /**
     * Per-slot counters allocated in execute with the slot count of m_TimerangeHelper.
     */
    private int[]                                m_CountLimits;
    private int[]                                m_CountLimitsTotal;
    private int[]                                m_CountEvents;
    private int[]                                m_CountTransients;

    /**
     * Period bounds in milliseconds since the epoch. The constructor sets them, and execute aligns
     * them and makes m_End inclusive by taking off one millisecond.
     */
    private long                                 m_Start;
    private long                                 m_End;
    /**
     * Calendars holding the aligned bounds. writeOverview reads day, week, month and year from
     * them to build the period text.
     */
    private final Calendar                       m_CalStart         = Calendar.getInstance();
    private final Calendar                       m_CalEnd           = Calendar.getInstance();
    /**
     * Period label built in writeOverview and reused as the title of every histogram chart, so
     * writeOverview must run before writeHistogram.
     */
    private String                               m_PeriodText;
    /**
     * Styles from the output workbook, created once in execute and restyled before each use.
     * defaultStyle colours heatmap and detail cells, and secStyle marks the phase columns of a
     * detail row.
     */
    private Style                                defaultStyle;
    private Style                                secStyle;
    /**
     * Formats for the detail rows: date, time with milliseconds, and calendar week.
     */
    private final SimpleDateFormat               m_SdfDate;
    private final SimpleDateFormat               m_SdfTime;
    private final SimpleDateFormat               m_SdfWeek;

    /**
     * Heatmap fill colours: a clean slot gets m_HeatmapPassed, rising counts step through the six
     * threshold colours, and the worst case gets m_HeatmapFailed.
     */
    final Color                                  m_HeatmapPassed    = Color.fromArgb(50, 240, 50);
    final Color                                  m_HeatmapThreshold1    = Color.fromArgb(125, 240, 50);
    final Color                                  m_HeatmapThreshold2    = Color.fromArgb(175, 240, 50);
    final Color                                  m_HeatmapThreshold3    = Color.fromArgb(225, 240, 50);
    final Color                                  m_HeatmapThreshold4    = Color.fromArgb(255, 240, 50);
    final Color                                  m_HeatmapThreshold5    = Color.fromArgb(255, 210, 50);
    final Color                                  m_HeatmapThreshold6   = Color.fromArgb(255, 150, 50);
    final Color                                  m_HeatmapFailed    = Color.fromArgb(240, 50, 50);

    /**
     * Running totals across all devices. Each one is tested against its MAX_ cap before more items
     * are added.
     */
    private int                                  m_TotalCountLimits     = 0;
    private int                                  m_TotalCountEvents     = 0;
    private int                                  m_TotalCountTransients = 0;
    /**
     * Set when any cap is reached; writeOverview then appends the incomplete marker to the
     * headline.
     */
    private boolean                              m_IsIncomplete         = false;
    
    /**
     * Stores the providers and configuration and fixes the report type. The period bounds from the
     * time range are divided by 1,000,000 to get the milliseconds used with Calendar, and the
     * queries later multiply by the same factor to return to the provider unit. The date formats
     * use the default locale. No workbook is touched until execute.
     */
    public LetReport( IHistoricalMeasuresProvider histMeasuresProv,
                               IHistoricalEventsProvider histEventsProv,
                               IHistoricalTransientsProvider histTransientsProv,
                               Project         project,
                               IDeviceListConfigSubItem         cfgDevices,
                               InformationConfigurationItemImpl     cfgInformation,
                               LoadTemplateConfigurationItemImpl     cfgLoadTemplate,
                               ValueExportConfigItem     cfgValueExport,
                               HeatmapConfigurationItemImpl     cfgHeatmap,
                               TimePeriodConfigItem     cfgTimerange,
                               String          outputFilename,
                               FileAction      fileAction ) {
        super(project, outputFilename, fileAction);

        this.m_HistoricalMeasuresProv = histMeasuresProv;
        this.m_HistoricalEventsProv = histEventsProv;
        this.m_HistoricalTransientsProv = histTransientsProv;
        this.m_DeviceList = cfgDevices;
        this.m_Information = cfgInformation;
        this.m_ValueExport = cfgValueExport;
        this.m_Heatmap = cfgHeatmap;
        this.m_Start = cfgTimerange.calculateStartTime() / 1000000;
        this.m_End = cfgTimerange.calculateEndTime() / 1000000;
        // The report type is derived once from the configured range, and execute rejects 0.
        this.m_ReportType = TimerangeHelper.getReportTypeForTimeRange(cfgTimerange);
        this.m_Devices = new ArrayList<>();
        this.m_SdfDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // The doubled quote prints a literal apostrophe between seconds and milliseconds, e.g.
        // 14:03:07'250.
        this.m_SdfTime = new SimpleDateFormat("HH:mm:ss''SSS", Locale.getDefault());
        // A single w prints the week of the year, following the default locale's week rules.
        this.m_SdfWeek = new SimpleDateFormat("w", Locale.getDefault());
        // Float formatter factory from the global lookup; createViolation uses it to scale limit
        // values for display.
        this.m_FloatFormatFactory = Lookup.getDefault().lookup(IFloatFormatFactory.class);
        // Inherited setting; NO asks for values without a unit prefix.
        this.m_SiPrefix = SiPrefix.NO;

    }

    /**
     * Runs the whole report in an order the code depends on. The period is aligned and slots are
     * created, because doDevices sizes its arrays by the slot count. Template texts are localized
     * before any row is copied from the template. All collectors finish before any writer runs,
     * because the writers only read stored data. writeOverview comes first among the writers: it
     * sets m_PeriodText and advances m_RowId past its hidden chart rows. The workbook is closed
     * last.
     */
    @Override
    public void execute() throws Exception {

        // report types: 0 = undefined, 1 = daily, 2 = weekly, 3 = monthly, 4 = quarterly, 5 = yearly
        if (this.m_ReportType == 0)
            throw new Exception("Invalid ReportType undefined");

        // Both calendars start from the raw bounds. A daily start keeps its hour but loses
        // minutes, seconds and milliseconds, e.g. 08:17:42.500 becomes 08:00:00.000.
        this.m_CalStart.setTimeInMillis(this.m_Start);
        this.m_CalEnd.setTimeInMillis(this.m_End);

        // Every other report type starts at midnight of its first day.
        if (this.m_ReportType != 1)
            this.m_CalStart.set(Calendar.HOUR_OF_DAY, 0);
        this.m_CalStart.set(Calendar.MINUTE, 0);
        this.m_CalStart.set(Calendar.SECOND, 0);
        this.m_CalStart.set(Calendar.MILLISECOND, 0);
        this.m_Start = this.m_CalStart.getTimeInMillis();

        // Non-daily ends are also cut back to midnight. The subtraction that follows makes the end
        // inclusive, e.g. a weekly end of Monday 00:00:00.000 becomes Sunday 23:59:59.999. A daily
        // end is not truncated; it only loses that one millisecond.
        if (this.m_ReportType != 1) {
            this.m_CalEnd.set(Calendar.HOUR_OF_DAY, 0);
            this.m_CalEnd.set(Calendar.MINUTE, 0);
            this.m_CalEnd.set(Calendar.SECOND, 0);
            this.m_CalEnd.set(Calendar.MILLISECOND, 0);
        }
        this.m_CalEnd.setTimeInMillis(this.m_CalEnd.getTimeInMillis() - 1);
        this.m_End = this.m_CalEnd.getTimeInMillis();

        /**
         * Create Time Range Slots
         */
        this.m_TimerangeHelper = new TimerangeHelper(this.m_Start, this.m_End);
        // Slot size per type: hourly for daily, four-hour for weekly, daily for monthly, weekly
        // for quarterly and yearly. The header layouts in translateTemplateHeatmapHeader and the
        // cell steps in writeHeatmap expect these slot counts.
        if (this.m_ReportType == 1)
            this.m_TimerangeHelper.createSlotsByHour();
        else if (this.m_ReportType == 2)
            this.m_TimerangeHelper.createSlotsBy4Hour();
        else if (this.m_ReportType == 3)
            this.m_TimerangeHelper.createSlotsByDay();
        else if (this.m_ReportType == 4)
            this.m_TimerangeHelper.createSlotsByWeek();
        else if (this.m_ReportType == 5)
            this.m_TimerangeHelper.createSlotsByWeek();
        else {
            // Unreachable for types 1 to 5; any other non-zero type stops the run here before a
            // workbook is opened.
            throw new Exception("Invalid ReportType");
        }

        // New Java int arrays start filled with zeros, so the loop that follows only restates that
        // starting state.
        this.m_CountLimits = new int[this.m_TimerangeHelper.m_Timeranges.size()];
        this.m_CountLimitsTotal = new int[this.m_TimerangeHelper.m_Timeranges.size()];
        this.m_CountEvents = new int[this.m_TimerangeHelper.m_Timeranges.size()];
        this.m_CountTransients = new int[this.m_TimerangeHelper.m_Timeranges.size()];

        for (int i = 0; i < this.m_TimerangeHelper.m_Timeranges.size(); i++) {
            this.m_CountLimits[i] = 0;
            this.m_CountLimitsTotal[i] = 0;
            this.m_CountEvents[i] = 0;
            this.m_CountTransients[i] = 0;
        }

        // The legend and calendar-week switches are read once into fields, because several writers
        // consult them.
        this.m_ShowLegend = this.m_Information.getShowLegend().getValue();
        this.m_ShowCalendarWeek = this.m_Information.getShowCalendarWeek().getValue();
        // Passes the page length of 63 rows to the base class before the workbook is opened.
        setRowsPerPage(LetReport.ROWS_PER_PAGE);

        // The template is opened from the classpath. Its Overview and Device sheets are the source
        // of every header, row template and legend row copied later.
        openWorkbook("/de/com/ixnovel/template.xlsx", true);

        // Localizing works on the template itself, so every row copied from it later already
        // carries the translated captions.
        translateTemplate();

        // The output sheet is created after localizing, so its copied header block is already
        // translated.
        createWorksheetOverview();

        // Both styles come from the output workbook and are shared by all writers; their colours,
        // fonts and pattern are changed between uses.
        defaultStyle = m_Workbook.createStyle();
        secStyle = m_Workbook.createStyle();

        // Devices must exist before the collectors, which loop over m_Devices and write into each
        // holder's per-slot arrays.
        doDevices();

        // Each collector runs only when its category is shown, so a hidden category contributes
        // nothing to counts, ratings or detail rows.
        if( this.m_Information.getShowLimits().getValue() )
            doLimits();

        if( this.m_Information.getShowEvents().getValue() )
            doEvents();

        if( this.m_Information.getShowTransients().getValue() )
            doTransients();

        // Device order 1 sorts the holders by weighted rating, highest first. This changes the
        // order of heatmap groups and of the per-device sheets.
        if( this.m_Information.getDeviceOrder().getValue() == 1 )
            Collections.sort( this.m_Devices, new DeviceRatingComparator() );

        // Logs the per-device counts gathered so far at INFO level.
        Logger.getLogger(LetReport.class.getName()).log(Level.INFO, getInfoTextHeap());

        writeOverview();

        // The pattern is reset before the histograms, and writeHeatmap sets it again before
        // filling its cells.
        defaultStyle.setPattern(0);
        if( this.m_Information.getShowHistogram().getValue() )
            writeHistogram();

        
        // Heatmap headers need the slot headers, so they are localized only now, into the template
        // block of the current report type, just before writeHeatmap copies that block.
        if( this.m_Information.getShowHeatmap().getValue() ) {
            translateTemplateHeatmapHeader();
            writeHeatmap();
        }

        if( this.m_Information.getShowDetails().getValue() )
            writeDetails();

        if( this.m_Information.getShowDetailTabs().getValue() )
            writeDetailedTabs();

        // Closes the workbook through the base class, which received the output file name and file
        // action in the constructor.
        closeWorkbook();
    }

    /**
     * Builds a log text with one line per device showing its limit, event and transient counts. It
     * adds the sum over all devices and notes which detail outputs are on. Example: devices with
     * L:3 E:1 T:0 and L:0 E:2 T:1 give a total of 7.
     */
    private String getInfoTextHeap() {
        String textInfoHeap = new String();

        long eventsCount = 0;
        
        for (DeviceDataHolder ddh : m_Devices) {
            textInfoHeap = textInfoHeap.concat("\n" + ddh.m_Name + " L:" + ddh.m_Rating_L + " E:" + ddh.m_Rating_E + " T:" + ddh.m_Rating_T + "\n");
            eventsCount = eventsCount + ddh.m_Rating_L + ddh.m_Rating_E + ddh.m_Rating_T;
        }
        textInfoHeap = textInfoHeap + "Gesamtanzahl: " + eventsCount + "\n";
        
        if (this.m_Information.getShowDetails().getValue()) {
            textInfoHeap = textInfoHeap + "Show Details\n";
        }
        
        if (this.m_Information.getShowDetailTabs().getValue()) {
            textInfoHeap = textInfoHeap + "Show Detail Tab\n";
        }
        return textInfoHeap;
    }
    /**
     * Writes Bundle captions into fixed cells of the template's Overview and Device sheets.
     * Positions are zero-based row and column indices that must match the template layout. The
     * writers copy these same rows later (58 and 63 on Overview, 0 and 5 on Device), so moving a
     * caption row here without moving the copy leaves the header untranslated.
     */
    private void translateTemplate() {
        // localize template

        Cells cells = this.m_Template.getWorksheets().get("Overview").getCells();

        // The footer uses Excel header codes: Arial at size 8, the page label, then current page
        // and total pages (&P / &N).
        if (this.m_Information.getShowPageNumber().getValue()) {
            PageSetup pageSetup = this.m_Template.getWorksheets().get("Overview").getPageSetup();
            pageSetup.setFooter(1, "&\"Arial\"&8" + Bundle.Let_LetReport_Page() + " &P / &N   ");
        }

        // Row 3 holds the section titles. Rows 4 to 8 hold the captions whose values writeOverview
        // fills into columns 7 and 19.
        cells.get(3, 0).setValue(Bundle.Let_LetReport_Information());
        cells.get(3, 13).setValue(Bundle.Let_LetReport_Overview());
        cells.get(3, 22).setValue(Bundle.Let_LetReport_Anomalies());
        cells.get(3, 37).setValue(Bundle.Let_LetReport_Categories());
        cells.get(3, 52).setValue(Bundle.Let_LetReport_Ranking());

        cells.get(4, 0).setValue(Bundle.Let_LetReport_ReportType());
        cells.get(5, 0).setValue(Bundle.Let_LetReport_Period());
        cells.get(6, 0).setValue(Bundle.Let_LetReport_Phases());
        cells.get(7, 0).setValue(Bundle.Let_LetReport_DevicesTotal());
        cells.get(8, 0).setValue(Bundle.Let_LetReport_AnomaliesTotal());

        cells.get(4, 13).setValue(Bundle.Let_LetReport_Limits());
        cells.get(5, 13).setValue(Bundle.Let_LetReport_VoltageHigher());
        cells.get(6, 13).setValue(Bundle.Let_LetReport_VoltageLower());
        cells.get(7, 13).setValue(Bundle.Let_LetReport_Others());
        cells.get(8, 13).setValue(Bundle.Let_LetReport_Transients());

        // Caption above the ranking list that writeOverview fills from row 5 down, in column 53.
        cells.get(4, 53).setValue(Bundle.Let_LetReport_Device());
        
        // Two variants of the detail-list header. Rows 58-59 include a week column and shift date
        // and times one column to the right. Rows 63-64 omit the week. writeDetails copies one
        // pair depending on m_ShowCalendarWeek.
        cells.get(58,  0).setValue(Bundle.Let_LetReport_Events_DetailedOverview());
        cells.get(59,  2).setValue(Bundle.Let_LetReport_Events_Week());
        cells.get(59,  3).setValue(Bundle.Let_LetReport_Events_Date());
        cells.get(59,  7).setValue(Bundle.Let_LetReport_Events_StartTime());
        cells.get(59, 11).setValue(Bundle.Let_LetReport_Events_EndTime());
        cells.get(59, 15).setValue(Bundle.Let_LetReport_Events_Device());
        cells.get(59, 30).setValue(Bundle.Let_LetReport_Events_Duration());
        cells.get(59, 34).setValue(Bundle.Let_LetReport_Events_MinMax());
        cells.get(59, 38).setValue(Bundle.Let_LetReport_Events_DataType());
        cells.get(59, 42).setValue(Bundle.Let_LetReport_Events_Type());
        cells.get(59, 49).setValue(Bundle.Let_LetReport_Events_Value());
        cells.get(59, 54).setValue(Bundle.Let_LetReport_Events_Input());

        cells.get(63,  0).setValue(Bundle.Let_LetReport_Events_DetailedOverview());
        cells.get(64,  2).setValue(Bundle.Let_LetReport_Events_Date());
        cells.get(64,  6).setValue(Bundle.Let_LetReport_Events_StartTime());
        cells.get(64, 10).setValue(Bundle.Let_LetReport_Events_EndTime());
        cells.get(64, 14).setValue(Bundle.Let_LetReport_Events_Device());
        cells.get(64, 30).setValue(Bundle.Let_LetReport_Events_Duration());
        cells.get(64, 34).setValue(Bundle.Let_LetReport_Events_MinMax());
        cells.get(64, 38).setValue(Bundle.Let_LetReport_Events_DataType());
        cells.get(64, 42).setValue(Bundle.Let_LetReport_Events_Type());
        cells.get(64, 49).setValue(Bundle.Let_LetReport_Events_Value());
        cells.get(64, 54).setValue(Bundle.Let_LetReport_Events_Input());

        // The Device sheet repeats the same two header variants at rows 0-1 and 5-6 for the
        // per-device tabs.
        cells = this.m_Template.getWorksheets().get("Device").getCells();

        cells.get( 0,  0).setValue(Bundle.Let_LetReport_Events_DetailedOverview());
        cells.get( 1,  2).setValue(Bundle.Let_LetReport_Events_Week());
        cells.get( 1,  3).setValue(Bundle.Let_LetReport_Events_Date());
        cells.get( 1,  7).setValue(Bundle.Let_LetReport_Events_StartTime());
        cells.get( 1, 11).setValue(Bundle.Let_LetReport_Events_EndTime());
        cells.get( 1, 15).setValue(Bundle.Let_LetReport_Events_Device());
        cells.get( 1, 30).setValue(Bundle.Let_LetReport_Events_Duration());
        cells.get( 1, 34).setValue(Bundle.Let_LetReport_Events_MinMax());
        cells.get( 1, 38).setValue(Bundle.Let_LetReport_Events_DataType());
        cells.get( 1, 42).setValue(Bundle.Let_LetReport_Events_Type());
        cells.get( 1, 49).setValue(Bundle.Let_LetReport_Events_Value());
        cells.get( 1, 54).setValue(Bundle.Let_LetReport_Events_Input());

        cells.get( 5,  0).setValue(Bundle.Let_LetReport_Events_DetailedOverview());
        cells.get( 6,  2).setValue(Bundle.Let_LetReport_Events_Date());
        cells.get( 6,  6).setValue(Bundle.Let_LetReport_Events_StartTime());
        cells.get( 6, 10).setValue(Bundle.Let_LetReport_Events_EndTime());
        cells.get( 6, 14).setValue(Bundle.Let_LetReport_Events_Device());
        cells.get( 6, 30).setValue(Bundle.Let_LetReport_Events_Duration());
        cells.get( 6, 34).setValue(Bundle.Let_LetReport_Events_MinMax());
        cells.get( 6, 38).setValue(Bundle.Let_LetReport_Events_DataType());
        cells.get( 6, 42).setValue(Bundle.Let_LetReport_Events_Type());
        cells.get( 6, 49).setValue(Bundle.Let_LetReport_Events_Value());
        cells.get( 6, 54).setValue(Bundle.Let_LetReport_Events_Input());
        
    }

    /**
     * Fills only the heatmap header block of the current report type. Each type has its own block
     * in the Overview template, starting at rows 23, 30, 37, 44 and 51, and writeHeatmap copies
     * from the same rows. Slot headers and names come from m_TimerangeHelper, so slots must
     * already exist.
     */
    private void translateTemplateHeatmapHeader() {
        Cells cells = this.m_Template.getWorksheets().get("Overview").getCells();

        // Daily: four quarter-day captions are built from the headers of slots 0, 6, 12 and 18, so
        // at least 19 slots are needed, and the last caption wraps around to slot 0's header. Slot
        // headers then fill every second column from 13, matching cellSpan 2 in writeHeatmap.
        if( this.m_ReportType == 1 ) {
            cells.get(23,  0).setValue(Bundle.Let_LetReport_Heatmap());

            cells.get(24, T_HM_START_C).setValue(Bundle.Let_LetReport_Heatmap_DurationHours(
                                               this.m_TimerangeHelper.m_Timeranges.get(0).m_Header,
                                               this.m_TimerangeHelper.m_Timeranges.get(6).m_Header));
            cells.get(24, 25).setValue(Bundle.Let_LetReport_Heatmap_DurationHours(
                                               this.m_TimerangeHelper.m_Timeranges.get(6).m_Header,
                                               this.m_TimerangeHelper.m_Timeranges.get(12).m_Header));
            cells.get(24, 37).setValue(Bundle.Let_LetReport_Heatmap_DurationHours(
                                               this.m_TimerangeHelper.m_Timeranges.get(12).m_Header,
                                               this.m_TimerangeHelper.m_Timeranges.get(18).m_Header));
            cells.get(24, 49).setValue(Bundle.Let_LetReport_Heatmap_DurationHours(
                                               this.m_TimerangeHelper.m_Timeranges.get(18).m_Header,
                                               this.m_TimerangeHelper.m_Timeranges.get(0).m_Header));

            cells.get(25,  0).setValue(Bundle.Let_LetReport_Device());
            cells.get(25,  8).setValue(Bundle.Let_LetReport_Heatmap_Type());
            cells.get(25, 11).setValue(Bundle.Let_LetReport_Heatmap_Total());

            int iCell = T_HM_START_C;
            for( TimerangeHelper.TimerangeDataHolder tdh : this.m_TimerangeHelper.m_Timeranges ) {
                cells.get(25, iCell).setValue(tdh.m_Header);
                iCell = iCell + 2;
            }

            cells.get(26, 8).setValue(Bundle.Let_LetReport_Heatmap_Limits());
            cells.get(27, 8).setValue(Bundle.Let_LetReport_Heatmap_Events());
            cells.get(28, 8).setValue(Bundle.Let_LetReport_Heatmap_Transients());
        }

        // Weekly: a day name is written each time the slot header changes, moving 6 columns per
        // day from column 13. That matches six four-hour slots per day at cellSpan 1. Example:
        // headers 2,2,2,2,2,2,3 write one name at column 13 and the next at 19.
        if( this.m_ReportType == 2 ) {
            cells.get(30,  0).setValue(Bundle.Let_LetReport_Heatmap());

            int     iCell = 0;
            int     iDayOfWeek = -1;
            for( TimerangeHelper.TimerangeDataHolder tdh : this.m_TimerangeHelper.m_Timeranges ) {
                if( iDayOfWeek != tdh.m_Header ) {
                    iDayOfWeek = tdh.m_Header;
                    final String dayOfWeek = getDayName(tdh.m_Header);
                    cells.get(31, T_HM_START_C+(iCell*6) ).setValue(dayOfWeek);
                    iCell++;
                }
            }

            cells.get(32,  0).setValue(Bundle.Let_LetReport_Device());
            cells.get(32,  8).setValue(Bundle.Let_LetReport_Heatmap_Type());
            cells.get(32, 11).setValue(Bundle.Let_LetReport_Heatmap_Total());

            cells.get(33, 8).setValue(Bundle.Let_LetReport_Heatmap_Limits());
            cells.get(34, 8).setValue(Bundle.Let_LetReport_Heatmap_Events());
            cells.get(35, 8).setValue(Bundle.Let_LetReport_Heatmap_Transients());

        }

        // Monthly: one daily slot header per column from 13. Columns up to 44 left without a slot
        // get '-', so a 30-day month marks columns 43 and 44.
        if( this.m_ReportType == 3 ) {
            cells.get(37,  0).setValue(Bundle.Let_LetReport_Heatmap());

            cells.get(38, T_HM_START_C).setValue(Bundle.Let_LetReport_Heatmap_CycleDay());

            cells.get(39,  0).setValue(Bundle.Let_LetReport_Device());
            cells.get(39,  8).setValue(Bundle.Let_LetReport_Heatmap_Type());
            cells.get(39, 11).setValue(Bundle.Let_LetReport_Heatmap_Total());

            int iCell = T_HM_START_C;
            for( TimerangeHelper.TimerangeDataHolder tdh : this.m_TimerangeHelper.m_Timeranges ) {
                cells.get(39, iCell).setValue(tdh.m_Header);
                iCell++;
            }
            for( int i = iCell; i < 45; i++ ) {
                cells.get(39, i).setValue("-" );
            }
            
            cells.get(40, 8).setValue(Bundle.Let_LetReport_Heatmap_Limits());
            cells.get(41, 8).setValue(Bundle.Let_LetReport_Heatmap_Events());
            cells.get(42, 8).setValue(Bundle.Let_LetReport_Heatmap_Transients());

        }

        // Quarterly: slot names every third column from 13, matching cellSpan 3. Every column from
        // the one after the last slot up to 55 gets '-'.
        if( this.m_ReportType == 4 ) {
            cells.get(44,  0).setValue(Bundle.Let_LetReport_Heatmap());

            cells.get(45, T_HM_START_C).setValue(Bundle.Let_LetReport_Heatmap_CycleWeek());

            cells.get(46,  0).setValue(Bundle.Let_LetReport_Device());
            cells.get(46,  8).setValue(Bundle.Let_LetReport_Heatmap_Type());
            cells.get(46, 11).setValue(Bundle.Let_LetReport_Heatmap_Total());

            int iCell = T_HM_START_C;
            for( TimerangeHelper.TimerangeDataHolder tdh : this.m_TimerangeHelper.m_Timeranges ) {
                cells.get(46, iCell).setValue(tdh.m_Name);
                iCell = iCell + 3;
            }
            for( int i = iCell; i < 56; i++ ) {
                cells.get(46, i).setValue("-" );
            }
            
            cells.get(47, 8).setValue(Bundle.Let_LetReport_Heatmap_Limits());
            cells.get(48, 8).setValue(Bundle.Let_LetReport_Heatmap_Events());
            cells.get(49, 8).setValue(Bundle.Let_LetReport_Heatmap_Transients());

        }
        // Yearly: one weekly slot header per column from 13. The remaining columns up to 66 get
        // '-', leaving room for 54 slots.
        if( this.m_ReportType == 5 ) {
            cells.get(51,  0).setValue(Bundle.Let_LetReport_Heatmap());

            cells.get(52, T_HM_START_C).setValue(Bundle.Let_LetReport_Heatmap_CycleWeek());

            cells.get(53,  0).setValue(Bundle.Let_LetReport_Device());
            cells.get(53,  8).setValue(Bundle.Let_LetReport_Heatmap_Type());
            cells.get(53, 11).setValue(Bundle.Let_LetReport_Heatmap_Total());

            int iCell = T_HM_START_C;
            for( TimerangeHelper.TimerangeDataHolder tdh : this.m_TimerangeHelper.m_Timeranges ) {
                cells.get(53, iCell).setValue(tdh.m_Header);
                iCell++;
            }
            for( int i = iCell; i < 67; i++ ) {
                cells.get(53, i).setValue("-" );
            }
            
            cells.get(54, 8).setValue(Bundle.Let_LetReport_Heatmap_Limits());
            cells.get(55, 8).setValue(Bundle.Let_LetReport_Heatmap_Events());
            cells.get(56, 8).setValue(Bundle.Let_LetReport_Heatmap_Transients());

        }
    }

    /**
     * Adds the output Overview sheet as a copy of the template sheet, then deletes everything from
     * row 9 down, keeping only the header block. Rows from 9 onward are built by the writers,
     * starting with m_RowId at 9.
     */
    private void createWorksheetOverview() throws Exception {
        this.m_Overview = this.m_Workbook.getWorksheets().add("Overview");
        this.m_Overview.copy(this.m_Template.getWorksheets().get("Overview"));
        this.m_Overview.getCells().deleteRows(9, 999);

        this.m_RowId = 9;

    }

    /**
     * Fills the information block, counts significant violations per phase and per category, and
     * writes those counts as source data for two pie charts. It then hides the data rows and lists
     * the highest-rated devices. Only violations with m_Significance set count. It sets
     * m_PeriodText, which writeHistogram reuses, and leaves m_RowId at 19.
     */
    private void writeOverview() throws Exception {
        Cells cells = this.m_Overview.getCells();
        cells.setMemorySetting(1);

        final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        
        // The current date of the run, not of the period, goes into the top-left cell when
        // enabled.
        if (m_Information.getShowDate().getValue()) {
            cells.get( 0,0).setValue(sdf.format(new Date()));
        }
        
        // Headline, marked when the data had to be truncated
        if( m_IsIncomplete ) {
            cells.get( 0, 4).setValue(m_Information.getHeadline().getValue() + " " + Bundle.Let_LetReport_HeadlineIncomplete());
        } else {
            cells.get( 0, 4).setValue( m_Information.getHeadline().getValue() );
        }
        
        // The logo is drawn only when enabled and its text is non-empty. The text is Base64 image
        // data placed at row 0, column 58 with the given dimensions.
        if( this.m_Information.getShowLogo().getValue() && this.m_Information.getLogo().getValue().length() != 0 ) {
            addBase64DataImageToWorksheet(this.m_Overview, 0, 58, this.m_Information.getLogo().getValue(), 210, 60);        }

        switch( this.m_ReportType ) {
            case 1:
                cells.get( 4, 7).setValue(Bundle.Let_LetReport_ReportType_Daily());
                SimpleDateFormat sdfDay = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
                // Daily: a single date when start and end fall on the same day of the year,
                // otherwise a start / end pair.
                if( this.m_CalStart.get(Calendar.DAY_OF_YEAR) == this.m_CalEnd.get(Calendar.DAY_OF_YEAR) )
                    this.m_PeriodText = sdfDay.format(new Date(this.m_Start));
                else
                    this.m_PeriodText = sdfDay.format(new Date(this.m_Start)) + " / " + sdfDay.format(new Date(this.m_End));

                break;
            case 2:
                cells.get( 4, 7).setValue(Bundle.Let_LetReport_ReportType_Weekly());

                SimpleDateFormat sdfWeek = new SimpleDateFormat(" w yyyy", Locale.getDefault());
                // Weekly: the localized week caption followed by week number and year, plus the
                // end week when the weeks differ.
                if( this.m_CalStart.get(Calendar.WEEK_OF_YEAR) == this.m_CalEnd.get(Calendar.WEEK_OF_YEAR) )
                    this.m_PeriodText = Bundle.Let_LetReport_Events_Week() + sdfWeek.format(new Date(this.m_Start));
                else
                    this.m_PeriodText = Bundle.Let_LetReport_Events_Week() + sdfWeek.format(new Date(this.m_Start)) + " / " + sdfWeek.format(new Date(this.m_End));

                break;
            case 3:
                cells.get( 4, 7).setValue(Bundle.Let_LetReport_ReportType_Monthly());

                SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
                // Monthly: abbreviated month name and year in the default locale, as a range when
                // the months differ.
                if( this.m_CalStart.get(Calendar.MONTH) == this.m_CalEnd.get(Calendar.MONTH) )
                    this.m_PeriodText = sdfMonth.format(new Date(this.m_Start));
                else
                    this.m_PeriodText = sdfMonth.format(new Date(this.m_Start)) + " / " + sdfMonth.format(new Date(this.m_End));

                break;
            case 4:
                cells.get( 4, 7).setValue(Bundle.Let_LetReport_ReportType_Quarterly());

                // The quarter is the zero-based month divided by 3, plus 1. For example May, month
                // index 4, gives 4 / 3 + 1 = 2, so Q2.
                int QuarterStart = this.m_CalStart.get(Calendar.MONTH) / 3 +1;
                int QuarterEnd = this.m_CalEnd.get(Calendar.MONTH) / 3 +1;
                int year = this.m_CalStart.get(Calendar.YEAR);
                if( QuarterStart == QuarterEnd ) 
                    this.m_PeriodText = "Q" + QuarterStart  + " " + year;
                else
                    this.m_PeriodText = "Q" + QuarterStart + " " + year + " / " + "Q" + QuarterEnd + " " + this.m_CalEnd.get(Calendar.YEAR) ;
                break;
            case 5:
                cells.get( 4, 7).setValue(Bundle.Let_LetReport_ReportType_Yearly());

                int yyyyStart = this.m_CalStart.get(Calendar.YEAR);
                int yyyyEnd = this.m_CalEnd.get(Calendar.YEAR);
                if( yyyyStart == yyyyEnd )
                    this.m_PeriodText = String.valueOf(yyyyStart);
                else
                    this.m_PeriodText = String.valueOf(yyyyStart) + " / " + String.valueOf(yyyyEnd);
                break;
        }
        cells.get( 5, 7).setValue(this.m_PeriodText);

        // Selected phases are joined for display, e.g. L1, L2 and L3 give 'L1 | L2 | L3'. The pair
        // names and Main added afterwards do not reach that cell.
        List<String> phases = new ArrayList<>();
        if( this.m_Information.getPhaseL1().getValue() )
            phases.add("L1");
        if( this.m_Information.getPhaseL2().getValue() )
            phases.add("L2");
        if( this.m_Information.getPhaseL3().getValue() )
            phases.add("L3");
        if( this.m_Information.getPhaseL4().getValue() )
            phases.add("L4");
        if( this.m_Information.getPhaseL5().getValue() )
            phases.add("L5");
        if( this.m_Information.getPhaseL6().getValue() )
            phases.add("L6");
        cells.get( 6, 7).setValue( String.join(" | ", phases) );
        
        if( this.m_Information.getPhaseL1().getValue() && this.m_Information.getPhaseL3().getValue() ) {
            phases.add("L1L3");
        }
        
        if( this.m_Information.getPhaseL2().getValue() && this.m_Information.getPhaseL1().getValue() ) {
            phases.add("L2L1");
        }
        
        if( this.m_Information.getPhaseL3().getValue() && this.m_Information.getPhaseL2().getValue() ) {
            phases.add("L3L2");
        }        
        
        phases.add("Main");

        // The device count is the number of selected devices, whether or not they have any
        // violations.
        cells.get( 7, 7).setValue(this.m_Devices.size());

        long violations = 0;
        // Per-phase counters: indexes 0-5 for L1-L6, 6 for L1L3, 7 for L2L1, 8 for L3L2, 9 for
        // Main. This order also fixes the chart data rows 9-18 and the colour of each slice.
        int[] countL = new int[10];
        for (int i=0; i<10; i++) countL[i] = 0;
        
        int countLimit;
        int countTransient;
        int countEventVoltageOver = 0;
        int countEventVoltageUnder = 0;
        int countMisc = 0;
        
        countLimit = 0;
        countTransient = 0;
        
        for( DeviceDataHolder ddh : this.m_Devices ) {

            // Insignificant limit breaches are skipped, so every figure here counts only
            // significant ones. A violation with a null input still counts in the total and its
            // category but not per phase, and an input name outside the ten cases is ignored.
            for( ViolationDataHolder vdh : ddh.m_Violations ) {
                if( !vdh.m_Significance)
                        continue;

                violations++;
                
                if( vdh.m_Input != null )
                    switch (vdh.m_Input.getName()) {
                        case "L1":
                            countL[0]++;
                            break;
                        case "L2":
                            countL[1]++;
                            break;
                        case "L3":
                            countL[2]++;
                            break;
                        case "L4":
                            countL[3]++;
                            break;
                        case "L5":
                            countL[4]++;
                            break;
                        case "L6":
                            countL[5]++;
                            break;
                        case "L1L3":
                            countL[6]++;
                            break;
                        case "L2L1":
                            countL[7]++;
                            break;
                        case "L3L2":
                            countL[8]++;
                            break;
                        case "Main":
                            countL[9]++;
                            break;
                    }

                // Events split into voltage over, voltage under and all others. Transients get
                // their own counter, and every remaining type is counted as a limit.
                if( vdh.m_ViolationType == ViolationType.EVENT ) {

                    if( vdh.m_EventType == EventType.VoltageOver )
                        countEventVoltageOver++;
                    else
                    if( vdh.m_EventType == EventType.VoltageUnder )
                        countEventVoltageUnder++;
                    else
                        countMisc++;
                    
                } else if( vdh.m_ViolationType == ViolationType.TRANSIENT ) {
                    countTransient++;
                }
                else {
                    countLimit++;
                }
            }
        }
        // maxL stays 0 when no phase has a count, so the first slice is the highlighted one in
        // that case.
        int maxCount = 0;
        int maxL = 0;
        String name = "";
        
        cells.get( 8, 7).setValue(violations);  // Alle Anomalien
         

        // Only phases with a count get a row, but row 9+i keeps each index in a fixed row, so zero
        // phases leave empty rows. Ties keep the lower index because the test is strictly greater.
        for (int i=0; i<10; i++) {
            if( countL[i] > 0 ) {
                if( i < 6 ) {
                    name = "L" + (i+1);
                    
                } else if (i == 6) {
                    name = "L1L3";
                } else if (i == 7) {
                    name = "L2L1";
                } else if (i == 8) {
                    name = "L3L2";
                } else if (i == 9) {
                    name = Bundle.Let_LetReport_Type_Main();
                } 
                
                // Column 22 (W) holds the name and column 23 (X) the count. Zero-based rows 9-18
                // are rows 10-19 in A1 notation, which the ranges W10:W19 and X10:X19 below refer
                // to.
                cells.get(9+i, 22).setValue(name);
                cells.get(9+i, 23).setValue(countL[i]);
                
                if( countL[i] > maxCount ) {
                    maxCount = countL[i];
                    maxL = i;
                }
            } 
        }
            // The legend goes into row 19, just below the ten data rows 9-18 that are hidden
            // further down.
            writeLegend(cells, 19, Bundle.Let_LetReport_LegendOverview());

        // Pie chart: anomalies per phase, the largest share highlighted
        int chartIndex = this.m_Overview.getCharts().add(45, 4, 22, 9, 37);
        // Chart options below: empty cells are handled by the library's setting 2, hidden cells
        // are not plotted, the legend is off, and the chart area gets a light grey fill with a
        // white border.
        Chart chart = this.m_Overview.getCharts().get(chartIndex);
        chart.setPlotEmptyCellsType(2);
        chart.setPlotVisibleCells(false);
        chart.setElevation(30);
        chart.setRotationAngle(0);

        chart.setShowLegend(false);
        chart.getChartArea().getArea().setForegroundColor(Color.fromArgb(0xd9,0xd9,0xd9)); 
        chart.getChartArea().getBorder().setColor(Color.getWhite());

        SeriesCollection series = chart.getNSeries();
        series.add("X10:X19", true);
  
        Color color = Color.getDarkRed();

        // Each of the ten points gets a fixed grey that darkens with the index, except the slice
        // with the most anomalies, which gets the highlight colour also used in histograms and
        // detail rows.
        for (int i=0; i<10; i++) {
            if( i == maxL ) {
                color = Color.fromArgb(180, 0, 0);
            } else {
                switch (i) {
                    case 0:
                        color = Color.fromArgb(201, 201, 201);
                        break;
                    case 1:
                        color = Color.fromArgb(181, 181, 181);
                        break;
                    case 2:
                        color = Color.fromArgb(160, 160, 160);
                        break;
                    case 3:
                        color = Color.fromArgb(140, 140, 140);
                        break;
                    case 4:
                        color = Color.fromArgb(120, 120, 120);
                        break;
                    case 5:
                        color = Color.fromArgb(100, 100, 100);
                        break;
                    case 6:
                        color = Color.fromArgb(85, 85, 85);
                        break;
                    case 7:
                        color = Color.fromArgb(70, 70, 70);
                        break;
                    case 8:
                        color = Color.fromArgb(60, 60, 60);
                        break;
                    case 9:
                        color = Color.fromArgb(50, 50, 50);
                        break;
                }
            }
            
            series.get(0).getPoints().get(i).getArea().setForegroundColor(color);
        }
        // Slice names come from the phase names in column W, the same rows as the counts.
        series.setCategoryData("W10:W19");

        // Labels show category name and percentage in size 8; position and separator use the
        // library's numeric settings.
        DataLabels dataLabels = chart.getNSeries().get(0).getDataLabels();
        dataLabels.getFont().setSize(8);
        dataLabels.setShowCategoryName(true);
        dataLabels.setShowPercentage(true);
        dataLabels.setPosition(3);
        dataLabels.setSeparator(5);
        
        chart.getNSeries().get(0).setHasLeaderLines(true);
        chart.calculate();        

        // Category names go in column 37 (AL) and counts in column 38 (AM), rows 9-14, matching
        // the ranges AL10:AL15 and AM10:AM15. A row is written only when its count is positive,
        // and row 12 is never written, so that slice is always empty.
        if( countLimit > 0 ) {
            cells.get( 9, 37).setValue(Bundle.Let_LetReport_Limits());
            cells.get( 9, 38).setValue(countLimit);
        }
        if( countEventVoltageOver > 0 ) {
            cells.get( 10, 37).setValue(Bundle.Let_LetReport_VoltageHigher());
            cells.get( 10, 38).setValue(countEventVoltageOver);
        }
        if( countEventVoltageUnder > 0 ) {
            cells.get( 11, 37).setValue(Bundle.Let_LetReport_VoltageLower());
            cells.get( 11, 38).setValue(countEventVoltageUnder);
        }

        if( countTransient > 0 ) {
            cells.get(13, 37).setValue(Bundle.Let_LetReport_Transients());
            cells.get(13, 38).setValue(countTransient);
        }

        if( countMisc > 0 ) {
            cells.get( 14, 37).setValue(Bundle.Let_LetReport_Others());
            cells.get( 14, 38).setValue(countMisc);
        }
           
        // Pie chart: anomalies per category
        chartIndex = this.m_Overview.getCharts().add(45, 4, 37, 9, 52);
        chart = this.m_Overview.getCharts().get(chartIndex);
        chart.setPlotEmptyCellsType(2);
        chart.setPlotVisibleCells(false);
        chart.setElevation(30);
        chart.setRotationAngle(0);

        chart.setShowLegend(false);
        chart.getChartArea().getArea().setForegroundColor(Color.fromArgb(0xd9,0xd9,0xd9)); 
        chart.getChartArea().getBorder().setColor(Color.getWhite());

        series = chart.getNSeries();
        series.add("AM10:AM15", true);
        
        // The six fixed point colours follow category rows 9 to 14 in order.
        series.get(0).getPoints().get(0).getArea().setForegroundColor(Color.fromArgb(85, 85, 85));
        series.get(0).getPoints().get(1).getArea().setForegroundColor(Color.fromArgb(90, 139, 157));
        series.get(0).getPoints().get(2).getArea().setForegroundColor(Color.fromArgb(146, 174, 184));
        series.get(0).getPoints().get(3).getArea().setForegroundColor(Color.fromArgb(38, 103, 132));
        series.get(0).getPoints().get(4).getArea().setForegroundColor(Color.fromArgb(101, 101, 101));
        series.get(0).getPoints().get(5).getArea().setForegroundColor(Color.fromArgb(201, 201, 201));

        series.setCategoryData("AL10:AL15");

        dataLabels = chart.getNSeries().get(0).getDataLabels();
        dataLabels.getFont().setSize(8);
        dataLabels.setShowCategoryName(true);
        dataLabels.setShowPercentage(true);
        dataLabels.setPosition(3);
        dataLabels.setSeparator(5);
        
        chart.getNSeries().get(0).setHasLeaderLines(true);
        chart.calculate();        


        // The same five counts also go into the overview table in column 19, zeros included.
        cells.get(4, 19).setValue(countLimit);
        cells.get(5, 19).setValue(countEventVoltageOver);
        cells.get(6, 19).setValue(countEventVoltageUnder);
        cells.get(7, 19).setValue(countMisc);
        cells.get(8, 19).setValue(countTransient);
        
        // Hides rows 9-18, the pie chart source data. Adding them to m_HiddenRows keeps the page
        // arithmetic in writeDetails on visible rows, and m_RowId moves to 19, the legend row.
        cells.hideRows(m_RowId, 10);
        m_HiddenRows = m_HiddenRows + 10;
        m_RowId = m_RowId + 10;

        // The ranking is sorted on a copy, so m_Devices keeps its order. The loop writes at most
        // four devices into rows 5-8, because the break fires once the counter passes 3.
        List<DeviceDataHolder> ratingDevices = new ArrayList<>(m_Devices);
        Collections.sort(ratingDevices, new DeviceRatingComparator());

        
        int ratingId = 0;
        for (DeviceDataHolder ddh : ratingDevices) {
            cells.get( 5 + ratingId, 53).setValue(ddh.m_Name);
            cells.get( 5 + ratingId, 60).setValue(ddh.m_Rating_L);
            cells.get( 5 + ratingId, 62).setValue(ddh.m_Rating_E);
            cells.get( 5 + ratingId, 64).setValue(ddh.m_Rating_T);
            if (++ratingId > 3) {
                break;
            }
        }
    }

    /**
     * Draws one column chart per enabled category (limits, events, transients) of significant
     * violations, over slots coarser than the heatmap's. The charts sit side by side, 22 columns
     * apart. Each chart's data is written into rows beneath the charts and then hidden. The charts
     * are titled with m_PeriodText from writeOverview.
     */
    private void writeHistogram() throws Exception {
        TimerangeHelper histoTimerange = new TimerangeHelper(this.m_Start, this.m_End);

        // Histogram slots: 6-hour for daily, daily for weekly, weekly for monthly, monthly for
        // quarterly and yearly.
        if( this.m_ReportType == 1 )
            histoTimerange.createSlotsBy6Hour();
        else if( this.m_ReportType == 2 )
            histoTimerange.createSlotsByDay();
        else if( this.m_ReportType == 3 )
            histoTimerange.createSlotsByWeek();
        else if( this.m_ReportType == 4 )
            histoTimerange.createSlotsByMonth();
        else if( this.m_ReportType == 5 )
            histoTimerange.createSlotsByMonth();
        else {
            throw new Exception("Invalid Period");
        }

        final int histoSlots = histoTimerange.m_Timeranges.size();
      
        final int[] histoLimits =  new int[histoSlots];
        final int[] histoEvents =  new int[histoSlots];
        final int[] histoTransients =  new int[histoSlots];
        
        int slot = 0;
        for( slot = 0; slot < histoSlots; slot++ ) {
            histoLimits[slot] = 0;
            histoEvents[slot] = 0;
            histoTransients[slot] = 0;
        }

        for( DeviceDataHolder ddh : m_Devices ) {
            for( ViolationDataHolder vdh : ddh.m_Violations ) {
                if( !vdh.m_Significance)
                    continue;

                // Each significant violation lands in the slot that holds its start time.
                slot = histoTimerange.getSlotByTimestamp(vdh.m_Start);
                switch( vdh.m_ViolationType ) {
                    case ViolationType.LIMIT:
                        histoLimits[slot]++;
                        break;
                    case ViolationType.EVENT:
                        histoEvents[slot]++;
                        break;
                    case ViolationType.TRANSIENT:
                        histoTransients[slot]++;
                        break;
                }
            }
        }
        // One row is skipped, then a 12-row frame is copied from template rows 10-21.
        this.m_RowId++;

        final Cells cells = this.m_Overview.getCells();

        final Cells templateCells = this.m_Template.getWorksheets().get("Overview").getCells();

        cells.copyRows(templateCells, 10, this.m_RowId, 12);

        int colId = 0;
        long highestId = 0;
        long highestValue = 0;
        if( this.m_Information.getShowLimits().getValue() ) {
            // The chart spans rows m_RowId+2 to m_RowId+12 and 22 columns from colId. Its data
            // starts at row m_RowId+12 with one row per slot: names in colId, counts in colId+1.
            // Example: m_RowId 20 with 4 slots uses rows 32-35, which the A1 ranges built by
            // getAreaName refer to.
            int chartIndex = this.m_Overview.getCharts().add(14,this.m_RowId +2, colId, this.m_RowId +12, colId + 22);
            cells.get(this.m_RowId+1,colId).setValue(Bundle.Let_LetReport_Heatmap_Limits());

            Chart chart = this.m_Overview.getCharts().get(chartIndex);
            chart.setPlotEmptyCellsType(2);
            chart.setPlotVisibleCells(false);
            chart.setShowLegend(false);

            chart.getTitle().setText(m_PeriodText);

            chart.getChartArea().getArea().setForegroundColor(Color.getWhite());
            chart.getChartArea().getBorder().setColor(Color.getWhite());
            chart.getPlotArea().getArea().setForegroundColor(Color.getWhite());
            chart.getCategoryAxis().setCategoryType(1);
            chart.getChartArea().getFont().setName("Arial");
            chart.getChartArea().getFont().setSize(10);


            SeriesCollection series = chart.getNSeries();
            series.add( getAreaName(this.m_RowId+12, colId+1, this.m_RowId+11+histoSlots, colId+1), true );
            series.setCategoryData( getAreaName(this.m_RowId+12, colId, this.m_RowId+11+histoSlots, colId) );

            highestId = 0;
            highestValue = 0;
            // highestId tracks the first slot with the largest count, since the strict comparison
            // keeps the earliest on a tie; when all counts are 0, slot 0 is highlighted.
            for( slot = 0; slot < histoSlots; slot++ ) {
                TimerangeHelper.TimerangeDataHolder tdh = histoTimerange.m_Timeranges.get(slot);
                cells.get(this.m_RowId+12+slot, colId).setValue(tdh.m_Name);
                cells.get(this.m_RowId+12+slot, colId+1).setValue(histoLimits[slot]);
                
                if( highestValue < histoLimits[slot] ) {
                    highestValue = histoLimits[slot];
                    highestId = slot;
                }
            }
            // The busiest slot gets the highlight colour and all others the category colour.
            for( int i = 0; i < series.get(0).getPoints().getCount(); i++ ) {
                if( i == highestId )
                    series.get(0).getPoints().get(i).getArea().setForegroundColor(Color.fromArgb(180, 0, 0));
                else
                    series.get(0).getPoints().get(i).getArea().setForegroundColor(Color.fromArgb(0, 0, 0));
            }
            chart.calculate();
            // The next enabled chart moves 22 columns right, so a disabled category leaves no gap.
            colId = colId + 22;
        }

        if( this.m_Information.getShowEvents().getValue() ) {
            int chartIndex = this.m_Overview.getCharts().add(14,this.m_RowId +2, colId, this.m_RowId +12, colId + 22);
            cells.get(this.m_RowId+1,colId).setValue(Bundle.Let_LetReport_Heatmap_Events());

            Chart chart = this.m_Overview.getCharts().get(chartIndex);
            chart.setPlotEmptyCellsType(2);
            chart.setPlotVisibleCells(false);
            chart.setShowLegend(false);

            chart.getTitle().setText(m_PeriodText);

            chart.getChartArea().getArea().setForegroundColor(Color.getWhite());
            chart.getChartArea().getBorder().setColor(Color.getWhite());
            chart.getPlotArea().getArea().setForegroundColor(Color.getWhite());
            chart.getCategoryAxis().setCategoryType(1);
            chart.getChartArea().getFont().setName("Arial");
            chart.getChartArea().getFont().setSize(10);

            SeriesCollection series = chart.getNSeries();
            series.add( getAreaName(this.m_RowId+12, colId+1, this.m_RowId+11+histoSlots, colId+1), true );
            series.setCategoryData( getAreaName(this.m_RowId+12, colId, this.m_RowId+11+histoSlots, colId) );

            highestId = 0;
            highestValue = 0;
            for( slot = 0; slot < histoSlots; slot++ ) {
                TimerangeHelper.TimerangeDataHolder tdh = histoTimerange.m_Timeranges.get(slot);
                cells.get(this.m_RowId+12+slot, colId).setValue(tdh.m_Name);
                cells.get(this.m_RowId+12+slot, colId+1).setValue(histoEvents[slot]);
                
                if( highestValue < histoEvents[slot] ) {
                    highestValue = histoEvents[slot];
                    highestId = slot;
                }
            }

            for( int i = 0; i < series.get(0).getPoints().getCount(); i++ ) {
                if( i == highestId )
                    series.get(0).getPoints().get(i).getArea().setForegroundColor(Color.fromArgb(180, 0, 0));
                else
                    series.get(0).getPoints().get(i).getArea().setForegroundColor(Color.fromArgb(39, 106, 137));
            }
            chart.calculate();
            colId = colId + 22;
        }

        if( this.m_Information.getShowTransients().getValue() ) {
            int chartIndex = this.m_Overview.getCharts().add(14,this.m_RowId +2, colId, this.m_RowId +12, colId + 22);
            cells.get(this.m_RowId+1,colId).setValue(Bundle.Let_LetReport_Heatmap_Transients());

            Chart chart = this.m_Overview.getCharts().get(chartIndex);
            chart.setPlotEmptyCellsType(2);
            chart.setPlotVisibleCells(false);
            chart.setShowLegend(false);

            chart.getTitle().setText(this.m_PeriodText);

            chart.getChartArea().getArea().setForegroundColor(Color.getWhite());
            chart.getChartArea().getBorder().setColor(Color.getWhite());
            chart.getPlotArea().getArea().setForegroundColor(Color.getWhite());
            chart.getCategoryAxis().setCategoryType(1);
            chart.getChartArea().getFont().setName("Arial");
            chart.getChartArea().getFont().setSize(10);

            SeriesCollection series = chart.getNSeries();
            series.add( getAreaName(this.m_RowId+12, colId+1, this.m_RowId+11+histoSlots, colId+1), true );
            series.setCategoryData( getAreaName(this.m_RowId+12, colId, this.m_RowId+11+histoSlots, colId) );

            highestId = 0;
            highestValue = 0;
            for( slot = 0; slot < histoSlots; slot++ ) {
                TimerangeHelper.TimerangeDataHolder tdh = histoTimerange.m_Timeranges.get(slot);
                cells.get(this.m_RowId+12+slot, colId).setValue(tdh.m_Name);
                cells.get(this.m_RowId+12+slot, colId+1).setValue(histoTransients[slot]);
                
                if( highestValue < histoTransients[slot] ) {
                    highestValue = histoTransients[slot];
                    highestId = slot;
                }
            }

            for( int i = 0; i < series.get(0).getPoints().getCount(); i++ ) {
                if( i == highestId )
                    series.get(0).getPoints().get(i).getArea().setForegroundColor(Color.fromArgb(180, 0, 0));
                else
                    series.get(0).getPoints().get(i).getArea().setForegroundColor(Color.fromArgb(127, 127, 127));
            }
            chart.calculate();
            colId = colId + 22;
        }
        // Hides the slot data rows and adds them to m_HiddenRows. m_RowId then points just past
        // them, where the legend is written.
        cells.hideRows(this.m_RowId + 12, histoSlots);
        this.m_HiddenRows = this.m_HiddenRows + histoSlots;

        this.m_RowId = this.m_RowId + 12 + histoSlots;

        writeLegend(cells, this.m_RowId, Bundle.Let_LetReport_LegendHistogramm());
    }

    /**
     * Writes one row group per device with a coloured cell per slot for limits, events and
     * transients, each row type only when its category is shown. Each report type has its own
     * template block: a 3-row header at templateRowId and row templates at +3, +4 and +5.
     * Thresholds come from m_Heatmap. defaultStyle is recoloured before every cell, so a cell's
     * final colour is the one set just before its setStyle call.
     */
    private void writeHeatmap() throws Exception {
        final Cells cells = this.m_Overview.getCells();
        cells.setMemorySetting(1);
        final Cells templateCells = this.m_Template.getWorksheets().get("Overview").getCells();

        int templateRowId = T_HM_DAY_R;
        int cellSpan = 2;
        boolean requireEmptyRow = false;

        // cellSpan is the column step per slot and must match the header layout written in
        // translateTemplateHeatmapHeader.
        switch( this.m_ReportType ) {
            case 1:
                templateRowId = T_HM_DAY_R;
                cellSpan = 2;
                break;
            case 2:
                templateRowId = T_HM_WEEK_R;
                cellSpan = 1;
                break;
            case 3:
                templateRowId = T_HM_MONTH_R;
                cellSpan = 1;
                break;
            case 4:
                templateRowId = T_HM_QUARTER_R;
                cellSpan = 3;
                break;
            case 5:
                templateRowId = T_HM_YEAR_R;
                cellSpan = 1;
                break;
        }


        this.m_RowId++;
        // Skips one row, then copies the 3-row localized header of this report type.
        cells.copyRows(templateCells, templateRowId, this.m_RowId, 3);
        this.m_RowId = this.m_RowId + 3;

        int groupRows = 0;
        int perc = 0;

        // The pattern is set once here for every heatmap cell coloured below.
        defaultStyle.setPattern(1);

        HyperlinkCollection hyperlinks = this.m_Overview.getHyperlinks();

        Date date = new Date();
        // Taken once, so every device is compared against the same moment.
        final long now = date.getTime();

        for( DeviceDataHolder ddh : m_Devices ) {
            // Puts one blank row between device groups but none before the first.
            if( requireEmptyRow ) {
                this.m_RowId++;
                requireEmptyRow = false;
            }

            // slotsValid counts the leading slots that started before now and before the device's
            // last sync. The first slot failing either test ends the count, so every later slot
            // stays blank and uncoloured. Example: hourly slots with last sync at 09:30 give 10
            // valid slots, 00:00 through 09:00.
            int slotsValid = 0;

            for( TimerangeHelper.TimerangeDataHolder tdh : this.m_TimerangeHelper.m_Timeranges ) {
                if( tdh.m_TrStart < now && tdh.m_TrStart < ddh.m_LastSync)
                    slotsValid++;
                else 
                    break;
            }
            
            if( this.m_Information.getShowLimits().getValue() ) {
                groupRows++;

                cells.copyRow(templateCells, templateRowId + 3, this.m_RowId);

                for( int slot = 0; slot < slotsValid; slot++ ) {
                    Cell cell = cells.get(this.m_RowId, T_HM_START_C+slot*cellSpan);

                    // The cell shows the number of violations from failed checks only when
                    // positive, and stays empty otherwise.
                    if( ddh.m_LimitMp[slot] > 0 )
                        cell.setValue(ddh.m_LimitMp[slot]);

                    // perc is the share of failed limit checks in the slot, e.g. 1 failed out of 4
                    // gives 25. With no checks perc is 100, but then the failure count is 0 and
                    // the slot is already coloured as passed.
                    if( ddh.m_LimitCount[slot] > 0 )
                        perc = ddh.m_LimitFailed[slot] * 100 / ddh.m_LimitCount[slot];
                    else
                        perc = 100;

                    final Color color;
                    // Zero failures means passed and all checks failed means failed. Otherwise the
                    // Limits5 down to Limits1 tests run in order and the first that holds wins. For
                    // example, with Limits1 25 and Limits2 50, a perc of 30 gets Threshold2.
                    // Anything below Limits1 gets Threshold1, from Limits5 up Threshold6.
                    if( ddh.m_LimitFailed[slot] == 0 )
                        color = this.m_HeatmapPassed;
                    else if( ddh.m_LimitFailed[slot] == ddh.m_LimitCount[slot] )
                        color = this.m_HeatmapFailed;
                    else if( perc >= this.m_Heatmap.getLimits5().getValue() )
                        color = this.m_HeatmapThreshold6;
                    else if( perc >= this.m_Heatmap.getLimits4().getValue() )
                        color = this.m_HeatmapThreshold5;
                    else if( perc >= this.m_Heatmap.getLimits3().getValue() )
                        color = this.m_HeatmapThreshold4;
                    else if( perc >= this.m_Heatmap.getLimits2().getValue() )
                        color = this.m_HeatmapThreshold3;
                    else if( perc >= this.m_Heatmap.getLimits1().getValue() )
                        color = this.m_HeatmapThreshold2;
                    else
                        color = this.m_HeatmapThreshold1;

                    // The same style object is recoloured and applied per cell.
                    defaultStyle.setForegroundColor(color);
                    cell.setStyle(defaultStyle, true);
                }

                this.m_RowId++;
            }

            if( this.m_Information.getShowEvents().getValue() ) {
                groupRows++;
                
                cells.copyRow(templateCells, templateRowId + 4, this.m_RowId);

                for( int slot = 0; slot < slotsValid; slot++ ) {
                    Cell cell = cells.get(this.m_RowId, T_HM_START_C+slot*cellSpan);

                    if( ddh.m_Events[slot] > 0 )
                        cell.setValue(ddh.m_Events[slot]);
                    
                    final Color color;

                    // A count equal to Events0 is passed, and a count at or above Events7 is
                    // failed. Below that, Events6 down to Events1 are tested and the first match
                    // wins; lower counts pass. Example: with Events6 20 and Events5 10, a count of
                    // 12 gets Threshold5.
                    if( ddh.m_Events[slot] == this.m_Heatmap.getEvents0().getValue() )
                        color = m_HeatmapPassed;
                    else if( ddh.m_Events[slot] >= this.m_Heatmap.getEvents7().getValue() )
                        color = m_HeatmapFailed;

                    else if( ddh.m_Events[slot] >= this.m_Heatmap.getEvents6().getValue() )
                        color = m_HeatmapThreshold6;
                    else if( ddh.m_Events[slot] >= this.m_Heatmap.getEvents5().getValue() )
                        color = m_HeatmapThreshold5;
                    else if( ddh.m_Events[slot] >= this.m_Heatmap.getEvents4().getValue() )
                        color = m_HeatmapThreshold4;
                    else if( ddh.m_Events[slot] >= this.m_Heatmap.getEvents3().getValue() )
                        color = m_HeatmapThreshold3;
                    else if (ddh.m_Events[slot] >= this.m_Heatmap.getEvents2().getValue() )
                        color = m_HeatmapThreshold2;
                    else if (ddh.m_Events[slot] >= this.m_Heatmap.getEvents1().getValue() )
                        color = m_HeatmapThreshold1;
                    else
                        color = m_HeatmapPassed;

                    defaultStyle.setForegroundColor(color);
                    cell.setStyle(defaultStyle, true);
                }
                this.m_RowId++;
            }

            if( this.m_Information.getShowTransients().getValue() ) {
                groupRows++;

                cells.copyRow(templateCells, templateRowId + 5, this.m_RowId);

                for( int slot = 0; slot < slotsValid; slot++ ) {
                    Cell cell = cells.get(this.m_RowId, T_HM_START_C+slot*cellSpan);

                    if( ddh.m_Transients[slot] > 0 )
                        cell.setValue(ddh.m_Transients[slot]);

                    final Color color;
                    
                    // Same scheme as events, with the Transients0 to Transients7 thresholds.
                    if( ddh.m_Transients[slot] == this.m_Heatmap.getTransients0().getValue() )
                        color = m_HeatmapPassed;
                    else if( ddh.m_Transients[slot] >= this.m_Heatmap.getTransients7().getValue() )
                        color = m_HeatmapFailed;

                    else if( ddh.m_Transients[slot] >= this.m_Heatmap.getTransients6().getValue() )
                        color = m_HeatmapThreshold6;
                    else if( ddh.m_Transients[slot] >= this.m_Heatmap.getTransients5().getValue() )
                        color = m_HeatmapThreshold5;
                    else if( ddh.m_Transients[slot] >= this.m_Heatmap.getTransients4().getValue() )
                        color = m_HeatmapThreshold4;
                    else if( ddh.m_Transients[slot] >= this.m_Heatmap.getTransients3().getValue() )
                        color = m_HeatmapThreshold3;
                    else if( ddh.m_Transients[slot] >= this.m_Heatmap.getTransients2().getValue() )
                        color = m_HeatmapThreshold2;
                    else if( ddh.m_Transients[slot] >= this.m_Heatmap.getTransients1().getValue() )
                        color = m_HeatmapThreshold1;
                    else
                        color = m_HeatmapPassed;

                    defaultStyle.setForegroundColor(color);
                    cell.setStyle(defaultStyle, true);
                }
                this.m_RowId++;
            }

            // Merges the device name cell across the group's rows and 8 columns. groupRows is the
            // number of row types written for this device.
            cells.merge(this.m_RowId - groupRows, 0, groupRows, 8);
            cells.get(this.m_RowId - groupRows, 0).setValue(ddh.m_Name);

            if( this.m_Information.getShowLinks().getValue() ) 
                if( this.m_Information.getLinkSelection().getValue() == 0 ) {
                    IConnectionType connType = ddh.m_Device.getConnectionType();
                    String url = "";

                    if(connType.getConnectionType().equals(ConnectionTypes.HTTPHost) || 
                        connType.getConnectionType().equals(ConnectionTypes.HTTPHostSecure) ||
                        connType.getConnectionType().equals(ConnectionTypes.TCPHost) ||
                        connType.getConnectionType().equals(ConnectionTypes.TCPHostSecure)) {
                        
                        url = "http://" + ddh.m_Device.getConnectionType().getConfigItem(ConnectionConfigItem.HostName);
                        // A1 reference of the group's first row: zero-based row r becomes 'A'
                        // followed by r+1.
                        hyperlinks.add("A" + (this.m_RowId - groupRows +1), 1, 1, url);
                    }
                    
                } else {
                    hyperlinks.add("A" + (this.m_RowId - groupRows +1), 1, 1, this.m_Information.getGlobalLink().getValue());
                }

            // Resets for the next device and asks for a blank row before it.
            groupRows = 0;
            requireEmptyRow = true;
          }
          // The legend goes below the last group, and m_RowId moves past it.
          writeLegend(cells, this.m_RowId, Bundle.Let_LetReport_LegendHeatmap());
          this.m_RowId++;
    }

    /**
     * Lists the violations of all devices together on the overview sheet, sorted by start time and
     * then input name. A 2-row header is repeated at each page start. Insignificant violations are
     * listed too, but without a number and in grey text.
     */
    private void writeDetails() throws Exception {
        Cells cells = this.m_Overview.getCells();
        cells.setMemorySetting(1);

        final Cells templateCells = this.m_Template.getWorksheets().get("Overview").getCells();

        // The header with the week column is at template row 58, the one without it at row 63. The
        // two striped row templates follow at +2 and +3.
        int copyRow = T_DETAILS_CW_R;
        if( !this.m_ShowCalendarWeek )
            copyRow = T_DETAILS_R;
        cells.copyRows(templateCells, copyRow, this.m_RowId, 2);
        this.m_RowId= this.m_RowId+2;
        int violationId = 1;

        List<ViolationDataHolder> violations = new ArrayList<>();
        for( DeviceDataHolder ddh : this.m_Devices ) {
            violations.addAll(ddh.m_Violations);
        }
        Collections.sort(violations, new ViolationComparator());

        for( ViolationDataHolder vdh : violations ) {
            // The page position is taken on visible rows only (m_RowId minus m_HiddenRows). At
            // position 0 the header pair is copied again before the row.
            if( getPageRowId(this.m_RowId - this.m_HiddenRows) == 0 ) {
                cells.copyRows(templateCells, copyRow, this.m_RowId, 2);
                this.m_RowId = this.m_RowId + 2;
            }

            // Stripes alternate by the parity of violationId. Because the id grows only for
            // significant rows, an insignificant row shares its stripe with the next row.
            if( violationId % 2 == 1 )
                cells.copyRow(templateCells, copyRow+2, this.m_RowId);
            else
                cells.copyRow(templateCells, copyRow+3, this.m_RowId);
            // The row template is copied first because writeViolationRow reads the stripe colour
            // from the copied row.
            writeViolationRow(cells, this.m_RowId, vdh, violationId);

            if( vdh.m_Significance )
                violationId++;
            this.m_RowId++;
         }

        writeLegend(cells, this.m_RowId, Bundle.Let_LetReport_LegendDetails());
    }

    /**
     * Adds one sheet per device that has violations, named m_SheetName and built from the template
     * Device sheet. The template content is copied, all rows deleted, and the 2-row header (rows
     * 0-1, or 5-6 without the week) copied back. violationId is not reset between devices and
     * grows for every row, so numbering and striping carry on across sheets.
     */
    private void writeDetailedTabs() throws Exception {
        Worksheet templateSheet = this.m_Template.getWorksheets().get("Device");
        int violationId = 1;
        int rowId;

        int templateRow = T_DET_CW_R;
        if( !this.m_ShowCalendarWeek )
            templateRow = T_DET_R;

        for( DeviceDataHolder ddh : m_Devices ) {
            if(ddh.m_Violations.isEmpty()) {
                continue;
            }
            
            Worksheet sheet = this.m_Workbook.getWorksheets().add(ddh.m_SheetName);
            sheet.copy( templateSheet );
            sheet.getCells().deleteRows(0, 999);

            sheet.getCells().copyRows(templateSheet.getCells(), templateRow, 0, 2);
            rowId = 2;

            Cells cells = sheet.getCells();
            cells.setMemorySetting(1);

            for( ViolationDataHolder vdh : ddh.m_Violations ) {
                // When getPageRowId returns 0, the header pair is repeated and the device name
                // goes into its first cell.
                if( getPageRowId(rowId) == 0 ) {
                    cells.copyRows(templateSheet.getCells(), templateRow, rowId, 2);
                    cells.get( rowId, 0).setValue(ddh.m_Name);
                    rowId = rowId + 2;
                }

                // Row templates 2 and 3 alternate by id parity; without the week column they sit 5
                // rows lower, at 7 and 8.
                int copyRow = 0;
                if( violationId % 2 == 1 )
                    copyRow = 2;
                else
                    copyRow = 3;
                if( !this.m_ShowCalendarWeek ) 
                    copyRow = copyRow + 5;

                sheet.getCells().copyRow(templateSheet.getCells(), copyRow, rowId);
                writeViolationRow(cells, rowId, vdh, violationId);

                rowId++;
                violationId++;

                writeLegend(cells, rowId, Bundle.Let_LetReport_LegendDetailsTabs());
            }
        }
    }

    /**
     * Fills one detail row just copied from a striped template row. It copies the row's fill from
     * column 0 into defaultStyle so the stripe survives restyling, and greys the text of
     * insignificant rows. Phase columns 54, 56, 58, 60, 62 and 64 stand for L1 to L6. The input's
     * phase or phases get secStyle, other selected phases get defaultStyle, and unselected ones
     * keep the template style.
     */
    private void writeViolationRow(Cells cells, int rowId, ViolationDataHolder vdh, int violationId ) {
        defaultStyle.setForegroundColor(cells.get(rowId, 0).getStyle().getForegroundColor());
        if( vdh.m_Significance ) {
            defaultStyle.getFont().setColor(Color.getBlack());
        } else {
            defaultStyle.getFont().setColor(Color.getGray());
        }
        
            
        // secStyle is set again on every call; it gives the marked phase cells a dark red fill
        // with white text.
        secStyle.setForegroundColor(Color.fromArgb(180, 0, 0));
        secStyle.getFont().setColor(Color.getWhite());        
        
        // Only significant violations are numbered; the cell is styled either way.
        if( vdh.m_Significance )
            cells.get(rowId, 0).setValue(violationId);
        cells.get(rowId, 0).setStyle(defaultStyle, true);

        // With the week column the date, times and device move one column right (3, 7, 11, 15)
        // compared with 2, 6, 10 and 14 without it, matching the two header variants.
        if( this.m_ShowCalendarWeek ) {
            cells.get( rowId,  2).setValue(this.m_SdfWeek.format(vdh.m_Start));
            cells.get( rowId,  2).setStyle(defaultStyle, true);
            
            cells.get( rowId,  3).setValue(this.m_SdfDate.format(vdh.m_Start));
            cells.get( rowId,  3).setStyle(defaultStyle, true);
            
            cells.get( rowId,  7).setValue(this.m_SdfTime.format(vdh.m_Start));
            cells.get( rowId,  7).setStyle(defaultStyle, true);
            
            cells.get( rowId, 11).setValue(this.m_SdfTime.format(vdh.m_End));
            cells.get( rowId, 11).setStyle(defaultStyle, true);
            
            cells.get( rowId, 15).setValue(vdh.m_DeviceName);
            cells.get( rowId, 15).setStyle(defaultStyle, true);
        } else {
            cells.get( rowId,  2).setValue(this.m_SdfDate.format(vdh.m_Start));
            cells.get( rowId,  2).setStyle(defaultStyle, true);
            
            cells.get( rowId,  6).setValue(this.m_SdfTime.format(vdh.m_Start));
            cells.get( rowId,  6).setStyle(defaultStyle, true);
            
            cells.get( rowId, 10).setValue(this.m_SdfTime.format(vdh.m_End));
            cells.get( rowId, 10).setStyle(defaultStyle, true);

            cells.get( rowId, 14).setValue(vdh.m_DeviceName);
            cells.get( rowId, 14).setStyle(defaultStyle, true);
        }

        // Duration and value text come from the collectors. For limits the duration also names the
        // measure kind, e.g. '10m (AVG)'.
        cells.get( rowId, 30).setValue(vdh.m_Duration);
        cells.get( rowId, 30).setStyle(defaultStyle, true);

        cells.get( rowId, 34).setValue(vdh.m_Value);
        cells.get( rowId, 34).setStyle(defaultStyle, true);

        // The type column gets a fixed English word for the violation kind.
        switch( vdh.m_ViolationType ) {
            case ViolationType.LIMIT:
                cells.get(rowId, 38).setValue("Limit");
                break;
            case ViolationType.EVENT:
                cells.get(rowId, 38).setValue("Event");
                break;
            case ViolationType.TRANSIENT:
                cells.get(rowId, 38).setValue("Transient");
                break;
        }
        cells.get(rowId, 38).setStyle(defaultStyle, true);


        // m_Type holds the event or transient translation, or MIN or MAX for limits;
        // m_MeasurementValue names the measured quantity.
        cells.get( rowId, 42).setValue(vdh.m_Type);
        cells.get( rowId, 42).setStyle(defaultStyle, true);

        cells.get( rowId, 49).setValue(vdh.m_MeasurementValue);
        cells.get( rowId, 49).setStyle(defaultStyle, true);

        // Phase pairs mark both member columns, e.g. L1L3 marks columns 54 and 58 and L2L1 marks
        // 54 and 56. Main and a value without input match none of these tests, so their rows mark
        // no phase.
        final String input = (vdh.m_Input != null) ? vdh.m_Input.getName() : "";
        if( input.equals("L1")  || input.equals("L1L3") || input.equals("L2L1") ) 
            cells.get(rowId, 54).setStyle(secStyle, true);
        else if( this.m_Information.getPhaseL1().getValue() )
            cells.get(rowId, 54).setStyle(defaultStyle, true);

        if( input.equals("L2") || input.equals("L2L1") || input.equals("L3L2")) 
            cells.get(rowId, 56).setStyle(secStyle, true);
        else 
        if( this.m_Information.getPhaseL2().getValue() )
            cells.get(rowId, 56).setStyle(defaultStyle, true);

        if( input.equals("L3") || input.equals("L1L3") || input.equals("L3L2") )
            cells.get(rowId, 58).setStyle(secStyle, true);
        else
        if( this.m_Information.getPhaseL3().getValue() )
            cells.get(rowId, 58).setStyle(defaultStyle, true);

        if( input.equals("L4") )
            cells.get(rowId, 60).setStyle(secStyle, true);
        else
        if( this.m_Information.getPhaseL4().getValue() )
            cells.get(rowId, 60).setStyle(defaultStyle, true);


        if( input.equals("L5") )
            cells.get(rowId, 62).setStyle(secStyle, true);
        else
        if( this.m_Information.getPhaseL5().getValue() )
            cells.get(rowId, 62).setStyle(defaultStyle, true);

        if( input.equals("L6") )
            cells.get(rowId, 64).setStyle(secStyle, true);
        else
        if( this.m_Information.getPhaseL6().getValue() )
            cells.get(rowId, 64).setStyle(defaultStyle, true);
    }

    /**
     * Copies template Overview row 68 into rowId and puts the given text in its first cell; it
     * does nothing when legends are off. It moves no row counter, so each caller handles the row
     * position itself.
     */
    private void writeLegend(Cells cells, int rowId, String value) throws Exception {
        if( this.m_ShowLegend ) {
            cells.copyRow(this.m_Template.getWorksheets().get("Overview").getCells(), T_LEGEND_R, rowId);
            cells.get(rowId, 0).setValue(value);
        }
    }

    /**
     * Creates one holder per selected device, with per-slot arrays sized to the current slot count
     * and a sheet name from getUniqueWorksheetName. The last sync time is divided by 1,000,000
     * into milliseconds so writeHeatmap can compare it with slot starts.
     */
    private void doDevices() throws Exception {
        List<DeviceInformationListItem> devices = this.m_DeviceList.getSelectedElementsList().getValue();
        for( DeviceInformationListItem device : devices ) {
            DeviceDataHolder ddh = new DeviceDataHolder(this.m_TimerangeHelper.m_Timeranges.size());
            ddh.m_Name = device.getDeviceInformation().getName();
            ddh.m_Device = device.getDeviceInformation().getDevice();
            ddh.m_SheetName = getUniqueWorksheetName(ddh.m_Name);
            ddh.m_LastSync = device.getDeviceInformation().getLastSynced() / 1000000;
            this.m_Devices.add(ddh);
        }
    }

    /**
     * Queries stored events for every device, event type and input over the whole period. Each
     * event becomes a ViolationDataHolder, counted in the device's event slot and event rating.
     * Query bounds are multiplied by 1,000,000 back to the provider unit. Once m_TotalCountEvents
     * reaches MAX_EVENTS no more events are added, and m_IsIncomplete is set.
     */
    private void doEvents() {

        // Inputs are the selected phases, each phase pair whose two phases are both selected, and
        // Main, which is always included.
        List<IType> inputTypes = new ArrayList<>();
        if( this.m_Information.getPhaseL1().getValue() )
            inputTypes.add(TypeBuilder.of(Type.L1).build());
        if( this.m_Information.getPhaseL2().getValue() )
            inputTypes.add(TypeBuilder.of(Type.L2).build());
        if( this.m_Information.getPhaseL3().getValue() )
            inputTypes.add(TypeBuilder.of(Type.L3).build());
        if( this.m_Information.getPhaseL4().getValue() )
            inputTypes.add(TypeBuilder.of(Type.L4).build());
        if( this.m_Information.getPhaseL5().getValue() )
            inputTypes.add(TypeBuilder.of(Type.L5).build());
        if( this.m_Information.getPhaseL6().getValue() )
            inputTypes.add(TypeBuilder.of(Type.L6).build());
        if( this.m_Information.getPhaseL1().getValue() && this.m_Information.getPhaseL3().getValue() ) {
            inputTypes.add(TypeBuilder.of(Type.L1L3).build());
        }

        if( this.m_Information.getPhaseL2().getValue() && this.m_Information.getPhaseL3().getValue() ) {
            inputTypes.add(TypeBuilder.of(Type.L3L2).build());
        }

        if( this.m_Information.getPhaseL2().getValue() && this.m_Information.getPhaseL1().getValue() ) {
            inputTypes.add(TypeBuilder.of(Type.L2L1).build());
        }
        inputTypes.add(TypeBuilder.of(Type.Main).build());
        
        // Every event type the platform defines is queried, not only the ones shown as separate
        // categories.
        List<EventType> eventTypes = new ArrayList<>();
        for (EventType e : EventType.values()) {
            eventTypes.add(e);
        }
        // '#.000' always prints three decimals and drops a leading zero, e.g. 229.5 gives 229.500
        // and 0.5 gives .500.
        DecimalFormat df = new DecimalFormat("#.000");

        for( DeviceDataHolder ddh : this.m_Devices ) {
           

            for (EventType type : eventTypes) {
                for (IType input : inputTypes) {

                    // Checked before the query as well, so no further queries run once the cap is
                    // reached.
                    if( this.m_TotalCountEvents >= MAX_EVENTS ) {
                        m_IsIncomplete = true;
                        break;
                    }

                    final List<IEvent> events = new ArrayList<IEvent>(m_HistoricalEventsProv.createBuilder()
                            .device(ddh.m_Device).type(type).input(input)
                            .timerange( QueryTimeRange.builder()
                                    .start(this.m_Start * 1000000)
                                    .end(this.m_End * 1000000).build())
                            .list());

                    for( IEvent event : events ) {

                        if( this.m_TotalCountEvents >= MAX_EVENTS ) {
                            m_IsIncomplete = true;
                            break;
                        }
                            
                        // Counted before the holder is built, so the cap covers every event added.
                        this.m_TotalCountEvents++;

                        ViolationDataHolder vdh = new ViolationDataHolder();
                        vdh.m_ViolationType = ViolationType.EVENT;
                        vdh.m_Start = event.getStartTime() / 1000000;
                        vdh.m_End = event.getEndTime() / 1000000;
                        // Duration counts both end points: an event from 10:00:00.000 to
                        // 10:00:00.999 is 1000 ms and shows as 1s.
                        vdh.m_Duration = getDurationString(vdh.m_End - vdh.m_Start + 1);
                        // The input is the queried input, not one read from the event.
                        vdh.m_Input = input;
                        vdh.m_DeviceName = ddh.m_Name;
                        vdh.m_Significance = true;
                        vdh.m_EventType = event.getEventType();
                        vdh.m_Type = event.getEventType().getTranslation();
                        final String unit = event.getIValue().getSymbol().orElse("");
                        // The shown value depends on the type: the minimum for under-voltage, the
                        // maximum for over-voltage and over-current, and the average for an
                        // outage. Other types leave m_Value and m_MeasurementValue unset but are
                        // still counted and listed.
                        if (null != event.getEventType()) {
                            switch (event.getEventType()) {
                                case VoltageUnder:
                                    vdh.m_Value = df.format(event.getMin()) + " " + unit;
                                    vdh.m_MeasurementValue = Bundle.Let_LetReport_Events_Voltage();
                                    break;
                                case VoltageOver:
                                    vdh.m_Value = df.format(event.getMax()) + " " + unit;
                                    vdh.m_MeasurementValue = Bundle.Let_LetReport_Events_Voltage();
                                    break;
                                case VoltageOutage:
                                    vdh.m_Value = df.format(event.getAvg()) + " " + unit;
                                    vdh.m_MeasurementValue = Bundle.Let_LetReport_Events_Voltage();
                                    break;
                                case CurrentOver:
                                    vdh.m_Value = df.format(event.getMax()) + " " + unit;
                                    vdh.m_MeasurementValue = Bundle.Let_LetReport_Events_Current();
                                    break;
                                default:
                                    break;
                            }

                            // The slot is chosen by start time, so an event crossing a slot
                            // boundary counts only in the slot where it began.
                            int slot = m_TimerangeHelper.getSlotByTimestamp(vdh.m_Start);
                            ddh.m_Events[slot]++;
                            
                            ddh.m_Rating_E += 1;
                            
                            ddh.m_Violations.add(vdh);
                        }
                    }
                }
            }
        }
    }
    /**
     * Loads stored transients per device over the whole period. Each becomes one violation,
     * counted in the device's transient slot and transient rating. The MAX_TRANSIENTS cap is
     * checked before each device and before each transient, and reaching it sets m_IsIncomplete.
     */
    private void doTransients() {
        final long start = this.m_Start * 1000000;
        final long end = this.m_End * 1000000;
        
        // Tag tests for each input, built once per call and used to find the input of every
        // transient.
        final Predicate<ITag> L1 = RelationService.hasTags(TypeBuilder.of(Type.L1).build());
        final Predicate<ITag> L2 = RelationService.hasTags(TypeBuilder.of(Type.L2).build());
        final Predicate<ITag> L3 = RelationService.hasTags(TypeBuilder.of(Type.L3).build());
        final Predicate<ITag> L4 = RelationService.hasTags(TypeBuilder.of(Type.L4).build());
        final Predicate<ITag> L5 = RelationService.hasTags(TypeBuilder.of(Type.L5).build());
        final Predicate<ITag> L6 = RelationService.hasTags(TypeBuilder.of(Type.L6).build());
        final Predicate<ITag> L13 = RelationService.hasTags(TypeBuilder.of(Type.L1L3).build());
        final Predicate<ITag> L32 = RelationService.hasTags(TypeBuilder.of(Type.L3L2).build());
        final Predicate<ITag> L21 = RelationService.hasTags(TypeBuilder.of(Type.L2L1).build());
        final Predicate<ITag> Main = RelationService.hasTags(TypeBuilder.of(Type.Main).build());
        
        for( DeviceDataHolder ddh : this.m_Devices ) {

            if( this.m_TotalCountTransients >= MAX_TRANSIENTS ) {
                m_IsIncomplete = true;
                break;
            }

            
            // One query per device; start and end are already in the provider unit.
            final List<ITransient> transients = new ArrayList<>(m_HistoricalTransientsProv.createBuilder()
                        .device(ddh.m_Device).offset(0,9999)
                        .timerange(start, end).list());
            
            for( ITransient trans : transients ) {

                if( this.m_TotalCountTransients >= MAX_TRANSIENTS ) {
                    m_IsIncomplete = true;
                    break;
                }

                this.m_TotalCountTransients++;
                ViolationDataHolder vdh = new ViolationDataHolder();
                vdh.m_ViolationType = ViolationType.TRANSIENT;
                vdh.m_Start = trans.getStartTime() / 1000000;
                vdh.m_End = trans.getEndTime() / 1000000;
                // Transients are always labelled as a voltage quantity.
                vdh.m_MeasurementValue = Bundle.Let_LetReport_Events_Voltage();
                vdh.m_Duration = getDurationString(vdh.m_End - vdh.m_Start + 1);
                vdh.m_Significance = true;
                vdh.m_TransientType = trans.getType();
                vdh.m_Type = trans.getType().getTranslation();
                vdh.m_DeviceName = ddh.m_Name;
                // Transients carry no numeric value here, so the value column shows '--'.
                vdh.m_Value = "--";
                
                IValue val = trans.getValue();
                // The first predicate that matches the transient's value, tested in the order
                // L1-L6, L1L3, L3L2, L2L1, Main, sets the input; with no match m_Input stays null.
                if( L1.test(val)  ) {
                    vdh.m_Input = TypeBuilder.of(Type.L1).build();
                }
                else 
                if( L2.test(val) ) {
                    vdh.m_Input = TypeBuilder.of(Type.L2).build();
                }
                else 
                if( L3.test(val) ) {
                    vdh.m_Input = TypeBuilder.of(Type.L3).build();
                }
                else 
                if( L4.test(val) ) {
                    vdh.m_Input = TypeBuilder.of(Type.L4).build();
                }
                else 
                if( L5.test(val) ) {
                    vdh.m_Input = TypeBuilder.of(Type.L5).build();
                }
                else 
                if( L6.test(val) ) {
                    vdh.m_Input = TypeBuilder.of(Type.L6).build();
                }
                else 
                if( L13.test(val) ) {
                    vdh.m_Input = TypeBuilder.of(Type.L1L3).build();
                }
                else 
                if( L32.test(val) ) {
                    vdh.m_Input = TypeBuilder.of(Type.L3L2).build();
                }
                else 
                if( L21.test(val) ) {
                    vdh.m_Input = TypeBuilder.of(Type.L2L1).build();
                }
                else 
                if( Main.test(val) ) {
                    vdh.m_Input = TypeBuilder.of(Type.Main).build();
                }

                // Counted in the slot of its start time, like events.
                int slot = m_TimerangeHelper.getSlotByTimestamp(vdh.m_Start);
                ddh.m_Transients[slot]++;
                
                ddh.m_Rating_T += 1;
                
                ddh.m_Violations.add(vdh);
            }
        }
    }

    /**
     * Anomalien Summarisch
     * 
     */
    private void doLimits() {
        // Checks measured values against up to two limit sets per selected value. For each device,
        // limit and slot it fetches the measure points and tests each point's MIN, MAX or AVG
        // field against set 1 and set 2, recording a violation per breach. A slot with violations
        // is failed when the share of points inside an active set falls below that set's
        // significance. A failed slot adds to the slot's counters and the device's limit rating;
        // otherwise its violations are marked insignificant. Either way they stay on the device.
        List<LimitDataHolder> limits = new ArrayList<>();
        // Used to tag each limit value with the device being checked.
        final IDeviceTagFactory devTagFac = Lookup.getDefault().lookup(IDeviceTagFactory.class);

        // Limit definitions are read once, then checked for every device.
        for( IValue value : this.m_ValueExport.getSelectedValues() ) {
            limits.add(getLimit(value));
        }

        List<ViolationDataHolder> violations = new ArrayList<>();

        for( DeviceDataHolder ddh : this.m_Devices ) {
            for( LimitDataHolder limit : limits ) {
                // The value is tagged with the device so the historical query returns that
                // device's series.
                IDeviceTag devTag = devTagFac.getInstance(ddh.m_Device);
                IValue value = ValueBuilder.of(limit.m_IValue).tagged(devTag).build();

                for( TimerangeHelper.TimerangeDataHolder tdh : this.m_TimerangeHelper.m_Timeranges ) {
                    int failedSet1 = 0;
                    int failedSet2 = 0;
                    // Looking up the slot by its own start time gives the slot's index.
                    final int slot = this.m_TimerangeHelper.getSlotByTimestamp(tdh.m_TrStart);

                    // Checked per slot and per point; once the cap is reached no more points are
                    // examined and m_IsIncomplete is set.
                    if( this.m_TotalCountLimits >= MAX_LIMITS ) {
                        m_IsIncomplete = true;
                        break;
                    }
                    
                    IMeasureList ml = this.m_HistoricalMeasuresProv.getValues(
                                         value,
                                         tdh.m_TrStart * 1000000,
                                         tdh.m_TrEnd * 1000000);

                    for( IMeasurePoint mp : ml ) {

                        if( this.m_TotalCountLimits >= MAX_LIMITS ) {
                            m_IsIncomplete = true;
                            break;
                        }
                        // Set 1: a field below m_LimitMin1 gives a type 1 (MIN) violation and one
                        // above m_LimitMax1 a type 2 (MAX) violation, so each point yields at most
                        // one per set. Set 2 is tested independently, so one point can yield two
                        // violations.
                        if( limit.m_MeasureType1 == MeasureType.MIN ) {
                            if( mp.getMin() < limit.m_LimitMin1 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType1, limit.m_Min1, limit.m_Relative1, 1, mp.getMin()));
                                failedSet1++;
                            } else if( mp.getMin() > limit.m_LimitMax1 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType1, limit.m_Max1, limit.m_Relative1, 2, mp.getMin()));
                                failedSet1++;
                            }
                        } else if( limit.m_MeasureType1 == MeasureType.MAX ) {
                            if( mp.getMax() < limit.m_LimitMin1 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType1, limit.m_Min1, limit.m_Relative1, 1, mp.getMax()));
                                failedSet1++;
                            } else if( mp.getMax() > limit.m_LimitMax1 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType1, limit.m_Max1, limit.m_Relative1, 2, mp.getMax()));
                                failedSet1++;
                            }
                        } else if( limit.m_MeasureType1 == MeasureType.AVG ) {
                            if( mp.getAvg() < limit.m_LimitMin1 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType1, limit.m_Min1, limit.m_Relative1, 1, mp.getAvg()));
                                failedSet1++;
                            } else if( mp.getAvg() > limit.m_LimitMax1 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType1, limit.m_Max1, limit.m_Relative1, 2, mp.getAvg()));
                                failedSet1++;
                            }
                        }

                        // When set 2 is INACTIVE none of these branches match, so it adds nothing.
                        if( limit.m_MeasureType2 == MeasureType.MIN ) {
                            if( mp.getMin() < limit.m_LimitMin2 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType2, limit.m_Min2, limit.m_Relative2, 1, mp.getMin()));
                                failedSet2++;
                            } else if( mp.getMin() > limit.m_LimitMax2 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType2, limit.m_Max2, limit.m_Relative2, 2, mp.getMin()));
                                failedSet2++;
                            }
                        } else if( limit.m_MeasureType2 == MeasureType.MAX ) {
                            if( mp.getMax() < limit.m_LimitMin2 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType2, limit.m_Min2, limit.m_Relative2, 1, mp.getMax()));
                                failedSet2++;
                            } else if( mp.getMax() > limit.m_LimitMax2 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType2, limit.m_Max2, limit.m_Relative2, 2, mp.getMax()));
                                failedSet2++;
                            }
                        } else if( limit.m_MeasureType2 == MeasureType.AVG ) {
                            if( mp.getAvg() < limit.m_LimitMin2 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType2, limit.m_Min2, limit.m_Relative2, 1, mp.getAvg()));
                                failedSet2++;
                            } else if( mp.getAvg() > limit.m_LimitMax2 ) {
                                violations.add(createViolation(ddh.m_Name, mp, limit.m_IValue, limit.m_MeasureType2, limit.m_Max2, limit.m_Relative2, 2, mp.getAvg()));
                                failedSet2++;
                            }
                        }

                    }

                    // The list holds only this slot's entries, because it is cleared after being
                    // moved to the device. A slot without violations changes no rating.
                    if( !violations.isEmpty() ) {
                        // perc is the share of points inside the set: 10 points with 3 failures
                        // give 100 - 30 = 70, which fails the slot at a significance of 95. Both
                        // percentages use the same point count.
                        final double perc1 = 100.0 - ((double)failedSet1 * 100 / (double)ml.size());
                        final double perc2 = 100.0 - ((double)failedSet2 * 100 / (double)ml.size());

                        // getLimit never makes set 1 INACTIVE, so its percentage always takes
                        // part; set 2 counts only when active.
                        if( (limit.m_MeasureType1 != MeasureType.INACTIVE && perc1 < limit.m_Significance1) ||
                            (limit.m_MeasureType2 != MeasureType.INACTIVE && perc2 < limit.m_Significance2) ) {

                            ddh.m_LimitFailed[slot]++;

                            // m_LimitMp and m_Rating_L grow by all violations of both sets in the
                            // slot, not by the number of points.
                            ddh.m_LimitMp[slot] += violations.size();
                            ddh.m_Rating_L += violations.size();
                        } else {
                            // Breaches in a slot that met its significance are kept but marked
                            // insignificant. They show grey and unnumbered in the details and are
                            // left out of every overview count, chart and rating.
                            for( ViolationDataHolder vdh : violations ) 
                                vdh.m_Significance = false;
                        }

                        ddh.m_Violations.addAll(violations);
                        violations.clear();
                    }

                    // Every checked slot counts toward m_LimitCount, failed or not; writeHeatmap
                    // divides by it to get the failure percentage.
                    ddh.m_LimitCount[slot]++;
                }
            }
        }
    }

    /**
     * Builds a LIMIT violation for one measure point and raises m_TotalCountLimits, which doLimits
     * compares with MAX_LIMITS. The type argument is 1 for a breach of the lower bound and 2 for
     * the upper. The duration gets the measure kind appended, such as ' (AVG)'. The input is the
     * first phase tag matching the value in the order L1-L6, L1L3, L3L2, L2L1, Main, and a value
     * with none keeps a null input.
     */
    private ViolationDataHolder createViolation(String devName, IMeasurePoint mp, IValue iValue, int measureType, double limitValue, boolean relative, int type, float mpValue) {

        this.m_TotalCountLimits++;

        String ext;
        final Predicate<ITag> L1 = RelationService.hasTags(TypeBuilder.of(Type.L1).build());
        final Predicate<ITag> L2 = RelationService.hasTags(TypeBuilder.of(Type.L2).build());
        final Predicate<ITag> L3 = RelationService.hasTags(TypeBuilder.of(Type.L3).build());
        final Predicate<ITag> L4 = RelationService.hasTags(TypeBuilder.of(Type.L4).build());
        final Predicate<ITag> L5 = RelationService.hasTags(TypeBuilder.of(Type.L5).build());
        final Predicate<ITag> L6 = RelationService.hasTags(TypeBuilder.of(Type.L6).build());
        final Predicate<ITag> L13 = RelationService.hasTags(TypeBuilder.of(Type.L1L3).build());
        final Predicate<ITag> L32 = RelationService.hasTags(TypeBuilder.of(Type.L3L2).build());
        final Predicate<ITag> L21 = RelationService.hasTags(TypeBuilder.of(Type.L2L1).build());
        final Predicate<ITag> Main = RelationService.hasTags(TypeBuilder.of(Type.Main).build());
        
        switch( measureType ) {
            case MeasureType.AVG:
                ext = " (AVG)";
                break;
            case MeasureType.MIN:
                ext = " (MIN)";
                break;
            case MeasureType.MAX:
                ext = " (MAX)";
                break;
            default:
                ext = "";
        }

        ViolationDataHolder vdh = new ViolationDataHolder();
        vdh.m_DeviceName = devName;
        vdh.m_ViolationType = ViolationType.LIMIT;
        // Point bounds are converted from the provider unit to milliseconds, like the other
        // collectors.
        vdh.m_Start = mp.getStartDate() / 1000000;
        vdh.m_End = mp.getEndDate() / 1000000;
        // Example: an interval from 12:00:00.000 to 12:09:59.999 gives 600000 ms and '10m (AVG)'.
        vdh.m_Duration = getDurationString(vdh.m_End - vdh.m_Start + 1) + ext;
        // type: 1 = below the lower limit, 2 = above the upper limit
        vdh.m_Type = type == 1 ? "MIN" : "MAX";
        // The quantity name comes from the value itself through the base class.
        vdh.m_MeasurementValue = getValueName(iValue);
        vdh.m_Significance = true;

        if( L1.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.L1).build();
        }
        else 
        if( L2.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.L2).build();
        }
        else 
        if( L3.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.L3).build();
        }
        else 
        if( L4.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.L4).build();
        }
        else 
        if( L5.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.L5).build();
        }
        else 
        if( L6.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.L6).build();
        }
        else 
        if( L13.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.L1L3).build();
        }
        else 
        if( L32.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.L3L2).build();
        }
        else 
        if( L21.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.L2L1).build();
        }
        else 
        if( Main.test(iValue) ) {
            vdh.m_Input = TypeBuilder.of(Type.Main).build();
        }
        
        // The measured value is scaled by the formatter for the value's context, printed as
        // '0.000' (e.g. 0.5 gives 0.500) and followed by the value's unit.
        final IFormatContext ctx = getFormatContext(iValue);
        final IFloatFormat floatFormat = m_FloatFormatFactory.forContext(ctx);
        final String unit = getValueUnit(iValue);

        final DecimalFormat df = new DecimalFormat("0.000");
         vdh.m_Value = df.format(floatFormat.scaleValue(mpValue)) + " " + unit;

        return vdh;
    }

    /**
     * Reads both limit sets of one value from the value export configuration and derives the
     * bounds that doLimits compares. A relative set treats min and max as percentages of the
     * nominal: nominal 230 with min 10 and max 10 gives 207 and 253. A min or max of 0 or less
     * sets that bound to the nominal itself. An absolute set uses min and max as given.
     */
    private LimitDataHolder getLimit(IValue val) {
        final ValueListItem vli = new ValueListItem(val);
        LimitDataHolder ldh = new LimitDataHolder();
        
        ldh.m_IValue = val;

        ldh.m_Nominal1 = this.m_ValueExport.getNominalValue(vli).getValue();
        ldh.m_Min1 = this.m_ValueExport.getMinimum(vli).getValue();
        ldh.m_Max1 = this.m_ValueExport.getMaximum(vli).getValue();
        ldh.m_Relative1 = this.m_ValueExport.getRelative(vli).getValue();
        ldh.m_Significance1 = this.m_ValueExport.getSignificance(vli).getValue();
        // Measure type text is matched as MIN or MAX ignoring case; any other text means AVG.
        String mt = this.m_ValueExport.getMeasureType(vli).getValue();
        if( mt.equalsIgnoreCase("MIN") )
            ldh.m_MeasureType1 = MeasureType.MIN;
        else if( mt.equalsIgnoreCase("MAX") )
            ldh.m_MeasureType1 = MeasureType.MAX;
        else
            ldh.m_MeasureType1 = MeasureType.AVG;
        
        if( ldh.m_Relative1 ) {
            // relative limits are percentages of the nominal value
            if( ldh.m_Min1 > 0 )
                ldh.m_LimitMin1 = ldh.m_Nominal1 * (1.0 - ldh.m_Min1 * 0.01);
            else
                ldh.m_LimitMin1 = ldh.m_Nominal1;
            if( ldh.m_Max1 > 0 )
                ldh.m_LimitMax1 = ldh.m_Nominal1 * (1.0 + ldh.m_Max1 * 0.01);
            else
                ldh.m_LimitMax1 = ldh.m_Nominal1;
        } else {
            ldh.m_LimitMin1 = ldh.m_Min1;
            ldh.m_LimitMax1 = ldh.m_Max1;
        }
        
        ldh.m_Nominal2 = this.m_ValueExport.getNominalValue2(vli).getValue();
        
        ldh.m_Min2 = this.m_ValueExport.getMinimum2(vli).getValue();
        ldh.m_Max2 = this.m_ValueExport.getMaximum2(vli).getValue();
        ldh.m_Relative2 = this.m_ValueExport.getRelative2(vli).getValue();
        ldh.m_Significance2 = this.m_ValueExport.getSignificance2(vli).getValue();
        mt = this.m_ValueExport.getMeasureType2(vli).getValue();
        
        // A significance of 0 switches set 2 off; set 1 has no such switch and is always active.
        if( ldh.m_Significance2 == 0 )
            ldh.m_MeasureType2 = MeasureType.INACTIVE;
        else if( mt.equalsIgnoreCase("MIN") )
            ldh.m_MeasureType2 = MeasureType.MIN;
        else if( mt.equalsIgnoreCase("MAX") )
            ldh.m_MeasureType2 = MeasureType.MAX;
        else
            ldh.m_MeasureType2 = MeasureType.AVG;

        if( ldh.m_Relative2 ) {
            // relative limits are percentages of the nominal value
            if( ldh.m_Min2 > 0 )
                ldh.m_LimitMin2 = ldh.m_Nominal2 * (1 - ldh.m_Min2 * 0.01);
            else
                ldh.m_LimitMin2 = ldh.m_Nominal2;
            if( ldh.m_Max2 > 0 )
                ldh.m_LimitMax2 = ldh.m_Nominal2 * (1 + ldh.m_Max2 * 0.01);
            else
                ldh.m_LimitMax2 = ldh.m_Nominal2;
        } else {
            ldh.m_LimitMin2 = ldh.m_Min2;
            ldh.m_LimitMax2 = ldh.m_Max2;
        }
        return ldh;
    }

    /**
     * Splits milliseconds into days, hours, minutes, seconds and the remaining milliseconds,
     * printing only the non-zero parts separated by spaces. Example: 90061001 ms gives '1d 1h 1m
     * 1s 1ms' and 3600000 gives '1h'. Zero gives an empty string.
     */
    private String getDurationString(long ms) {
        long dd = ms / 86400000L;
        ms = ms - dd * 86400000L;
        long hh = ms / 3600000L;
        ms = ms - hh * 3600000L;
        long mm = ms / 60000L;
        ms = ms - mm * 60000L;
        long ss = ms / 1000L;
        ms = ms - ss * 1000L;

        List<String> parts = new ArrayList<>();
        if( dd > 0 )
            parts.add(String.format("%dd", dd));
        if( hh > 0 )
            parts.add(String.format("%dh", hh));
        if( mm > 0 )
            parts.add(String.format("%dm", mm));
        if( ss > 0 )
            parts.add(String.format("%ds", ss));
        if( ms > 0 )
            parts.add(String.format("%dms", ms));
        return String.join(" ", parts);
    }

    /**
     * Configuration and derived bounds for one value. The fields ending in 1 and 2 form two
     * independent limit sets. m_LimitMin and m_LimitMax are the bounds actually compared, derived
     * in getLimit from min, max, nominal and relative.
     */
    public class LimitDataHolder {
        public IValue m_IValue;
        
        public double m_Min1;
        public double m_Max1;
        public double m_Nominal1;
        public boolean m_Relative1;
        /**
         * Required percentage of points inside the bounds for a slot to pass.
         */
        public double m_Significance1;
        /**
         * One of the MeasureType codes; it selects the point field tested against the bounds.
         */
        public int m_MeasureType1;
        public double m_LimitMin1;
        public double m_LimitMax1;

        public double m_Min2;
        public double m_Max2;
        public double m_Nominal2;
        public boolean m_Relative2;
        public double m_Significance2;
        public int m_MeasureType2;
        public double m_LimitMin2;
        public double m_LimitMax2;
    }

    /**
     * Integer codes stored in m_ViolationType and used in switch statements. writeOverview counts
     * any code other than EVENT or TRANSIENT as a limit.
     */
    public class ViolationType {
        public static final int LIMIT = 1;
        public static final int EVENT = 2;
        public static final int TRANSIENT = 3;
    }

    /**
     * Which measure-point field a limit set tests; INACTIVE disables the set.
     */
    public class MeasureType {
        public static final int INACTIVE = 0;
        public static final int AVG = 1;
        public static final int MIN = 2;
        public static final int MAX = 3;
    }

    /**
     * Everything collected for one device. The per-slot arrays all have the length passed to the
     * constructor, which must equal the slot count of m_TimerangeHelper, because the collectors
     * index them by slot.
     */
    class DeviceDataHolder {
        public String m_Name = "";
        public String m_SheetName = "";
        public IDevice m_Device = null;

        public List<ViolationDataHolder> m_Violations;
        public long m_Duration = 0;
        /**
         * Last sync time in milliseconds. Heatmap slots starting at or after it stay blank.
         */
        public long m_LastSync;
        
        /**
         * Per slot: number of limit checks, how many of them failed, and the violations recorded
         * in the failed ones.
         */
        public int[] m_LimitCount;
        public int[] m_LimitFailed;
        public int[] m_LimitMp;
        /**
         * Per slot: event and transient counts.
         */
        public int[] m_Events;
        public int[] m_Transients;
        
        /**
         * Totals used for ranking: violations in failed limit checks, events and transients.
         * DeviceRatingComparator weights them.
         */
        public int m_Rating_L;
        public int m_Rating_E;
        public int m_Rating_T;

        public DeviceDataHolder(int size) {
            this.m_Violations = new ArrayList<ViolationDataHolder>();
            this.m_LimitCount = new int[size];
            this.m_LimitFailed = new int[size];
            this.m_LimitMp = new int[size];
            this.m_Events = new int[size];
            this.m_Transients = new int[size];
            
            for (int i=0; i<size; i++) {
                m_LimitCount[i] = 0;
                m_LimitFailed[i] = 0;
                m_LimitMp[i] = 0;
                m_Events[i] = 0;
                m_Transients[i] = 0;
            }
        }
    }

    /**
     * One row of the detail lists. Times are in milliseconds. m_Significance false marks a limit
     * breach in a slot that still met its significance; it shows grey and unnumbered and is left
     * out of all counts.
     */
    class ViolationDataHolder {
        public String m_DeviceName;
        public long m_Start;
        public long m_End;
        public String m_Duration;

        public int m_ViolationType;
        public String m_Type;
        public String m_MeasurementValue;
        /**
         * The input phase. It is null when no phase tag matched, a case the comparator allows.
         */
        public IType m_Input;
        public String m_Value;

        public boolean m_Significance;

        public EventType m_EventType;
        public TransientType m_TransientType;
    }

    /**
     * Orders by start time and then by input name; at equal starts entries without an input come
     * first, so the order stays transitive.
     */
    class ViolationComparator implements Comparator<ViolationDataHolder> {
        @Override
        public int compare(ViolationDataHolder a, ViolationDataHolder b) {
            if (a.m_Start > b.m_Start) {
                return 1;
            }
            if (a.m_Start < b.m_Start) {
                return -1;
            }
            if (a.m_Input != null && b.m_Input != null) {
                return a.m_Input.getName().compareTo(b.m_Input.getName());
            }
            return (a.m_Input == null) ? ((b.m_Input == null) ? 0 : -1) : 1;
        }

    }

    /**
     * Orders devices by a weighted sum of their three totals, highest first. The weights are read
     * from the heatmap configuration on every comparison. Example: with weights 1, 2, 3, device a
     * with L2 E1 T0 scores 4 and device b with T2 scores 6, so b comes before a.
     */
    class DeviceRatingComparator implements Comparator<DeviceDataHolder> {
        @Override
        public int compare(DeviceDataHolder a, DeviceDataHolder b) {
           
            double ratingL = m_Heatmap.getRankingLimits().getValue();
            double ratingE = m_Heatmap.getRankingEvents().getValue();
            double ratingT = m_Heatmap.getRankingTransients().getValue();
            
            double sumA = ratingL * a.m_Rating_L + ratingE * a.m_Rating_E + ratingT * a.m_Rating_T;
            double sumB = ratingL * b.m_Rating_L + ratingE * b.m_Rating_E + ratingT * b.m_Rating_T; 
            
            if (sumA < sumB) {
                return 1;
            }
            if (sumA > sumB) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Page length in rows, passed to setRowsPerPage in execute.
     */
    static final int ROWS_PER_PAGE = 63;

}
