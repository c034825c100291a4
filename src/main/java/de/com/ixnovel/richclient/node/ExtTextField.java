package de.com.ixnovel.richclient.node;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Additional functionality for text fields: a) a preceding string can be added,
 * b) the maximal allowed length, c) the maximal number of decimal positions and
 * d) it can be defined, that only integer, long or float numbers can be entered.
 */
public class ExtTextField extends JFormattedTextField implements KeyListener, FocusListener {

    /** Preceding string. */
    private String m_PreString = "";
    /** Length of preceding string. */
    private int m_PreStringLength = 0;
    /** A regular expression that specifies the allowed characters. */
    private String m_KeyAllowed = null;
    /** The maximal allowed string length. */
    private int m_MaxLength = 40;
    /** The maximal number of digits after the decimal point; only relevant in the usage for floats. */
    private int m_Decimal = 2;
    /** The intended use case of the text field (string, integer, long, double). */
    private int m_Use = USE_TEXT;
    /** The decimal point (depending on the locale). */
    private String m_DecimalPoint = ".";
    /** The thousand separator (depending on the locale). */
    private String m_ThousandSeparator = ",";
    /** A formatter. */
    private DecimalFormat m_DecimalFormat;
    /** The symbols for the used locale. */
    private DecimalFormatSymbols m_DecimalFormatSymbols;

    /**
     * Intended use case: string.
     */
    public static final int USE_TEXT = 0;
    /**
     * Intended use case: integer.
     */
    public static final int USE_INTEGER = 1;
    /**
     * Intended use case: double.
     */
    public static final int USE_DOUBLE = 2;
    /**
     * Intended use case: long.
     */
    public static final int USE_LONG = 3;

    /**
     * Constructor.
     */
    public ExtTextField() {
        super();

        initExtTextField();
    }

    /**
     * Initialisation of the text field.
     *
     * @param preString a preceding string
     * @param maxLength maximum allowed string length
     * @param use intended use case (string, integer, double, long)
     */
    public void setOptions(String preString, int maxLength, int use) {
        setPreString(preString);
        setMaxLength(maxLength);
        setUse(use);
    }

    /**
     * Initialisation of the text field without preceding string.
     *
     * @param maxLength maximum allowed string length
     * @param use intended use case (string, integer, double, long)
     */
    public void setOptions(int maxLength, int use) {
        setPreString("");
        setMaxLength(maxLength);
        setUse(use);
    }

    /**
     * Initialisation of the text field containing only text.
     *
     * @param maxLength maximum allowed string length
     */
    public void setOptionsForString(int maxLength) {
        setOptions(maxLength, USE_TEXT);
    }

    /**
     * Initialisation of the text field containing only double values.
     *
     * @param preDecimal number of digits before decimal point
     * @param decimal number of digits after decimal point
     */
    public void setOptionsForDouble(int preDecimal, int decimal) {
        setOptions(preDecimal + decimal + 1, USE_DOUBLE);

        String sDecimalPattern = ".00";
        if (decimal == 1) {
            sDecimalPattern = ".0";
        } else if (decimal == 0) {
            sDecimalPattern = "";
        }

        // Um folgende Darstellung zu erhalten: 1.234.567,50, wird das Format mit 3er Gruppierung
        // und der gewuenschten Anzahl von Nachkommastellen zusammengesetzt.
        m_DecimalFormat = new DecimalFormat("###################################0" + sDecimalPattern + "######", m_DecimalFormatSymbols);
        m_DecimalFormat.setGroupingUsed(true);
        m_DecimalFormat.setGroupingSize(3);
        setDecimal(decimal);
    }

    /**
     * Sets the preceding string.
     *
     * @param preString preceding string
     */
    private void setPreString(String preString) {
        this.m_PreString = preString;
        this.m_PreStringLength = m_PreString.length();
    }

    /**
     * Sets the maximum allowed string length.
     *
     * @param maxLength maximum allowed string length
     */
    private void setMaxLength(int maxLength) {
        this.m_MaxLength = maxLength;
    }

    /**
     * Sets the maximum number of digits after the decimal point.
     *
     * @param maxDecimal maximum number of digits after the decimal point
     */
    private void setDecimal(int maxDecimal) {
        this.m_Decimal = maxDecimal;
    }

