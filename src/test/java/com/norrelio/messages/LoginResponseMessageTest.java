package com.norrelio.messages;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseMessageTest {

    @Test
    public void loginReplyParsesAsLoginTaskReadsIt() {
        String json = "{\"status\":\"success\",\"username\":\"anna\",\"userId\":\"1001\",\"globalId\":1001,"
                + "\"cashbackAccountCompleted\":[\"completed\"],\"timeout\":20000,"
                + "\"requestParameters\":{\"device_id\":\"1\",\"advertising_id\":\"1\",\"android_id\":\"0\",\"udid\":\"0\",\"payload\":\"1\"}}";
        LoginResponseMessage reply = new Gson().fromJson(json, LoginResponseMessage.class);
        assertEquals("success", reply.getStatus());
        assertEquals(1001, reply.getGlobalId());
        assertEquals("completed", reply.getCashbackAccountCompleted().get(0));
        assertEquals(1, Integer.parseInt(reply.getRequestParameters().getPayload()));
    }
}
