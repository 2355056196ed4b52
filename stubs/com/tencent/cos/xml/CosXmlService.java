package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for Tencent COS's CosXmlService (cloud storage, not served by the registry): stores
 * and pulls objects through the app's backend stand-in, whose base URL the scanner.server system
 * property gives (objects at /cos/&lt;bucket&gt;/&lt;key&gt;, signed by the session token of the
 * provider's temporary credentials). Without that property there is no storage to reach and
 * every request fails on the client side.
 */
public class CosXmlService {
    private final QCloudCredentialProvider credentialProvider;

    /**
     * The context and config are dropped, so region and https settings have no effect in this
     * stub, unlike the COS SDK, which builds each request's host and scheme from them.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    /** PUT the file as the object bucket/key. */
    public void putObject(String bucket, String key, File source) throws CosXmlClientException, CosXmlServiceException {
        HttpURLConnection c = open(bucket, key, "PUT");
        c.setDoOutput(true);
        try (InputStream in = new FileInputStream(source); OutputStream out = c.getOutputStream()) {
            copy(in, out);
            check(c);
        } catch (IOException e) {
            throw new CosXmlClientException("upload failed: " + e.getMessage(), e);
        } finally {
            c.disconnect();
        }
    }

    /** GET the object bucket/key into the file. */
    public void getObject(String bucket, String key, File target) throws CosXmlClientException, CosXmlServiceException {
        HttpURLConnection c = open(bucket, key, "GET");
        try {
            check(c);
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
        } catch (IOException e) {
            throw new CosXmlClientException("download failed: " + e.getMessage(), e);
        } finally {
            c.disconnect();
        }
    }

    private HttpURLConnection open(String bucket, String key, String method) throws CosXmlClientException {
        String base = System.getProperty("scanner.server");
        if (base == null || base.isEmpty()) {
            throw new CosXmlClientException("no storage host (the scanner.server property is not set)", null);
        }
        String token;
        try {
            QCloudCredentials credentials = credentialProvider.getCredentials();
            if (!(credentials instanceof SessionQCloudCredentials)) {
                throw new CosXmlClientException("no temporary credentials", null);
            }
            token = ((SessionQCloudCredentials) credentials).getToken();
            StringBuilder path = new StringBuilder();
            for (String part : key.split("/")) {
                path.append('/').append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(base.replaceAll("/+$", "") + "/cos/"
                    + URLEncoder.encode(bucket, "UTF-8") + path).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(15000);
            c.setReadTimeout(60000);
            // Only the session token goes with the request; the COS SDK also sends an
            // Authorization header signed with the secret key, which this stub never computes.
            c.setRequestProperty("x-cos-security-token", token);
            return c;
        } catch (CosXmlClientException e) {
            throw e;
        } catch (Exception e) {
            throw new CosXmlClientException("cannot reach the storage: " + e.getMessage(), e);
        }
    }

    private static void check(HttpURLConnection c) throws IOException, CosXmlServiceException {
        int status = c.getResponseCode();
        if (status / 100 != 2) {
            InputStream err = c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (err != null) {
                copy(err, body);
            }
            throw new CosXmlServiceException("storage answered " + status + ": " + body);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
