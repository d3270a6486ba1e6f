/*
 * Provides one process-wide object whose grid click listener serves both emotion grids and gift
 * grids, choosing the branch by the clicked grid's adapter type. Emotion clicks edit the EditText
 * given to attachToEditText. Gift clicks mark a single gift as selected and write its description
 * and id into the TextViews given to attachTogiftText. The listener reads these fields when a
 * click happens, so the matching attach call must come before any tap.
 */
package com.renvivel.chat.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivel.chat.adapter.EmotionGridViewAdapter;
import com.renvivel.chat.adapter.GiftGridViewAdapter;
import com.dratelor.publicutils.entity.GiftBean;

import java.util.List;

public class GlobalOnItemClickManagerUtils {

    private static Context mContext;

    private EditText mEditText;
    private static GlobalOnItemClickManagerUtils instance;
    private TextView giftText;
    private TextView giftId;

    /**
     * Every call replaces the static mContext, even when the instance already exists, so emotion
     * text is rendered with the context of the most recent caller.
     */
    public static GlobalOnItemClickManagerUtils getInstance(Context context){
        mContext = context;
        if(instance==null){
            synchronized (GlobalOnItemClickManagerUtils.class){
                if(instance == null) {
                    instance = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }

    public void attachToEditText(EditText editText){
        this.mEditText = editText;
    }

    /**
     * A later call replaces the earlier targets, so clicks update only the labels attached most
     * recently.
     */
    public void attachTogiftText(TextView giftText,TextView giftId){
        this.giftText = giftText;
        this.giftId = giftId;
    }

    /**
     * Each call returns a new listener object, but all of them read the same fields of the
     * singleton.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener(){
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Adapter adapter = parent.getAdapter();
            if (adapter instanceof EmotionGridViewAdapter) {
                EmotionGridViewAdapter emotionGridViewAdapter = (EmotionGridViewAdapter) adapter;
                // The last cell acts as a delete key and sends a KEYCODE_DEL key-down event; with
                // 21 cells, position 20 deletes.
                if (position == emotionGridViewAdapter.getCount() - 1) {
                    mEditText.dispatchKeyEvent(
                            new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    String emojiStr = emotionGridViewAdapter.getItem(position);
                    int index = mEditText.getSelectionStart();
                    StringBuilder stringBuilder = new StringBuilder(mEditText.getText().toString());

                    // The code is inserted at the cursor. For example, text "ab" with the cursor
                    // at 1 and code "[x]" becomes "a[x]b", and the cursor moves to 1 + 3 = 4.
                    stringBuilder.insert(index, emojiStr);

                    mEditText.setText(Utils.getEmotionContent(mContext, mEditText, stringBuilder.toString()));
                    mEditText.setSelection(index + emojiStr.length());
                }
            } else if(adapter instanceof GiftGridViewAdapter){
                    GiftGridViewAdapter giftGridViewAdapter = (GiftGridViewAdapter) adapter;
                    List<GiftBean> alldata = giftGridViewAdapter.getAllData();
                    // Only this page adapter's gifts are cleared, so gifts on other pages keep
                    // whatever selection flag they had.
                    for (int i=0;i<giftGridViewAdapter.getCount();i++){
                        if (i!=position){
                            alldata.get(i).setSelected(0);
                        }
                    }
                    alldata.get(position).setSelected(1);
                    giftGridViewAdapter.ReplaceData(alldata);
                    StringBuffer giftstr = new StringBuffer();
                    giftstr.append("你選擇了"+alldata.get(position).getTitle()+",");
                    giftstr.append("價值"+alldata.get(position).getPrice()+"鑽石\t\t");
                    giftText.setText(giftstr.toString());
                    // The fragment's send button reads this id back to find the gift in its list.
                    giftId.setText(String.valueOf(alldata.get(position).getId()));
                }
            }
        };
    }
}
