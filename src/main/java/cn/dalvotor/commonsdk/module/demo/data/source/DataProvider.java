/*
 * Process-wide holder for the last request's url, upload and result strings. setData replaces all
 * three under the instance lock. Each getter reads one field under that same lock, so separate
 * getter calls can still span two setData calls.
 */
package cn.dalvotor.commonsdk.module.demo.data.source;

/**
 * 最近一次融合请求的地址、上传数据与返回数据，供数据弹窗展示
 */
public class DataProvider {
    private static final DataProvider instance = new DataProvider();

    /**
     * Empty until the first setData, so the getters never return null before then.
     */
    private String url = "";
    private String uploadData = "";
    private String resultData = "";

    public static DataProvider getInstance() {
        return instance;
    }

    public synchronized void setData(String url, String uploadData, String resultData) {
        this.url = url;
        this.uploadData = uploadData;
        this.resultData = resultData;
    }

    public synchronized String getUrl() {
        return url;
    }

    public synchronized String getUploadData() {
        return uploadData;
    }

    public synchronized String getResultData() {
        return resultData;
    }
}
