/*
 * Binds a heatmap configuration item to a grid of text fields: integer threshold fields for three
 * categories over levels 0 to 7, and three decimal ranking weights. The constructor builds the
 * fields once. setConfiguration then fills each field from its element and registers one shared
 * document listener, so every edit writes the parsed value back into the element, asks the item to
 * recompute its failure flags and repaints the borders. A property change listener on the item
 * enables or disables each category's rows. The three maps filled during binding are the state
 * that edits and border updates both read.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.IHeatmapConfigurationItem;
import de.janitza.pasw.configuration.Element;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

/**
 * Panel for editing the heatmap colour thresholds (limits 1 to 5, events and transients 0 to 7)
 * and the ranking weights of a heatmap configuration item. A threshold that does not rise above
 * its predecessor is marked as failing (see {@link IHeatmapConfigurationItem#setElementFailureStatus()}).
 */
public class HeatmapPanel extends JPanel {

    /**
     * Borders for fields whose element is fine or flagged as failing; updateFailureStatus switches
     * between them after each edit.
     */
    public static final Border BORDER_DEFAULT = new LineBorder(Color.LIGHT_GRAY);
    public static final Border BORDER_FAILURE = new LineBorder(Color.RED);

    /** Number of threshold columns: levels 0 to 7. */
    private static final int LEVELS = 8;

    /**
     * Null until setConfiguration runs; updateEnabled and updateFromDocumentChange both
     * dereference it, so they must not run before an item is set.
     */
    private IHeatmapConfigurationItem m_Conf;
    /**
     * A single instance serves every bound document; it finds the field through m_Fields, because
     * a DocumentEvent only carries the document.
     */
    private final DocumentListenerImpl m_DocumentListener;
    private final PropertyChangeListenerImpl m_PropertyChangeListener;

    /** The bound fields by their documents, and their elements. */
    private final Map<Document, ExtTextField> m_Fields = new LinkedHashMap<>();
    /**
     * A bound field appears in just one of these two maps, and that decides whether its text is
     * read as an integer or as a decimal when it changes.
     */
    private final Map<ExtTextField, Element<Integer>> m_IntegerElements = new LinkedHashMap<>();
    private final Map<ExtTextField, Element<Double>> m_DoubleElements = new LinkedHashMap<>();

    /**
     * Creates new form HeatmapPanel
     */
    public HeatmapPanel() {
        // Builds the fields before the listeners exist; no field is bound to an element until
        // setConfiguration.
        initComponents();

        m_DocumentListener = new DocumentListenerImpl();
        m_PropertyChangeListener = new PropertyChangeListenerImpl();
    }

    @Override
    public String getName() {
        // Returns the localized title, not the name "Form" that initComponents sets.
        return Bundle.Let_Heatmap_Title();
    }

