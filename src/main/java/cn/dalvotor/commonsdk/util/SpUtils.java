/*
 * Adds to the inherited preference helpers one string kept in a file on external storage, which is
 * written and read through EncryptedFileStore.
 */
package cn.dalvotor.commonsdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * com.dalvotor.utils.SpUtils 的偏好读写，另加一个存于外部存储独立文件中的加密字符串（激活记录）
 */
public class SpUtils extends com.dalvotor.utils.SpUtils {

    private static String inFilePath() {
        // The path is rebuilt on every call from the current external storage root. ActivationTest
        // expects the stored value to contain the package name after activation.
        return Environment.getExternalStorageDirectory() + "/Android/data/examplesdk/ACTIVATE.DAT";
    }

    public static String getInFileValue() {
        return EncryptedFileStore.readFile(inFilePath());
    }

    public static void saveInFileValue(String value, Context context) {
        EncryptedFileStore.writeFile(value, inFilePath());
    }

    public static void CleanFile() {
        // Removes the file directly, without EncryptedFileStore; a file that is already missing
        // raises no error.
        new File(inFilePath()).delete();
    }
}
