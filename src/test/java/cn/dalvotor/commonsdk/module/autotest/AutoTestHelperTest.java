/*
 * Sends an autotest event while the optional autotest module is absent, and expects it logged
 * under tag "dalvotor_common" with the "commonsdk AutoTestEvent：" prefix.
 */
package cn.dalvotor.commonsdk.module.autotest;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import support.AppTestBase;

/** The autotest event is logged and sent on without the optional autotest module. */
public class AutoTestHelperTest extends AppTestBase {
    @Test
    public void logsTheEventWithoutTheAutotestModule() {
        AutoTestHelper.sendAutoTestEvent("Gowan融合调起充值页面失败-code:3");
        assertTrue(ShadowLog.getLogsForTag("dalvotor_common").stream()
                .anyMatch(l -> l.msg.equals("commonsdk AutoTestEvent：Gowan融合调起充值页面失败-code:3")));
    }
}