    /**
     * Sets the type of input.
     *
     * @param use intended use case (string, integer, double, long)
     */
    private void setUse(int use) {

        m_Use = use;

        switch (m_Use) {
            case USE_INTEGER:
            case USE_LONG:
                m_KeyAllowed = "?[0-9]+$";
                break;
            case USE_DOUBLE:
                // digits with optional groups of three, an optional decimal point and decimals
                m_KeyAllowed = "[0-9]*(\\".concat(m_ThousandSeparator).concat("\\d{3})*+\\").concat(m_DecimalPoint).concat("{0,1}[0-9]*$");
                break;
            default:
                m_KeyAllowed = "";
                break;
        }
    }

    /**
     *
     * @return the type of input contains integer.
     */
    public boolean isInteger() {
        return this.m_Use == USE_INTEGER;
    }

    /**
     *
     * @return the type of input contains long.
     */
    public boolean isLong() {
        return this.m_Use == USE_LONG;
    }

    /**
     *
     * @return the type of input contains double.
     */
    public boolean isDouble() {
        return this.m_Use == USE_DOUBLE;
    }

    /**
     *
     * @return the type of input contains text.
     */
    public boolean isText() {
        return this.m_Use == USE_TEXT;
    }

    /**
     * Reads the locale symbols and installs the document and the listeners.
     */
    private void initExtTextField() {
        this.m_DecimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.getDefault());
        this.m_DecimalPoint = String.valueOf(this.m_DecimalFormatSymbols.getDecimalSeparator());
        this.m_ThousandSeparator = String.valueOf(this.m_DecimalFormatSymbols.getGroupingSeparator());
        this.m_DecimalFormat = new DecimalFormat("#,##0.00######", this.m_DecimalFormatSymbols);

