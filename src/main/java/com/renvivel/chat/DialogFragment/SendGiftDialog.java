/*
 * Shows a gift picker dialog with a grid of gifts, a quantity stepper, and either a send button
 * with a balance row or a confirm button, chosen by the type string. It must be built through
 * newInstance, which supplies the gift list, preselected gift id, starting quantity, context and
 * listener as fields rather than as arguments. The grid adapter keeps a position-to-flag map and a
 * list of selected gifts in step, and each selected row it binds writes its title and price into
 * the header views. Either button passes the selected list and the quantity to the listener, then
 * dismisses. Many fields are static, so every instance shares them and the values from the latest
 * newInstance call win.
 */
package com.renvivel.chat.DialogFragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.giveme.livt.R;
import com.renvivel.Utils.AmountView;
import com.renvivel.View.BuyzuanshiActivity;
import com.dratelor.publicutils.cache.UserCache;
import com.dratelor.publicutils.entity.GiftBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义两个按钮的Dialog Fragment
 */

public class SendGiftDialog extends BaseDialogFragment {
    /**
     * Receives the chosen gifts and the quantity; when it is null the buttons only dismiss.
     */
    private OnSendGiftDialogClickListener mOnDialogClickListener;
    /**
     * Every newInstance call sets this to true; the row click handler runs its clearing pass only
     * when it is true.
     */
    private static boolean isSingle;
    /**
     * Gifts currently chosen, filled by initDate and by row clicks; this same list object is
     * handed to the listener.
     */
    private List<GiftBean> selectList = new ArrayList<>();
    private List<GiftBean> mDataList;
    /**
     * Selection flag for each grid position, created when the adapter is built and kept in step
     * with selectList.
     */
    private HashMap<Integer, Boolean> isSelected;
    private static Context mcontext;
    /**
     * Id of the gift to preselect; the string "0" means preselect the first gift.
     */
    public static String giftid;
    public static TextView gift_title;
    public static TextView gift_zuanshi;
    public static String counts;

    /**
     * Quantity handed to the listener as a string. Because it is static, it is shared by all
     * instances even though newInstance assigns it through an instance reference.
     */
    public static int chkcounts = 1;

    public static String Dialogtype;

    /**
     * Only the title goes into the arguments bundle, and everything else is kept in fields. counts
     * must be a decimal integer string, because Integer.parseInt throws NumberFormatException
     * otherwise; for example "3" gives chkcounts 3.
     */
    public static SendGiftDialog newInstance(String type, String title, List<GiftBean> mDataList, String giftid,Context mContext, String counts, OnSendGiftDialogClickListener onDialogClickListener) {
        SendGiftDialog dialogFragment = new SendGiftDialog();
        dialogFragment.mOnDialogClickListener = onDialogClickListener;
        dialogFragment.mDataList = mDataList;
        dialogFragment.giftid = giftid;
        dialogFragment.setArguments(getDialogBundle("title", null, title, null, false));
        isSingle = true;
        dialogFragment.counts=counts;
        dialogFragment.mcontext=mContext;
        dialogFragment.chkcounts=Integer.parseInt(counts);
        dialogFragment.Dialogtype=type;
        return dialogFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_sendgift;
    }



