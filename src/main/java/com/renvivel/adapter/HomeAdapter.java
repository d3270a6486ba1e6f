/*
 * Shows UserList entries as RecyclerView rows, each wrapping a User, followed by one footer row
 * for the load-more state. Binding fills the nickname, a content line, optional work text and a
 * photo. It wires the yueta button to send a greeting through Postdata.Yueta and opens
 * UserspaceActivity when the photo is tapped. The button's selected state follows the entry's
 * isSayHello flag: "0" shows it selected, and a click sets the flag to "1", so later binds show it
 * unselected. Data is changed in place through replaceAll and appendToList, and the footer through
 * setMoreStatus.
 */
package com.renvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.giveme.livt.R;
import com.renvivel.Base.BaseApplication;
import com.renvivel.Utils.Postdata;
import com.renvivel.Utils.Utils;
import com.renvivel.View.UserspaceActivity;
import com.renvivel.config.Config;
import com.dratelor.publicutils.User.UserExtendInfo;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.Image;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserList;
import com.dratelor.publicutils.utils.ToastUtils;

import java.util.List;

import xyz.hanks.library.bang.SmallBangView;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Shared by reference with the caller; replaceAll, appendToList and the yueta click all modify
     * it directly.
     */
    public List<UserList> list;
    private Context mContext;
    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_FOOTER_ITEM = 1;
    /**
     * Footer states for setMoreStatus; a value outside these leaves the footer views as they were.
     */
    public final static int PULLUP_LOAD_MORE = 1;
    public final static int LOADING_MORE = 2;
    private int load_more_status = PULLUP_LOAD_MORE;
    private OnItemClickListener mClickListener;

    public HomeAdapter(List<UserList> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
            final NormalItmeViewHolder vh = new NormalItmeViewHolder(itemView);

            // Checked once per holder at creation, so the listener must be set before rows are
            // first created to reach them.
            if (mClickListener != null) {
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.onItemClick(vh.itemView, vh.getLayoutPosition());
                    }
                });
            }
            return vh;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer_view, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalItmeViewHolder) {
            // A null entry or an entry without a User is skipped, leaving the recycled row's old
            // contents in place.
            if (list.get(position)==null){
                return;
            }
            UserList userList = list.get(position);
            if (userList.getUser()==null){
                return;
            }
            final User user = list.get(position).getUser();
            StringBuffer stringBuffer=new StringBuffer();

            // Under Config.isNotFreeUser() the content shows age plus a suffix, and the work text
            // goes in its own view. Otherwise the content shows the monologue, and
            // item_content_work stays empty.
            ((NormalItmeViewHolder) holder).item_content_work.setText("");
            if (Config.isNotFreeUser()) {
                // For example, age 30 gives "30" followed by the s_sui string.
                stringBuffer.append(user.getAge()+BaseApplication.getContext().getResources().getString(R.string.s_sui));

                if (!TextUtils.isEmpty(user.getWork())){
                    String workvalue = UserExtendInfo.getWorkValue(user.getWork());
                    ((NormalItmeViewHolder) holder).item_content_work.setText(workvalue);
                }
            }else{
                stringBuffer.append(user.getMonologue());
            }

            ((NormalItmeViewHolder) holder).titleTv.setText(user.getNickName());
            ((NormalItmeViewHolder) holder).contentTv.setText(stringBuffer);

            final ImageView iv = ((NormalItmeViewHolder) holder).iv;
            String imgurl="";

            List<Image> listImage = user.getListImage();
            // The photo uses the first listImage entry when it exists and is non-null, and
            // otherwise falls back to user.getImage().
            if (listImage!=null&&!listImage.isEmpty()&&(listImage.get(0)!=null)){
                imgurl=listImage.get(0).getImageUrl();
            }else{
                imgurl=user.getImage().getImageUrl();
            }
            Glide.with(BaseApplication.getContext()).load(imgurl).into(iv);

            final Button yueta=((NormalItmeViewHolder) holder).yueta;
            final SmallBangView like_heart=((NormalItmeViewHolder) holder).like_heart;
            // The handler captures the bind-time position and views of this row.
            yueta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Selected means no greeting has been sent yet: the button is deselected, the
                    // like animation plays and the request goes out. Success and failure both show
                    // the same s_yiyue toast.
                    if (yueta.isSelected()){
                        yueta.setSelected(false);
                        like_heart.likeAnimation();
                        Postdata.Yueta(user,new Postdata.SayHelloOnCommonListener() {
                            @Override
                            public void onSuccess(Basebean basebean) {
                                ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));
                            }

                            @Override
                            public void onFail(Basebean basebean) {
                                ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));
                            }
                        });
                    }else{
                        // An already-greeted row only repeats the s_yiyue toast and sends nothing.
                        yueta.setSelected(false);
                        ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));

                    }
                    // The flag is set to "1" in both branches and before any network result, so a
                    // rebind shows the button unselected.
                    list.get(position).setIsSayHello("1");
                }
            });

            // Both branches set the same s_yueta text; only the selected state differs, "0"
            // meaning selectable.
            if (list.get(position).getIsSayHello().equals("0")){
                yueta.setSelected(true);
                yueta.setText(BaseApplication.getContext().getString(R.string.s_yueta));
            }else{
                yueta.setSelected(false);
                yueta.setText(BaseApplication.getContext().getString(R.string.s_yueta));
            }


            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // UserspaceActivity receives the user's id as "uid" and the display name as
                    // "nickName", started from the context given to the constructor.
                    Intent intent = new Intent(mContext, UserspaceActivity.class);
                    intent.putExtra("uid",user.getId());
                    intent.putExtra("nickName",user.getNickName());
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.foot_view_item_tv.setVisibility(View.VISIBLE);
                    // The footer text is reassigned on every bind in this state, so the layout's
                    // own text is not relied on.
                    footerViewHolder.foot_view_item_tv.setText("上拉加載更多");
                    footerViewHolder.pb.setVisibility(View.GONE);
                    break;
                case LOADING_MORE:
                    footerViewHolder.foot_view_item_tv.setVisibility(View.GONE);
                    footerViewHolder.pb.setVisibility(View.VISIBLE);

                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer. For example, 5 entries give 6 items with the footer at
        // position 5; a null list gives 0 items.
        return list == null ? 0 : list.size() + 1;
    }

    /**
     * The last position, getItemCount() - 1, is the footer and every earlier position is a data
     * row.
     */
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER_ITEM;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }

    public void setMoreStatus(int status){
        this.load_more_status = status;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Holds the footer spinner and text that onBindViewHolder shows or hides by load_more_status.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public ProgressBar pb;
        public TextView foot_view_item_tv;

        public FooterViewHolder(View itemView) {
            super(itemView);
            pb = (ProgressBar) itemView.findViewById(R.id.progress_view);
            foot_view_item_tv = (TextView) itemView.findViewById(R.id.tv_content);
        }

    }

    /**
     * Looks up each row view once by id so onBindViewHolder can set them directly.
     */
    public static class NormalItmeViewHolder extends RecyclerView.ViewHolder {

        public TextView titleTv;
        public TextView contentTv;
        public ImageView iv;
        public Button yueta;
        public SmallBangView like_heart;
        public TextView item_content_work;
        public LinearLayout demo_LinearLayout;


        public NormalItmeViewHolder(View itemView) {
            super(itemView);

            titleTv = (TextView) itemView.findViewById(R.id.item_title_tv);
            contentTv = (TextView) itemView.findViewById(R.id.item_content_tv);
            item_content_work = (TextView) itemView.findViewById(R.id.item_content_work);
            demo_LinearLayout = (LinearLayout) itemView.findViewById(R.id.demo_LinearLayout);
            iv = (ImageView) itemView.findViewById(R.id.item_iv);
            yueta = (Button) itemView.findViewById(R.id.yueta);
            like_heart = (SmallBangView) itemView.findViewById(R.id.like_heart);
        }

    }


    /**
     * 替换成list1的值
     * @param list1
     */
    public void replaceAll(List<UserList> list1){
        // Null or empty input returns early and keeps the current rows; otherwise the contents are
        // cleared and replaced.
        if (Utils.isListEmpty(list1)){
            return;
        }
        if (!Utils.isListEmpty(list1)){
            list.clear();
        }
        list.addAll(list1);
        notifyDataSetChanged();
    }

    /**
     *  将list1加到到后面
     * @param list1
     */
    public void appendToList(List<UserList> list1){
        // Empty or null batches are ignored; other entries go after the existing ones, before the
        // footer.
        if (Utils.isListEmpty(list1)){
            return;
        }
        list.addAll(list1);
        notifyDataSetChanged();
    }
}
