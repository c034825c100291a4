// Stand-in for the host program's API: base of a tree leaf object with a "selected" flag.
package de.janitza.pasw.tree.node.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class SelectableData {

    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private boolean m_Selected;

    protected PropertyChangeSupport getPCS() {
        return m_PCS;
    }

    public boolean isSelected() {
        return m_Selected;
    }

    /** Sets the flag and fires "selected" when it changes. */
    public void setSelected(boolean selected) {
        final boolean old = m_Selected;
        m_Selected = selected;
        m_PCS.firePropertyChange("selected", old, selected);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }
}
