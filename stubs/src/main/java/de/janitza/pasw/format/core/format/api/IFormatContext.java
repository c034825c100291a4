// Stand-in for the host program's API: the formatting settings of one value.
package de.janitza.pasw.format.core.format.api;

import java.util.Optional;

public interface IFormatContext {

    /** A spec of the context (IScaleSpec, IDecimalFormatSpec, IPartFormatSpec) or the value itself. */
    <T> Optional<T> lookup(Class<T> clazz);
}