        setDocument(new ExtDocument());
        addKeyListener(this);
        addFocusListener(this);
    }

    /**
     *
     * Overrides the superclass: gets the text of the field.
     *
     * @see javax.swing.text.JTextComponent#getText()
     */
    @Override
    public String getText() {

        String txt = super.getText();
        if (txt.contains(m_PreString) && txt.length() > m_PreStringLength) {
            return txt.substring(m_PreStringLength);
        } else {
            txt = "";
        }
        return txt;
    }

    /**
     *
     * Overrides the superclass: sets the text of the field.
     *
     * @see javax.swing.text.JTextComponent#setText(java.lang.String)
     * @param str the text to be set
     */
    @Override
    public void setText(String str) {

        if (!str.contains(m_PreString)) {
            str = m_PreString + str;
        }

        if (isDouble()) {
            str = m_PreString + m_DecimalFormat.format(new Double(str.substring(m_PreStringLength).replace(m_DecimalPoint, ".")));
        }

        super.setText(str);
    }

    /**
     *
     * @return the integer value of the text contained in the field.
     */
    public Integer getIntegerValue() {

        String txt = getText();
        if (txt != null && !txt.isEmpty()) {
            return Integer.valueOf(txt);
        }
        return null;
    }

    /**
     *
     * @return the long value of the text contained in the field.
     */
    public Long getLongValue() {

        String txt = getText();
        if (txt != null && !txt.isEmpty()) {
            return Long.valueOf(txt);
        }
        return null;
    }

    /**
     *
     * @return the double value of the text contained in the field.
     */
    public Double getDoubleValue() {

        String txt = getText();
        if (txt != null && !txt.isEmpty()) {
            // remove the thousand separators, then normalise the decimal point
            if (m_ThousandSeparator.equals(",")) {
                txt = txt.replaceAll(",", "");
            } else {
                txt = txt.replaceAll("\\.", "");
            }

            return Double.valueOf(txt.replace(',', '.'));
        }
        return null;
    }

    /**
     *
     * Implements {@link java.awt.event.KeyListener KeyListener}; does nothing.
     *
     * @param e the key event
     */
    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     *
     * Keeps the caret out of the preceding string.
     *
     * @param e the key event
     * @see KeyListener
     */
    @Override
    public void keyPressed(KeyEvent e) {

        if (m_PreStringLength > 0) {

            if ((e.getKeyCode() == KeyEvent.VK_BACK_SPACE
                    || e.getKeyCode() == KeyEvent.VK_LEFT
                    || e.getKeyCode() == KeyEvent.VK_HOME) && (getCaretPosition() <= m_PreStringLength)) {
                Toolkit.getDefaultToolkit().beep();
                e.consume();
            } else if (e.getKeyCode() == KeyEvent.VK_HOME) {
                setCaretPosition(m_PreStringLength);
                e.consume();
            }

        }

    }

    /**
     *
     * Implements {@link java.awt.event.KeyListener KeyListener}; does nothing.
     *
     * @param e the key event
     * @see KeyListener
     */
    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     *
     * Implements {@link java.awt.event.FocusListener FocusListener}; does nothing.
     *
     * @param e the focus event
     * @see FocusListener
     */
    @Override
    public void focusGained(FocusEvent e) {
    }

    /**
     *
     * Sets an empty numeric field to zero when the focus is lost.
     *
     * @param e the focus event
     * @see FocusListener
     */
    @Override
    public void focusLost(FocusEvent e) {

        if (getText() == null || getText().isEmpty()) {
            if (isInteger() || isLong()) {
                setText("0");
            } else if (isDouble()) {
                setText("0" + m_DecimalPoint + "0");
            }
        }

    }

    /**
     *
     * Überschreibt den <code>javax.swing.text.PlainDocument</code>, darauf auf
     * die Nutzung als Integer reagieren zu können.
     *
     */
    class ExtDocument extends PlainDocument {

        /**
         * Creates a new instance of <code>ExtDocument</code> whose
         * <code>content</code> is a <em>gap buffer</em>.
         */
        public ExtDocument() {
            super();
        }

        /**
         *
         * Inserts a string into a text field.
         *
         * <p>
         * Checks also if:
         * <ul>
         * <li>the maximal allowed string length is respected</li>
         * <li>a correct decimal point is used</li>
         * <li>only allowed characters are contained</li>
         * </ul>
         *
         * @param offset where in this <code>Document</code> to insert the
         * content
         * @param str the string to insert
         * @param attr the attributes to associate with the inserted content
         * @throws BadLocationException if the given insert position is not a
         * valid position within the document
         * @see javax.swing.text.Document#insertString(int, java.lang.String,
         * javax.swing.text.AttributeSet)
         */
        @Override
        public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {

            if (str != null) { // Anzahl_Stellen gegen Laenge pruefen
                // the thousand separators of a double take no place
                String strAll = getText(0, getLength()) + str;
                int iSeparators = isDouble() ? strAll.length() - strAll.replace(m_ThousandSeparator, "").length() : 0;
                if ((getLength() + str.length() - iSeparators) > (m_MaxLength + m_PreStringLength)) {
                    if (isInteger() || isLong() || isDouble()) { // Nicht zulaessig
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    } else if (getLength() == 0) { // String, Anfang
                        str = str.substring(0, m_MaxLength + m_PreStringLength);
                    } else { // String, Anzahl zulaessig ueberschritten
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                } // Anzahl OK, wenn Integer - pruefen, ob Eingabe nur Ziffern

                if (isInteger() || isLong() || isDouble()) {
                    String strTest = "";

                    if (offset >= 0) {
                        strTest = getText(0, offset) + str;

                        if (offset < getLength()) {
                            strTest += getText(offset, getLength() - offset);
                        }
                    } else {
                        strTest = str;
                    }
                    if (isDouble()) {
                        int iDecimalPos = strTest.indexOf(m_DecimalPoint);
                        int iPreDecimalLaenge = m_MaxLength - m_Decimal - 1 + m_PreStringLength;
                        if (iDecimalPos < 0) {
                            if (strTest.length() - iSeparators > iPreDecimalLaenge) {
                                Toolkit.getDefaultToolkit().beep();
                                return;
                            }
                        } else if (iDecimalPos > offset) {
                            if (strTest.substring(0, iDecimalPos).length() - iSeparators > iPreDecimalLaenge) {
                                Toolkit.getDefaultToolkit().beep();
                                return;
                            }
                        } else {
                            int iDecimalLaenge = strTest.substring(iDecimalPos).length() - 1;
                            if (iDecimalLaenge > m_Decimal) {
                                Toolkit.getDefaultToolkit().beep();
                                return;
                            }
                        }

                    }

                    if (!strTest.matches("^" + Pattern.quote(m_PreString) + m_KeyAllowed)) {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }

                }

            }
            super.insertString(offset, str, attr);
        }
    }

}
