/*
 * Presents the two threshold sets of one value as editable properties of a NetBeans node. Each
 * property reads and writes an Element held by the data object directly, so edits in the property
 * sheet change the data at once. The node's lookup holds the data, and a listener on the data
 * re-fires all twelve property names whenever the data reports a change, so the sheet shows values
 * that were set elsewhere. When the project's value name formatter factory is in the given lookup,
 * the display name and tool tip come from it.
 */
package de.com.ixnovel.richclient.node;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.value.core.api.IValue;
import de.janitza.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.janitza.pasw.value.core.format.valuename.Style;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.function.Supplier;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Leaf node of the threshold value tree. It shows one value and offers the nominal value,
 * minimum, maximum, significance, relative flag and measure type of both limit sets as
 * properties, read from and written to the elements of its {@link ValueDescriptionBoundsData}.
 */
public class ValueDescriptionBoundsNode extends AbstractNode {

    /**
     * Property names of the first set. The second set uses the same names with SET2 appended, and
     * fireElementPropertiesChange relies on that naming.
     */
    public static final String NOMINAL_VALUE = "nominalvalueElementProperty";
    public static final String MINIMUM = "minimumElementProperty";
    public static final String MAXIMUM = "maximumElementProperty";
    public static final String SIGNIFICANCE = "significanceElementProperty";
    public static final String RELATIVE = "relativeElementProperty";
    public static final String MEASURE_TYPE = "measuretypeElementProperty";

    /** Suffix of the property names of the second limit set. */
    public static final String SET2 = "2";

    /** The measure types the report knows: average, minimum or maximum of a measure point. */
    private static final String[] MEASURE_TYPES = {"AVG", "MIN", "MAX"};

    /**
     * Base names used to refresh both sets; every property put into the sheet must be listed here,
     * or it is not refreshed when the data changes.
     */
    private static final String[] PROPERTY_NAMES = {NOMINAL_VALUE, MINIMUM, MAXIMUM, SIGNIFICANCE, RELATIVE, MEASURE_TYPE};

    private final ValueDescriptionBoundsData m_Data;

    /**
     * @param lkp lookup with the {@link IValueNameFormatterFactory} of the project
     * @param data the value and its limit elements
     */
    public ValueDescriptionBoundsNode(Lookup lkp, ValueDescriptionBoundsData data) {
        // The data object becomes the only content of the node's lookup.
        super(Children.LEAF, Lookups.singleton(data));
        m_Data = data;

        // Without a factory the name is String.valueOf of the value. With one, the name is the
        // type text, or the quantity text when the type text is null or empty, and the tool tip
        // joins both with a space. Example: quantity "Voltage" and empty type give the name
        // "Voltage" and the tool tip "Voltage ".
        IValueNameFormatterFactory fac = lkp.lookup(IValueNameFormatterFactory.class);
        IValue value = data.getIValue();
        String name = String.valueOf(value);
        if (fac != null) {
            String quantity = fac.forValue(Style.Long).format(value);
            String type = fac.forType(Style.Long).format(value);
            name = (type == null || type.isEmpty()) ? quantity : type;
            setShortDescription(quantity + " " + type);
        }
        setName(name);
        setDisplayName(name);

        // a changed element (edited or loaded from a template) refreshes the shown values
        m_Data.addPropertyChangeListener(evt -> fireElementPropertiesChange());
    }

    /**
     * Fires each of the twelve names with null old and new values, so the sheet rereads every
     * value, whichever element changed.
     */
    private void fireElementPropertiesChange() {
        for (String property : PROPERTY_NAMES) {
            firePropertyChange(property, null, null);
            firePropertyChange(property + SET2, null, null);
        }
    }

