// Stand-in for the host program's API: base of configuration items: registered elements, change forwarding, visibility.
package de.janitza.pasw.configurationitems;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public abstract class AbstractConfigurationItem implements IConfigurationItem {

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private final List<Element<?>> m_Elements = new ArrayList<>();
    private final PropertyChangeListener m_Forwarder = this::elementChanged;
    private boolean m_Visible = true;

    protected AbstractConfigurationItem() {
    }

    /** Called after every change of a registered element, to rebuild the item's summary. */
    protected abstract void buildSummary();

    /** Registers the element; its changes are fired again as changes of this item. */
    protected void putElementAndAddPCListener(Element<?> element) {
        synchronized (m_Elements) {
            for (Element<?> e : m_Elements) {
                if (e == element) {
                    return;
                }
            }
            m_Elements.add(element);
        }
        element.addPropertyChangeListener(m_Forwarder);
    }

    private void elementChanged(PropertyChangeEvent evt) {
        buildSummary();
        m_PCS.firePropertyChange(new PropertyChangeEvent(this, evt.getPropertyName(), evt.getOldValue(), evt.getNewValue()));
    }

    /** Copies every registered element's default into its initial and current value. */
    protected void initWithDefaults() {
        final List<Element<?>> elements;
        synchronized (m_Elements) {
            elements = new ArrayList<>(m_Elements);
        }
        for (Element<?> e : elements) {
            e.initWithDefault();
        }
    }

    /** Marks the element as failing with the message unless ok, else clears this item's mark; returns ok. */
    protected boolean check(Element<?> element, boolean ok, String message) {
        if (ok) {
            element.resetFailure(getName());
        }
        else {
            element.setFailure(true, message, getName());
        }
        return ok;
    }

    public void setVisible(boolean visible) {
        final boolean old = m_Visible;
        m_Visible = visible;
        m_PCS.firePropertyChange("visible", old, visible);
    }

    @Override
    public boolean isVisible() {
        return m_Visible;
    }

    /** Plain: the item is valid when validate() says so. */
    @Override
    public boolean isValid() {
        return validate();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    protected PropertyChangeSupport getPropertyChangeSupport() {
        return m_PCS;
    }

    @Override
    public Lookup getLookup() {
        return Lookups.singleton(this);
    }
}
