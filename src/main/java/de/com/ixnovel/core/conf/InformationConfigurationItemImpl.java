/*
 * Holds the report information settings as typed Element values, each created under a string key
 * that also serves as its key in the configuration store. The constructor gives every element a
 * default, registers most of them through putElementAndAddPCListener, hands itself to the supplied
 * ValueExportConfigItem and subscribes that item to changes of the show-limits flag. load reads
 * each key as text, falling back to the default text, and parses it into the element; save writes
 * each current value back as text under the same key. Validation covers only the logo:
 * setElementFailureStatus flags it, and validate and isValid report that flag. The getters expose
 * the live Element objects, and the two update methods forward to the export item.
 */
package de.com.ixnovel.core.conf;

import de.com.ixnovel.core.api.IInformationConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * The IInformationConfigurationItem contract is met by the Element getters and the two update
 * methods, and IProvidesComponentFactory by getComponentFactoryLookup.
 */
public class InformationConfigurationItemImpl extends AbstractConfigurationItem
        implements IInformationConfigurationItem, IProvidesComponentFactory {

    /**
     * Each key both names its Element in the constructor and is the key under which load reads and
     * save writes that value, so changing a key string makes earlier stored values unreachable.
     */
    public static final String HEADLINE = "Let.Headline";
    public static final String SHOW_LOGO = "Let.ShowLogo";
    public static final String LOGO = "Let.Logo";
    public static final String LOGO_INFO = "Let.LogoInfo";
    public static final String SHOW_DATE = "Let.ShowDate";
    public static final String SHOW_PAGE_NUMBER = "Let.ShowPageNumber";
    public static final String SHOW_LEGEND = "Let.ShowLegend";
    public static final String SHOW_LINKS = "Let.ShowLinks";
    public static final String LINK_SELECTION = "Let.LinkSelection";
    public static final String GLOBAL_LINK = "Let.GlobalLink";

    /**
     * Keys for the six phase flags; each is stored as the text "true" or "false".
     */
    public static String PHASE_L1 = "Let.PhaseL1";
    public static String PHASE_L2 = "Let.PhaseL2";
    public static String PHASE_L3 = "Let.PhaseL3";
    public static String PHASE_L4 = "Let.PhaseL4";
    public static String PHASE_L5 = "Let.PhaseL5";
    public static String PHASE_L6 = "Let.PhaseL6";

    /**
     * Keys for the nominal values, stored as float text such as "230.0".
     */
    public static String VOLTAGE_LN = "Let.VoltageLN";
    public static String VOLTAGE_LL = "Let.VoltageLL";
    public static String FREQUENCY = "Let.Frequency";

    public static final String SHOW_LIMITS = "Let.ShowLimits";
    public static final String SHOW_EVENTS = "Let.ShowEvents";
    public static final String SHOW_TRANSIENTS = "Let.ShowTransients";
    public static final String SHOW_HISTOGRAM = "Let.ShowHistogram";
    public static final String SHOW_HEATMAP = "Let.ShowHeatmap";
    public static final String SHOW_DETAILS = "Let.ShowDetails";
    public static final String SHOW_CALENDAR_WEEK = "Let.ShowCalendarWeek";
    public static final String SHOW_DETAIL_TABS = "Let.ShowDetailTabs";

    public static final String DEVICE_ORDER = "Let.DeviceOrder";

    /**
     * All elements are final and created once in the constructor; the getters return these same
     * instances, so callers read and change settings through them.
     */
    private final Element<String> m_Headline;
    private final Element<Boolean> m_ShowLogo;
    private final Element<String> m_Logo;
    private final Element<String> m_LogoInfo;
    private final Element<Boolean> m_ShowDate;
    private final Element<Boolean> m_ShowPageNumber;
    private final Element<Boolean> m_ShowLegend;
    private final Element<Boolean> m_ShowLinks;
    private final Element<Integer> m_LinkSelection;
    private final Element<String> m_GlobalLink;


    /**
     * Phase flags default to on for L1 to L3 and off for L4 to L6.
     */
    private final Element<Boolean> m_PhaseL1;
    private final Element<Boolean> m_PhaseL2;
    private final Element<Boolean> m_PhaseL3;
    private final Element<Boolean> m_PhaseL4;
    private final Element<Boolean> m_PhaseL5;
    private final Element<Boolean> m_PhaseL6;

    /**
     * Nominal defaults are 230 for line-to-neutral voltage, 400 for line-to-line voltage and 50
     * for frequency.
     */
    private final Element<Float> m_VoltageLN;
    private final Element<Float> m_Frequency;
    private final Element<Float> m_VoltageLL;

    private final Element<Boolean> m_ShowLimits;
    private final Element<Boolean> m_ShowEvents;
    private final Element<Boolean> m_ShowTransients;
    private final Element<Boolean> m_ShowHistogram;
    private final Element<Boolean> m_ShowHeatmap;
    private final Element<Boolean> m_ShowDetails;
    private final Element<Boolean> m_ShowCalendarWeek;
    private final Element<Boolean> m_ShowDetailTabs;

    private final Element<Integer> m_DeviceOrder;


    /**
     * Shared export item that receives this object through setInformation, listens to the
     * show-limits element and takes the calls from updateThresholds and updateNominalValues.
     */
    private final ValueExportConfigItem m_ValueExportConfigItem;

    /**
     * cfg must not be null: setInformation and addPropertyChangeListener are called on it while
     * the constructor runs.
     */
    public InformationConfigurationItemImpl(ValueExportConfigItem cfg) {
        m_ValueExportConfigItem = cfg;

        this.m_Headline = new Element<>(HEADLINE);
        // The default is set first, then copied into the initial and current value, so a new
        // element starts out equal to its default.
        m_Headline.setDefaultValue("LET Report");
        m_Headline.setInitialValue(m_Headline.getDefaultValue());
        m_Headline.setValue(m_Headline.getDefaultValue());

        this.m_ShowLogo = new Element<>(SHOW_LOGO);
        m_ShowLogo.setDefaultValue(Boolean.FALSE);
        m_ShowLogo.setInitialValue(m_ShowLogo.getDefaultValue());
        m_ShowLogo.setValue(m_ShowLogo.getDefaultValue());

        this.m_Logo = new Element<>(LOGO);
        m_Logo.setDefaultValue("");
        m_Logo.setInitialValue(m_Logo.getDefaultValue());
        m_Logo.setValue(m_Logo.getDefaultValue());

        m_LogoInfo = new Element<>(LOGO_INFO);
        m_LogoInfo.setDefaultValue("");
        m_LogoInfo.setInitialValue(m_LogoInfo.getDefaultValue());
        m_LogoInfo.setValue(m_LogoInfo.getDefaultValue());

        m_ShowDate = new Element<>(SHOW_DATE);
        m_ShowDate.setDefaultValue(Boolean.TRUE);
        m_ShowDate.setInitialValue(m_ShowDate.getDefaultValue());
        m_ShowDate.setValue(m_ShowDate.getDefaultValue());

        m_ShowPageNumber = new Element<>(SHOW_PAGE_NUMBER);
        m_ShowPageNumber.setDefaultValue(Boolean.TRUE);
        m_ShowPageNumber.setInitialValue(m_ShowPageNumber.getDefaultValue());
        m_ShowPageNumber.setValue(m_ShowPageNumber.getDefaultValue());

        m_ShowLegend = new Element<>(SHOW_LEGEND);
        m_ShowLegend.setDefaultValue(Boolean.FALSE);
        m_ShowLegend.setInitialValue(m_ShowLegend.getDefaultValue());
        m_ShowLegend.setValue(m_ShowLegend.getDefaultValue());

        m_ShowLinks = new Element<>(SHOW_LINKS);
        m_ShowLinks.setDefaultValue(Boolean.TRUE);
        m_ShowLinks.setInitialValue(m_ShowLinks.getDefaultValue());
        m_ShowLinks.setValue(m_ShowLinks.getDefaultValue());

        m_LinkSelection = new Element<>(LINK_SELECTION);
        m_LinkSelection.setDefaultValue(0);
        m_LinkSelection.setInitialValue(m_LinkSelection.getDefaultValue());
        m_LinkSelection.setValue(m_LinkSelection.getDefaultValue());

        m_GlobalLink = new Element<>(GLOBAL_LINK);
        m_GlobalLink.setDefaultValue("");
        m_GlobalLink.setInitialValue(m_GlobalLink.getDefaultValue());
        m_GlobalLink.setValue(m_GlobalLink.getDefaultValue());


        // Elements listed here, and in the later putElementAndAddPCListener blocks, are the ones
        // handed to the base class; load and save still handle every element directly by its key.
        this.putElementAndAddPCListener(m_Headline);
        this.putElementAndAddPCListener(m_Logo);
        this.putElementAndAddPCListener(m_LogoInfo);
        this.putElementAndAddPCListener(m_ShowDate);
        this.putElementAndAddPCListener(m_ShowPageNumber);
        this.putElementAndAddPCListener(m_ShowLegend);
        this.putElementAndAddPCListener(m_ShowLinks);

        // Unlike the surrounding blocks, the phase elements get only a default value here; no
        // initial or current value is set in this block.
        m_PhaseL1 = new Element<>(PHASE_L1);
        m_PhaseL1.setDefaultValue(true);

        m_PhaseL2 = new Element<>(PHASE_L2);
        m_PhaseL2.setDefaultValue(true);

        m_PhaseL3 = new Element<>(PHASE_L3);
        m_PhaseL3.setDefaultValue(true);

        m_PhaseL4 = new Element<>(PHASE_L4);
        m_PhaseL4.setDefaultValue(false);

        m_PhaseL5 = new Element<>(PHASE_L5);
        m_PhaseL5.setDefaultValue(false);

        m_PhaseL6 = new Element<>(PHASE_L6);
        m_PhaseL6.setDefaultValue(false);

        // This object is handed over while it is only partly built: the voltage, frequency,
        // show-limits through show-detail-tabs and device-order fields are still null at this
        // call, so setInformation must not read them through the getters.
        m_ValueExportConfigItem.setInformation(this);

        this.putElementAndAddPCListener(m_PhaseL1);
        this.putElementAndAddPCListener(m_PhaseL2);
        this.putElementAndAddPCListener(m_PhaseL3);
        this.putElementAndAddPCListener(m_PhaseL4);
        this.putElementAndAddPCListener(m_PhaseL5);
        this.putElementAndAddPCListener(m_PhaseL6);

        // As with the phases, only a default is set for these three elements here.
        m_VoltageLN = new Element<>(VOLTAGE_LN);
        m_VoltageLN.setDefaultValue(230f);

        m_VoltageLL = new Element<>(VOLTAGE_LL);
        m_VoltageLL.setDefaultValue(400f);

        m_Frequency = new Element<>(FREQUENCY);
        m_Frequency.setDefaultValue(50f);

        this.putElementAndAddPCListener(m_VoltageLN);
        this.putElementAndAddPCListener(m_VoltageLL);
        this.putElementAndAddPCListener(m_Frequency);

        m_ShowLimits = new Element<>(SHOW_LIMITS);
        m_ShowLimits.setDefaultValue(Boolean.TRUE);
        m_ShowLimits.setInitialValue(m_ShowLimits.getDefaultValue());
        m_ShowLimits.setValue(m_ShowLimits.getDefaultValue());

        m_ShowEvents = new Element<>(SHOW_EVENTS);
        m_ShowEvents.setDefaultValue(Boolean.TRUE);
        m_ShowEvents.setInitialValue(m_ShowEvents.getDefaultValue());
        m_ShowEvents.setValue(m_ShowEvents.getDefaultValue());

        m_ShowTransients = new Element<>(SHOW_TRANSIENTS);
        m_ShowTransients.setDefaultValue(Boolean.TRUE);
        m_ShowTransients.setInitialValue(m_ShowTransients.getDefaultValue());
        m_ShowTransients.setValue(m_ShowTransients.getDefaultValue());

        m_ShowHistogram = new Element<>(SHOW_HISTOGRAM);
        m_ShowHistogram.setDefaultValue(Boolean.TRUE);
        m_ShowHistogram.setInitialValue(m_ShowHistogram.getDefaultValue());
        m_ShowHistogram.setValue(m_ShowHistogram.getDefaultValue());

        m_ShowHeatmap = new Element<>(SHOW_HEATMAP);
        m_ShowHeatmap.setDefaultValue(Boolean.TRUE);
        m_ShowHeatmap.setInitialValue(m_ShowHeatmap.getDefaultValue());
        m_ShowHeatmap.setValue(m_ShowHeatmap.getDefaultValue());

        m_ShowDetails = new Element<>(SHOW_DETAILS);
        m_ShowDetails.setDefaultValue(Boolean.TRUE);
        m_ShowDetails.setInitialValue(m_ShowDetails.getDefaultValue());
        m_ShowDetails.setValue(m_ShowDetails.getDefaultValue());

        m_ShowCalendarWeek = new Element<>(SHOW_CALENDAR_WEEK);
        m_ShowCalendarWeek.setDefaultValue(Boolean.TRUE);
        m_ShowCalendarWeek.setInitialValue(m_ShowCalendarWeek.getDefaultValue());
        m_ShowCalendarWeek.setValue(m_ShowCalendarWeek.getDefaultValue());

        m_ShowDetailTabs = new Element<>(SHOW_DETAIL_TABS);
        // Detail tabs are the only display flag in this group that defaults to off.
        m_ShowDetailTabs.setDefaultValue(Boolean.FALSE);
        m_ShowDetailTabs.setInitialValue(m_ShowDetailTabs.getDefaultValue());
        m_ShowDetailTabs.setValue(m_ShowDetailTabs.getDefaultValue());

        m_DeviceOrder = new Element<>(DEVICE_ORDER);
        // Device order is an integer and defaults to 0.
        m_DeviceOrder.setDefaultValue(0);
        m_DeviceOrder.setInitialValue(m_DeviceOrder.getDefaultValue());
        m_DeviceOrder.setValue(m_DeviceOrder.getDefaultValue());

        this.putElementAndAddPCListener(m_ShowLimits);
        this.putElementAndAddPCListener(m_ShowEvents);
        this.putElementAndAddPCListener(m_ShowTransients);
        this.putElementAndAddPCListener(m_ShowHistogram);
        this.putElementAndAddPCListener(m_ShowHeatmap);
        this.putElementAndAddPCListener(m_ShowDetails);
        this.putElementAndAddPCListener(m_ShowCalendarWeek);
        this.putElementAndAddPCListener(m_ShowDetailTabs);
        this.putElementAndAddPCListener(m_DeviceOrder);

        // ShowLimits must already exist here, which is why this subscription follows its creation;
        // from now on changes to that flag reach the export item as property change events.
        getShowLimits().addPropertyChangeListener(m_ValueExportConfigItem);
        // Runs last, once every element exists and has its default value.
        initWithDefaults();
    }

    protected void buildSummary() {
    }

    public String getDisplayName() {
        return Bundle.Let_Information_DisplayName();
    }

    /**
     * Reads every value as text first and only then parses, so a missing key yields the default
     * text and parses back to the default value.
     */
    public void load(IConfigLoader icl) {
        // The four String settings, headline, logo, logo info and global link, are assigned
        // directly from the loader with no parsing and so cannot fail.
        m_Headline.setValue(icl.getValue(HEADLINE, m_Headline.getDefaultValue()));
        // Boolean defaults become "true" or "false" via String.valueOf, matching what save writes.
        String showLogo = icl.getValue(SHOW_LOGO, String.valueOf(m_ShowLogo.getDefaultValue()));
        m_Logo.setValue(icl.getValue(LOGO, m_Logo.getDefaultValue()));
        m_LogoInfo.setValue(icl.getValue(LOGO_INFO, m_LogoInfo.getDefaultValue()));
        String showDate = icl.getValue(SHOW_DATE, String.valueOf(m_ShowDate.getDefaultValue()));
        String showPageNumber = icl.getValue(SHOW_PAGE_NUMBER, String.valueOf(m_ShowPageNumber.getDefaultValue()));
        String showLegend = icl.getValue(SHOW_LEGEND, String.valueOf(m_ShowLegend.getDefaultValue()));
        String showLinks = icl.getValue(SHOW_LINKS, String.valueOf(m_ShowLinks.getDefaultValue()));
        // Link selection and device order fall back to the text "0".
        String linkSelection = icl.getValue(LINK_SELECTION, String.valueOf(m_LinkSelection.getDefaultValue()));
        m_GlobalLink.setValue(icl.getValue(GLOBAL_LINK, m_GlobalLink.getDefaultValue()));

        String phaseL1 = icl.getValue(PHASE_L1, String.valueOf(m_PhaseL1.getDefaultValue()));
        String phaseL2 = icl.getValue(PHASE_L2, String.valueOf(m_PhaseL2.getDefaultValue()));
        String phaseL3 = icl.getValue(PHASE_L3, String.valueOf(m_PhaseL3.getDefaultValue()));
        String phaseL4 = icl.getValue(PHASE_L4, String.valueOf(m_PhaseL4.getDefaultValue()));
        String phaseL5 = icl.getValue(PHASE_L5, String.valueOf(m_PhaseL5.getDefaultValue()));
        String phaseL6 = icl.getValue(PHASE_L6, String.valueOf(m_PhaseL6.getDefaultValue()));

        // Float defaults become text such as "230.0" for 230f, which Float.parseFloat reads back
        // as 230.0.
        String voltageLN = icl.getValue(VOLTAGE_LN, String.valueOf(m_VoltageLN.getDefaultValue()));
        String voltageLL = icl.getValue(VOLTAGE_LL, String.valueOf(m_VoltageLL.getDefaultValue()));
        String frequency = icl.getValue(FREQUENCY, String.valueOf(m_Frequency.getDefaultValue()));

        String showLimits = icl.getValue(SHOW_LIMITS, String.valueOf(m_ShowLimits.getDefaultValue()));
        String showEvents = icl.getValue(SHOW_EVENTS, String.valueOf(m_ShowEvents.getDefaultValue()));
        String showTransients = icl.getValue(SHOW_TRANSIENTS, String.valueOf(m_ShowTransients.getDefaultValue()));
        String showHistogram = icl.getValue(SHOW_HISTOGRAM, String.valueOf(m_ShowHistogram.getDefaultValue()));
        String showHeatmap = icl.getValue(SHOW_HEATMAP, String.valueOf(m_ShowHeatmap.getDefaultValue()));
        String showDetails = icl.getValue(SHOW_DETAILS, String.valueOf(m_ShowDetails.getDefaultValue()));
        String showCalendarWeek = icl.getValue(SHOW_CALENDAR_WEEK, String.valueOf(m_ShowCalendarWeek.getDefaultValue()));
        String showDetailTabs = icl.getValue(SHOW_DETAIL_TABS, String.valueOf(m_ShowDetailTabs.getDefaultValue()));

        String deviceOrder = icl.getValue(DEVICE_ORDER, String.valueOf(m_DeviceOrder.getDefaultValue()));

        // Boolean.parseBoolean never throws: it yields true only for "true" in any letter case and
        // false for anything else, including "yes" or "1". Only parseInt and parseFloat can throw,
        // and the first failure skips every assignment after it in this block.
        try {
            m_ShowLogo.setValue(Boolean.parseBoolean(showLogo));
            m_ShowDate.setValue(Boolean.parseBoolean(showDate));
            m_ShowPageNumber.setValue(Boolean.parseBoolean(showPageNumber));
            m_ShowLegend.setValue(Boolean.parseBoolean(showLegend));
            m_ShowLinks.setValue(Boolean.parseBoolean(showLinks));
            // If the stored link selection is "abc", the five display flags above are already set,
            // and the phases, nominal values, show flags and device order all keep their previous
            // values.
            m_LinkSelection.setValue(Integer.parseInt(linkSelection));

            m_PhaseL1.setValue(Boolean.parseBoolean(phaseL1));
            m_PhaseL2.setValue(Boolean.parseBoolean(phaseL2));
            m_PhaseL3.setValue(Boolean.parseBoolean(phaseL3));
            m_PhaseL4.setValue(Boolean.parseBoolean(phaseL4));
            m_PhaseL5.setValue(Boolean.parseBoolean(phaseL5));
            m_PhaseL6.setValue(Boolean.parseBoolean(phaseL6));

            // A stored "230,5" fails Float.parseFloat; the phases are set by then, but both
            // nominal values, frequency, the show flags and device order stay unchanged.
            m_VoltageLN.setValue(Float.parseFloat(voltageLN));
            m_VoltageLL.setValue(Float.parseFloat(voltageLL));
            m_Frequency.setValue(Float.parseFloat(frequency));

            m_ShowLimits.setValue(Boolean.parseBoolean(showLimits));
            m_ShowEvents.setValue(Boolean.parseBoolean(showEvents));
            m_ShowTransients.setValue(Boolean.parseBoolean(showTransients));
            m_ShowHistogram.setValue(Boolean.parseBoolean(showHistogram));
            m_ShowHeatmap.setValue(Boolean.parseBoolean(showHeatmap));
            m_ShowDetails.setValue(Boolean.parseBoolean(showDetails));
            m_ShowCalendarWeek.setValue(Boolean.parseBoolean(showCalendarWeek));
            m_ShowDetailTabs.setValue(Boolean.parseBoolean(showDetailTabs));

            // Parsed last, so a bad device order leaves only this element unchanged.
            m_DeviceOrder.setValue(Integer.parseInt(deviceOrder));


        } catch (NumberFormatException ex) {
            // The failure is logged and not rethrown, so load returns normally with the settings
            // only partly updated.
            Logger.getLogger(InformationConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not parse values", ex);
        }
    }

    /**
     * Writes every element under its key as text; the strings written are the same forms that load
     * parses, so a save followed by load restores the values.
     */
    public void save(IConfigSaver ics) {
        ics.putValue(HEADLINE, m_Headline.getValue());
        // toString is called on the element value, so these lines need a non-null value.
        ics.putValue(SHOW_LOGO, m_ShowLogo.getValue().toString());
        ics.putValue(LOGO, m_Logo.getValue());
        ics.putValue(LOGO_INFO, m_LogoInfo.getValue());
        ics.putValue(SHOW_DATE, m_ShowDate.getValue().toString());
        ics.putValue(SHOW_PAGE_NUMBER, m_ShowPageNumber.getValue().toString());
        ics.putValue(SHOW_LEGEND, m_ShowLegend.getValue().toString());
        ics.putValue(SHOW_LINKS, m_ShowLinks.getValue().toString());
        ics.putValue(LINK_SELECTION, m_LinkSelection.getValue().toString());
        ics.putValue(GLOBAL_LINK, m_GlobalLink.getValue());

        // String.valueOf writes "true" or "false" for a set flag and "230.0" style text for the
        // floats; it would write "null" for a missing value, which load would turn into false for
        // a phase and into a parse failure for a float.
        ics.putValue(PHASE_L1, String.valueOf(m_PhaseL1.getValue()));
        ics.putValue(PHASE_L2, String.valueOf(m_PhaseL2.getValue()));
        ics.putValue(PHASE_L3, String.valueOf(m_PhaseL3.getValue()));
        ics.putValue(PHASE_L4, String.valueOf(m_PhaseL4.getValue()));
        ics.putValue(PHASE_L5, String.valueOf(m_PhaseL5.getValue()));
        ics.putValue(PHASE_L6, String.valueOf(m_PhaseL6.getValue()));

        ics.putValue(VOLTAGE_LN, String.valueOf(m_VoltageLN.getValue()));
        ics.putValue(VOLTAGE_LL, String.valueOf(m_VoltageLL.getValue()));
        ics.putValue(FREQUENCY, String.valueOf(m_Frequency.getValue()));

        ics.putValue(SHOW_LIMITS, m_ShowLimits.getValue().toString());
        ics.putValue(SHOW_EVENTS, m_ShowEvents.getValue().toString());
        ics.putValue(SHOW_TRANSIENTS, m_ShowTransients.getValue().toString());
        ics.putValue(SHOW_HISTOGRAM, m_ShowHistogram.getValue().toString());
        ics.putValue(SHOW_HEATMAP, m_ShowHeatmap.getValue().toString());
        ics.putValue(SHOW_DETAILS, m_ShowDetails.getValue().toString());
        ics.putValue(SHOW_CALENDAR_WEEK, m_ShowCalendarWeek.getValue().toString());
        ics.putValue(SHOW_DETAIL_TABS, m_ShowDetailTabs.getValue().toString());

        ics.putValue(DEVICE_ORDER, m_DeviceOrder.getValue().toString());
    }

    /**
     * Returns a fixed string regardless of the item's state.
     */
    public String getName() {
        return "horeInformationConfigurationItem";
    }

    /**
     * Delegates to SharedPluginLookup with the runtime class of this object.
     */
    public Lookup getComponentFactoryLookup() {
        return SharedPluginLookup.getContext(getClass());
    }

    /**
     * Only the logo failure flag decides the outcome, and nothing is recomputed here, so the
     * result reflects the last call to setElementFailureStatus.
     */
    public boolean validate() {
        return !m_Logo.hasFailure();
    }

    @Override
    public boolean isValid() {
        return !m_Logo.hasFailure();
    }


    @Override
    public void setElementFailureStatus() {
        m_Logo.resetFailure();

        // With ShowLogo true and Logo "" the logo is flagged and validate returns false; with
        // ShowLogo false and Logo "" no flag is set. The Boolean is unboxed here, so a null
        // ShowLogo value, or a null logo string, throws a NullPointerException.
        if(m_ShowLogo.getValue() && m_Logo.getValue().isEmpty()) {
            m_Logo.setFailure(true, "");
        }
    }

    /**
     * Each getter returns the live element, not a copy, so a value set through it is the one that
     * save writes and validation sees.
     */
    @Override
    public Element<String> getHeadline() {
        return m_Headline;
    }

    @Override
    public Element<Boolean> getShowLogo() {
        return m_ShowLogo;
    }

    @Override
    public Element<String> getLogo() {
        return m_Logo;
    }

    @Override
    public Element<String> getLogoInfo() {
        return m_LogoInfo;
    }

    @Override
    public Element<Boolean> getShowDate() {
        return m_ShowDate;
    }

    @Override
    public Element<Boolean> getShowPageNumber() {
        return m_ShowPageNumber;
    }

    @Override
    public Element<Boolean> getShowLegend() {
        return m_ShowLegend;
    }

    @Override
    public Element<Boolean> getShowLinks() {
        return m_ShowLinks;
    }

    @Override
    public Element<Integer> getLinkSelection() {
        return m_LinkSelection;
    }

    @Override
    public Element<String> getGlobalLink() {
        return m_GlobalLink;
    }

    /**
     * Phase getters return the elements whose defaults are set in the constructor and whose values
     * load parses from "true" or "false" text.
     */
    @Override
    public Element<Boolean> getPhaseL1() {
        return m_PhaseL1;
    }

    @Override
    public Element<Boolean> getPhaseL2() {
        return m_PhaseL2;
    }

    @Override
    public Element<Boolean> getPhaseL3() {
        return m_PhaseL3;
    }

    @Override
    public Element<Boolean> getPhaseL4() {
        return m_PhaseL4;
    }

    @Override
    public Element<Boolean> getPhaseL5() {
        return m_PhaseL5;
    }

    @Override
    public Element<Boolean> getPhaseL6() {
        return m_PhaseL6;
    }

    /**
     * Nominal value getters return the float elements that load parses with Float.parseFloat.
     */
    @Override
    public Element<Float> getVoltageLN() {
        return m_VoltageLN;
    }

    @Override
    public Element<Float> getVoltageLL() {
        return m_VoltageLL;
    }

    @Override
    public Element<Float> getFrequency() {
        return m_Frequency;
    }

    /**
     * This is the element the export item was subscribed to in the constructor.
     */
    @Override
    public Element<Boolean> getShowLimits() {
        return m_ShowLimits;
    }

    @Override
    public Element<Boolean> getShowEvents() {
        return m_ShowEvents;
    }

    @Override
    public Element<Boolean> getShowTransients() {
        return m_ShowTransients;
    }

    @Override
    public Element<Boolean> getShowHistogram() {
        return m_ShowHistogram;
    }

    @Override
    public Element<Boolean> getShowHeatmap() {
        return m_ShowHeatmap;
    }

    @Override
    public Element<Boolean> getShowDetails() {
        return m_ShowDetails;
    }

    @Override
    public Element<Boolean> getShowCalendarWeek() {
        return m_ShowCalendarWeek;
    }

    @Override
    public Element<Boolean> getShowDetailTabs() {
        return m_ShowDetailTabs;
    }

    /**
     * Device order is an Integer element that load parses with Integer.parseInt.
     */
    @Override
    public Element<Integer> getDeviceOrder() {
        return m_DeviceOrder;
    }

    @Override
    public void updateThresholds() {
        m_ValueExportConfigItem.updatePhaseSelection();
    }

    @Override
    public void updateNominalValues() {
        m_ValueExportConfigItem.updateNominalValues();
    }


}
