/*
 * Holds one value's export thresholds as two parallel sets of six configuration elements taken
 * from the export configuration item. It keeps the inherited selected flag in step with them. Each
 * element change recalculates the flag and fires a generic change event for anyone listening to
 * this object. Only the first set's four numeric elements decide the flag; the rest just trigger
 * the recalculation.
 */
package de.com.ixnovel.richclient.node;

import de.com.ixnovel.core.api.IValueExportConfigItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configurationitems.spi.IValueListItem;
import de.janitza.pasw.tree.node.ui.SelectableData;
import de.janitza.pasw.value.core.api.IValue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.WeakListeners;

public class ValueDescriptionBoundsData extends SelectableData{

    private final IValue m_IValue;
    private final Element<Double> m_NominalValueElement;
    private final Element<Double> m_MinimumElement;
    private final Element<Double> m_MaximumElement;
    private final Element<Double> m_SignificanceElement;
    private final Element<Boolean> m_RelativeElement;
    private final Element<String> m_MeasureTypeElement;

    /**
     * Second set, fetched with the getters ending in 2; watched like the first set but never read
     * by recalcIsSet.
     */
    private final Element<Double> m_NominalValueElement2;
    private final Element<Double> m_MinimumElement2;
    private final Element<Double> m_MaximumElement2;
    private final Element<Double> m_SignificanceElement2;
    private final Element<Boolean> m_RelativeElement2;
    private final Element<String> m_MeasureTypeElement2;
   
    public ValueDescriptionBoundsData(final IValueListItem v, 
                                        final IValueExportConfigItem cfgItem){

        m_IValue = v.getValue();
        m_NominalValueElement = cfgItem.getNominalValue(v);
        // WeakListeners gives the element only a weak reference to the listener, so the element
        // does not keep this object alive; the m_PCL field keeps the listener alive as long as
        // this object is. m_PCL is declared below, but as a field initializer it is assigned
        // before this constructor body runs.
        m_NominalValueElement.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_NominalValueElement));
        m_MinimumElement = cfgItem.getMinimum(v);
        m_MinimumElement.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_MinimumElement));
        m_MaximumElement = cfgItem.getMaximum(v);
        m_MaximumElement.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_MaximumElement));
        m_SignificanceElement = cfgItem.getSignificance(v);
        m_SignificanceElement.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_SignificanceElement));
        m_RelativeElement = cfgItem.getRelative(v);
        m_RelativeElement.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_RelativeElement));
        m_MeasureTypeElement = cfgItem.getMeasureType(v);
        m_MeasureTypeElement.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_MeasureTypeElement));

        m_NominalValueElement2 = cfgItem.getNominalValue2(v);
        m_NominalValueElement2.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_NominalValueElement2));
        m_MinimumElement2 = cfgItem.getMinimum2(v);
        m_MinimumElement2.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_MinimumElement2));
        m_MaximumElement2 = cfgItem.getMaximum2(v);
        m_MaximumElement2.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_MaximumElement2));
        m_SignificanceElement2 = cfgItem.getSignificance2(v);
        m_SignificanceElement2.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_SignificanceElement2));
        m_RelativeElement2 = cfgItem.getRelative2(v);
        m_RelativeElement2.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_RelativeElement2));
        m_MeasureTypeElement2 = cfgItem.getMeasureType2(v);
        m_MeasureTypeElement2.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_MeasureTypeElement2));

        // Sets the first flag from the current values, since no change event has fired yet.
        recalcIsSet();
    }

    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
    private class PropertyChangeListenerImpl implements PropertyChangeListener{

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcIsSet();
            // Old and new values are both null, so PropertyChangeSupport fires on every change
            // instead of suppressing it as unchanged.
            getPCS().firePropertyChange("Val Change",null, null);
        }
    }

    private void recalcIsSet(){

        Double nominal = m_NominalValueElement.getValue();
        Double minimum = m_MinimumElement.getValue();
        Double maximum = m_MaximumElement.getValue();
        Double significance = m_SignificanceElement.getValue();

        // Each Double is unboxed only after its null check. The flag is set when nominal, minimum
        // or maximum is non-zero, or when significance differs from 100. For example, all zeros
        // with significance 100 gives false, while a minimum of 0.5 gives true. A null value never
        // sets it.
        boolean selected =
                (
                (nominal != null && nominal != 0.0d) ||
                (minimum != null && minimum != 0.0d) ||
                (maximum != null && maximum != 0.0d) ||
                (significance != null && significance != 100.0d)
                );


        setSelected(selected);
    }

    /**
     * Returns the stored object itself; the getters below do the same for their elements.
     */
    public IValue getIValue() {
        return m_IValue;
    }

    public Element<Double> getNominalValueElement() {
        return m_NominalValueElement;
    }

    public Element<Double> getMinimumElement() {
        return m_MinimumElement;
    }

    public Element<Double> getMaximumElement() {
        return m_MaximumElement;
    }

    public Element<Double> getSignificanceElement() {
        return m_SignificanceElement;
    }

    public Element<Boolean> getRelativeElement() {
        return m_RelativeElement;
    }

    public Element<String> getMeasureTypeElement() {
        return m_MeasureTypeElement;
    }

    public Element<Double> getNominalValueElement2() {
        return m_NominalValueElement2;
    }

    public Element<Double> getMinimumElement2() {
        return m_MinimumElement2;
    }

    public Element<Double> getMaximumElement2() {
        return m_MaximumElement2;
    }

    public Element<Double> getSignificanceElement2() {
        return m_SignificanceElement2;
    }

    public Element<Boolean> getRelativeElement2() {
        return m_RelativeElement2;
    }

    public Element<String> getMeasureTypeElement2() {
        return m_MeasureTypeElement2;
    }

    
}
