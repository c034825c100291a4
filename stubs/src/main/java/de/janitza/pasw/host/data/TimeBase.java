// Stand-in for the host program's API: the time base tag of a value.
package de.janitza.pasw.host.data;

import de.janitza.pasw.device.core.value.api.tag.ITimeBaseTag;

record TimeBase(int seconds) implements ITimeBaseTag {

    @Override
    public int getTimeBase() {
        return seconds;
    }
}
