package app.passenger.core.ui.event;

import com.alvirex.model.HisDestinationInfo;

/**
 * 地址选择事件: a picked place and what it was picked for (HisDestinationFragment.TYPE_START,
 * TYPE_DESTINATION or TYPE_OTHER). Posted by the address search and the pick-up map, received by
 * the home page and the pick-up map screen.
 */
public class DestinationEvent {

    public int type;
    /**
     * The picked place.
     */
    public HisDestinationInfo info;

    public DestinationEvent(int type, HisDestinationInfo info) {
        this.type = type;
        this.info = info;
    }
}