    /**
     * Expects a non-null item. It translates the texts, binds every field to its element, sets the
     * enabled state and computes failure marks, so the first display already shows red borders
     * where needed.
     */
    protected void setConfiguration(final IHeatmapConfigurationItem iConfigurationItem) {
        m_Conf = iConfigurationItem;

        ((TitledBorder) pnlHeatmap.getBorder()).setTitle(Bundle.Let_Heatmap_Label_PanelConfigureHeatmap());
        ((TitledBorder) pnlRanking.getBorder()).setTitle(Bundle.Let_Heatmap_Label_PanelConfigureRanking());

        // Replaces the English placeholder texts from initComponents with localized ones.
        lbLimits.setText(Bundle.Let_Heatmap_Label_Limits());
        lbLimitsInfo.setText(Bundle.Let_Heatmap_Label_LimitsInfo());
        lbEvents.setText(Bundle.Let_Heatmap_Label_Events());
        lbEventsInfo.setText(Bundle.Let_Heatmap_Label_EventsInfo());
        lbTransients.setText(Bundle.Let_Heatmap_Label_Transients());
        lbTransientsInfo.setText(Bundle.Let_Heatmap_Label_TransientsInfo());
        lbRanking.setText(Bundle.Let_Heatmap_Label_Ranking());
        lbRankingInfo.setText(Bundle.Let_Heatmap_Label_RankingInfo());
        lbRatingLimits.setText(Bundle.Let_Heatmap_Label_RatingLimits());
        lbRatingEvents.setText(Bundle.Let_Heatmap_Label_RatingEvents());
        lbRatingTransients.setText(Bundle.Let_Heatmap_Label_RatingTransients());

        // Thresholds (limits have no level 0, 6 and 7)
        List<Element<Integer>> limits = Arrays.asList(null, m_Conf.getLimits1(), m_Conf.getLimits2(), m_Conf.getLimits3(),
                m_Conf.getLimits4(), m_Conf.getLimits5(), null, null);
        List<Element<Integer>> events = Arrays.asList(m_Conf.getEvents0(), m_Conf.getEvents1(), m_Conf.getEvents2(), m_Conf.getEvents3(),
                m_Conf.getEvents4(), m_Conf.getEvents5(), m_Conf.getEvents6(), m_Conf.getEvents7());
        List<Element<Integer>> transients = Arrays.asList(m_Conf.getTransients0(), m_Conf.getTransients1(), m_Conf.getTransients2(), m_Conf.getTransients3(),
                m_Conf.getTransients4(), m_Conf.getTransients5(), m_Conf.getTransients6(), m_Conf.getTransients7());
        // The lists are indexed by level, so entry i pairs with field column i. The null limit
        // entries at 0, 6 and 7 match the fields initComponents never created, and bindInteger
        // returns before it touches those null fields.
        for (int i = 0; i < LEVELS; i++) {
            bindInteger(tfLimits[i], limits.get(i));
            bindInteger(tfEvents[i], events.get(i));
            bindInteger(tfTransients[i], transients.get(i));
        }

        // Ranking weights
        bindDouble(tfRatingLimits, m_Conf.getRankingLimits());
        bindDouble(tfRatingEvents, m_Conf.getRankingEvents());
        bindDouble(tfRatingTransients, m_Conf.getRankingTransients());

        // Listens for changes to the item; the following updateEnabled call sets the initial state
        // without waiting for an event.
        m_Conf.addPropertyChangeListenerToPanel(m_PropertyChangeListener);
        updateEnabled();

        // The item computes the failure flags first, because updateFailureStatus only reads
        // hasFailure from each element.
        m_Conf.setElementFailureStatus();
        updateFailureStatus();
    }

    /**
     * A null element leaves the field unbound: it is not put in the maps, so no edit, border or
     * lookup ever reaches it.
     */
    private void bindInteger(ExtTextField tf, Element<Integer> element) {
        if (element == null) {
            return;
        }
        // A null element value is shown as 0.
        tf.setText(String.valueOf(element.getValue() != null ? element.getValue() : 0));
        m_Fields.put(tf.getDocument(), tf);
        m_IntegerElements.put(tf, element);
        // Added after setText, so showing the initial value fires no document event and does not
        // write the value back into the element.
        tf.getDocument().addDocumentListener(m_DocumentListener);
    }

    /**
     * Works like bindInteger for a ranking weight; a null value is shown as "0.0".
     */
    private void bindDouble(ExtTextField tf, Element<Double> element) {
        tf.setText(String.valueOf(element.getValue() != null ? element.getValue() : 0d));
        m_Fields.put(tf.getDocument(), tf);
        m_DoubleElements.put(tf, element);
        tf.getDocument().addDocumentListener(m_DocumentListener);
    }

    /**
     * Marks every field whose element has a failure with a red border.
     */
    protected void updateFailureStatus() {
        // Only bound fields are visited, so the null limit slots are never touched.
        for (Map.Entry<ExtTextField, Element<Integer>> entry : m_IntegerElements.entrySet()) {
            entry.getKey().setBorder(entry.getValue().hasFailure() ? BORDER_FAILURE : BORDER_DEFAULT);
        }
        for (Map.Entry<ExtTextField, Element<Double>> entry : m_DoubleElements.entrySet()) {
            entry.getKey().setBorder(entry.getValue().hasFailure() ? BORDER_FAILURE : BORDER_DEFAULT);
        }
    }

    /**
     * Enables the rows of the categories that the report shows.
     */
    protected void updateEnabled() {
        // A null show flag counts as false and disables that category.
        boolean limits = Boolean.TRUE.equals(m_Conf.getShowLimits().getValue());
        boolean events = Boolean.TRUE.equals(m_Conf.getShowEvents().getValue());
        boolean transients = Boolean.TRUE.equals(m_Conf.getShowTransients().getValue());

        setEnabled(limits, lbLimits, lbLimitsInfo, lbRatingLimits, tfRatingLimits);
        // The array form includes the null limit slots, which setEnabled skips.
        setEnabled(limits, tfLimits);
        setEnabled(events, lbEvents, lbEventsInfo, lbRatingEvents, tfRatingEvents);
        setEnabled(events, tfEvents);
        setEnabled(transients, lbTransients, lbTransientsInfo, lbRatingTransients, tfRatingTransients);
        setEnabled(transients, tfTransients);
    }

