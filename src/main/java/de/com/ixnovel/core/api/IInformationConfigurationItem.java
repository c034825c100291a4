/*
 * Declares the configuration item for report-wide settings. These cover headline and logo text,
 * and flags for date, page number, legend and links. There is also a link selection with a global
 * link, float values named voltage LN, voltage LL and frequency, and six per-phase flags.
 * Visibility flags for each report section and a device order complete the set, each exposed as an
 * Element that callers read or change directly.
 */
package de.com.ixnovel.core.api;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

public interface IInformationConfigurationItem extends IConfigurationItem {

    Element<String> getHeadline();

    Element<Boolean> getShowLogo();

    Element<String> getLogo();

    Element<String> getLogoInfo();

    Element<Boolean> getShowDate();

    Element<Boolean> getShowPageNumber();

    Element<Boolean> getShowLegend();

    Element<Boolean> getShowLinks();

    Element<Integer> getLinkSelection();

    Element<String> getGlobalLink();

    /**
     * These nominal values are Float, unlike the Double elements that IValueExportConfigItem
     * returns for per-value limits.
     */
    Element<Float> getVoltageLN();

    Element<Float> getVoltageLL();

    Element<Float> getFrequency();

    Element<Boolean> getPhaseL1();

    Element<Boolean> getPhaseL2();

    Element<Boolean> getPhaseL3();

    Element<Boolean> getPhaseL4();

    Element<Boolean> getPhaseL5();

    Element<Boolean> getPhaseL6();

    Element<Boolean> getShowLimits();

    Element<Boolean> getShowEvents();

    Element<Boolean> getShowTransients();

    Element<Boolean> getShowHistogram();

    Element<Boolean> getShowHeatmap();

    Element<Boolean> getShowDetails();

    Element<Boolean> getShowCalendarWeek();

    Element<Boolean> getShowDetailTabs();
    
    Element<Integer> getDeviceOrder();

    void updateThresholds();

    void updateNominalValues();

    void setElementFailureStatus();

}
