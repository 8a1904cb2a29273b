/*
 * Turns a file and optional form fields into the multipart parts of an upload. The fields are
 * merged with the common parameters that UploadImgHelper adds, and each non-null value becomes a
 * text part. The file part comes last, with a content type from UploadImgHelper.getPicType.
 */
package com.teldaren.com.network;

import com.teldaren.com.ui.login.helper.UploadImgHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds multipart upload bodies carrying the signed common parameters.
 */
public class NetHelper {

    /**
     * @param fileKey form name of the file part
     * @param params  extra form fields, may be null
     * @return the signed common fields, the extra fields and the file, as form-data parts
     */
    public static List<MultipartBody.Part> createPartForOne(String fileKey, File file, Map<String, Object> params) {
        // Copying into a new map leaves the caller's map untouched when the common fields are
        // added.
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        UploadImgHelper.addCommonParams(map);

        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Null values are skipped, and the others are sent as their String.valueOf text, so
            // the number 5 goes as the text 5. Field parts come in HashMap order, not in the order
            // given.
            if (entry.getValue() != null) {
                parts.add(MultipartBody.Part.createFormData(entry.getKey(), String.valueOf(entry.getValue())));
            }
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse(new UploadImgHelper(null).getPicType(file)), file);
        parts.add(MultipartBody.Part.createFormData(fileKey, file.getName(), fileBody));
        return parts;
    }
}
