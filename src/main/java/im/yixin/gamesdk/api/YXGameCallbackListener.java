/*
 * Receives the result of an asynchronous call as a status code and a typed response.
 */
package im.yixin.gamesdk.api;

/**
 * 回调监听
 */
public interface YXGameCallbackListener<T> {

    void callback(int code, T response);
}
