// Stand-in for the host program's API: one named configuration value with default, initial and current value and a failure mark.
package de.janitza.pasw.configuration;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Objects;

public class Element<T> {

    private final String m_Name;
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    private T m_DefaultValue;
    private T m_InitialValue;
    private T m_Value;
    private boolean m_Failure;
    private String m_FailureMessage = "";
    private String m_FailureSource = "";

    public Element(String name) {
        m_Name = name;
    }

    public String getName() {
        return m_Name;
    }

    public T getDefaultValue() {
        return m_DefaultValue;
    }

    public void setDefaultValue(T defaultValue) {
        m_DefaultValue = defaultValue;
    }

    public void setInitialValue(T initialValue) {
        m_InitialValue = initialValue;
    }

    public T getValue() {
        return m_Value;
    }

    /** Sets the value and fires a change named after the element when it differs. */
    public void setValue(T value) {
        final T old = m_Value;
        if (Objects.equals(old, value)) {
            return;
        }
        m_Value = value;
        m_PCS.firePropertyChange(new PropertyChangeEvent(this, m_Name, old, value));
    }

    /** Copies the default into the initial and the current value. */
    public void initWithDefault() {
        m_InitialValue = m_DefaultValue;
        setValue(m_DefaultValue);
    }

    public boolean hasFailure() {
        return m_Failure;
    }

    public String getFailureMessage() {
        return m_FailureMessage;
    }

    public void setFailure(boolean failure, String message) {
        setFailure(failure, message, "");
    }

    public void setFailure(boolean failure, String message, String source) {
        final String msg = (message == null) ? "" : message;
        final String src = (source == null) ? "" : source;
        if ((m_Failure == failure) && m_FailureMessage.equals(msg) && m_FailureSource.equals(src)) {
            return;
        }
        m_Failure = failure;
        m_FailureMessage = msg;
        m_FailureSource = src;
        // a failure change is announced under the element's name too, so views refresh their marks
        m_PCS.firePropertyChange(new PropertyChangeEvent(this, m_Name, null, m_Value));
    }

    public void resetFailure() {
        setFailure(false, "", "");
    }

    /** Resets the failure if it was set by the given source (or by nobody named). */
    public void resetFailure(String source) {
        if (m_FailureSource.isEmpty() || m_FailureSource.equals(source)) {
            setFailure(false, "", "");
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PCS.removePropertyChangeListener(listener);
    }

    @Override
    public String toString() {
        return m_Name + "=" + m_Value;
    }
}
