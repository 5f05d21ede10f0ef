// Stands in for AndroidPicker's entity.County: a county of assets/city.json.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
