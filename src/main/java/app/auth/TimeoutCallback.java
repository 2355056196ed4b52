/*
 * Passes a login result on to AuthService, and first stops the timeout task that was posted for
 * the same attempt.
 */
package app.auth;

import params.AuthParams;

import org.json.JSONObject;

/**
 * 包装超时任务和 AuthService：先取消超时任务，再交给 AuthService 处理结果
 */
public final class TimeoutCallback implements LoginCallback {

    public final AuthService service;
    public final AuthService.TimeoutTask timeoutTask;

    public TimeoutCallback(AuthService service, AuthService.TimeoutTask timeoutTask) {
        this.service = service;
        this.timeoutTask = timeoutTask;
    }

    @Override
    public void onResult(String resultCode, String description, AuthParams params, JSONObject jsonObj) {
        AuthService authService = this.service;
        // Removing the task first means a result that arrives before the deadline also stops the
        // timeout from running later; if the task has already run, removal does nothing.
        authService.handler.removeCallbacks(timeoutTask);
        authService.handleResult(resultCode, description, params, jsonObj);
    }
}
