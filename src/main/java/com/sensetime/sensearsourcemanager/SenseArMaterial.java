/*
 * Holds one material record built from the server's JSON, plus the request id and a cache path. It
 * is Serializable, so the nested TriggerAction must be Serializable as well. toString flattens
 * most fields into "name=value;" pairs for logging.
 */
package com.sensetime.sensearsourcemanager;

import java.io.Serializable;

/**
 * 素材对象。
 */
public class SenseArMaterial implements Serializable {
    /**id */
    public String id;

    /**素材文件 ID */
    public String materialFileId;

    /**素材组 ID */
    public String groupId;

    /**类型 */
    public int type;

    /**素材说明 */
    public String materialInstructions;

    /**缩略图 */
    public String thumbnail;

    /**素材包资源 */
    public String materials;

    /**名称 */
    public String name;

    /**广告语 */
    public String adSlogan;

    /**广告 id */
    public String ideaId;

    /**对应 JSONArray, 表示触发动作和触发动作的说明 */
    public TriggerAction[] triggerActions;

    /**拓展字段 */
    public String extend_info;

    /**拓展字段 2 */
    public String extend_info2;

    /**广告链接 */
    public String adLink;

    /**请求 ID */
    public String requestId;

    /**缓存路径 */
    public String cachedPath;

    /**
     * 触发动作类
     * 对应JSONArray中的一个 JSONObject， 表示一个触发动作和对应的说明
     */
    public static class TriggerAction implements Serializable{
        /**
         * Numeric action id, read with getInt from one element of the trigger-action array, so a
         * missing id fails the whole material parse.
         */
        public int actionId;
        public String actionTip;
    }

    public SenseArMaterial() {
    }

    @Override
    public String toString() {
        // The buffer is local to this call. Every append goes into it in a fixed order, and it is
        // turned into a String only once, at the end.
        StringBuffer sb = new StringBuffer();
        sb.append("id=");
        sb.append(id);
        sb.append(";");

        sb.append("materialFileId=");
        sb.append(materialFileId);
        sb.append(";");

        sb.append("groupId=");
        sb.append(groupId);
        sb.append(";");

        sb.append("type=");
        sb.append(type);
        sb.append(";");

        sb.append("materialInstructions=");
        sb.append(materialInstructions);
        sb.append(";");

        sb.append("thumbnail=");
        sb.append(thumbnail);
        sb.append(";");

        sb.append("materials=");
        sb.append(materials);
        sb.append(";");

        sb.append("name=");
        sb.append(name);
        sb.append(";");

        sb.append("adSlogan=");
        sb.append(adSlogan);
        sb.append(";");

        sb.append("ideaId");
        sb.append(ideaId);
        sb.append(";");

        sb.append("extend_info=");
        sb.append(extend_info);
        sb.append(";");

        sb.append("extend_info2=");
        sb.append(extend_info2);
        sb.append(";");

        sb.append("adLink=");
        sb.append(adLink);
        sb.append(";");

        // triggerActions is left null when the server sends no array or an empty one, so this
        // guard is needed. Each action adds two entries: with two actions the output gets
        // triggerAction[0].actionId, triggerAction[0].actionTip, triggerAction[1].actionId and
        // triggerAction[1].actionTip.
        if (triggerActions != null) {
            for (int i = 0; i < triggerActions.length; i++) {
                sb.append("triggerAction[");
                sb.append(i);
                sb.append("].actionId=");
                sb.append(triggerActions[i].actionId);
                sb.append(";");

                sb.append("triggerAction[");
                sb.append(i);
                sb.append("].actionTip=");
                sb.append(triggerActions[i].actionTip);
                sb.append(";");
            }
        }
        // requestId and cachedPath are not written into this text.
        return sb.toString();
    }
}
