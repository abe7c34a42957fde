package com.dalvotor.utils.futils;

import cn.dalvotor.commonsdk.util.log.LogUtil;

/**
 * 工具库日志 d(msg)：即 LogUtil
 */
public class FLogger extends LogUtil {
}
