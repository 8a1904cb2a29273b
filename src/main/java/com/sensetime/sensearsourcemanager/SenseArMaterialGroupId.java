/*
 * Holds one material group's id, icon URL, name and extend info from the group list.
 */
package com.sensetime.sensearsourcemanager;

/**
 * 一个组里面有多个素材
 */
public class SenseArMaterialGroupId {
    public String mId;
    public String mIconURL;
    public String mName;
    public String mExtendInfo;

    public SenseArMaterialGroupId() {
    }
}
