// Stand-in for the host program's API: a value id that names no known value.
package de.janitza.pasw.value.core.persistence;

public class UnmarshalException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnmarshalException(String message) {
        super(message);
    }
}
