package com.quavonia.www.saas.http.request;

import java.util.HashMap;
import java.util.Map;

public class FamilyInfoRequest extends BaseRequest {

    public String areaId;
    public String areaId3;
    public String address;
    public String childName;
    public String childNumber;
    public String spouseName;
    public String spouseCardNumber;
    public String married;
    public String houseNature;

    @Override
    public String getPath() {
        return "/appc/credit/family";
    }

    /**
     * The first seven keys are always present, even when their values are null; married and
     * house_nature only once picked. The keys mirror the CreditAccountInfo field names.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("areaid", areaId);
        map.put("areaid3", areaId3);
        map.put("address", address);
        map.put("child_name", childName);
        map.put("child_number", childNumber);
        map.put("spouse_name", spouseName);
        map.put("spouse_card_number", spouseCardNumber);
        if (married != null) map.put("married", married);
        if (houseNature != null) map.put("house_nature", houseNature);
        return map;
    }
}
