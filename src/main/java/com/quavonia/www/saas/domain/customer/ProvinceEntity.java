/*
 * Three-level address data for a picker: a province owns its cities, and each city owns plain
 * district name strings. getCityList and setCityList read and write the city field, and only the
 * province supplies picker text, which is its name.
 */
package com.quavonia.www.saas.domain.customer;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 
 * 省份地区选择实体
 *
 */
public class ProvinceEntity implements IPickerViewData {
    public String name;
    public List<CityEntity> city;

    public List<CityEntity> getCityList() {
        return city;
    }

    public void setCityList(List<CityEntity> city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * Declared static, so it can be created without an enclosing ProvinceEntity instance.
     */
    public static class CityEntity {
        public String name;
        public List<String> area;

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
