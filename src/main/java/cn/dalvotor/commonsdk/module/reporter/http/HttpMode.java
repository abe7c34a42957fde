/*
 * HTTP methods for RequestOptions; the upper-cased name becomes the request method.
 */
package cn.dalvotor.commonsdk.module.reporter.http;

public enum HttpMode {
    Post
}
