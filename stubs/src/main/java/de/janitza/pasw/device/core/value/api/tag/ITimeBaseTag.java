// Stand-in for the host program's API: the averaging time base of a value, in seconds.
package de.janitza.pasw.device.core.value.api.tag;

import de.janitza.pasw.value.core.api.tag.ITag;

public interface ITimeBaseTag extends ITag {

    int getTimeBase();
}
