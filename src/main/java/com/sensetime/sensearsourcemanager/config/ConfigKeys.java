/*
 * Holds the string constants used as JSON field names in the material server's requests and
 * replies and in the saved config, plus the licence file names, so every caller shares one
 * spelling per name. Several constants share a value on purpose or by coincidence, so changing one
 * string may leave its twin unchanged; the class has only constants and cannot be instantiated.
 */
package com.sensetime.sensearsourcemanager.config;

/**
 * Field names of the material server's requests and replies, of the saved config and the names
 * of the licence files in the app's files dir.
 */
public final class ConfigKeys {
    // request parameters
    public static final String DATA = "data";
    public static final String TIMESTAMP = "timestamp";
    public static final String APP_ID = "app_id";
    public static final String BIZ_ID = "biz_id";
    public static final String APP_VERSION = "app_version";
    public static final String DEVICE_ID = "device_id";
    /**
     * GROUP_ID and KEY_GROUP_ID both equal "group_id"; editing one without the other makes
     * requests and reply parsing use different names.
     */
    public static final String GROUP_ID = "group_id";
    public static final String PAGE_TOKEN = "page_token";
    public static final String MATERIAL_TYPE = "material_type";
    public static final String FILE_ID = "file_id";
    public static final String FIELD = "field";
    public static final String SIGN = "sign";

    // reply envelope
    public static final String CODE = "code";
    public static final String MESSAGE = "message";
    /**
     * The authorize reply carries the token beside its data; a refresh stores it under this name.
     */
    public static final String EXTRA = "token";

    // authorize reply and saved config
    public static final String KEY_STATUS = CODE;
    /**
     * KEY_STATUS and KEY_DATA are aliases of CODE and DATA, so renaming CODE or DATA also renames
     * these reply fields.
     */
    public static final String KEY_DATA = DATA;
    /**
     * Same value as EXTRA, so the authorize reply's token and a refreshed token are read and
     * written under one field.
     */
    public static final String KEY_TOKEN = "token";
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_LICENSE_URL = "license_url";
    public static final String KEY_LIST_CONFIG = "list_config";
    public static final String KEY_LISTS = "lists";
    /**
     * KEY_NAME and KEY_MATERIAL_NAME both equal "name"; one serves list entries, the other
     * materials.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_LIST_TYPE = "list_type";
    public static final String KEY_FLOW_CONTROL = "flow_control";
    public static final String KEY_FLOW_CONTROL_GLOBAL = "global";
    public static final String KEY_AD_CONTROL = "ad_control";
    public static final String KEY_REMOTE_CONFIG = "remote_config";
    public static final String KEY_LOG_FEATURE = "log_feature";
    public static final String KEY_ITEM_CONFIG = "item_config";
    public static final String KEY_IS_CACHE = "is_cache";
    public static final String KEY_IS_DOWNLOAD = "is_download";

    // groups
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_ICON_URL = "icon_url";
    /**
     * Shares the value "extend_info" with KEY_EXTEND_INFO, so group and material entries carry it
     * under the same field.
     */
    public static final String KEY_GROUP_EXTEND_INFO = "extend_info";

    // materials
    public static final String KEY_MATERIAL_ID = "id";
    /**
     * Distinct from KEY_MATERIAL_ID ("id"): a material has its own id and the id of its file.
     */
    public static final String KEY_MATERIAL_FILE_ID = "material_file_id";
    public static final String KEY_MATERIAL_NAME = "name";
    public static final String KEY_THUMBNAIL = "thumbnail";
    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_MATERIALS = "materials";
    public static final String KEY_AD_LINK = "ad_link";
    public static final String KEY_AD_SLOGAN = "ad_slogan";
    public static final String KEY_IDEA_ID = "idea_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TRIGGER_ACTIONS = "trigger_actions";
    public static final String KEY_ACTION_ID = "action_id";
    public static final String KEY_ACTION_TIP = "action_tip";
    public static final String KEY_MATERIAL_INSTRUCTIONS = "material_instructions";
    public static final String KEY_EXTEND_INFO = "extend_info";
    public static final String KEY_EXTEND_INFO2 = "extend_info2";

    // files
    public static final String LICENSE_FILE_NAME = "sensear_license.lic";
    /**
     * Shares its base name with LICENSE_FILE_NAME and differs only in extension.
     */
    public static final String LICENSE_CHECK_FILE_NAME = "sensear_license.url";

    /**
     * Private so the class is never instantiated; it serves only as a holder for constants.
     */
    private ConfigKeys() {
    }
}
