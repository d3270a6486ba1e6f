/*
 * Tests the signed-in user's own content: uploading, viewing and deleting photos, the Person tab
 * summary and its links, changing the avatar, the gifts received, and the placeholders of empty
 * lists. The photo flow goes in a fixed order. A tap opens the photo sheet (a grid cell or the
 * avatar). gallery() then chooses the gallery, and pick() hands back chosen files through the
 * picker's result listener. deleteCell() long-presses a grid cell and chooses the first item of
 * the dialog that opens. Results are checked in three places: the grid, the user cache and the
 * server's user info.
 */
package com.renvivel.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.Image;
import com.dratelor.publicutils.entity.User;
import com.giveme.livt.R;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvivel.account.AvatarTest;
import com.renvivel.View.BuyActivity;
import com.renvivel.View.BuyzuanshiActivity;
import com.renvivel.View.EditUserInfoActivity;
import com.renvivel.View.FollowActivity;
import com.renvivel.View.HeimingdanActivity;
import com.renvivel.View.MainActivity;
import com.renvivel.View.MygiftsActivity;
import com.renvivel.View.PhotosActivity;
import com.renvivel.View.PhotosViewActivity;
import com.renvivel.View.SettingActivity;
import com.renvivel.View.TiaojianActivity;
import com.renvivel.View.ZuijinlaifangActivity;
import com.renvivel.fragment.PersonFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.luck.picture.lib.utils.DoubleUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 11-13: my photos, my summary on the Person tab and its avatar, the gifts I received. */
public class MineTest extends SocialTest {

    /** The user grants the permissions and taps the gallery in the photo sheet, a while after the screen opened. */
    static void gallery() throws Exception {
        setStatic(DoubleUtils.class, "lastClickTime", 0L); // the picker's double-tap guard is static: a new process starts at 0
        // Grants the permissions first. The looper is then advanced one second so the tap comes
        // well after the screen opened.
        grant();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        popup().findViewById(R.id.btn_photo).performClick();
    }

