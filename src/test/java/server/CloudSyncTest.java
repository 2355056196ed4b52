package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;

public class CloudSyncTest {
    @Test
    public void objectsNeedTheSessionOfTheTemporaryCredentialsAndCountAsStorage() throws Exception {
        String token = Calls.login("sync-device");
        JsonObject credentials = Calls.json(Calls.to("/scan/api/cos/getCosTempSecret?bucketName=docs", token)).getAsJsonObject("data");
        String session = credentials.getAsJsonObject("credentials").get("sessionToken").getAsString();
        byte[] page = {1, 2, 3, 4, 5};
        Calls.bytes(Calls.to("/cos/docs/1/page.jpg", null).header("x-cos-security-token", session)
                .put(RequestBody.create(MediaType.parse("image/jpeg"), page)));

        assertNull(Calls.bytes(Calls.to("/cos/docs/1/page.jpg", null)));
        assertArrayEquals(page, Calls.bytes(Calls.to("/cos/docs/1/page.jpg", null).header("x-cos-security-token", session)));
        assertEquals(5, Calls.json(Calls.to("/scan/api/member/doc/getMemberStorage", token)).getAsJsonObject("data").get("size").getAsInt());

        String list = "{\"docVersion\":7,\"docList\":[{\"id\":\"doc1\",\"imgCloud\":[\"1/page.jpg\"]}],\"delDocList\":[]}";
        assertEquals(8, Calls.postJson("/scan/api/member/doc/sync", token, list).getAsJsonObject("data").get("docVersion").getAsInt());
        JsonObject pulled = Calls.json(Calls.to("/scan/api/member/doc/query", token)).getAsJsonObject("data");
        assertEquals("doc1", pulled.getAsJsonArray("docList").get(0).getAsJsonObject().get("id").getAsString());
    }
}
