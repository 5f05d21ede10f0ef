// Stands in for AndroidPicker's entity.Area: one place of assets/city.json (keys areaId, areaName).
package cn.qqtheme.framework.entity;

public abstract class Area {
    public String areaId;
    public String areaName;

    public String getName() {
        return areaName;
    }
}