    /** The files picked in PictureSelector's gallery reach the screen through the listener it gave the picker. */
    static void pick(String... names) throws Exception {
        // Writes one small file per name into the app's cache directory. Each is labelled
        // image/jpeg, although its content is only text.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String n : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), n);
            Files.write(f.toPath(), ("photo " + n).getBytes());
            list.add(LocalMedia.generateLocalMedia(f.getPath(), "image/jpeg"));
        }
        // Calls the listener kept in PictureSelector's config. This needs the picker to have been
        // opened by gallery() first.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(list);
    }

    static void deleteCell(GridView grid, int position) {
        // The long press opens an AlertDialog list. Item 0 is chosen, which the tests use as
        // delete.
        grid.getChildAt(position).findViewById(R.id.image).performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
    }

    @Test
    public void photosUploadViewAndDelete() throws Exception {
        PhotosActivity p = start(PhotosActivity.class);
        GridView grid = view(p, R.id.PhotosView);
        // Cell 0 opens the photo sheet. The grid always has one cell more than the user has
        // photos, so two photos give three cells.
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        gallery();
        pick("a.jpg", "b.jpg");
        awaitToast(p.getString(R.string.yishangchuan));
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(2, UserCache.getUser().getListImage().size());
        assertEquals(2, userInfo(me.getId()).getJSONArray("listImage").size());
        // Lets the grid lay out the new cells before one of them is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Cell 2 is the second photo, so the viewer gets position 1 (the cell index minus one) and
        // a list of both photos.
        grid.getChildAt(2).findViewById(R.id.image).performClick();
        Intent full = awaitStarted(p);
        assertEquals(PhotosViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("position", -1));
        assertEquals(2, full.getStringArrayListExtra("photolist").size());
        // Deleting cell 1, the first photo, leaves two cells and one photo in the cache and on the
        // server.
        deleteCell(grid, 1);
        awaitToast(p.getString(R.string.chenggong));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, UserCache.getUser().getListImage().size());
        assertEquals(1, userInfo(me.getId()).getJSONArray("listImage").size());
    }

    @Test
    public void photoFromTheCameraIsUploaded() {
        grant();
        PhotosActivity p = start(PhotosActivity.class);
        ((GridView) view(p, R.id.PhotosView)).getChildAt(0).findViewById(R.id.image).performClick();
        popup().findViewById(R.id.btn_camera).performClick();
        // The camera result is delivered by AvatarTest.shoot.
        AvatarTest.shoot(p);
        awaitToast(p.getString(R.string.yishangchuan));
        assertEquals(1, userInfo(me.getId()).getJSONArray("listImage").size());
    }

    @Test
    public void deletingAPhotoTheServerDoesNotHaveShowsItsAnswer() {
        // Puts a photo with an id that is unknown to the server into the cache before the screen
        // opens.
        User cached = UserCache.getUser();
        Image gone = new Image();
        gone.setId("424242");
        gone.setImageUrl("http://media.example/u/gone.jpg");
        cached.setListImage(new ArrayList<>(List.of(gone)));
        UserCache.setUserCache(cached);
        PhotosActivity p = start(PhotosActivity.class);
        GridView grid = view(p, R.id.PhotosView);
        deleteCell(grid, 1);
        // The server's error text is shown as a toast.
        awaitToast("找不到這張照片");
        // The failed delete leaves both the grid (the sheet cell plus one photo) and the cache
        // unchanged.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, UserCache.getUser().getListImage().size());
    }

    @Test
    public void personTabShowsMySummaryOpensItsRowsAndChangesMyAvatar() throws Exception {
        MainActivity main = start(MainActivity.class);
        tab(main, R.id.navigation_person);
        View person = MainTest.fragment(main, PersonFragment.class).getView();
        // These are the sign-in user's fixture values, and they are not a VIP: 0 days and 0
        // diamonds.
        assertEquals("小美\n", texts(person.findViewById(R.id.nickname_TextView)));
        assertEquals("25歲\t\t臺北\n", texts(person.findViewById(R.id.memo_TextView)));
        assertEquals("ID:" + me.getId() + "\n", texts(person.findViewById(R.id.uid_TextView)));
        assertEquals("0天", ((TextView) person.findViewById(R.id.vip_TextView)).getText().toString());
        assertEquals("0個", ((TextView) person.findViewById(R.id.zuanshi_TextView)).getText().toString());
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i]. A new row
        // needs an entry in both, at the same index.
        int[] rows = {R.id.yonghuziliao_LinearLayout, R.id.text_xiugai, R.id.kaitonghuyuan_LinearLayout, R.id.vip_LinearLayout,
                R.id.zuanshichongzhi_LinearLayout, R.id.zuanshi_LinearLayout, R.id.wodexiangce_LinearLayout, R.id.wodeguanzhu_LinearLayout,
                R.id.zuijinlaifang_LinearLayout, R.id.jiaoyoushezhi_LinearLayout, R.id.sheding_LinearLayout, R.id.wodeliwu_LinearLayout, R.id.heimingdan_LinearLayout};
        Class<?>[] screens = {EditUserInfoActivity.class, EditUserInfoActivity.class, BuyActivity.class, BuyActivity.class,
                BuyzuanshiActivity.class, BuyzuanshiActivity.class, PhotosActivity.class, FollowActivity.class,
                ZuijinlaifangActivity.class, TiaojianActivity.class, SettingActivity.class, MygiftsActivity.class, HeimingdanActivity.class};
        for (int i = 0; i < rows.length; i++) {
            person.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), awaitStarted(main).getComponent().getClassName());
        }
        // The avatar uses the same sheet, gallery and pick flow as the photos screen.
        person.findViewById(R.id.ivUserAvatar_CircleImageView).performClick();
        gallery();
        pick("me.jpg");
        awaitToast(main.getString(R.string.yishangchuan));
        // The cached icon URL must equal the image URL the server stored.
        assertEquals(userInfo(me.getId()).getJSONObject("image").getString("imageUrl"), UserCache.geticoUrl());
    }

    @Test
    public void giftsIReceivedShowAndPlay() {
        User zhe = login("100002");
        // Two gifts of type 1 from the same sender.
        for (int i = 0; i < 2; i++) postAs(zhe, "Msg/sendgift", new JSONObject().fluentPut("touid", me.getId()).fluentPut("typeid", "1"));
        MygiftsActivity g = start(MygiftsActivity.class);
        GridView grid = view(g, R.id.shoudaoGrid);
        await(() -> grid.getChildCount() > 0);
        // The two gifts are grouped into a single cell with a count of 2.
        assertEquals("玫瑰 X2\n", texts(grid));
        assertEquals(View.GONE, view(g, R.id.meiyoushoudao).getVisibility());
        // Tapping the cell plays the gift animation.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        await(() -> view(g, R.id.svga_gift).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyListsShowTheirPlaceholders() {
        // The signed-in user has no follows, no visitors and no gifts, so all three screens show
        // their empty state.
        FollowActivity f = start(FollowActivity.class);
        ZuijinlaifangActivity z = start(ZuijinlaifangActivity.class);
        MygiftsActivity g = start(MygiftsActivity.class);
        await(() -> view(f, R.id.no_msg).getVisibility() == View.VISIBLE && view(z, R.id.no_msg).getVisibility() == View.VISIBLE
                && view(g, R.id.meiyoushoudao).getVisibility() == View.VISIBLE);
        // Each empty screen also hides its list.
        assertEquals(View.GONE, view(f, R.id.message_swipe_refresh_widget).getVisibility());
        assertEquals(View.GONE, view(z, R.id.message_swipe_refresh_widget).getVisibility());
        assertEquals(View.GONE, view(g, R.id.shoudaoGrid).getVisibility());
    }
}
