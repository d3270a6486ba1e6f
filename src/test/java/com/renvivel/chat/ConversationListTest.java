/*
 * Checks the conversation list on the main screen: a received message shows a banner and a row
 * with the peer's name, text and a colored unread dot; the long-press popup clears or deletes a
 * conversation; and a deletion chosen before a newer message arrives still removes the row that
 * was pressed. dot walks a row's views to read the badge color, and row takes the view the layout
 * manager holds at a position.
 */
package com.renvivel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dratelor.publicutils.DbInstance;
import com.dratelor.publicutils.entity.User;
import com.giveme.livt.R;
import com.itingchunyu.badgeview.BadgeTextView;
import com.renvivel.View.MainActivity;

import org.junit.Test;

import java.time.Duration;

/** Job 1: the conversation list from received messages, its unread dot, opening, clearing and deleting a conversation. */
public class ConversationListTest extends ChatBase {

    /**
     * Depth-first search for a BadgeTextView; returns its background fill color, or 0 when no
     * badge is found or each badge found has color 0, so 0 also means no dot.
     */
    private static int dot(View row) {
        if (row instanceof BadgeTextView) return ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
        if (row instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
            int c = dot(((ViewGroup) row).getChildAt(i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static View row(MainActivity main, int i) {
        RecyclerView rv = view(main, R.id.message_rv);
        // findViewByPosition gives null for a position not laid out yet, which is why the tests
        // await a non-null row.
        return rv.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void receivedMessagesListedWithUnreadDotAndOpenChat() {
        MainActivity main = openMain("1");
        User amy = register("Amy", "1");
        imSend(amy, 1, "你好嗎", null);
        await(() -> String.valueOf(((android.widget.TextView) view(main, R.id.tiptitle_TextView)).getText()).equals("Amy" + main.getString(R.string.s_shuo) + "：你好嗎"));
        click(main, R.id.navigation_message);
        await(() -> row(main, 0) != null && texts(row(main, 0)).startsWith("Amy\n你好嗎\n"));
        // An unread conversation shows a 0xFFFF0000 dot; after the chat is opened the dot is
        // awaited to become 0xFFF3F3F3.
        assertEquals(0xFFFF0000, dot(row(main, 0)));
        row(main, 0).performClick();
        assertEquals(amy.getId(), shadowOf(main).getNextStartedActivity().getStringExtra("uid"));
        await(() -> dot(row(main, 0)) == 0xFFF3F3F3);
    }

    @Test
    public void clearThenDeleteConversation() {
        MainActivity main = openMain("1");
        User amy = register("Amy", "1"), leo = register("Leo", "1");
        imSend(amy, 1, "第一則", null);
        imSend(leo, 1, "第二則", null);
        click(main, R.id.navigation_message);
        await(() -> row(main, 1) != null);
        // Both messages arrive close together, so which peer sits on top is read from the row text
        // rather than assumed.
        String top = texts(row(main, 0)).startsWith("Amy") ? amy.getId() : leo.getId();
        row(main, 0).performLongClick();
        // btn_photo empties the conversation's messages but keeps its row, with an empty second
        // text line; btn_camera then deletes the row.
        popup().findViewById(R.id.btn_photo).performClick();
        assertTrue(DbInstance.DbgetMessagesList(top, 1, 10).isEmpty());
        await(() -> texts(row(main, 0)).split("\n")[1].isEmpty());
        row(main, 0).performLongClick();
        popup().findViewById(R.id.btn_camera).performClick();
        // The adapter holds one item more than there are conversations: 2 here with one
        // conversation left, matching the single box in the store.
        await(() -> ((RecyclerView) view(main, R.id.message_rv)).getAdapter().getItemCount() == 2);
        assertEquals(1, DbInstance.DbgetMessagesBoxList(me.getId(), 1, 10).size());
    }

    @Test
    public void deleteAfterANewMessageRemovesTheChosenConversation() throws Exception {
        MainActivity main = openMain("1");
        User amy = register("Amy", "1"), leo = register("Leo", "1");
        imSend(amy, 1, "第一則", null);
        click(main, R.id.navigation_message);
        await(() -> row(main, 0) != null);
        // The popup is opened on Amy's row before Leo's newer message pushes it down to second
        // place; the delete must still remove Amy.
        row(main, 0).performLongClick();
        Thread.sleep(1100); // Leo's message is a second newer, so his conversation goes on top
        imSend(leo, 1, "第二則", null);
        await(() -> ((RecyclerView) view(main, R.id.message_rv)).getAdapter().getItemCount() == 3);
        popup().findViewById(R.id.btn_camera).performClick();
        // One second of main-looper time lets the removal be applied before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ((RecyclerView) view(main, R.id.message_rv)).getAdapter().getItemCount());
        assertTrue(texts(row(main, 0)).startsWith("Leo\n"));
        assertEquals(leo.getId(), DbInstance.DbgetMessagesBoxList(me.getId(), 1, 10).get(0).getMsgBoxID());
    }
}
