/*
 * Supplies temporary Tencent COS signing credentials to the COS SDK and caches them in credential.
 * getCredentials returns the cached value while isValid holds. Otherwise it waits up to 20 seconds
 * for the lock, checks again, clears the cache and fetches a new session. The fetch calls the COS
 * token endpoint with the logged-in user's token. fetchCredentials turns the endpoint's data
 * object into SessionQCloudCredentials and also saves it to preferences. The field is read and
 * written through the synchronized getter and setter.
 */
package cloud.belvenor;

import app.log.LogFacade;
import app.util.HttpUtils;
import app.util.PrefsUtils;

import android.content.Context;
import android.text.TextUtils;

import com.obmeren.publicklib.model.PubApi;
import com.obmeren.publicklib.model.UserResultData;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudAuthenticationException;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public final class CosCredentialProvider implements QCloudCredentialProvider {

    public volatile QCloudLifecycleCredentials credential;
    public final ReentrantLock lock = new ReentrantLock();
    public final Context context;

    public CosCredentialProvider(Context context) {
        this.context = context;
    }

    @Override
    public final QCloudCredentials getCredentials() throws QCloudClientException {
        // Fast path without locking: a valid cached credential is returned directly.
        QCloudLifecycleCredentials localCredential = getCredential();
        if (localCredential != null && localCredential.isValid()) {
            return localCredential;
        }

        boolean acquired = false;
        try {
            // The timed tryLock keeps a stalled fetch from blocking signing threads forever; a
            // timeout becomes a QCloudClientException.
            acquired = lock.tryLock(20, TimeUnit.SECONDS);
            if (!acquired) {
                throw new QCloudClientException(new QCloudAuthenticationException("lock timeout, no credential for sign"));
            }
            // double check
            localCredential = getCredential();
            // Another thread may have refreshed the credential while this one waited, so only a
            // still missing or expired credential leads to a fetch.
            if (localCredential == null || !localCredential.isValid()) {
                // Clearing first means a failed fetch leaves no expired credential cached.
                setCredential(null);
                try {
                    setCredential(fetchCredentials());
                } catch (Exception e) {
                    // SDK exceptions pass through unchanged; anything else is wrapped, so callers
                    // only see QCloudClientException.
                    if (e instanceof QCloudClientException) {
                        throw e;
                    } else {
                        throw new QCloudClientException("fetch credentials error happens: " + e.getMessage(),
                                new QCloudAuthenticationException(e.getMessage()));
                    }
                }
            }
        } catch (InterruptedException e) {
            throw new QCloudClientException("interrupt when try to get credential", new QCloudAuthenticationException(e.getMessage()));
        } finally {
            // unlock runs only after a successful tryLock; ReentrantLock throws
            // IllegalMonitorStateException if a thread that does not hold it calls unlock.
            if (acquired) {
                lock.unlock();
            }
        }
        // Can be null when fetchCredentials returned null, and the SDK receives that null.
        return getCredential();
    }

    /**
     * Returns null when there is no login token, the response is empty (as after a failed
     * request), or status is not 200; a malformed response throws. On success the raw data object
     * is also saved under "cos_token".
     */
    public final SessionQCloudCredentials fetchCredentials() throws QCloudClientException {
        String token = UserResultData.getToken();
        JSONObject cosObj = null;
        try {
            if (!TextUtils.isEmpty(token)) {
                String response = HttpUtils.postWithToken(PubApi.API_COS_TOKEN, token);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject result = new JSONObject(response);
                    // Only status 200 gives cosObj a value; any other status leaves it null.
                    if (result.optInt("status") == 200) {
                        cosObj = result.optJSONObject("data");
                        PrefsUtils.putString2(context, "cos_token", cosObj.toString());
                        System.out.println("SYN:新请求token");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new QCloudClientException("fetch credentials error happens: " + e.getMessage(),
                    new QCloudAuthenticationException(e.getMessage()));
        }
        LogFacade.debugObject("cosObj:" + cosObj);
        if (cosObj == null) {
            LogFacade.error("cos 创建session 失败");
            return null;
        }
        // Reads data.credentials for tmpSecretId, tmpSecretKey and sessionToken, and reads
        // startTime and expiredTime from data itself.
        JSONObject credentials = cosObj.optJSONObject("credentials");
        String tmpSecretId = credentials.optString("tmpSecretId");
        String tmpSecretKey = credentials.optString("tmpSecretKey");
        String sessionToken = credentials.optString("sessionToken");
        long expiredTime = cosObj.optLong("expiredTime");
        long currentTime = cosObj.optLong("startTime");
        LogFacade.debugObject("cos 创建session");
        // Argument order is secret id, secret key, session token, start time, expiry.
        return new SessionQCloudCredentials(
                tmpSecretId,
                tmpSecretKey,
                sessionToken,
                currentTime, expiredTime);
    }

    /**
     * Synchronizes on the instance, not on lock, so reading the cache never waits for a fetch in
     * progress.
     */
    public final synchronized QCloudLifecycleCredentials getCredential() {
        return credential;
    }

    public final synchronized void setCredential(SessionQCloudCredentials credential) {
        this.credential = credential;
    }
}
