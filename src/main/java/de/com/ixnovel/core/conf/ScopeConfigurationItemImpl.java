/*
 * Holds the scope display settings as ten named Element objects, one per configuration key, and
 * moves their values to and from a string-based configuration store. The constructor creates each
 * element, sets its default, registers it with the base class and then calls initWithDefaults.
 * load reads each key as text, supplying the element's default as the fallback, and parses it into
 * the element. save writes each current value back as text under the same key. The getters hand
 * out the live elements, so callers read and change the same objects that load fills and save
 * writes.
 */
package de.com.ixnovel.core.conf;

import de.com.ixnovel.core.api.IScopeConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ScopeConfigurationItemImpl extends AbstractConfigurationItem implements 
        IScopeConfigurationItem, IProvidesComponentFactory {

    /**
     * Each key serves as both the element's name and its storage key in load and save. Renaming
     * one means values saved under the old key are no longer read, and load falls back to the
     * default.
     */
    public static final String SCOPE_SHOW_LIMITS = "Let.Scope.ShowLimits"; //NOI18N
    public static final String SCOPE_SHOW_EVENTS = "Let.Scope.ShowEvents"; //NOI18N
    public static final String SCOPE_SHOW_TRANSIENTS = "Let.Scope.ShowTransients"; //NOI18N
    public static final String SCOPE_SHOW_HISTOGRAM = "Let.Scope.ShowHistogram"; //NOI18N
    public static final String SCOPE_SHOW_HEATMAP = "Let.Scope.ShowHeatmap"; //NOI18N
    public static final String SCOPE_SHOW_DETAILS = "Let.Scope.ShowDetails"; //NOI18N
    public static final String SCOPE_SHOW_CALENDAR_WEEK = "Let.Scope.ShowCalendarWeek"; //NOI18N
    public static final String SCOPE_SHOW_DETAIL_TABS = "Let.Scope.ShowDetailTabs"; //NOI18N
    public static final String SCOPE_DEVICE_ORDER = "Let.Scope.DeviceOrder"; //NOI18N
    public static final String SCOPE_SHOW_INSIGNIFICANT_LIMITS = "Let.Scope.ShowInsignificantLimits";

    /**
     * Each field is final and is created once in the constructor. Every getter returns one of
     * these same instances rather than a copy.
     */
    private final Element<Boolean> m_ShowLimits;
    private final Element<Boolean> m_ShowEvents;
    private final Element<Boolean> m_ShowTransients;
    private final Element<Boolean> m_ShowHistogram;
    private final Element<Boolean> m_ShowHeatmap;
    private final Element<Boolean> m_ShowDetails;
    private final Element<Boolean> m_ShowCalendarWeek;
    private final Element<Boolean> m_ShowDetailTabs;
    private final Element<Integer> m_DeviceOrder;
    private final Element<Boolean> m_ShowInsignificantLimits;

    public ScopeConfigurationItemImpl() {
        super();

        // elements for the scope configuration
        m_ShowLimits = new Element<>(SCOPE_SHOW_LIMITS);
        // The default, initial and current value are all set from the same source, so before any
        // load call the three agree. Here all three are true.
        m_ShowLimits.setDefaultValue(true);
        m_ShowLimits.setInitialValue(m_ShowLimits.getDefaultValue());
        m_ShowLimits.setValue(m_ShowLimits.getDefaultValue());

        m_ShowEvents = new Element<>(SCOPE_SHOW_EVENTS);
        m_ShowEvents.setDefaultValue(true);
        m_ShowEvents.setInitialValue(m_ShowEvents.getDefaultValue());
        m_ShowEvents.setValue(m_ShowEvents.getDefaultValue());

        m_ShowTransients = new Element<>(SCOPE_SHOW_TRANSIENTS);
        m_ShowTransients.setDefaultValue(true);
        m_ShowTransients.setInitialValue(m_ShowTransients.getDefaultValue());
        m_ShowTransients.setValue(m_ShowTransients.getDefaultValue());

        m_ShowHistogram = new Element<>(SCOPE_SHOW_HISTOGRAM);
        m_ShowHistogram.setDefaultValue(true);
        m_ShowHistogram.setInitialValue(m_ShowHistogram.getDefaultValue());
        m_ShowHistogram.setValue(m_ShowHistogram.getDefaultValue());

        m_ShowHeatmap = new Element<>(SCOPE_SHOW_HEATMAP);
        m_ShowHeatmap.setDefaultValue(true);
        m_ShowHeatmap.setInitialValue(m_ShowHeatmap.getDefaultValue());
        m_ShowHeatmap.setValue(m_ShowHeatmap.getDefaultValue());

        m_ShowDetails = new Element<>(SCOPE_SHOW_DETAILS);
        m_ShowDetails.setDefaultValue(true);
        m_ShowDetails.setInitialValue(m_ShowDetails.getDefaultValue());
        m_ShowDetails.setValue(m_ShowDetails.getDefaultValue());

        m_ShowCalendarWeek = new Element<>(SCOPE_SHOW_CALENDAR_WEEK);
        m_ShowCalendarWeek.setDefaultValue(true);
        m_ShowCalendarWeek.setInitialValue(m_ShowCalendarWeek.getDefaultValue());
        m_ShowCalendarWeek.setValue(m_ShowCalendarWeek.getDefaultValue());

        m_ShowDetailTabs = new Element<>(SCOPE_SHOW_DETAIL_TABS);
        // Detail tabs start hidden, unlike the seven show switches above, which default to true.
        m_ShowDetailTabs.setDefaultValue(false);
        m_ShowDetailTabs.setInitialValue(m_ShowDetailTabs.getDefaultValue());
        m_ShowDetailTabs.setValue(m_ShowDetailTabs.getDefaultValue());

        m_DeviceOrder = new Element<>(SCOPE_DEVICE_ORDER);
        // Device order starts at 0. save stores it as a decimal string, and load reads it back
        // with Integer.parseInt.
        m_DeviceOrder.setDefaultValue(0);
        m_DeviceOrder.setInitialValue(m_DeviceOrder.getDefaultValue());
        m_DeviceOrder.setValue(m_DeviceOrder.getDefaultValue());

        m_ShowInsignificantLimits = new Element<>(SCOPE_SHOW_INSIGNIFICANT_LIMITS);
        // Unlike the other nine elements, this one only receives a default here, with no initial
        // or current value set.
        m_ShowInsignificantLimits.setDefaultValue(false);

        // register the elements and listen to their changes
        putElementAndAddPCListener(m_ShowLimits);
        putElementAndAddPCListener(m_ShowEvents);
        putElementAndAddPCListener(m_ShowTransients);
        putElementAndAddPCListener(m_ShowHistogram);
        putElementAndAddPCListener(m_ShowHeatmap);
        putElementAndAddPCListener(m_ShowDetails);
        putElementAndAddPCListener(m_ShowCalendarWeek);
        putElementAndAddPCListener(m_ShowDetailTabs);
        putElementAndAddPCListener(m_DeviceOrder);
        putElementAndAddPCListener(m_ShowInsignificantLimits);
        // This runs only after all ten elements are registered, so whatever it applies reaches
        // each of them, including m_ShowInsignificantLimits.
        initWithDefaults();
    }

    @Override
    protected void buildSummary() {
        // building of summary is not necessary
    }

    @Override
    public String getDisplayName() {
        return Bundle.Let_Scope_DisplayName();
    }

    /**
     * Values are read as strings first, then parsed and assigned in the same order as the fields.
     */
    @Override
    public void load(IConfigLoader conf) {
        // If the loader has no value for a key, the element's default is passed as the fallback
        // text, for example "true" for show limits or "0" for device order.
        String showLimitsString = conf.getValue(SCOPE_SHOW_LIMITS, m_ShowLimits.getDefaultValue().toString());
        String showEventsString = conf.getValue(SCOPE_SHOW_EVENTS, m_ShowEvents.getDefaultValue().toString());
        String showTransientsString = conf.getValue(SCOPE_SHOW_TRANSIENTS, m_ShowTransients.getDefaultValue().toString());
        String showHistogramString = conf.getValue(SCOPE_SHOW_HISTOGRAM, m_ShowHistogram.getDefaultValue().toString());
        String showHeatmapString = conf.getValue(SCOPE_SHOW_HEATMAP, m_ShowHeatmap.getDefaultValue().toString());
        String showDetailsString = conf.getValue(SCOPE_SHOW_DETAILS, m_ShowDetails.getDefaultValue().toString());
        String showCalendarWeekString = conf.getValue(SCOPE_SHOW_CALENDAR_WEEK, m_ShowCalendarWeek.getDefaultValue().toString());
        String showDetailTabsString = conf.getValue(SCOPE_SHOW_DETAIL_TABS, m_ShowDetailTabs.getDefaultValue().toString());
        String deviceOrderString = conf.getValue(SCOPE_DEVICE_ORDER, m_DeviceOrder.getDefaultValue().toString());
        String showInsignificantLimitsString = conf.getValue(SCOPE_SHOW_INSIGNIFICANT_LIMITS, m_ShowInsignificantLimits.getDefaultValue().toString());

        // Only Integer.parseInt can throw NumberFormatException here. Boolean.parseBoolean never
        // throws; it returns false for anything other than a case-insensitive "true". For example,
        // "yes" sets the switch to false.
        try {
            m_ShowLimits.setValue(Boolean.parseBoolean(showLimitsString));
            m_ShowEvents.setValue(Boolean.parseBoolean(showEventsString));
            m_ShowTransients.setValue(Boolean.parseBoolean(showTransientsString));
            m_ShowHistogram.setValue(Boolean.parseBoolean(showHistogramString));
            m_ShowHeatmap.setValue(Boolean.parseBoolean(showHeatmapString));
            m_ShowDetails.setValue(Boolean.parseBoolean(showDetailsString));
            m_ShowCalendarWeek.setValue(Boolean.parseBoolean(showCalendarWeekString));
            m_ShowDetailTabs.setValue(Boolean.parseBoolean(showDetailTabsString));
            // If the device order text is not an integer, such as "abc", the eight boolean
            // assignments above have already been applied. The insignificant-limits assignment
            // below is then skipped, so that element keeps its previous value.
            m_DeviceOrder.setValue(Integer.parseInt(deviceOrderString));
            m_ShowInsignificantLimits.setValue(Boolean.parseBoolean(showInsignificantLimitsString));
        } catch (NumberFormatException ex) {
            // A parse failure is logged as a warning and not rethrown, so loading always returns
            // normally after a bad device order.
            Logger.getLogger(ScopeConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not parse values", ex); //NOI18N
        }
    }

    @Override
    public void save(IConfigSaver conf) {
        // Each current value is written with toString, giving "true"/"false" for the switches and
        // decimal digits for the device order. These are the forms load parses back.
        conf.putValue(SCOPE_SHOW_LIMITS, m_ShowLimits.getValue().toString());
        conf.putValue(SCOPE_SHOW_EVENTS, m_ShowEvents.getValue().toString());
        conf.putValue(SCOPE_SHOW_TRANSIENTS, m_ShowTransients.getValue().toString());
        conf.putValue(SCOPE_SHOW_HISTOGRAM, m_ShowHistogram.getValue().toString());
        conf.putValue(SCOPE_SHOW_HEATMAP, m_ShowHeatmap.getValue().toString());
        conf.putValue(SCOPE_SHOW_DETAILS, m_ShowDetails.getValue().toString());
        conf.putValue(SCOPE_SHOW_CALENDAR_WEEK, m_ShowCalendarWeek.getValue().toString());
        conf.putValue(SCOPE_SHOW_DETAIL_TABS, m_ShowDetailTabs.getValue().toString());
        conf.putValue(SCOPE_DEVICE_ORDER, m_DeviceOrder.getValue().toString());
        conf.putValue(SCOPE_SHOW_INSIGNIFICANT_LIMITS, m_ShowInsignificantLimits.getValue().toString());
    }

    @Override
    public String getName() {
        // A fixed identifier that stays the same whatever the element values are.
        return "letScopeConfigurationItem"; //NOI18N
    }

    @Override
    public Lookup getComponentFactoryLookup() {
        // The lookup is resolved from this object's runtime class through SharedPluginLookup.
        return SharedPluginLookup.getContext(getClass());
    }

    @Override
    public boolean validate() {
        // This always reports success, whatever the element values are.
        return true;
    }

    @Override
    public boolean isValid() {
        // This always returns true, matching validate.
        return true;
    }
    
    @Override
    public void setElementFailureStatus() {

    }

    /**
     * This returns the live element, so changes a caller makes to it are the values save writes
     * later.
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

    @Override
    public Element<Integer> getDeviceOrder() {
        // This is the only integer element. Its value comes from Integer.parseInt in load and
        // defaults to 0.
        return m_DeviceOrder;
    }

    @Override
    public Element<Boolean> getShowInsignificantLimits() {
        return m_ShowInsignificantLimits;
    }
}
