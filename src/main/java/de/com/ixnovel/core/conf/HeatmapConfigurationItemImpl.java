/*
 * Holds the heatmap settings as twenty-four named configuration elements: five integer limit
 * thresholds, eight integer event thresholds, eight integer transient thresholds and three double
 * ranking weights. The constructor creates each element with a default, hands it to the base class
 * through putElementAndAddPCListener, and only then calls initWithDefaults. load parses strings
 * from an IConfigLoader back into the elements, and save writes each value out under the same key
 * as its toString form. setElementFailureStatus flags integer thresholds that break their strictly
 * ascending order, and validate reports whether any element is flagged. Visibility follows the
 * information item's show-heatmap element, and the three show flags are read straight from that
 * item rather than stored here.
 */
package de.com.ixnovel.core.conf;

import de.com.ixnovel.core.api.IHeatmapConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Configuration item backed by the shared InformationConfigurationItemImpl passed to the
 * constructor; the limit thresholds LIMITS1 to LIMITS5 start at 1 with no zero slot, while the
 * event and transient series run from 0 to 7.
 */
public class HeatmapConfigurationItemImpl extends AbstractConfigurationItem
        implements IHeatmapConfigurationItem, IProvidesComponentFactory, PropertyChangeListener {
    /*
     * (1) Configuration keys
     */
    // <editor-fold defaultstate="collapsed" desc="Constant setup">
    public static String                  LIMITS1                    = "Let.Heatmap.Limits1";
    public static String                  LIMITS2                    = "Let.Heatmap.Limits2";
    public static String                  LIMITS3                    = "Let.Heatmap.Limits3";
    public static String                  LIMITS4                    = "Let.Heatmap.Limits4";
    public static String                  LIMITS5                    = "Let.Heatmap.Limits5";

    /**
     * Keys for the eight event thresholds; load and save use these exact strings, so renaming one
     * makes previously stored values fall back to the defaults on the next load.
     */
    public static String                  EVENTS0                    = "Let.Heatmap.Events0";
    public static String                  EVENTS1                    = "Let.Heatmap.Events1";
    public static String                  EVENTS2                    = "Let.Heatmap.Events2";
    public static String                  EVENTS3                    = "Let.Heatmap.Events3";
    public static String                  EVENTS4                    = "Let.Heatmap.Events4";
    public static String                  EVENTS5                    = "Let.Heatmap.Events5";
    public static String                  EVENTS6                    = "Let.Heatmap.Events6";
    public static String                  EVENTS7                    = "Let.Heatmap.Events7";

    /**
     * Keys for the eight transient thresholds, read and written the same way as the event keys.
     */
    public static String                  TRANSIENTS0                = "Let.Heatmap.Transients0";
    public static String                  TRANSIENTS1                = "Let.Heatmap.Transients1";
    public static String                  TRANSIENTS2                = "Let.Heatmap.Transients2";
    public static String                  TRANSIENTS3                = "Let.Heatmap.Transients3";
    public static String                  TRANSIENTS4                = "Let.Heatmap.Transients4";
    public static String                  TRANSIENTS5                = "Let.Heatmap.Transients5";
    public static String                  TRANSIENTS6                = "Let.Heatmap.Transients6";
    public static String                  TRANSIENTS7                = "Let.Heatmap.Transients7";

    /**
     * Keys for the three ranking weights, the only values parsed as doubles rather than integers.
     */
    public static String                  RANKING_LIMITS             = "Let.Heatmap.RankingLimits";
    public static String                  RANKING_EVENTS             = "Let.Heatmap.RankingEvents";
    public static String                  RANKING_TRANSIENTS         = "Let.Heatmap.RankingTransients";

    // </editor-fold>

    /*
     * (2) Register elements
     */
    private final Element<Integer>        m_Limits1;
    private final Element<Integer>        m_Limits2;
    private final Element<Integer>        m_Limits3;
    private final Element<Integer>        m_Limits4;
    private final Element<Integer>        m_Limits5;
    /**
     * Event thresholds, checked in setElementFailureStatus as a strictly ascending chain from
     * m_Events0 up to m_Events7, with m_Events7 at most 100.
     */
    private final Element<Integer>        m_Events0;
    private final Element<Integer>        m_Events1;
    private final Element<Integer>        m_Events2;
    private final Element<Integer>        m_Events3;
    private final Element<Integer>        m_Events4;
    private final Element<Integer>        m_Events5;
    private final Element<Integer>        m_Events6;
    private final Element<Integer>        m_Events7;
    /**
     * Transient thresholds, checked by exactly the same ordering rules as the event thresholds.
     */
    private final Element<Integer>        m_Transients0;
    private final Element<Integer>        m_Transients1;
    private final Element<Integer>        m_Transients2;
    private final Element<Integer>        m_Transients3;
    private final Element<Integer>        m_Transients4;
    private final Element<Integer>        m_Transients5;
    private final Element<Integer>        m_Transients6;
    private final Element<Integer>        m_Transients7;

    /**
     * Ranking weights are cleared of failure in setElementFailureStatus, but no rule there ever
     * flags them.
     */
    private final Element<Double>         m_RankingLimits;
    private final Element<Double>         m_RankingEvents;
    private final Element<Double>         m_RankingTransients;

    /*
     * (3) Register dependencies
     */
    private final InformationConfigurationItemImpl m_Information;

    /*
     * (4) Constructor; do not forget to set default-values (will be used if a key is not found
     * in the loaded configuration)
     */
    public HeatmapConfigurationItemImpl(InformationConfigurationItemImpl cfgInformation) {
        // The information item is kept for the whole lifetime of this object, because the
        // show-flag getters and addPropertyChangeListenerToPanel read from it directly.
        m_Information = cfgInformation;
        // This object registers as a listener before any of its own elements exist; propertyChange
        // only touches m_Information and the base class, so an early event does not reach the
        // uninitialised fields.
        m_Information.getShowHeatmap().addPropertyChangeListener(this);

        m_Limits1 = new Element<>(LIMITS1);
        // The defaults 10, 30, 50, 70 and 90 satisfy every limit rule in setElementFailureStatus:
        // each is above 0, each is below the next, and 90 is below 99.
        m_Limits1.setDefaultValue(  10);
        m_Limits2 = new Element<>(LIMITS2);
        m_Limits2.setDefaultValue(  30);
        m_Limits3 = new Element<>(LIMITS3);
        m_Limits3.setDefaultValue(  50);
        m_Limits4 = new Element<>(LIMITS4);
        m_Limits4.setDefaultValue(  70);
        m_Limits5 = new Element<>(LIMITS5);
        m_Limits5.setDefaultValue(  90);

        m_Events0 = new Element<>(EVENTS0);
        // The event defaults 0, 2, 4 and so on up to 12, then 100, are strictly ascending; 100 is
        // the largest value the m_Events7 rule accepts, because that rule only fails above 100.
        m_Events0.setDefaultValue(   0);
        m_Events1 = new Element<>(EVENTS1);
        m_Events1.setDefaultValue(   2);
        m_Events2 = new Element<>(EVENTS2);
        m_Events2.setDefaultValue(   4);
        m_Events3 = new Element<>(EVENTS3);
        m_Events3.setDefaultValue(   6);
        m_Events4 = new Element<>(EVENTS4);
        m_Events4.setDefaultValue(   8);
        m_Events5 = new Element<>(EVENTS5);
        m_Events5.setDefaultValue(  10);
        m_Events6 = new Element<>(EVENTS6);
        m_Events6.setDefaultValue(  12);
        m_Events7 = new Element<>(EVENTS7);
        m_Events7.setDefaultValue( 100);

        m_Transients0 = new Element<>(TRANSIENTS0);
        // The transient defaults mirror the event defaults, so both series pass their ordering
        // checks straight after construction.
        m_Transients0.setDefaultValue(   0);
        m_Transients1 = new Element<>(TRANSIENTS1);
        m_Transients1.setDefaultValue(   2);
        m_Transients2 = new Element<>(TRANSIENTS2);
        m_Transients2.setDefaultValue(   4);
        m_Transients3 = new Element<>(TRANSIENTS3);
        m_Transients3.setDefaultValue(   6);
        m_Transients4 = new Element<>(TRANSIENTS4);
        m_Transients4.setDefaultValue(   8);
        m_Transients5 = new Element<>(TRANSIENTS5);
        m_Transients5.setDefaultValue(  10);
        m_Transients6 = new Element<>(TRANSIENTS6);
        m_Transients6.setDefaultValue(  12);
        m_Transients7 = new Element<>(TRANSIENTS7);
        m_Transients7.setDefaultValue( 100);

        m_RankingLimits = new Element<>(RANKING_LIMITS);
        // Default ranking weights are 1.0 for limits, 0.5 for events and 0.1 for transients;
        // setElementFailureStatus never checks them against any range.
        m_RankingLimits.setDefaultValue(1.0);
        m_RankingEvents = new Element<>(RANKING_EVENTS);
        m_RankingEvents.setDefaultValue(0.5);
        m_RankingTransients = new Element<>(RANKING_TRANSIENTS);
        m_RankingTransients.setDefaultValue(0.1);

        // All twenty-four elements go to the base class in the same order as the fields are
        // declared, and each one has received its default before it is handed over.
        putElementAndAddPCListener(m_Limits1);
        putElementAndAddPCListener(m_Limits2);
        putElementAndAddPCListener(m_Limits3);
        putElementAndAddPCListener(m_Limits4);
        putElementAndAddPCListener(m_Limits5);
        putElementAndAddPCListener(m_Events0);
        putElementAndAddPCListener(m_Events1);
        putElementAndAddPCListener(m_Events2);
        putElementAndAddPCListener(m_Events3);
        putElementAndAddPCListener(m_Events4);
        putElementAndAddPCListener(m_Events5);
        putElementAndAddPCListener(m_Events6);
        putElementAndAddPCListener(m_Events7);
        putElementAndAddPCListener(m_Transients0);
        putElementAndAddPCListener(m_Transients1);
        putElementAndAddPCListener(m_Transients2);
        putElementAndAddPCListener(m_Transients3);
        putElementAndAddPCListener(m_Transients4);
        putElementAndAddPCListener(m_Transients5);
        putElementAndAddPCListener(m_Transients6);
        putElementAndAddPCListener(m_Transients7);
        putElementAndAddPCListener(m_RankingLimits);
        putElementAndAddPCListener(m_RankingEvents);
        putElementAndAddPCListener(m_RankingTransients);

        // Called last, after every element has its default and has been handed to the base class
        // with putElementAndAddPCListener.
        initWithDefaults();
    }

    public String getDisplayName() {
        // The localized display name comes from the package's message bundle, while getName
        // returns a fixed internal identifier.
        return Bundle.Let_Heatmap_DisplayName();
    }
    /*
     * Load all values stored as key/value pairs (values are parsed into Element instances)
     * A parse failure is logged; values parsed before the failure are kept
     */

    public void load(IConfigLoader icl) {

        // Each key is read with its default turned into a string as the fallback, so a missing key
        // yields the default text; for example, an absent LIMITS3 gives "50", which then parses
        // back to 50.
        String limits1         = icl.getValue(LIMITS1            ,String.valueOf(m_Limits1           .getDefaultValue()));
        String limits2         = icl.getValue(LIMITS2            ,String.valueOf(m_Limits2           .getDefaultValue()));
        String limits3         = icl.getValue(LIMITS3            ,String.valueOf(m_Limits3           .getDefaultValue()));
        String limits4         = icl.getValue(LIMITS4            ,String.valueOf(m_Limits4           .getDefaultValue()));
        String limits5         = icl.getValue(LIMITS5            ,String.valueOf(m_Limits5           .getDefaultValue()));

        String events0         = icl.getValue(EVENTS0            ,String.valueOf(m_Events0           .getDefaultValue()));
        String events1         = icl.getValue(EVENTS1            ,String.valueOf(m_Events1           .getDefaultValue()));
        String events2         = icl.getValue(EVENTS2            ,String.valueOf(m_Events2           .getDefaultValue()));
        String events3         = icl.getValue(EVENTS3            ,String.valueOf(m_Events3           .getDefaultValue()));
        String events4         = icl.getValue(EVENTS4            ,String.valueOf(m_Events4           .getDefaultValue()));
        String events5         = icl.getValue(EVENTS5            ,String.valueOf(m_Events5           .getDefaultValue()));
        String events6         = icl.getValue(EVENTS6            ,String.valueOf(m_Events6           .getDefaultValue()));
        String events7         = icl.getValue(EVENTS7            ,String.valueOf(m_Events7           .getDefaultValue()));

        String transients0     = icl.getValue(TRANSIENTS0        ,String.valueOf(m_Transients0       .getDefaultValue()));
        String transients1     = icl.getValue(TRANSIENTS1        ,String.valueOf(m_Transients1       .getDefaultValue()));
        String transients2     = icl.getValue(TRANSIENTS2        ,String.valueOf(m_Transients2       .getDefaultValue()));
        String transients3     = icl.getValue(TRANSIENTS3        ,String.valueOf(m_Transients3       .getDefaultValue()));
        String transients4     = icl.getValue(TRANSIENTS4        ,String.valueOf(m_Transients4       .getDefaultValue()));
        String transients5     = icl.getValue(TRANSIENTS5        ,String.valueOf(m_Transients5       .getDefaultValue()));
        String transients6     = icl.getValue(TRANSIENTS6        ,String.valueOf(m_Transients6       .getDefaultValue()));
        String transients7     = icl.getValue(TRANSIENTS7        ,String.valueOf(m_Transients7       .getDefaultValue()));

        String rankingLimits     = icl.getValue(RANKING_LIMITS        ,String.valueOf(m_RankingLimits       .getDefaultValue()));
        String rankingEvents     = icl.getValue(RANKING_EVENTS        ,String.valueOf(m_RankingEvents       .getDefaultValue()));
        String rankingTransients     = icl.getValue(RANKING_TRANSIENTS        ,String.valueOf(m_RankingTransients       .getDefaultValue()));

        // Parsing runs in the order written, and the first NumberFormatException skips every later
        // setValue, so the later elements keep their current values. For example, if events2 reads
        // "abc", the limits, m_Events0 and m_Events1 are updated, while m_Events2 through
        // m_RankingTransients stay unchanged.
        try {
            // Integer.parseInt rejects decimal text such as "10.0", so a stored integer threshold
            // must be plain whole-number text.
            m_Limits1.setValue(Integer.parseInt(limits1));
            m_Limits2.setValue(Integer.parseInt(limits2));
            m_Limits3.setValue(Integer.parseInt(limits3));
            m_Limits4.setValue(Integer.parseInt(limits4));
            m_Limits5.setValue(Integer.parseInt(limits5));

            m_Events0.setValue(Integer.parseInt(events0));
            m_Events1.setValue(Integer.parseInt(events1));
            m_Events2.setValue(Integer.parseInt(events2));
            m_Events3.setValue(Integer.parseInt(events3));
            m_Events4.setValue(Integer.parseInt(events4));
            m_Events5.setValue(Integer.parseInt(events5));
            m_Events6.setValue(Integer.parseInt(events6));
            m_Events7.setValue(Integer.parseInt(events7));

            m_Transients0.setValue(Integer.parseInt(transients0));
            m_Transients1.setValue(Integer.parseInt(transients1));
            m_Transients2.setValue(Integer.parseInt(transients2));
            m_Transients3.setValue(Integer.parseInt(transients3));
            m_Transients4.setValue(Integer.parseInt(transients4));
            m_Transients5.setValue(Integer.parseInt(transients5));
            m_Transients6.setValue(Integer.parseInt(transients6));
            m_Transients7.setValue(Integer.parseInt(transients7));

            // Double.parseDouble also accepts forms such as "1" or "1e0", so a weight stored
            // without a decimal point still loads.
            m_RankingLimits.setValue(Double.parseDouble(rankingLimits));
            m_RankingEvents.setValue(Double.parseDouble(rankingEvents));
            m_RankingTransients.setValue(Double.parseDouble(rankingTransients));

        } catch (NumberFormatException ex) {
            // The exception is logged at WARNING and not rethrown, so load returns normally even
            // when some values were left unchanged.
            Logger.getLogger(HeatmapConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not parse values", ex);
        }
    }
    /*
     * Store all values as key/value pairs
     */

    public void save(IConfigSaver ics) {
        // toString is called on each current value, so every element must hold a non-null value
        // when save runs; the output, such as "10" or "0.5", is the same text that load parses
        // back.
        ics.putValue(LIMITS1, m_Limits1.getValue().toString());
        ics.putValue(LIMITS2, m_Limits2.getValue().toString());
        ics.putValue(LIMITS3, m_Limits3.getValue().toString());
        ics.putValue(LIMITS4, m_Limits4.getValue().toString());
        ics.putValue(LIMITS5, m_Limits5.getValue().toString());
        ics.putValue(EVENTS0, m_Events0.getValue().toString());
        ics.putValue(EVENTS1, m_Events1.getValue().toString());
        ics.putValue(EVENTS2, m_Events2.getValue().toString());
        ics.putValue(EVENTS3, m_Events3.getValue().toString());
        ics.putValue(EVENTS4, m_Events4.getValue().toString());
        ics.putValue(EVENTS5, m_Events5.getValue().toString());
        ics.putValue(EVENTS6, m_Events6.getValue().toString());
        ics.putValue(EVENTS7, m_Events7.getValue().toString());
        ics.putValue(TRANSIENTS0, m_Transients0.getValue().toString());
        ics.putValue(TRANSIENTS1, m_Transients1.getValue().toString());
        ics.putValue(TRANSIENTS2, m_Transients2.getValue().toString());
        ics.putValue(TRANSIENTS3, m_Transients3.getValue().toString());
        ics.putValue(TRANSIENTS4, m_Transients4.getValue().toString());
        ics.putValue(TRANSIENTS5, m_Transients5.getValue().toString());
        ics.putValue(TRANSIENTS6, m_Transients6.getValue().toString());
        ics.putValue(TRANSIENTS7, m_Transients7.getValue().toString());

        // Double.toString writes the weights in a form such as "1.0", which Double.parseDouble in
        // load accepts unchanged.
        ics.putValue(RANKING_LIMITS, m_RankingLimits.getValue().toString());
        ics.putValue(RANKING_EVENTS, m_RankingEvents.getValue().toString());
        ics.putValue(RANKING_TRANSIENTS, m_RankingTransients.getValue().toString());
    }

    public String getName() {
        // A fixed identifier that does not depend on the locale, unlike getDisplayName.
        return "Let.HeatmapConfigurationItemImpl";
    }

    public Lookup getComponentFactoryLookup() {
        // Returns the SharedPluginLookup context for this class, from which component factories
        // for this item can be obtained.
        return SharedPluginLookup.getContext(this.getClass());
    }

    @Override
    public Element<Integer> getLimits1() {
        // Each getter returns the live element itself, so a caller can set its value or add
        // listeners to it directly.
        return m_Limits1;
    }

    @Override
    public Element<Integer> getLimits2() {
        return m_Limits2;
    }

    @Override
    public Element<Integer> getLimits3() {
        return m_Limits3;
    }

    @Override
    public Element<Integer> getLimits4() {
        return m_Limits4;
    }

    @Override
    public Element<Integer> getLimits5() {
        return m_Limits5;
    }

    @Override
    public Element<Integer> getEvents0() {
        return m_Events0;
    }

    @Override
    public Element<Integer> getEvents1() {
        return m_Events1;
    }

    @Override
    public Element<Integer> getEvents2() {
        return m_Events2;
    }

    @Override
    public Element<Integer> getEvents3() {
        return m_Events3;
    }

    @Override
    public Element<Integer> getEvents4() {
        return m_Events4;
    }

    @Override
    public Element<Integer> getEvents5() {
        return m_Events5;
    }

    @Override
    public Element<Integer> getEvents6() {
        return m_Events6;
    }

    @Override
    public Element<Integer> getEvents7() {
        return m_Events7;
    }

    @Override
    public Element<Integer> getTransients0() {
        return m_Transients0;
    }

    @Override
    public Element<Integer> getTransients1() {
        return m_Transients1;
    }

    @Override
    public Element<Integer> getTransients2() {
        return m_Transients2;
    }

    @Override
    public Element<Integer> getTransients3() {
        return m_Transients3;
    }

    @Override
    public Element<Integer> getTransients4() {
        return m_Transients4;
    }

    @Override
    public Element<Integer> getTransients5() {
        return m_Transients5;
    }

    @Override
    public Element<Integer> getTransients6() {
        return m_Transients6;
    }

    @Override
    public Element<Integer> getTransients7() {
        return m_Transients7;
    }

    /**
     * Returns true only when none of the twenty-four elements has a failure flag; it does not
     * recompute anything, so it reflects the flags as they stood after the last call to
     * setElementFailureStatus or any other code that sets them.
     */
    public boolean validate() {
        return !(m_Limits1.hasFailure() || m_Limits2.hasFailure() || m_Limits3.hasFailure() || m_Limits4.hasFailure() || m_Limits5.hasFailure()
                || m_Events0.hasFailure() || m_Events1.hasFailure() || m_Events2.hasFailure() || m_Events3.hasFailure() || m_Events4.hasFailure() || m_Events5.hasFailure() || m_Events6.hasFailure() || m_Events7.hasFailure()
                || m_Transients0.hasFailure() || m_Transients1.hasFailure() || m_Transients2.hasFailure() || m_Transients3.hasFailure() || m_Transients4.hasFailure() || m_Transients5.hasFailure() || m_Transients6.hasFailure() || m_Transients7.hasFailure()
                || m_RankingLimits.hasFailure() || m_RankingEvents.hasFailure() || m_RankingTransients.hasFailure());
    }

    @Override
    public void setElementFailureStatus() {
        // The ranking failures are cleared on every call, even when the early return below is
        // taken.
        m_RankingLimits.resetFailure();
        m_RankingEvents.resetFailure();
        m_RankingTransients.resetFailure();
        // If any integer threshold is null, the method returns at once and leaves the earlier
        // failure flags on all integer elements as they were; this also stops the comparisons
        // below from unboxing a null.
        if (m_Limits1.getValue() == null || m_Limits2.getValue() == null || m_Limits3.getValue() == null || m_Limits4.getValue() == null || m_Limits5.getValue() == null
                || m_Events0.getValue() == null || m_Events1.getValue() == null || m_Events2.getValue() == null || m_Events3.getValue() == null || m_Events4.getValue() == null || m_Events5.getValue() == null || m_Events6.getValue() == null || m_Events7.getValue() == null
                || m_Transients0.getValue() == null || m_Transients1.getValue() == null || m_Transients2.getValue() == null || m_Transients3.getValue() == null || m_Transients4.getValue() == null || m_Transients5.getValue() == null || m_Transients6.getValue() == null || m_Transients7.getValue() == null) {
            return;
        }

        // Flags are cleared before the checks, so afterwards only the rules that are broken by the
        // current values stay flagged.
        m_Limits1.resetFailure();
        m_Limits2.resetFailure();
        m_Limits3.resetFailure();
        m_Limits4.resetFailure();
        m_Limits5.resetFailure();
        m_Events0.resetFailure();
        m_Events1.resetFailure();
        m_Events2.resetFailure();
        m_Events3.resetFailure();
        m_Events4.resetFailure();
        m_Events5.resetFailure();
        m_Events6.resetFailure();
        m_Events7.resetFailure();
        m_Transients0.resetFailure();
        m_Transients1.resetFailure();
        m_Transients2.resetFailure();
        m_Transients3.resetFailure();
        m_Transients4.resetFailure();
        m_Transients5.resetFailure();
        m_Transients6.resetFailure();
        m_Transients7.resetFailure();

        // The limits must satisfy 0 < L1 < L2 < L3 < L4 < L5 < 99. A broken pair flags both of its
        // neighbours: with L1 = 10 and L2 set to 10, L1 fails because 10 >= 10, and L2 fails
        // because 10 <= 10.
        if (m_Limits1.getValue() == null || m_Limits1.getValue() <= 0 || m_Limits1.getValue() >= m_Limits2.getValue()) {
            m_Limits1.setFailure(true, "");
        }
        if (m_Limits2.getValue() == null || m_Limits2.getValue() <= m_Limits1.getValue() || m_Limits2.getValue() >= m_Limits3.getValue()) {
            m_Limits2.setFailure(true, "");
        }
        if (m_Limits3.getValue() == null || m_Limits3.getValue() <= m_Limits2.getValue() || m_Limits3.getValue() >= m_Limits4.getValue()) {
            m_Limits3.setFailure(true, "");
        }
        if (m_Limits4.getValue() == null || m_Limits4.getValue() <= m_Limits3.getValue() || m_Limits4.getValue() >= m_Limits5.getValue()) {
            m_Limits4.setFailure(true, "");
        }
        // The upper bound is exclusive, so 98 is the largest accepted m_Limits5; the last event
        // and transient thresholds allow up to 100 inclusive.
        if (m_Limits5.getValue() == null || m_Limits5.getValue() <= m_Limits4.getValue() || m_Limits5.getValue() >= 99) {
            m_Limits5.setFailure(true, "");
        }
        // m_Events0 has only an upper bound, m_Events1, so zero and negative values pass; the full
        // event rule is E0 < E1 < ... < E6 < E7 <= 100.
        if (m_Events0.getValue() == null || m_Events0.getValue() >= m_Events1.getValue()) {
            m_Events0.setFailure(true, "");
        }
        if (m_Events1.getValue() == null || m_Events1.getValue() <= m_Events0.getValue() || m_Events1.getValue() >= m_Events2.getValue()) {
            m_Events1.setFailure(true, "");
        }
        if (m_Events2.getValue() == null || m_Events2.getValue() <= m_Events1.getValue() || m_Events2.getValue() >= m_Events3.getValue()) {
            m_Events2.setFailure(true, "");
        }
        if (m_Events3.getValue() == null || m_Events3.getValue() <= m_Events2.getValue() || m_Events3.getValue() >= m_Events4.getValue()) {
            m_Events3.setFailure(true, "");
        }
        if (m_Events4.getValue() == null || m_Events4.getValue() <= m_Events3.getValue() || m_Events4.getValue() >= m_Events5.getValue()) {
            m_Events4.setFailure(true, "");
        }
        if (m_Events5.getValue() == null || m_Events5.getValue() <= m_Events4.getValue() || m_Events5.getValue() >= m_Events6.getValue()) {
            m_Events5.setFailure(true, "");
        }
        if (m_Events6.getValue() == null || m_Events6.getValue() <= m_Events5.getValue() || m_Events6.getValue() >= m_Events7.getValue()) {
            m_Events6.setFailure(true, "");
        }
        // For example, m_Events6 = 12 with m_Events7 = 100 passes, while m_Events7 = 101 fails
        // because of the > 100 test.
        if (m_Events7.getValue() == null || m_Events7.getValue() <= m_Events6.getValue() || m_Events7.getValue() > 100) {
            m_Events7.setFailure(true, "");
        }
        // The transients follow the same chain as the events: T0 < T1 < ... < T6 < T7 <= 100, with
        // no lower bound on m_Transients0.
        if (m_Transients0.getValue() == null || m_Transients0.getValue() >= m_Transients1.getValue()) {
            m_Transients0.setFailure(true, "");
        }
        if (m_Transients1.getValue() == null || m_Transients1.getValue() <= m_Transients0.getValue() || m_Transients1.getValue() >= m_Transients2.getValue()) {
            m_Transients1.setFailure(true, "");
        }
        if (m_Transients2.getValue() == null || m_Transients2.getValue() <= m_Transients1.getValue() || m_Transients2.getValue() >= m_Transients3.getValue()) {
            m_Transients2.setFailure(true, "");
        }
        if (m_Transients3.getValue() == null || m_Transients3.getValue() <= m_Transients2.getValue() || m_Transients3.getValue() >= m_Transients4.getValue()) {
            m_Transients3.setFailure(true, "");
        }
        if (m_Transients4.getValue() == null || m_Transients4.getValue() <= m_Transients3.getValue() || m_Transients4.getValue() >= m_Transients5.getValue()) {
            m_Transients4.setFailure(true, "");
        }
        if (m_Transients5.getValue() == null || m_Transients5.getValue() <= m_Transients4.getValue() || m_Transients5.getValue() >= m_Transients6.getValue()) {
            m_Transients5.setFailure(true, "");
        }
        if (m_Transients6.getValue() == null || m_Transients6.getValue() <= m_Transients5.getValue() || m_Transients6.getValue() >= m_Transients7.getValue()) {
            m_Transients6.setFailure(true, "");
        }
        if (m_Transients7.getValue() == null || m_Transients7.getValue() <= m_Transients6.getValue() || m_Transients7.getValue() > 100) {
            m_Transients7.setFailure(true, "");
        }
    }

    @Override
    public Element<Double> getRankingLimits() {
        // The ranking weights are returned as live elements, like the integer thresholds.
        return m_RankingLimits;
    }

    @Override
    public Element<Double> getRankingEvents() {
        return m_RankingEvents;
    }

    @Override
    public Element<Double> getRankingTransients() {
        return m_RankingTransients;
    }

    @Override
    public Element<Boolean> getShowLimits() {
        // The show flags belong to the information item, so a change made through these getters is
        // visible to that item and to every other holder of it.
        return m_Information.getShowLimits();
    }

    @Override
    public Element<Boolean> getShowEvents() {
        return m_Information.getShowEvents();
    }

    @Override
    public Element<Boolean> getShowTransients() {
        return m_Information.getShowTransients();
    }

    @Override
    public void addPropertyChangeListenerToPanel(PropertyChangeListener pcl) {
        // The panel listener is attached only to the three show flags of the information item, not
        // to any threshold element of this item; this class never removes it again.
        m_Information.getShowLimits().addPropertyChangeListener(pcl);
        m_Information.getShowEvents().addPropertyChangeListener(pcl);
        m_Information.getShowTransients().addPropertyChangeListener(pcl);
    }

    protected void buildSummary() {
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the property name "Let.ShowHeatmap" triggers a change, and visibility is taken from
        // the element's current value rather than from the event's new value.
        if (evt.getPropertyName().equals("Let.ShowHeatmap")) {
            setVisible(m_Information.getShowHeatmap().getValue());
        }
    }

}
