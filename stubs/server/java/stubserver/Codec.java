// Stand-in server side of the app's request/response codec (BaseUtils.McryptEncrypt/McryptDecrypt), both ways.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;
import java.util.concurrent.ThreadLocalRandom;

public final class Codec {
    private static final Base64.Encoder ENC = Base64.getMimeEncoder(76, new byte[]{'\n'});

    // Same output as android.util.Base64.DEFAULT: 76-char lines joined by \n and a trailing \n.
    static String b64(byte[] b) {
        return ENC.encodeToString(b) + "\n";
    }

    public static String encode(String plain) {
        String b1 = b64(plain.getBytes(StandardCharsets.UTF_8));
        String md5;
        try {
            md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b1.getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        int n = 3 + ThreadLocalRandom.current().nextInt(7);
        String b2 = b64((b1.substring(0, n) + md5 + b1.substring(n)).getBytes(StandardCharsets.ISO_8859_1));
        return b2.substring(0, 7) + n + b2.substring(7);
    }

    // Lenient like the app's decoder: characters outside the alphabet (newlines) are skipped; null when it cannot decode.
    public static String decode(String in) {
        if (in == null || in.length() <= 20 || !Character.isDigit(in.charAt(7))) return null;
        try {
            int n = in.charAt(7) - '0';
            String mid = new String(Base64.getMimeDecoder().decode(in.substring(0, 7) + in.substring(8)), StandardCharsets.ISO_8859_1);
            mid = mid.substring(0, n) + mid.substring(n + 32);
            return new String(Base64.getMimeDecoder().decode(mid), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
