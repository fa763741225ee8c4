/*
 * Builds a province, city and district tree from SAX start tags, naming each node by its name
 * attribute. Each city joins the latest province and each district joins the latest city. End tags
 * are not handled, so those two cursors stay set until the next matching start tag replaces them.
 */
package com.gallano.app.utils;

import com.gallano.app.model.CityModel;
import com.gallano.app.model.DistrictModel;
import com.gallano.app.model.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler of assets/province_data.xml:
 * root / province name / city name / district name.
 */
public class ProvinceXmlHandler extends DefaultHandler {

    private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getProvinceList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // A missing attribute gives the model a null name, and tags other than these three are
        // ignored.
        String name = attributes.getValue("name");
        if ("province".equals(qName)) {
            province = new ProvinceModel(name);
            provinceList.add(province);
        } else if ("city".equals(qName)) {
            city = new CityModel(name);
            province.getCityList().add(city);
        } else if ("district".equals(qName)) {
            city.getDistrictList().add(new DistrictModel(name));
        }
    }
}
