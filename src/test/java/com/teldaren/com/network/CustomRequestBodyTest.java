/*
 * Checks CustomRequestBody.create by writing its body into an okio Buffer and parsing it as JSON.
 * The tests cover the fields it adds, its sign recomputed independently, and the sign-out it
 * triggers when the stored login has expired.
 */
package com.teldaren.com.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldaren.com.common.config.UserConfig;
import com.teldaren.com.tools.tool.ToolSp;
import com.teldaren.com.ui.login.SplashActivity;
import com.teldaren.com.ui.login.bean.RequestSplashAdBean;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.TreeMap;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed JSON body every API request of the jobs goes out as. */
@RunWith(RobolectricTestRunner.class)
public class CustomRequestBodyTest {

    /**
     * Builds a body for a RequestSplashAdBean whose only set field is uid, and returns it parsed.
     */
    private static JSONObject body(long uid) throws Exception {
        RequestSplashAdBean params = new RequestSplashAdBean();
        params.setUid(uid);
        RequestBody body = CustomRequestBody.create(params);
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return JSON.parseObject(buffer.readUtf8());
    }

    /** The backend's rule: MD5 over the other top-level fields as sorted key=value pairs. */
    private static String expectedSign(JSONObject body) throws Exception {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts the keys, and sign itself and null values are left out; for {b:2, a:1,
        // sign:x} the text is a=1&b=2.
        for (String key : new TreeMap<>(body).keySet()) {
            if (!key.equals("sign") && body.get(key) != null) {
                text.append(text.length() > 0 ? "&" : "").append(key).append('=').append(body.get(key));
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads to 32 lowercase
        // hex digits, keeping leading zeros.
        return String.format("%032x", new BigInteger(1, md5));
    }

    @Test
    public void signCoversTheCommonFieldsAndTheParams() throws Exception {
        UserConfig.getInstance().setUserToken("t0k3n");
        JSONObject first = body(7);

        assertEquals("t0k3n", first.getString("token"));
        assertEquals("android", first.getString("platform"));
        assertEquals(expectedSign(first), first.getString("sign"));
        // A different uid gives a different sign, so the params are inside the signed text.
        assertNotEquals(first.getString("sign"), body(8).getString("sign"));
    }

    @Test
    public void expiredLoginSignsOutAndRestartsFromTheSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ToolSp spLogin = new ToolSp(app, "splogin", Context.MODE_PRIVATE);
        spLogin.setBoolean("key_auto_login", true);
        spLogin.apply();
        // An expire time one second in the past makes the next body build treat the login as
        // expired.
        UserConfig.getInstance().setExpireTime(System.currentTimeMillis() - 1000);

        body(7);

        // Read back with default true, so only a written false passes.
        assertFalse(new ToolSp(app, "splogin", Context.MODE_PRIVATE).getBoolean("key_auto_login", true));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
