/*
 * Each static, package-private accessor fetches one fixed key through NbBundle.getMessage, passing
 * Bundle.class so the lookup resolves against the Bundle properties of this package and any
 * locale-suffixed variants. No accessor takes arguments, and nothing is stored in this class, so
 * each call returns the text for the locale in effect at that moment. Each method name is its key
 * with every dot replaced by an underscore. A key renamed in the properties file therefore needs
 * its accessor renamed too. Callers elsewhere in the package reach the texts through these
 * methods.
 */
package de.com.ixnovel.richclient.node;

import org.openide.util.NbBundle;

/**
 * Provides access to the key-value pairs of the appropriate language version of
 * the bundle file.
 */
class Bundle {

    /**
     * Keys under Let.Heatmap start here; each label key and its Info counterpart are separate
     * entries. Each key must exist at least in the base properties file, because getMessage throws
     * MissingResourceException when a key is found in neither the localized nor the base file.
     */
    static String Let_Heatmap_Label_Events() {
        // Passing Bundle.class rather than a bundle name ties the lookup to this class's package,
        // so moving the class to another package changes which properties file is read.
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.Events");
    }

    static String Let_Heatmap_Label_EventsInfo() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.EventsInfo");
    }

    static String Let_Heatmap_Label_Limits() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.Limits");
    }

    static String Let_Heatmap_Label_LimitsInfo() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.LimitsInfo");
    }

    static String Let_Heatmap_Label_PanelConfigureHeatmap() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.PanelConfigureHeatmap");
    }

    static String Let_Heatmap_Label_PanelConfigureRanking() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.PanelConfigureRanking");
    }

    static String Let_Heatmap_Label_Ranking() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.Ranking");
    }

    static String Let_Heatmap_Label_RankingInfo() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.RankingInfo");
    }

    /**
     * The three Rating keys stand apart from the Events, Limits and Transients label keys of the
     * same names, so the rating text and the plain label can differ.
     */
    static String Let_Heatmap_Label_RatingEvents() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.RatingEvents");
    }

    static String Let_Heatmap_Label_RatingLimits() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.RatingLimits");
    }

    static String Let_Heatmap_Label_RatingTransients() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.RatingTransients");
    }

    static String Let_Heatmap_Label_Transients() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.Transients");
    }

    static String Let_Heatmap_Label_TransientsInfo() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Label.TransientsInfo");
    }

    static String Let_Heatmap_Title() {
        return NbBundle.getMessage(Bundle.class, "Let.Heatmap.Title");
    }

    /**
     * Let.Information.DeviceOrder and its Default and Ranking children are three independent keys.
     * A shared prefix gives no fallback from one to another, and the Let.Scope.DeviceOrder keys
     * further down are yet another separate set.
     */
    static String Let_Information_DeviceOrder() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.DeviceOrder");
    }

    static String Let_Information_DeviceOrder_Default() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.DeviceOrder.Default");
    }

    static String Let_Information_DeviceOrder_Ranking() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.DeviceOrder.Ranking");
    }

    static String Let_Information_Email() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.Email");
    }

    /**
     * These file chooser keys are distinct from the Let.SaveManager.FileChooser keys, so the two
     * choosers can carry different button texts.
     */
    static String Let_Information_FileChooser_ButtonText() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.FileChooser.ButtonText");
    }

    static String Let_Information_FileChooser_Title() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.FileChooser.Title");
    }

    static String Let_Information_Frequency() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.Frequency");
    }

    /**
     * The unit text comes from the bundle rather than from code, so each language file can show
     * its own unit spelling next to the frequency label.
     */
    static String Let_Information_FrequencyUnit() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.FrequencyUnit");
    }

    static String Let_Information_Headline() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.Headline");
    }

    /**
     * L1 through L6 are six separate keys, each read by its own method. There is no indexed
     * accessor, so a seventh entry needs both a new key and a new method.
     */
    static String Let_Information_L1() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.L1");
    }

    static String Let_Information_L2() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.L2");
    }

    static String Let_Information_L3() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.L3");
    }

    static String Let_Information_L4() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.L4");
    }

    static String Let_Information_L5() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.L5");
    }

    static String Let_Information_L6() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.L6");
    }

    static String Let_Information_Link() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.Link");
    }

    static String Let_Information_LinkSelection_Device() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.LinkSelection.Device");
    }

    static String Let_Information_LinkSelection_Global() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.LinkSelection.Global");
    }

    static String Let_Information_Logo() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.Logo");
    }

    /**
     * The logo dialog uses one key for its text and another for its title. Both must be present
     * for the dialog to get its strings without a MissingResourceException.
     */
    static String Let_Information_LogoDialog_Text() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.LogoDialog.Text");
    }

    static String Let_Information_LogoDialog_Title() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.LogoDialog.Title");
    }

    static String Let_Information_LogoInfo() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.LogoInfo");
    }

    static String Let_Information_NominalValues() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.NominalValues");
    }

    static String Let_Information_PanelDeviationTypes() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.PanelDeviationTypes");
    }

    static String Let_Information_PanelLayoutSettings() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.PanelLayoutSettings");
    }

    static String Let_Information_PanelNominalValues() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.PanelNominalValues");
    }

    static String Let_Information_PanelReportFunctionality() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.PanelReportFunctionality");
    }

    static String Let_Information_PanelReportTitle() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.PanelReportTitle");
    }

    static String Let_Information_PhaseSelection() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.PhaseSelection");
    }

    static String Let_Information_ShowCalendarWeek() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowCalendarWeek");
    }

    static String Let_Information_ShowDate() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowDate");
    }

    /**
     * Of the Information Show keys, only ShowDetailTabs, ShowDetails, ShowHeatmap and
     * ShowHistogram have an Info partner. Any other Show key that needs an info text needs a new
     * key and accessor.
     */
    static String Let_Information_ShowDetailTabs() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowDetailTabs");
    }

    static String Let_Information_ShowDetailTabsInfo() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowDetailTabsInfo");
    }

    static String Let_Information_ShowDetails() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowDetails");
    }

    static String Let_Information_ShowDetailsInfo() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowDetailsInfo");
    }

    static String Let_Information_ShowEvents() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowEvents");
    }

    static String Let_Information_ShowHeatmap() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowHeatmap");
    }

    static String Let_Information_ShowHeatmapInfo() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowHeatmapInfo");
    }

    static String Let_Information_ShowHistogram() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowHistogram");
    }

    static String Let_Information_ShowHistogramInfo() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowHistogramInfo");
    }

    static String Let_Information_ShowLegend() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowLegend");
    }

    static String Let_Information_ShowLimits() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowLimits");
    }

    static String Let_Information_ShowLinks() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowLinks");
    }

    static String Let_Information_ShowPageNumber() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowPageNumber");
    }

    static String Let_Information_ShowTransients() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.ShowTransients");
    }

    static String Let_Information_Title() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.Title");
    }

    /**
     * Line-to-line and line-to-neutral voltages use separate keys. Both share the single
     * VoltageUnit key below for their unit text.
     */
    static String Let_Information_VoltageLL() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.VoltageLL");
    }

    static String Let_Information_VoltageLN() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.VoltageLN");
    }

    static String Let_Information_VoltageUnit() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.VoltageUnit");
    }

    /**
     * The method name and the key must stay identical in case and spelling, lower-case btn prefix
     * included, or the lookup will not find the entry.
     */
    static String Let_Information_btnSlectLogo() {
        return NbBundle.getMessage(Bundle.class, "Let.Information.btnSlectLogo");
    }

    /**
     * The Let.LoadTemplate keys use the same five suffixes as the Let.ReportSelectionPanel keys.
     * They are separate entries, so editing the text of one set leaves the other unchanged.
     */
    static String Let_LoadTemplate_Load() {
        return NbBundle.getMessage(Bundle.class, "Let.LoadTemplate.Load");
    }

    static String Let_LoadTemplate_PhaseSelection() {
        return NbBundle.getMessage(Bundle.class, "Let.LoadTemplate.PhaseSelection");
    }

    static String Let_LoadTemplate_Preselection() {
        return NbBundle.getMessage(Bundle.class, "Let.LoadTemplate.Preselection");
    }

    static String Let_LoadTemplate_SelectTemplate() {
        return NbBundle.getMessage(Bundle.class, "Let.LoadTemplate.SelectTemplate");
    }

    static String Let_LoadTemplate_Title() {
        return NbBundle.getMessage(Bundle.class, "Let.LoadTemplate.Title");
    }

    /**
     * These five keys mirror the LoadTemplate set above name for name but are looked up
     * independently.
     */
    static String Let_ReportSelectionPanel_Load() {
        return NbBundle.getMessage(Bundle.class, "Let.ReportSelectionPanel.Load");
    }

    static String Let_ReportSelectionPanel_PhaseSelection() {
        return NbBundle.getMessage(Bundle.class, "Let.ReportSelectionPanel.PhaseSelection");
    }

    static String Let_ReportSelectionPanel_Preselection() {
        return NbBundle.getMessage(Bundle.class, "Let.ReportSelectionPanel.Preselection");
    }

    static String Let_ReportSelectionPanel_SelectTemplate() {
        return NbBundle.getMessage(Bundle.class, "Let.ReportSelectionPanel.SelectTemplate");
    }

    static String Let_ReportSelectionPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "Let.ReportSelectionPanel.Title");
    }

    /**
     * Let.SaveManager supplies a description, a save text, a title and a button text and tooltip
     * for its file chooser. Only this file chooser has a tooltip key.
     */
    static String Let_SaveManager_Description() {
        return NbBundle.getMessage(Bundle.class, "Let.SaveManager.Description");
    }

    static String Let_SaveManager_FileChooser_ButtonText() {
        return NbBundle.getMessage(Bundle.class, "Let.SaveManager.FileChooser.ButtonText");
    }

    static String Let_SaveManager_FileChooser_ButtonTooltip() {
        return NbBundle.getMessage(Bundle.class, "Let.SaveManager.FileChooser.ButtonTooltip");
    }

    static String Let_SaveManager_Save() {
        return NbBundle.getMessage(Bundle.class, "Let.SaveManager.Save");
    }

    static String Let_SaveManager_Title() {
        return NbBundle.getMessage(Bundle.class, "Let.SaveManager.Title");
    }

    /**
     * The Scope keys parallel many of the Information Show keys but are read from their own
     * entries. ShowInsignificantLimits and ShowOverview exist only in this group, and the Scope
     * group has no Info partners.
     */
    static String Let_Scope_DeviceOrder() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.DeviceOrder");
    }

    static String Let_Scope_DeviceOrder_Default() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.DeviceOrder.Default");
    }

    static String Let_Scope_DeviceOrder_Ranking() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.DeviceOrder.Ranking");
    }

    /**
     * A single Infotext key serves the whole Scope group, unlike the per-option Info keys of the
     * Information group.
     */
    static String Let_Scope_Infotext() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.Infotext");
    }

    static String Let_Scope_ShowCalendarWeek() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowCalendarWeek");
    }

    static String Let_Scope_ShowDetailTabs() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowDetailTabs");
    }

    static String Let_Scope_ShowDetails() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowDetails");
    }

    static String Let_Scope_ShowEvents() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowEvents");
    }

    static String Let_Scope_ShowHeatmap() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowHeatmap");
    }

    static String Let_Scope_ShowHistogram() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowHistogram");
    }

    static String Let_Scope_ShowInsignificantLimits() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowInsignificantLimits");
    }

    static String Let_Scope_ShowLimits() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowLimits");
    }

    static String Let_Scope_ShowOverview() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowOverview");
    }

    static String Let_Scope_ShowTransients() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.ShowTransients");
    }

    static String Let_Scope_Title() {
        return NbBundle.getMessage(Bundle.class, "Let.Scope.Title");
    }

    /**
     * Let.ThresholdValues groups six kinds of value: Maximum, Minimum, NominalValue, Relative,
     * SigRelative and Significance. Each comes as a Desc, Headline and Label triplet, so eighteen
     * of the keys here follow that pattern.
     */
    static String Let_ThresholdValues_Maximum_Desc() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Maximum.Desc");
    }

    static String Let_ThresholdValues_Maximum_Headline() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Maximum.Headline");
    }

    static String Let_ThresholdValues_Maximum_Label() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Maximum.Label");
    }

    /**
     * MeasureType breaks the triplet pattern: it has a Label and a Desc but no Headline, and adds
     * Absolute and Relative as its two choice texts.
     */
    static String Let_ThresholdValues_MeasureType_Absolute() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.MeasureType.Absolute");
    }

    static String Let_ThresholdValues_MeasureType_Desc() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.MeasureType.Desc");
    }

    static String Let_ThresholdValues_MeasureType_Label() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.MeasureType.Label");
    }

    /**
     * This key differs from Let.ThresholdValues.Relative.Label although both read like the word
     * relative. One names a measure type choice, the other the label of a value.
     */
    static String Let_ThresholdValues_MeasureType_Relative() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.MeasureType.Relative");
    }

    static String Let_ThresholdValues_Minimum_Desc() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Minimum.Desc");
    }

    static String Let_ThresholdValues_Minimum_Headline() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Minimum.Headline");
    }

    static String Let_ThresholdValues_Minimum_Label() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Minimum.Label");
    }

    static String Let_ThresholdValues_NominalValue_Desc() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.NominalValue.Desc");
    }

    static String Let_ThresholdValues_NominalValue_Headline() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.NominalValue.Headline");
    }

    static String Let_ThresholdValues_NominalValue_Label() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.NominalValue.Label");
    }

    static String Let_ThresholdValues_Relative_Desc() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Relative.Desc");
    }

    static String Let_ThresholdValues_Relative_Headline() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Relative.Headline");
    }

    static String Let_ThresholdValues_Relative_Label() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Relative.Label");
    }

    static String Let_ThresholdValues_SigRelative_Desc() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.SigRelative.Desc");
    }

    static String Let_ThresholdValues_SigRelative_Headline() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.SigRelative.Headline");
    }

    static String Let_ThresholdValues_SigRelative_Label() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.SigRelative.Label");
    }

    static String Let_ThresholdValues_Significance_Desc() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Significance.Desc");
    }

    static String Let_ThresholdValues_Significance_Headline() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Significance.Headline");
    }

    static String Let_ThresholdValues_Significance_Label() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Significance.Label");
    }

    /**
     * ThresholdSet1 and ThresholdSet2 are two fixed keys. A third set would need its own key and
     * accessor, since there is no numbered lookup.
     */
    static String Let_ThresholdValues_ThresholdSet1() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.ThresholdSet1");
    }

    static String Let_ThresholdValues_ThresholdSet2() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.ThresholdSet2");
    }

    /**
     * Values.Headline is the only Headline key here outside the six triplets and carries its own
     * text.
     */
    static String Let_ThresholdValues_Values_Headline() {
        return NbBundle.getMessage(Bundle.class, "Let.ThresholdValues.Values.Headline");
    }

    private void Bundle() {
    }
}
