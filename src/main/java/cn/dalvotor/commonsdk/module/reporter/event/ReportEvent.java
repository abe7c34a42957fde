/*
 * Immutable report record. The two-argument constructor leaves throwable and data null, which send
 * turns into an empty trace and a null data parameter.
 */
package cn.dalvotor.commonsdk.module.reporter.event;

/**
 * 一条错误上报：错误码、说明，可带异常与相关数据
 */
public class ReportEvent {
    public final int code;
    public final String msg;
    public final Throwable throwable;
    public final String data;

    public ReportEvent(int code, String msg) {
        this(code, msg, null, null);
    }

    public ReportEvent(int code, String msg, Throwable throwable, String data) {
        this.code = code;
        this.msg = msg;
        this.throwable = throwable;
        this.data = data;
    }
}
