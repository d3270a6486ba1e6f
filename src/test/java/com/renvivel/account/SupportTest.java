/*
 * Tests the support paths: contacting support with photos, feedback, the update check and the
 * About screen. pickPhoto imitates the gallery by writing a file into the cache directory and
 * feeding its Uri back to the screen as the chooser's result. Submitted support tickets are read
 * back from the server's stored "tickets" records, indexed from the count taken before submitting.
 * Success and error messages are awaited as dialogs on the support screen and as toasts elsewhere.
 */
package com.renvivel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.renvivel.R;
import com.renvivel.View.AboutActivity;
import com.renvivel.View.FankuiActivity;
import com.renvivel.View.LianxiwomenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** J17-J20: contact support with photos, feedback, the update check and the About screen. */
public class SupportTest extends AccountTest {

    /** Add photo -> gallery; the picker's answer comes back through the screen's own result path. */
    static void pickPhoto(LianxiwomenActivity a, String name) throws Exception {
        click(a, R.id.addphotos);
        popup().findViewById(R.id.btn_photo).performClick();
        // The photo button has to have started a chooser intent, which is then answered below.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File f = new File(a.getCacheDir(), name);
        // Each file gets distinct content, built from its name.
        Files.write(f.toPath(), ("photo " + name).getBytes());
        // The result goes back through the screen's own result handling, exactly as a real
        // picker's answer would.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        long t = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() > t); // the screen keys photos by the millisecond
    }

    static List<JSONObject> tickets() {
        return stored("tickets");
    }

    @Test
    public void contactSupportWithThreePhotos() throws Exception {
        String uid = signIn("小芸", "1").getId();
        // Permissions are granted before the photo button is used.
        grant();
        LianxiwomenActivity a = open(settings(), R.id.youxiang_LinearLayout, LianxiwomenActivity.class);
        type(a, R.id.editText_content, "無法上傳照片");
        type(a, R.id.email_EditText, "yun@mail.example");
        for (int i = 1; i <= 3; i++) pickPhoto(a, "p" + i + ".jpg");
        assertEquals(3, ((GridView) view(a, R.id.PhotosView)).getAdapter().getCount());
        assertEquals(3, a.photosfilesMap.size());
        // A fourth add shows a dialog and starts no picker, which caps the photos at three.
        click(a, R.id.addphotos);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Counting first makes tickets().get(before) the new ticket, however many tickets existed
        // earlier.
        int before = tickets().size();
        click(a, R.id.tijiao);
        awaitDialog(str(R.string.yitijiao));
        JSONObject t = tickets().get(before);
        assertEquals(uid, t.getString("uid"));
        assertEquals("無法上傳照片", t.getString("content"));
        assertEquals("yun@mail.example", t.getString("email"));
        assertEquals(3, t.getJSONArray("photos").size());
        // A successful submit clears the text and the chosen photos.
        assertEquals("", texts(view(a, R.id.editText_content)).trim());
        assertEquals(0, a.photosfilesMap.size());
    }

    @Test
    public void supportNeedsContentAndSendsTextAlone() throws Exception {
        signIn("阿傑", "0");
        LianxiwomenActivity a = start(LianxiwomenActivity.class);
        click(a, R.id.tijiao);
        // An empty submit is refused with a dialog, before any ticket is stored.
        awaitDialog(str(R.string.neirongbunengliukong));
        int before = tickets().size();
        type(a, R.id.editText_content, "請問如何儲值");
        click(a, R.id.tijiao);
        awaitDialog(str(R.string.yitijiao));
        assertEquals(before + 1, tickets().size());
        // Text with no photos is sent, with an empty photos array.
        assertEquals(0, tickets().get(before).getJSONArray("photos").size());
    }

    @Test
    public void aboutShowsVersionAndSupportMailChecksUpdatesAndTakesFeedback() {
        signIn("小潔", "1");
        AboutActivity about = open(settings(), R.id.guanyuwomen_LinearLayout, AboutActivity.class);
        assertEquals("V1.0.3", texts(view(about, R.id.version)).trim());
        // The support address follows the label with no space between them.
        assertEquals(str(R.string.kefuyouxiang) + "support@mail.example", texts(view(about, R.id.myemail)).trim());

        click(about, R.id.banbenshengji_LinearLayout);
        // The progress view main3 is visible while the update check runs, and hidden after the
        // toast.
        assertEquals(View.VISIBLE, view(about, R.id.main3).getVisibility());
        awaitToast(str(R.string.dangqianyishizuixin));
        assertEquals(View.GONE, view(about, R.id.main3).getVisibility());

        FankuiActivity fankui = open(about, R.id.fankui_LinearLayout, FankuiActivity.class);
        // Whitespace alone counts as empty feedback.
        type(fankui, R.id.editText_jiaoyouxuanyan, "   ");
        click(fankui, R.id.tijiao);
        awaitToast(str(R.string.fankuibunengweikong));
        type(fankui, R.id.editText_jiaoyouxuanyan, "介面很好用");
        click(fankui, R.id.tijiao);
        awaitToast(str(R.string.fankuiyishoudao));
        // Accepted feedback clears the input.
        assertEquals("", texts(view(fankui, R.id.editText_jiaoyouxuanyan)).trim());
    }
}
