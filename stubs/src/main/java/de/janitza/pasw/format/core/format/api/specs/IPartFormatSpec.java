// Stand-in for the host program's API: which parts of a formatted value are shown.
package de.janitza.pasw.format.core.format.api.specs;

public interface IPartFormatSpec {

    void setValuePartVisible(boolean visible);

    void setPostfixPartVisible(boolean visible);

    boolean isValuePartVisible();

    boolean isPostfixPartVisible();
}
