/*
 * Request settings for HttpRequest.execute; mode defaults to Post.
 */
package cn.dalvotor.commonsdk.module.reporter.http;

public class RequestOptions {
    HttpMode mode = HttpMode.Post;

    public void setMode(HttpMode mode) {
        this.mode = mode;
    }
}
