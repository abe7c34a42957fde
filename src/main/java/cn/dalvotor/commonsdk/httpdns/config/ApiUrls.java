/*
 * Picks the server base address: a non-empty dalvotor.api.base system property wins, otherwise
 * testMode chooses between the test and official hosts. reportUrl appends the report path to
 * whichever host is chosen at call time.
 */
package cn.dalvotor.commonsdk.httpdns.config;

/**
 * 融合服务端地址：正式/测试环境，系统属性 dalvotor.api.base 设置时优先（指向本机的替身服务端）
 */
public class ApiUrls {
    public static final String OFFICIAL_URL = "https://sdk.example.com";
    public static final String TEST_URL = "https://sdk-test.example.com";

    public static boolean testMode = false;

    public static String getBaseUrl() {
        String base = System.getProperty("dalvotor.api.base");
        if (base != null && base.length() > 0)
            return base;
        return testMode ? TEST_URL : OFFICIAL_URL;
    }

    /**
     * 错误日志上报地址
     */
    public static String reportUrl() {
        return getBaseUrl() + "/sdk/report";
    }
}
