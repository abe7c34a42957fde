/*
 * Collects error reports and posts them to the server's report path. init stores the application
 * context and, on its first call only, installs a process-wide uncaught-exception handler. That
 * handler reports the crash before passing it on to the handler that was there before. report
 * queues a send on the network pool. send flattens the event into four string parameters and hands
 * them to ReportSender with the current reportUrl, so the host follows ApiUrls at send time.
 */
package cn.dalvotor.commonsdk.module.reporter.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.dalvotor.commonsdk.httpdns.config.ApiUrls;
import cn.dalvotor.commonsdk.module.reporter.event.ReportEvent;
import cn.dalvotor.commonsdk.module.reporter.http.ReportSender;
import cn.dalvotor.commonsdk.util.log.LogUtil;
import cn.dalvotor.commonsdk.util.thread.pool.NetWorkThreadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误上报：init 后记住 context 并上报未捕获的崩溃；report 在 UI 线程之外发送
 */
public class ReporterHolder {

    /** 服务端控制的调试开关：打开时上报内容同时打印到日志 */
    public static boolean isDebug = false;

    private static final int CRASH_CODE = 9000;
    private static final long CRASH_SEND_WAIT_MS = 3000;
    private static final ReporterHolder instance = new ReporterHolder();
    private static boolean crashHandlerInstalled = false;

    /**
     * Null until init runs, so getContext returns null before then.
     */
    private Context context;

    public static ReporterHolder getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent init calls install the crash handler only once. Later calls
     * only refresh the context.
     */
    public static synchronized void init(Activity activity) {
        instance.context = activity.getApplicationContext();
        if (crashHandlerInstalled) {
            return;
        }
        crashHandlerInstalled = true;
        // Captured before replacing, so the crash still reaches the earlier handler. If none was
        // set, the crash stops here after reporting.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                // The crash is sent on its own thread (no network on the UI thread), waited for a
                // bounded time, then handed on so the process ends as it would have.
                Thread sender = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Code 9000 marks crashes, and the crashing thread's name goes in as the
                        // data parameter.
                        instance.send(new ReportEvent(CRASH_CODE, "崩溃", e, thread.getName()));
                    }
                });
                sender.start();
                try {
                    // At most 3000 ms; an interrupt simply skips the rest of the wait and the
                    // crash is handed on.
                    sender.join(CRASH_SEND_WAIT_MS);
                } catch (InterruptedException ignored) {
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public void report(final ReportEvent event) {
        NetWorkThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                send(event);
            }
        });
    }

    private void send(ReportEvent event) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", String.valueOf(event.code));
        params.put("msg", event.msg);
        // Log.getStackTraceString returns an empty string for a null throwable, so events without
        // an exception send an empty trace.
        params.put("trace", Log.getStackTraceString(event.throwable));
        params.put("data", event.data);
        if (isDebug) {
            LogUtil.debug("dalvotor_report", "上报：" + params);
        }
        // Runs on the caller's thread: a network pool thread when called from report, or the
        // dedicated sender thread after a crash.
        ReportSender.sendReport(ApiUrls.reportUrl(), params);
    }
}
