// Stands in for AndroidPicker's entity.Province: a province of assets/city.json with its cities.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    public List<City> cities = new ArrayList<>();
}
