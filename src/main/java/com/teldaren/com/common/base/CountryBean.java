/*
 * Read-only country record with a numeric id, a display name, a two-letter code and a flag file
 * name. It has no setters or constructor, so its values can only be filled in by reflection, as a
 * JSON parser does.
 */
package com.teldaren.com.common.base;

/**
 * 国家 (Country.json / Constants.conutryContent 的一项)
 */
public class CountryBean {

    /**
     * Numeric country id; 0 if the source leaves it out.
     */
    private int id;
    private String name;
    private String shortname;
    private String flag;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * @return ISO 两位国家代码, 如 "US"
     */
    public String getShortname() {
        return shortname;
    }

    /**
     * @return 国旗图片文件名, 如 "us.png"
     */
    public String getFlag() {
        return flag;
    }
}