    @Override
    protected void setDialogContentView(View view) {
        // A dialog the system recreates (a rotation) lacks what only newInstance gives: the list,
        // the listener and the screen's context. It closes, and the user opens it again.
        if (mDataList == null) {
            dismissAllowingStateLoss();
            return;
        }
        GridView gridView = (GridView) view.findViewById(R.id.dialog_two_btn_content);
        Button sureBtn = (Button) view.findViewById(R.id.dialog_two_btn_sure);
        Button SendBtn = (Button) view.findViewById(R.id.dialog_two_btn_send);
        TextView av_money =(TextView) view.findViewById(R.id.yue);
        TextView chongzhi =(TextView) view.findViewById(R.id.chongzhi);
        LinearLayout yue_LinearLayout=(LinearLayout)view.findViewById(R.id.yue_LinearLayout);
        av_money.setText(UserCache.getZuanshi());
        yue_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Tapping the balance row opens BuyzuanshiActivity and leaves the dialog open.
                    startActivity(new Intent(getContext(), BuyzuanshiActivity.class));
            }
        });
        /**
         * 赠送时显示赠送按钮和余额,索要时只显示确定按钮
         */

        if(Dialogtype.equals("zengsong")){
            // Send mode. A type other than these two leaves both buttons and the balance row as
            // the layout declares them.
            sureBtn.setVisibility(View.GONE);
            SendBtn.setVisibility(View.VISIBLE);
            yue_LinearLayout.setVisibility(View.VISIBLE);

        }else if (Dialogtype.equals("suoyao")){
            SendBtn.setVisibility(View.GONE);
            sureBtn.setVisibility(View.VISIBLE);
            yue_LinearLayout.setVisibility(View.GONE);

        }
        AmountView mAmountView = (AmountView) view.findViewById(R.id.amount_view);
        //1.设置当前的数字
        mAmountView.setDefaultValue(counts);
        //2.设置最大库存量 超过就不能增加了
        mAmountView.setGoods_storage(200);
        //3.设置监听
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // This listener never stores a value under 1: for example a stepper value of 0
                // becomes 1, and 5 stays 5.
                if(amount>0){
                    chkcounts=amount;
                }else {
                    chkcounts=1;
                }
            }
        });

        // setSelectGiftInfo writes to these static views, so they must be found before the adapter
        // binds any row.
        gift_title=(TextView)view.findViewById(R.id.gift_title);
        gift_zuanshi=(TextView)view.findViewById(R.id.gift_zuanshi);
        gridView.setAdapter(new MessageAdapter());
        // Shows the first gift's title and price at once. When the rows bind, the selected row's
        // getView overwrites them, so with a preselected id the header ends up showing that gift.
        GiftBean bean=mDataList.get(0);
        if(bean!=null){
            setSelectGiftInfo(bean);
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons pass the live selectList, which can be empty after a deselecting
                // tap, and the quantity as text, then close the dialog.
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onPositiveClick(view, selectList, String.valueOf(chkcounts));
                }
                dismiss();
            }

        });

        SendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onSendClick(view, selectList, String.valueOf(chkcounts));
                }
                dismiss();
            }

        });
    }

    /**
     * Writes the gift's title and price into the header views. It only works after
     * setDialogContentView has found them, and it affects whichever dialog set them last.
     */
    public static void setSelectGiftInfo(GiftBean bean) {

        gift_title.setText(bean.getTitle());
        gift_zuanshi.setText(String.valueOf(bean.getPrice()));
    }

    /**
     * Adapter over mDataList that draws each gift's image and keeps isSelected and selectList in
     * step when rows are tapped.
     */
    public class MessageAdapter extends BaseAdapter {

        public MessageAdapter() {
            isSelected = new HashMap<Integer, Boolean>();
            // 初始化数据
            if (mDataList != null && mDataList.size() > 0) {
                initDate();
            }
        }

        // 初始化isSelected的数据
        private void initDate() {
            // Puts a flag for every position. With giftid "0", position 0 is selected; otherwise
            // each gift whose id equals giftid is selected. So ids "3" and "7" with giftid "7"
            // select position 1, and no match leaves nothing selected.
            for (int i = 0; i < mDataList.size(); i++) {
                    if(!giftid.equals("0")) {
                        if (mDataList.get(i).getId().equals(giftid)) {
                            getIsSelected().put(i, true);
                            selectList.add(mDataList.get(i));
                        } else {
                            getIsSelected().put(i, false);
                        }
                    }else{
                        if(i==0){
                            getIsSelected().put(i, true);
                            selectList.add(mDataList.get(i));
                        }else {
                            getIsSelected().put(i, false);
                        }
                    }

            }
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);

        }

        class ViewHolder {
            ImageView ivName;
            CheckBox cb;
            RelativeLayout test_rl;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final GiftBean bean = mDataList.get(position);
            ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dialog_sendgift_item, null);
                holder = new ViewHolder();
                // The image id is taken from the cn.jiguang.imui resources, so the item layout
                // must hold a view with that id.
                holder.ivName = (ImageView) convertView.findViewById(cn.jiguang.imui.R.id.image);
                holder.test_rl = (RelativeLayout) convertView.findViewById(R.id.test_rl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Log.e("giftinfo:",bean.getTitle()+"\t"+bean.getImg());
            Glide.with(mcontext).load(bean.getImg()).into(holder.ivName);
            // A new listener is set on every bind so it captures this call's position, which keeps
            // recycled rows pointing at the right gift.
            holder.test_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 实现单选
                    if (isSingle) {
                        // Clears selectList and every flag except this position's, so the tapped
                        // row's own flag decides the toggle below.
                        for (int i = 0; i < mDataList.size(); i++) {
                            selectList.removeAll(selectList);
                            if (i != position) {
                                isSelected.put(i, false);

                            }
                        }
                        setIsSelected(isSelected);
                        notifyDataSetChanged();
                    }

                    // Toggles the tapped row. A row that was selected becomes unselected and
                    // leaves selectList empty; otherwise it becomes the only selection. For
                    // example, with position 0 selected, tapping 2 clears 0 and selects 2, and
                    // tapping 2 again leaves nothing selected.
                    if (isSelected.get(position)) {
                        isSelected.put(position, false);
                        setIsSelected(isSelected);
                        selectList.remove(mDataList.get(position));

                    } else {
                        isSelected.put(position, true);
                        setIsSelected(isSelected);
                        selectList.add(mDataList.get(position));

                    }
                    // Rebinding makes each row refresh its selected state, and the selected row
                    // rewrites the header.
                    notifyDataSetChanged();

                }
            });
            // Relies on initDate having put a flag for every position; the image's selected state
            // mirrors that flag.
            holder.ivName.setSelected(getIsSelected().get(position));
            if (getIsSelected().get(position)) {
                setSelectGiftInfo(bean);
            }

            return convertView;
        }

        public HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        /**
         * The click handler passes back the same map, so in that path this leaves the field
         * unchanged.
         */
        public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
            SendGiftDialog.this.isSelected = isSelected;
        }
    }



}
