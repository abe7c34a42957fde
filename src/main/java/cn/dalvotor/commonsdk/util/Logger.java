package cn.dalvotor.commonsdk.util;

import cn.dalvotor.commonsdk.util.log.LogUtil;

/**
 * d(msg) / d(tag, msg)：即 LogUtil
 */
public class Logger extends LogUtil {
}
