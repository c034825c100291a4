// Stand-in for the host program's API: the type (phase) of a value.
package de.janitza.pasw.value.core.api.tag;

public interface IType extends ITag {

    /** The name of the Type constant, for example "L1" or "Main". */
    String getName();
}
