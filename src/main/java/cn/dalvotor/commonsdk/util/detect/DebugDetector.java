/*
 * Parses /proc/net/tcp and takes the local port of the first entry with no remote address as a
 * candidate port. It reports true when any entry on that same local port has a remote address. It
 * returns false without the external-storage write permission, when no candidate port exists, or
 * when reading or parsing throws.
 */
package cn.dalvotor.commonsdk.util.detect;

import android.Manifest;
import android.content.Context;

import cn.dalvotor.commonsdk.util.PermissionUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 根据读取的/proc/net/tcp 文件判断是否与Debug进程连接
 */
public class DebugDetector {

    private static String tracerPidTag = "TracerPid";

    public static boolean isDebugging(Context context) throws IOException
    {
    	boolean debugConnection = false;
    	if(!PermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
    	    return debugConnection;
        }
        BufferedReader reader = null;
    	try {
	        reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/tcp")), 1000);
	
	        // Skips the column header row.
	        reader.readLine();
	        ArrayList<TcpEntry> entries = new ArrayList<TcpEntry>();
	
	        String line;
	        while((line = reader.readLine()) != null)
	        {
	            // Splitting on runs of non-word characters makes both ":" and whitespace separate
	            // fields before TcpEntry.parse reads them.
	            String[] parts = line.split("\\W+");
	            entries.add(TcpEntry.parse(parts));
	        }
	        reader.close();
	        int debugPort = -1;
	
	        // 取第一个没有远端地址的条目的端口
	        for(TcpEntry tcpEntry : entries) {
	            if (tcpEntry.remoteAddress == 0) {
	                debugPort = tcpEntry.localPort;
	                break;
	            }
	        }
	
	        if(debugPort != -1)
	        {
	            for(TcpEntry tcpEntry : entries)
	            {
	                // ORing with the running value keeps the result true once any entry matches.
	                debugConnection = ((tcpEntry.remoteAddress != 0) && tcpEntry.localPort == debugPort) || debugConnection;
	            }
	        }

        }catch (Exception e){

        }finally {
    	    // Closes the reader when an exception came before the close inside the try. An
    	    // IOException from this close propagates to the caller.
    	    if(reader != null){
                reader.close();
            }
        }

        return debugConnection;
    }
}