    /**
     * Skips null entries, which tfLimits holds at levels 0, 6 and 7.
     */
    private static void setEnabled(boolean enabled, JComponent... components) {
        for (JComponent c : components) {
            if (c != null) {
                c.setEnabled(enabled);
            }
        }
    }

    /**
     * Runs on every insert, removal or attribute change of a bound document, so each keystroke
     * updates the element at once. When the field returns null, the element gets 0 instead; for
     * example, emptying an events field stores 0 before the failure flags are recomputed.
     */
    private void updateFromDocumentChange(final DocumentEvent evt) {
        ExtTextField tf = m_Fields.get(evt.getDocument());
        // Ignores documents that were never bound.
        if (tf == null) {
            return;
        }
        if (m_IntegerElements.containsKey(tf)) {
            Integer value = tf.getIntegerValue();
            m_IntegerElements.get(tf).setValue(value != null ? value : 0);
        }
        if (m_DoubleElements.containsKey(tf)) {
            Double value = tf.getDoubleValue();
            m_DoubleElements.get(tf).setValue(value != null ? value : 0d);
        }
        // The item recomputes all its failure flags, then the border of every bound field is
        // refreshed, not only the edited one.
        m_Conf.setElementFailureStatus();
        updateFailureStatus();
    }

    /**
     * Treats all three kinds of document event the same way.
     */
    private class DocumentListenerImpl implements javax.swing.event.DocumentListener {

        @Override
        public void insertUpdate(DocumentEvent evt) {
            updateFromDocumentChange(evt);
        }

        @Override
        public void removeUpdate(DocumentEvent evt) {
            updateFromDocumentChange(evt);
        }

        @Override
        public void changedUpdate(DocumentEvent evt) {
            updateFromDocumentChange(evt);
        }
    }

    /**
     * Follows the shown categories (limits, events, transients) of the information item.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Swing components must be changed on the event dispatch thread, so a change reported
            // from another thread is queued there with invokeLater.
            if (SwingUtilities.isEventDispatchThread()) {
                updateEnabled();
            } else {
                SwingUtilities.invokeLater(HeatmapPanel.this::updateEnabled);
            }
        }
    }

    /**
     * Called only from the constructor. It creates every label and field and lays out the grid,
     * but leaves the limit fields for levels 0, 6 and 7 null.
     */
    private void initComponents() {

        pnlHeatmap = new JPanel(new GridBagLayout());
        pnlRanking = new JPanel(new GridBagLayout());
        lbLimits = new JLabel("Limits");
        lbLimitsInfo = new JLabel();
        lbEvents = new JLabel("Events");
        lbEventsInfo = new JLabel();
        lbTransients = new JLabel("Transients");
        lbTransientsInfo = new JLabel();
        lbRanking = new JLabel("Ranking");
        lbRankingInfo = new JLabel();
        lbRatingLimits = new JLabel("Limits");
        lbRatingEvents = new JLabel("Events");
        lbRatingTransients = new JLabel("Transients");
        tfLimits = new ExtTextField[LEVELS];
        tfEvents = new ExtTextField[LEVELS];
        tfTransients = new ExtTextField[LEVELS];
        tfRatingLimits = createDoubleField("tfRatingLimits");
        tfRatingEvents = createDoubleField("tfRatingEvents");
        tfRatingTransients = createDoubleField("tfRatingTransients");

        setName("Form"); // NOI18N
        setLayout(new GridBagLayout());

        pnlHeatmap.setBorder(BorderFactory.createTitledBorder("Configure Heatmap"));
        pnlHeatmap.setName("pnlHeatmap"); // NOI18N
        pnlRanking.setBorder(BorderFactory.createTitledBorder("Configure Ranking"));
        pnlRanking.setName("pnlRanking"); // NOI18N

        // Heatmap: one row of fields and one info row per category; column 1 + level
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 5, 3, 5);
        gbc.anchor = GridBagConstraints.WEST;
        JLabel[] rowLabels = {lbLimits, lbEvents, lbTransients};
        JLabel[] infoLabels = {lbLimitsInfo, lbEventsInfo, lbTransientsInfo};
        ExtTextField[][] rows = {tfLimits, tfEvents, tfTransients};
        String[] rowNames = {"tfLimits", "tfEvents", "tfTransients"};
        // Category r puts its label and fields in grid row 2r and its info label in row 2r+1, and
        // level i goes to column 1+i. Example: events level 3 (r=1, i=3) lands at gridx 4, gridy
        // 2.
        for (int r = 0; r < rows.length; r++) {
            gbc.gridy = 2 * r;
            gbc.gridx = 0;
            // Reset because the previous category's info label set the width to LEVELS.
            gbc.gridwidth = 1;
            pnlHeatmap.add(rowLabels[r], gbc);
            for (int i = 0; i < LEVELS; i++) {
                // limits only use the levels 1 to 5
                if (r > 0 || (i >= 1 && i <= 5)) {
                    rows[r][i] = createIntegerField(rowNames[r] + i);
                    gbc.gridx = 1 + i;
                    pnlHeatmap.add(rows[r][i], gbc);
                }
            }
            gbc.gridy = 2 * r + 1;
            gbc.gridx = 1;
            // The info label spans all eight level columns, starting under level 0.
            gbc.gridwidth = LEVELS;
            pnlHeatmap.add(infoLabels[r], gbc);
        }

