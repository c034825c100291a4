package de.com.ixnovel.core;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * Returns the localized string.
     *
     */
    static String Let_Desc() {
        return NbBundle.getMessage(Bundle.class, "Let.Desc");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Anomalies() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Anomalies");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_AnomaliesTotal() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.AnomaliesTotal");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Categories() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Categories");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_CurrentHigher() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.CurrentHigher");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_CurrentLower() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.CurrentLower");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Device() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Device");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_DevicesTotal() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.DevicesTotal");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_Current() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.Current");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_DataType() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.DataType");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_Date() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.Date");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_DetailedOverview() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.DetailedOverview");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_Device() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.Device");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_Duration() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.Duration");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_EndTime() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.EndTime");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_Input() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.Input");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_MinMax() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.MinMax");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_StartTime() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.StartTime");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_Type() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.Type");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_Value() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.Value");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_Voltage() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.Voltage");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Events_Week() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Events.Week");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_HeadlineIncomplete() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.HeadlineIncomplete");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Heatmap() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Heatmap");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Heatmap_CycleDay() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Heatmap.CycleDay");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Heatmap_CycleWeek() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Heatmap.CycleWeek");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Heatmap_DurationHours(Object hour_from, Object hour_to) {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Heatmap.DurationHours", hour_from, hour_to);
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Heatmap_Events() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Heatmap.Events");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Heatmap_Limits() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Heatmap.Limits");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Heatmap_Total() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Heatmap.Total");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Heatmap_Transients() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Heatmap.Transients");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Heatmap_Type() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Heatmap.Type");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Information() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Information");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_LegendDetails() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.LegendDetails");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_LegendDetailsTabs() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.LegendDetailsTabs");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_LegendHeatmap() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.LegendHeatmap");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_LegendHistogramm() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.LegendHistogramm");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_LegendOverview() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.LegendOverview");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Limits() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Limits");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Others() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Others");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Overview() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Overview");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Page() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Page");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Passed_No() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Passed.No");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Passed_Yes() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Passed.Yes");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Period() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Period");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Phases() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Phases");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Ranking() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Ranking");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_ReportType() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.ReportType");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_ReportType_Daily() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.ReportType.Daily");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_ReportType_Monthly() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.ReportType.Monthly");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_ReportType_Quarterly() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.ReportType.Quarterly");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_ReportType_Weekly() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.ReportType.Weekly");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_ReportType_Yearly() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.ReportType.Yearly");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Transients() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Transients");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_Type_Main() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.Type.Main");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_VoltageHigher() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.VoltageHigher");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_LetReport_VoltageLower() {
        return NbBundle.getMessage(Bundle.class, "Let.LetReport.VoltageLower");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_Timerange_WeekOfYear() {
        return NbBundle.getMessage(Bundle.class, "Let.Timerange.WeekOfYear");
    }

    /**
     * Returns the localized string.
     *
     */
    static String Let_Title() {
        return NbBundle.getMessage(Bundle.class, "Let.Title");
    }

    private void Bundle() {
    }
}