    /**
     * Builds two sets of six properties with the same editors; set 2 takes the second elements and
     * the suffixed names. Editor factories are given as lambdas, so each editor is made only when
     * the sheet first asks for it.
     */
    @Override
    protected Sheet createSheet() {
        final IValue value = m_Data.getIValue();
        Sheet sheet = new Sheet();

        Sheet.Set set1 = new Sheet.Set();
        set1.setName("thresholdSet1");
        set1.setDisplayName(Bundle.Let_ThresholdValues_ThresholdSet1());
        // The nominal value editor gets only the value, while the minimum and maximum editors also
        // get the relative element of their own set.
        set1.put(new ElementProperty<>(NOMINAL_VALUE, Double.class, Bundle.Let_ThresholdValues_NominalValue_Label(), Bundle.Let_ThresholdValues_NominalValue_Desc(),
                m_Data.getNominalValueElement(), () -> new PropertyEditorDoubleUnit(value)));
        set1.put(new ElementProperty<>(MINIMUM, Double.class, Bundle.Let_ThresholdValues_Minimum_Label(), Bundle.Let_ThresholdValues_Minimum_Desc(),
                m_Data.getMinimumElement(), () -> new PropertyEditorDoubleUnit(value, m_Data.getRelativeElement())));
        set1.put(new ElementProperty<>(MAXIMUM, Double.class, Bundle.Let_ThresholdValues_Maximum_Label(), Bundle.Let_ThresholdValues_Maximum_Desc(),
                m_Data.getMaximumElement(), () -> new PropertyEditorDoubleUnit(value, m_Data.getRelativeElement())));
        set1.put(new ElementProperty<>(SIGNIFICANCE, Double.class, Bundle.Let_ThresholdValues_Significance_Label(), Bundle.Let_ThresholdValues_Significance_Desc(),
                m_Data.getSignificanceElement(), PropertyEditorDoublePerc::new));
        set1.put(new ElementProperty<>(RELATIVE, Boolean.class, Bundle.Let_ThresholdValues_Relative_Label(), Bundle.Let_ThresholdValues_Relative_Desc(),
                m_Data.getRelativeElement(), RelativeEditor::new));
        set1.put(new ElementProperty<>(MEASURE_TYPE, String.class, Bundle.Let_ThresholdValues_MeasureType_Label(), Bundle.Let_ThresholdValues_MeasureType_Desc(),
                m_Data.getMeasureTypeElement(), MeasureTypeEditor::new));
        sheet.put(set1);

        Sheet.Set set2 = new Sheet.Set();
        set2.setName("thresholdSet2");
        set2.setDisplayName(Bundle.Let_ThresholdValues_ThresholdSet2());
        set2.put(new ElementProperty<>(NOMINAL_VALUE + SET2, Double.class, Bundle.Let_ThresholdValues_NominalValue_Label(), Bundle.Let_ThresholdValues_NominalValue_Desc(),
                m_Data.getNominalValueElement2(), () -> new PropertyEditorDoubleUnit(value)));
        set2.put(new ElementProperty<>(MINIMUM + SET2, Double.class, Bundle.Let_ThresholdValues_Minimum_Label(), Bundle.Let_ThresholdValues_Minimum_Desc(),
                m_Data.getMinimumElement2(), () -> new PropertyEditorDoubleUnit(value, m_Data.getRelativeElement2())));
        set2.put(new ElementProperty<>(MAXIMUM + SET2, Double.class, Bundle.Let_ThresholdValues_Maximum_Label(), Bundle.Let_ThresholdValues_Maximum_Desc(),
                m_Data.getMaximumElement2(), () -> new PropertyEditorDoubleUnit(value, m_Data.getRelativeElement2())));
        set2.put(new ElementProperty<>(SIGNIFICANCE + SET2, Double.class, Bundle.Let_ThresholdValues_Significance_Label(), Bundle.Let_ThresholdValues_Significance_Desc(),
                m_Data.getSignificanceElement2(), PropertyEditorDoublePerc::new));
        set2.put(new ElementProperty<>(RELATIVE + SET2, Boolean.class, Bundle.Let_ThresholdValues_Relative_Label(), Bundle.Let_ThresholdValues_Relative_Desc(),
                m_Data.getRelativeElement2(), RelativeEditor::new));
        set2.put(new ElementProperty<>(MEASURE_TYPE + SET2, String.class, Bundle.Let_ThresholdValues_MeasureType_Label(), Bundle.Let_ThresholdValues_MeasureType_Desc(),
                m_Data.getMeasureTypeElement2(), MeasureTypeEditor::new));
        sheet.put(set2);

        return sheet;
    }

    /**
     * A property that reads and writes one element; its editor is made on first use.
     */
    private static class ElementProperty<T> extends PropertySupport.ReadWrite<T> {

        private final Element<T> m_Element;
        private final Supplier<PropertyEditor> m_EditorFactory;
        /**
         * Made by m_EditorFactory on the first getPropertyEditor call and reused afterwards, so
         * each property keeps a single editor.
         */
        private PropertyEditor m_Editor;

        ElementProperty(String name, Class<T> type, String displayName, String description, Element<T> element, Supplier<PropertyEditor> editorFactory) {
            super(name, type, displayName, description);
            m_Element = element;
            m_EditorFactory = editorFactory;
        }

        @Override
        public T getValue() {
            // Reads and writes go straight to the element, with no conversion.
            return m_Element.getValue();
        }

        @Override
        public void setValue(T val) {
            m_Element.setValue(val);
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            if (m_Editor == null) {
                m_Editor = m_EditorFactory.get();
            }
            return m_Editor;
        }
    }

    /**
     * Shows the relative flag as absolute or relative.
     */
    private static class RelativeEditor extends PropertyEditorSupport {

        @Override
        public String[] getTags() {
            // Localized tags, absolute first and relative second.
            return new String[]{Bundle.Let_ThresholdValues_MeasureType_Absolute(), Bundle.Let_ThresholdValues_MeasureType_Relative()};
        }

        @Override
        public String getAsText() {
            // A null or false value is shown as absolute.
            return Boolean.TRUE.equals(getValue()) ? Bundle.Let_ThresholdValues_MeasureType_Relative() : Bundle.Let_ThresholdValues_MeasureType_Absolute();
        }

        @Override
        public void setAsText(String s) {
            // Any text other than the relative label, null included, stores false.
            setValue(Bundle.Let_ThresholdValues_MeasureType_Relative().equals(s));
        }
    }

    /**
     * Offers the measure types AVG, MIN and MAX.
     */
    private static class MeasureTypeEditor extends PropertyEditorSupport {

        @Override
        public String[] getTags() {
            // Returns a copy, so a caller that changes the array cannot change the shared
            // constant.
            return MEASURE_TYPES.clone();
        }

        @Override
        public String getAsText() {
            // Shows the stored string as it is; a null value gives null text.
            return (String) getValue();
        }

        @Override
        public void setAsText(String s) {
            // Stores the chosen text unchanged.
            setValue(s);
        }
    }
}
