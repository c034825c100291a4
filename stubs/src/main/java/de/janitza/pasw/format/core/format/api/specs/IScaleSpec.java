// Stand-in for the host program's API: the SI prefixes allowed for a value.
package de.janitza.pasw.format.core.format.api.specs;

import java.util.EnumSet;
import java.util.Optional;

public interface IScaleSpec {

    EnumSet<SiPrefix> getScaleRange();

    void setFixedScale(SiPrefix prefix);

    /** The prefix set with setFixedScale, if any. */
    Optional<SiPrefix> getFixedScale();
}
