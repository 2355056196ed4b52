package callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Answer of a RequestCall: the body is parsed on OkHttp's thread, the rest runs on the main thread. */
public abstract class Callback<T> {
    public void onBefore(Request request, int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
