/*
 * Wraps one SharedPreferences file named share_data with typed read and write helpers, and each
 * read supplies a default when the key is absent. Named accessors built on these helpers keep
 * flags such as first launch, the new-user dialog and ad settings; first launch, the new-user
 * dialog and ad display read true until written. saveObject stores Serializable objects as
 * uppercase hex text of their Java serialization, and readObject decodes that text back through
 * StringToBytes.
 */
package com.obraren.business.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SpUtils {

    public static final String FILE_NAME = "share_data";

    private static final String keyFirstLaunch = "key_first_launch";
    private static final String keyNewUserDialog = "key_new_user_dialog";

    /** 是否展示广告，默认展示 */
    private static final String keyIsShow = "key_is_show";

    private static final String keyAdPos = "key_ad_pos";

    /** 聚合广告是否展示过，间隔多长时间才展示一次 */
    private static final String keyOutsideAdShowInterval = "key_outside_ad_show_interval";
    /** 点击聚合广告的跳转类型 */
    private static final String keyOutsideAdJumpType = "key_outside_ad_jump_type";
    /** 点击聚合广告的跳转地址 */
    private static final String keyOutsideAdJumpUrl = "key_outside_ad_jump_url";
    /** 聚合广告跳过时间次数 */
    private static final String keyOutsideAdTimeInterval = "key_outside_ad_time_interval";


    /**
     * String 转 byte数组
     */
    public static byte[] StringToBytes(String str) {
        // 将字符串都变为大写，因为这里使用的16进制大小写等效
        str = str.toUpperCase().trim();

        // 如果是奇数，直接返回
        if (str.length() % 2 != 0) {
            // Each byte takes two characters, so odd-length input gives null, and so does any
            // character outside 0-9 and A-F after upper-casing.
            return null;
        }
        byte[] bytes = new byte[str.length() / 2];
        int i = 0;
        while (i < str.length()) {
            int firstChar = str.charAt(i);

            int secondChar;

            // 0-9
            if (firstChar >= '0' && firstChar <= '9') {
                firstChar -= '0';

            } else if (firstChar >= 'A' && firstChar <= 'F') {
                // Subtracting 'A' - 10 maps 'A' to 10 and 'F' to 15.
                firstChar -= 'A' - 10;

            } else {// 既不是0-9，也不在 A-F的范围
                return null;
            }
            firstChar *= 16;
            // 切换到下一个char
            i++;
            secondChar = str.charAt(i);
            // 0-9
            if (secondChar >= '0' && secondChar <= '9') {
                secondChar -= '0';

            } else if (secondChar >= 'A' && secondChar <= 'F') {
                secondChar -= 'A' - 10;
            } else {
                return null;
            }

            // i now points at the pair's second character, an odd index, so i / 2 is the pair's
            // byte slot: "1F" gives 1 * 16 + 15 = 31 at slot 0, and "FF" gives 255, stored as byte
            // -1.
            bytes[(i) / 2] = (byte) (firstChar + secondChar);
            i++;
        }
        return bytes;
    }

    private static SharedPreferences getPreferences() {
        // MODE_MULTI_PROCESS makes the platform check for changes made by another process when the
        // file is fetched again.
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * 把字节转变成16进制
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(bytes.length);
        int i = 0;
        while (i < bytes.length) {
            // 整数转成十六进制表示
            String hexString = Integer.toHexString(bytes[i] & 0xFF);
            if (hexString.length() < 2) {
                // Single-digit values get a leading zero, so 10 becomes 0A and every byte takes
                // exactly two characters, the pairs StringToBytes expects.
                buffer.append(0);

            }
            buffer.append(hexString.toUpperCase());
            i++;
        }
        return buffer.toString();
    }

    public static boolean getKeyAdIsShow() {
        return readBoolean(keyIsShow, true);
    }

    public static String getKeyAdPos() {
        return readString(keyAdPos);
    }

    /**
     * 获取开屏广告聚合广告是否展示过，间隔多长时间才展示一次
     * <p>默认0</p>
     */
    public static long getKeyAdShowInterval() {
        return getPreferences().getLong(keyOutsideAdShowInterval, 0);
    }

    /**
     * 获取聚合广告跳过时间
     */
    public static long getKeyAdTimeInterval() {
        return getPreferences().getLong(keyOutsideAdTimeInterval, 0);
    }

    /**
     * 获取开屏广告聚合广告点击后跳转类型
     * <p>默认0</p>
     */
    public static long getKeyOutsideAdJumpType() {
        // The value is read as an int, the type setKeyOutsideAdJumpType writes, and widened to
        // long on return; getLong on an int value would throw ClassCastException.
        return getPreferences().getInt(keyOutsideAdJumpType, 0);
    }

    /**
     * 获取开屏广告聚合广告点击后跳转地址
     * <p>默认""</p>
     */
    public static String getKeyOutsideAdJumpUrl() {
        return getPreferences().getString(keyOutsideAdJumpUrl, "");
    }

    public static boolean isFirstLaunch() {
        // Reads true until setFirstLaunch(false) is stored, so a fresh install counts as a first
        // launch.
        return readBoolean(keyFirstLaunch, true);
    }

    public static boolean readBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static boolean readBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static int readInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static int readInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static long readLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    /**
     * 读取obj
     */
    public static Object readObject(String key) {

        ObjectInputStream in = null;
        try {
            SharedPreferences sp = getPreferences();
            // An absent key or empty stored text returns null, and IOException or
            // ClassNotFoundException from deserializing is caught and also gives null.
            if (sp.contains(key)) {

                String string = sp.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;

                } else {
                    // 将16进制的数据转为数组，准备反序列化
                    byte[] bs = StringToBytes(string);
                    // Reverses saveObject: the hex text becomes bytes, then Java deserialization
                    // rebuilds the stored object.
                    ByteArrayInputStream is = new ByteArrayInputStream(bs);
                    in = new ObjectInputStream(is);
                    return in.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String readString(String key) {
        return getPreferences().getString(key, "");
    }

    /**
     * 清除单个
     */
    public static void remove(String key) {
        // apply changes the in-memory value at once and writes to disk in the background; the
        // write helpers below behave the same way.
        getPreferences().edit().remove(key).apply();
    }

    /**
     * 清除所有数据
     */
    public static void removeAll(Context context) {
        // Clears every key in share_data, including those written through other accessors.
        getPreferences().edit().clear().apply();
    }

    /**
     * 保存对象 ，用 本来的io流和 16进制的方式
     */
    public static void saveObject(String key, Object object) {

        try {
            // 保存对象
            SharedPreferences.Editor sharedata = getPreferences().edit();
            // 先将序列化结果写到byte缓存中，其实就分配一个内存空间
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The object must implement Serializable; otherwise writeObject throws
            // NotSerializableException, an IOException caught below, and nothing is saved.
            ObjectOutputStream os = new ObjectOutputStream(bos);
            // 将对象序列化写入byte缓存
            os.writeObject(object);
            // 将序列化的数据转为16进制保存
            String bytesToHexString = bytesToHexString(bos.toByteArray());
            // 保存该16进制数组
            sharedata.putString(key, bytesToHexString);
            // commit writes synchronously, unlike the apply-based writers, so the value is on disk
            // before this method returns.
            sharedata.commit();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    public static void setFirstLaunch(boolean isFirstLaunch) {
        writeBoolean(keyFirstLaunch, isFirstLaunch);
    }

    /**
     * 设置是否展示广告
     */
    public static void setKeyAdIsShow(boolean isShow) {
        writeBoolean(keyIsShow, isShow);
    }

    public static void setKeyAdPos(String pos) {
        writeString(keyAdPos, pos);
    }

    /**
     * 设置间隔时间
     */
    public static void setKeyAdShowInterval(long intervalTime) {
        writeLong(keyOutsideAdShowInterval, intervalTime);
    }

    /**
     * 设置聚合第三方广告时间间隔
     */
    public static void setKeyAdTimeInterval(long intervalTime) {
        writeLong(keyOutsideAdTimeInterval, intervalTime);
    }

    /**
     * 设置开屏广告聚合广告点击后跳转类型
     * <p>默认0</p>
     */
    public static void setKeyOutsideAdJumpType(int type) {
        writeInt(keyOutsideAdJumpType, type);
    }

    /**
     * 设置开屏广告聚合广告点击后跳转地址
     * <p>默认""</p>
     */
    public static void setKeyOutsideAdJumpUrl(String url) {
        writeString(keyOutsideAdJumpUrl, url);
    }

    public static void setNewUserDialog(boolean isShown) {
        writeBoolean(keyNewUserDialog, isShown);
    }

    public static boolean showNewUserDialog() {
        return readBoolean(keyNewUserDialog, true);
    }

    public static void writeBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void writeInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void writeLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void writeString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
