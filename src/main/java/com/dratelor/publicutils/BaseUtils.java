/*
 * Helpers for email checks, a reversible string scrambling used for server payloads, MD5 hashing,
 * a device identifier, JSON flattening and SKU lookup. PutServerData and GetServerResout are thin
 * wrappers over McryptEncrypt and McryptDecrypt. Both of those rely on toMD5 producing exactly 32
 * characters. The methods share no state.
 */
package com.dratelor.publicutils;

import android.util.Base64;

import com.dratelor.publicutils.billing.PayInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUtils {

    public static boolean isEmail(String email){
        if (null==email || "".equals(email)) return false;
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regex);
    }
    public static String GetServerResout(String in) {
        return McryptDecrypt(in);
    }

    public static String PutServerData(String in) {
        return McryptEncrypt(in);
    }

    // Reverses McryptEncrypt: the digit at index 7 tells where the 32-char MD5 padding was inserted.
    public static String McryptDecrypt(String in) {
        // Inputs of 20 characters or fewer give null. A non-digit at index 7 makes parseInt throw,
        // and that exception is not caught here.
        if (in.length() > 20) {
            int file_head_cut_length = Integer.parseInt(in.substring(7,8));
            String strx = in.substring(0, 7) + in.substring(8, in.length());
            String strCutX = "";
            try {
                strCutX = new String(Base64.decode(strx.getBytes(), Base64.DEFAULT));
            } catch (Exception e) {
                return null;
            }
            // Removing 32 characters at the stored offset undoes the MD5 insertion; for example,
            // offset 4 keeps characters 0 to 3 and resumes at 36.
            strCutX = strCutX.substring(0, file_head_cut_length) + strCutX.substring(file_head_cut_length + 32, strCutX.length());
            try {
                strCutX = new String(Base64.decode(strCutX.getBytes(), Base64.DEFAULT));
            } catch (Exception e) {
                return null;
            }
            return strCutX;
        } else
            return null;
    }

    // Base64-encodes the input, inserts its MD5 at a random offset, encodes again and stores the offset at index 7.
    public static String McryptEncrypt(String input) {
        String out_add = "";
        String strx = new String(Base64.encode(input.getBytes(), Base64.DEFAULT));
        try {
            out_add = toMD5(strx);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            out_add = "3544ec02c4fa719beab84ae74671ffaa";
        }
        Random random = new Random();
        // nextInt(9) gives 0 to 8, and % 7 folds 7 and 8 to 0 and 1, so the offset is 3 to 9,
        // always one digit, which is why the decoder reads a single character. For example, 8
        // gives 3 + 1 = 4. A Base64 form shorter than the offset makes substring throw.
        int file_head_cut_length = 3 + random.nextInt(9) % 7;
        String strcut = strx.substring(0, file_head_cut_length) + out_add + strx.substring(file_head_cut_length, strx.length());
        strcut = new String(Base64.encode(strcut.getBytes(), Base64.DEFAULT));
        strcut = strcut.substring(0, 7) + String.valueOf(file_head_cut_length) + strcut.substring(7, strcut.length());
        return strcut;
    }

    public static String toMD5(String string) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            // Masking with 0xFF turns negative bytes into 0 to 255, so -1 becomes ff. A single
            // digit such as a is padded to 0a, so the result is always 32 lowercase hex
            // characters.
            String s = Integer.toHexString(hash[i] & 0xFF);
            if (s.length() < 2) {
                hex.append(0);
            }
            hex.append(s);
        }
        return hex.toString();
    }

    public static String getPid() {
        // "35" followed by thirteen digits, each a Build field's length mod 10, giving a
        // 15-character string whose hashCode fills the UUID's high bits.
        String m_szDevIDShort = "35"
                + (android.os.Build.BOARD.length() % 10)
                + (android.os.Build.BRAND.length() % 10)
                + (android.os.Build.CPU_ABI.length() % 10)
                + (android.os.Build.DEVICE.length() % 10)
                + (android.os.Build.DISPLAY.length() % 10)
                + (android.os.Build.HOST.length() % 10)
                + (android.os.Build.ID.length() % 10)
                + (android.os.Build.MANUFACTURER.length() % 10)
                + (android.os.Build.MODEL.length() % 10)
                + (android.os.Build.PRODUCT.length() % 10)
                + (android.os.Build.TAGS.length() % 10)
                + (android.os.Build.TYPE.length() % 10)
                + (android.os.Build.USER.length() % 10);
        String serial = null;
        try {
            // A missing field, a null SERIAL or an MD5 failure throws here and falls to the branch
            // below, which uses the literal "serial" for the low bits instead.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return toMD5(new UUID(m_szDevIDShort.hashCode(),
                    serial.hashCode()).toString());
        } catch (Exception exception) {
            try {
                return toMD5(new UUID(m_szDevIDShort.hashCode(),
                        "serial".hashCode()).toString());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // Only when MD5 is unavailable is the 36-character UUID text returned instead of a
                // 32-character hash.
                return new UUID(m_szDevIDShort.hashCode(),
                        "serial".hashCode()).toString();
            }
        }
    }

    public static Map<String, String> JsonToMap(String data) {
        JSONObject json_target = null;
        try {
             // On a parse error json_target stays null, and the null check in JsonToMapdigui then
             // leaves the map empty.
             json_target = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Stack<JSONObject> stack = new Stack<>();
        stack.push(json_target);
        Map<String,String> map=new HashMap<String, String>();
        JsonToMapdigui(stack,map);

        return map;
    }

    /**
     * Flattens nested objects into one map. Each child is pushed and then popped straight away by
     * the recursive call, so the stack never holds more than one entry. Keys repeated across
     * levels overwrite each other, and the later visit wins. Arrays and JSONObject.NULL are stored
     * as strings, e.g. {"a":1,"b":{"c":"x"}} gives a=1, c=x.
     */
    private static void JsonToMapdigui(Stack<JSONObject> stack, Map<String, String> map) {
        if (stack == null) return;
        JSONObject targetjson = stack.pop();
        if(targetjson==null) return;
        Iterator<String> iterator = targetjson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object json_object = null;
            try {
                json_object = targetjson.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json_object instanceof JSONObject) {
                JSONObject child = (JSONObject) json_object;
                stack.push(child);
                JsonToMapdigui(stack, map);
            } else {
                map.put(key, String.valueOf(json_object));
            }
        }

    }
    /**
     * Linear scan returning the first PayInfo whose SKU equals sku, or null when none does.
     */
    public  static PayInfo getPayFatherInfoBySku(String sku, List<PayInfo> listp) {
        for (PayInfo p : listp) {
            if (p.getSku().equals(sku)) {
                return p;
            }
        }
        return null;
    }
}
