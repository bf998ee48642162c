package lib.passenger.app.ui.event.city;

import lib.passenger.app.data.city.model.CityInfo;

/**
 * 城市选择事件: posted by CitySelectActivity when a city is picked; the address search then
 * searches in that city.
 */
public class CityChangedEvent {

    public CityInfo cityInfo;

    public CityChangedEvent(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }
}
