/*
 * Provides independent emulator checks, each returning true on its first match. Some test whether
 * known socket and file paths exist, some compare the phone number, device id and IMSI against
 * fixed lists, one scans two /proc files for keywords, and one compares Build fields with generic
 * values. The telephony checks first test permissions and return false when they are missing.
 * hasDebugger wraps DebugDetector.isDebugging and turns any exception into false. No method here
 * combines the checks; each is called on its own.
 */
package cn.dalvotor.commonsdk.util.detect;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import cn.dalvotor.commonsdk.util.PermissionUtil;

import com.Stack;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class EmulatorDetector {

	    /**
	     * Compared case-insensitively with getLine1Number in hasEmulatorPhoneNumber.
	     */
	    private static String[] emulatorPhoneNumbers = {
	            "15555215554",
	            "15555215556",
	            "15555215558",
	            "15555215560",
	            "15555215562",
	            "15555215564",
	            "15555215566",
	            "15555215568",
	            "15555215570",
	            "15555215572",
	            "15555215574",
	            "15555215576",
	            "15555215578",
	            "15555215580",
	            "15555215582",
	            "15555215584",
	    };

	    /**
	     * Compared case-insensitively with the Stack.getDeviceId result in hasEmulatorDeviceId.
	     */
	    private static String[] emulatorDeviceIds = {
	            "000000000000000",
	            "e21833235b6eef10",
	            "012345678912345"
	    };

	    /**
	     * Compared case-insensitively with getSubscriberId in hasEmulatorImsi.
	     */
	    private static String[] emulatorImsis = {
	            "310260000000000"
	    };

	    /**
	     * Path lists like this one, qemuFiles and genymotionSockets are checked only with
	     * File.exists; one existing path is enough for a match.
	     */
	    private static String[] qemuSockets = {
	            "/dev/socket/qemud",
	            "/dev/qemu_pipe"
	    };

	    private static String[] qemuFiles = {
	            "/system/lib/libc_malloc_debug_qemu.so",
	            "/sys/qemu_trace",
	            "/system/bin/qemu-props"
	    };

	    private static String[] genymotionSockets = {
	            "/dev/socket/genyd",
	            "/dev/socket/baseband_genyd"
	    };

	    /**
	     * Searched for within the first bytes read from /proc/tty/drivers and /proc/cpuinfo.
	     */
	    private static String[] cpuKeywords = {
	            "goldfish"
	    };

	    private static SystemProperty[] systemProperties = {
	            new SystemProperty("init.svc.qemud", null),
	            new SystemProperty("init.svc.qemu-props", null),
	            new SystemProperty("qemu.hw.mainkeys", null),
	            new SystemProperty("qemu.sf.fake_camera", null),
	            new SystemProperty("qemu.sf.lcd_density", null),
	            new SystemProperty("ro.bootloader", "unknown"),
	            new SystemProperty("ro.bootmode", "unknown"),
	            new SystemProperty("ro.hardware", "goldfish"),
	            new SystemProperty("ro.kernel.android.qemud", null),
	            new SystemProperty("ro.kernel.qemu.gles", null),
	            new SystemProperty("ro.kernel.qemu", "1"),
	            new SystemProperty("ro.product.device", "generic"),
	            new SystemProperty("ro.product.model", "sdk"),
	            new SystemProperty("ro.product.name", "sdk"),
	            new SystemProperty("ro.serialno", null)
	    };

	    private static int threshold = 5;

	    /**
	     * Stops at the first path that exists; if none exists, the result stays false.
	     */
	    public static boolean hasQemuSockets() {
	    	boolean has = false;
	    	for (String s:qemuSockets){
	    		if (new File(s).exists()) {
	    			has = true;
	    			break;
	    		}
	    	}
	    	return has;
	    }

	    public static boolean hasEmulatorPhoneNumber(Context context) {
	    	boolean has = false;
	        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        // Some phone numbers (such as 15555215554, 15555215556, etc.) have been hard coded in emulator
	        if(!PermissionUtil.checkPermission(context, Manifest.permission.READ_SMS)
                    && !PermissionUtil.checkPermission(context, "android.permission.READ_PHONE_NUMBERS")
                    && !PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
	            return has;
            }
	        // Reached when any one of the three permissions is held. A null number matches no
	        // entry. A number the platform refuses (Android 11 and later with only phone-state
	        // permission) is no match either.
	        String phoneNumber;
	        try {
	            phoneNumber = telephonyManager.getLine1Number();
	        } catch (SecurityException e) {
	            return has;
	        }
	        for (String number:emulatorPhoneNumbers){
	        	if (number.equalsIgnoreCase(phoneNumber)) {
	        		has = true;
	        		break;
	        	}
	        }
	        return has;
	    }

	    public static boolean hasQemuFiles() {
	    	boolean has = false;
	    	for (String s:qemuFiles){
	    		if (new File(s).exists()) {
	    			has = true;
	    			break;
	    		}
	    	}
	    	return has;
	    }

	    /**
	     * Needs only READ_PHONE_STATE, unlike hasEmulatorPhoneNumber, which accepts any of three
	     * permissions. A null id matches no entry, because equalsIgnoreCase returns false for
	     * null.
	     */
	    public static boolean hasEmulatorDeviceId(Context context) {
	    	boolean has = false;
	        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        // Some device ids (such as 000000000000000, e21833235b6eef10) have been hard coded in emulator

            if(!PermissionUtil.checkPermission(context, "android.permission.READ_PHONE_STATE")){
                return has;
            }
	        String deviceId = Stack.getDeviceId(telephonyManager);
	        for (String id:emulatorDeviceIds){
	        	if (id.equalsIgnoreCase(deviceId)) {
	        		has = true;
	        		break;
	        	}
	        }
	        return has;
	    }

	    public static boolean hasGenymotionSockets() {
	    	boolean has = false;
	    	for (String s:genymotionSockets){
	    		if (new File(s).exists()) {
	    			has = true;
	    			break;
	    		}
	    	}
	    	return has;
	    }

	    /**
	     * Same pattern as hasEmulatorDeviceId, but a SecurityException from getSubscriberId is
	     * caught here and reported as no match.
	     */
	    public static boolean hasEmulatorImsi(Context context) {
	    	boolean has = false;
	        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        // Some fake IMSIs have been hard coded in emulator (such as 310260000000000)

            if(!PermissionUtil.checkPermission(context, "android.permission.READ_PHONE_STATE")){
                return has;
            }
	        // A null subscriber id matches no entry. Android 10 and later refuse it to ordinary
	        // apps, which is no match either.
	        String subscriberId;
	        try {
	            subscriberId = telephonyManager.getSubscriberId();
	        } catch (SecurityException e) {
	            return has;
	        }
	        for (String imsi:emulatorImsis){
	        	if (imsi.equalsIgnoreCase(subscriberId)) {
	        		has = true;
	        		break;
	        	}
	        }
	        return has;
	    }

	    // Looks for emulator kernel keywords in /proc files
	    public static boolean hasQemuCpuKeyword() {
	    	// Each file is read with a single read call into a 1024-byte buffer, so a keyword
	    	// after what that call returns is missed. Bytes left unfilled stay zero and become NUL
	    	// characters, which indexOf passes over. If the read throws, the buffer stays all zero
	    	// and that file matches nothing.
	    	File[] files= {new File("/proc/tty/drivers"), new File("/proc/cpuinfo")};
	    	for (File file:files){
	    		if (file.exists() && file.canRead()) {
		    		byte[] data = new byte[1024];
		    		try {
		    			InputStream inStream = new FileInputStream(file);
						inStream.read(data);
		    			inStream.close();
		    		}catch (Exception e){
		    			e.printStackTrace();
		    		}

		    		String cpuInfo = new String(data);
		    		for (String keyword:cpuKeywords){
		    			int index = cpuInfo.indexOf(keyword);
		    			if(index != -1) {
		    				return true;
		    			}
		    		}

	    		}
	    	}
	    	return false;
	    }

	    /**
	     * Compares only Build fields and ignores the context. Any single exact match returns true;
	     * for example, MODEL "sdk" alone is enough even when every other field looks like a real
	     * device.
	     */
	    public static boolean hasEmulatorBuildProps(Context context) {
	    	String board = android.os.Build.BOARD;
	        String brand = android.os.Build.BRAND;
	        String device = android.os.Build.DEVICE;
	        String hardware = android.os.Build.HARDWARE;
	        String model = android.os.Build.MODEL;
	        String product = android.os.Build.PRODUCT;

	        if (board.compareTo("unknown") == 0) return true;
	        if (brand.compareTo("generic") == 0) return true;
	        if (device.compareTo("generic") == 0) return true;
	        if (model.compareTo("sdk") == 0) return true;
	        if (product.compareTo("sdk") == 0) return true;
	        if (hardware.compareTo("goldfish") == 0) return true;

	        return false;
	    }

	    /**
	     * isDebugging can throw IOException when it closes the reader; any exception here yields
	     * false.
	     */
	    public static boolean hasDebugger(Context context) {
            boolean debugging = false;
	        try{
                debugging = DebugDetector.isDebugging(context);
            }catch (Exception e){
                e.printStackTrace();
            }
	        return debugging;
	    }

}
