/*
 * Checks that HttpPre.convertResponse turns an OkHttp response body into the type argument its
 * anonymous subclass declares. Each case wraps a JSON string in a 200 response and calls
 * convertResponse directly, with no network involved. onSuccess is left empty because only the
 * conversion is under test.
 */
package com.lorralia.immers.http;

import com.lorralia.immers.bean.BaseResult;
import com.lorralia.immers.bean.DeviceBean;
import com.lzy.okgo.model.Response;

import org.junit.Test;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpPreTest {

    /** The body becomes the callback's full type: a typed list of beans, or a raw envelope. */
    @Test
    public void bodyBecomesTheCallbacksType() throws Throwable {
        // An anonymous subclass records BaseResult<List<DeviceBean>> as its generic superclass,
        // which keeps the type argument available at runtime.
        BaseResult<List<DeviceBean>> typed = new HttpPre<BaseResult<List<DeviceBean>>>() {
            @Override
            public void onSuccess(Response<BaseResult<List<DeviceBean>>> response) {
            }
        }.convertResponse(body("{\"code\":0,\"errMsg\":\"\",\"data\":[{\"id\":\"f1\",\"name\":\"Kitchen\",\"onlineStatus\":true,"
                + "\"totalCapacity\":4000000000,\"bindStatus\":1,\"bindingUser\":{\"userName\":\"Ann\"}}]}"));
        assertEquals(0, typed.getCode());
        DeviceBean device = typed.getData().get(0);
        assertEquals("f1", device.getId());
        assertTrue(device.isOnlineStatus());
        // 4000000000 is beyond int range, so this passes only if the capacity is carried as a
        // long.
        assertEquals(4000000000L, device.getTotalCapacity());
        assertEquals(1, device.getBindStatus());
        assertEquals("Ann", device.getBindingUser().getUserName());

        // The raw BaseResult still yields code and errMsg, even though data here is an object
        // rather than a list.
        BaseResult raw = new HttpPre<BaseResult>() {
            @Override
            public void onSuccess(Response<BaseResult> response) {
            }
        }.convertResponse(body("{\"code\":7,\"errMsg\":\"busy\",\"data\":{\"x\":1}}"));
        assertEquals(7, raw.getCode());
        assertEquals("busy", raw.getErrMsg());
    }

    /**
     * OkHttp's Response.Builder needs a request, protocol, code and message before build will
     * succeed.
     */
    private static okhttp3.Response body(String json) {
        return new okhttp3.Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }
}