        // Ranking: the weights of limits, events and transients
        gbc = new GridBagConstraints();
        gbc.insets = new Insets(3, 5, 3, 5);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The heading and its info span both the label column and the field column; the width goes
        // back to 1 for the weight rows, which start at grid row 2.
        gbc.gridwidth = 2;
        pnlRanking.add(lbRanking, gbc);
        gbc.gridy = 1;
        pnlRanking.add(lbRankingInfo, gbc);
        gbc.gridwidth = 1;
        JLabel[] ratingLabels = {lbRatingLimits, lbRatingEvents, lbRatingTransients};
        ExtTextField[] ratingFields = {tfRatingLimits, tfRatingEvents, tfRatingTransients};
        for (int r = 0; r < ratingFields.length; r++) {
            gbc.gridy = 2 + r;
            gbc.gridx = 0;
            pnlRanking.add(ratingLabels[r], gbc);
            gbc.gridx = 1;
            pnlRanking.add(ratingFields[r], gbc);
        }

        // Both sub-panels stretch across the width. Only the ranking panel takes extra height
        // (weighty 1), so the heatmap panel keeps its preferred height at the top.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.gridy = 0;
        add(pnlHeatmap, gbc);
        gbc.gridy = 1;
        gbc.weighty = 1.0;
        add(pnlRanking, gbc);
    }

    /**
     * Integer threshold field, four columns wide; its name, such as tfEvents3, is made from the
     * row name and the level.
     */
    private static ExtTextField createIntegerField(String name) {
        ExtTextField tf = new ExtTextField();
        tf.setOptions(3, ExtTextField.USE_INTEGER);
        tf.setColumns(4);
        tf.setName(name);
        return tf;
    }

    /**
     * Decimal field for one ranking weight, six columns wide.
     */
    private static ExtTextField createDoubleField(String name) {
        ExtTextField tf = new ExtTextField();
        tf.setOptionsForDouble(3, 2);
        tf.setColumns(6);
        tf.setName(name);
        return tf;
    }

    private JPanel pnlHeatmap;
    private JPanel pnlRanking;
    private JLabel lbLimits;
    private JLabel lbLimitsInfo;
    private JLabel lbEvents;
    private JLabel lbEventsInfo;
    private JLabel lbTransients;
    private JLabel lbTransientsInfo;
    private JLabel lbRanking;
    private JLabel lbRankingInfo;
    private JLabel lbRatingLimits;
    private JLabel lbRatingEvents;
    private JLabel lbRatingTransients;
    /**
     * Indexed by level 0 to 7; tfLimits holds null at 0, 6 and 7.
     */
    private ExtTextField[] tfLimits;
    private ExtTextField[] tfEvents;
    private ExtTextField[] tfTransients;
    private ExtTextField tfRatingLimits;
    private ExtTextField tfRatingEvents;
    private ExtTextField tfRatingTransients;
}
