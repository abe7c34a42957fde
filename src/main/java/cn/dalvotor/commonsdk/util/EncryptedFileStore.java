/*
 * Keeps one string in a fixed file on external storage. The string is encrypted on write and
 * decrypted on read with StringCipher and a fixed key. read and write use the Context only to
 * check the external-storage write permission on API 23 and later, then hand off to readFile and
 * writeFile. Both of those stop when storage is not mounted, and both call ensureFile so the
 * directory and file exist before the file is opened. Exceptions are swallowed: readFile returns
 * null, writeFile returns false, and write returns nothing.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class EncryptedFileStore {
	/**
	 * Returns null when storage is not mounted or the file does not exist. Returns an empty string
	 * when the file exists but the permission is missing on API 23 and later. Otherwise returns
	 * readFile's result.
	 */
	public static String read(Context context)
	{
		// The do/while(false) only gives a block that can be left early; it never loops.
		String rid = null;
		do
		{
			//判断是否安装了SD卡
			if(!isMounted())
				return rid;
			String fName = Environment.getExternalStorageDirectory() + "/Android/data/examplesdk/UTMA_C.DAT";
			File fData = new File(fName);
			if(fData.exists())
			{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					if(context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
						rid = "";
					}else{
						rid = readFile(fName);
					}
				}else{
					rid = readFile(fName);
				}
				
			}
		}
		while(false);
		return rid;
	}
	/**
	 * Joins all lines with their line breaks dropped, then decrypts the text; empty content comes
	 * back as "" without decrypting. If reading throws, rid stays null. If decrypt throws, rid
	 * keeps the raw file text that was assigned just before.
	 */
	public static String readFile(String fname)
	{
		String rid = null;
		do
		{
			if(!isMounted())
				break;
			// Creates an empty file when it is absent, so the first read of a fresh path yields ""
			// rather than null.
			ensureFile(fname);
			try {
				BufferedReader breader = new BufferedReader(new FileReader(new File(fname)));
				String str = "";
				StringBuffer strbuff = new StringBuffer();
				while ((str = breader.readLine()) != null) {
					strbuff.append(str);
				}
				breader.close();
				rid = strbuff.toString();
				if(rid != null && !rid.equals(""))
					rid = (new StringCipher()).decrypt(rid, "YOUR_16BYTE_KEY!");
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
		}
		while(false);
		return rid;
	}
	/**
	 * Writes only when storage is mounted and, on API 23 and later, the permission is granted. The
	 * break leaves the block, so nothing is written, and any exception is dropped.
	 */
	public static void write(Context context, String lastYuid)
	{		
		try
		{
			do
			{
				if(!isMounted())
					break;
				String fname = Environment.getExternalStorageDirectory() + "/Android/data/examplesdk/UTMA_C.DAT";
				File dirFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/examplesdk/");
				if(dirFile.exists())
					dirFile.mkdirs();
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					if(context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
						break;
					}else{
						writeFile(lastYuid, fname);
					}
				}else{
					writeFile(lastYuid, fname);
				}
			}
			while(false);
		}
		catch(Exception ex)
		{
			;
		}
	}
	//判断是否安装了SD卡
	private static boolean isMounted()
	{
		boolean isMount = false;
		try
		{
			// "mounted" is the literal value of Environment.MEDIA_MOUNTED.
			isMount = Environment.getExternalStorageState().equals("mounted");
		}
    	catch (Exception ex) {
    		ex.printStackTrace();
		}
		return isMount;
	}
	public static boolean writeFile(String data, String fname)
	{
		boolean isWriteData = false;
		do
		{
			//判断是否安装了SD卡
			if(!isMounted())
				break;
			ensureFile(fname);
			try
			{
				// Passing false to FileWriter truncates the file, so each write replaces the
				// previous content rather than adding to it.
				FileWriter writer = new FileWriter(new File(fname), false);
		    	writer.write((new StringCipher()).encrypt(data, "YOUR_16BYTE_KEY!"));
				writer.flush();
		        writer.close();		    
		        isWriteData = true;
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}	
		}
		while(false);
		return isWriteData;
	}
	/**
	 * The directory part runs up to and including the last "/", so ".../examplesdk/UTMA_C.DAT"
	 * gives ".../examplesdk/". It returns false in every case, and both callers ignore the result.
	 */
	private static boolean ensureFile(String fname)
	{
		try {
			 String path = fname.substring(0, fname.lastIndexOf("/") + 1);
			    File dir = new File(path);
			   if (!dir.exists() || !dir.isDirectory()) {// 不存在的路径
			    dir.mkdirs();
			   }
			   File file = new File(fname);
			   if (!file.exists() && !file.isFile()) {// 不存在的文件
			    file.createNewFile();
			   }
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}			
		return false;
	}
}
