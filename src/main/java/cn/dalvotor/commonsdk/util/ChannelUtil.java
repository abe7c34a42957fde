package cn.dalvotor.commonsdk.util;

import cn.dalvotor.commonsdk.httpdns.channel.ChannelIdHelper;

/**
 * getChannelId(context)：即 ChannelIdHelper
 */
public class ChannelUtil extends ChannelIdHelper {
}
