/*
 * Shows nearby users as RecyclerView rows with a name, an age and distance line, a job, an avatar,
 * VIP and points icons and a greet button, followed by one footer row. The footer shows either a
 * pull-up prompt or a progress bar. It occupies the extra slot that getItemCount adds after the
 * list, and getItemViewType routes that slot to FooterViewHolder. Binding a row also wires up two
 * clicks: the greet button calls Postdata.Yueta and then marks the Nearby entry as greeted, and
 * the avatar opens UserspaceActivity for that user. replaceAll, appendToList and setMoreStatus
 * each change shared state and then refresh the whole list.
 */
package com.renvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.Image;
import com.dratelor.publicutils.entity.Nearby;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserList;
import com.dratelor.publicutils.utils.ToastUtils;

import java.util.List;

import xyz.hanks.library.bang.SmallBangView;

public class NearbyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer states for setMoreStatus: PULLUP_LOAD_MORE shows the prompt text and LOADING_MORE
     * shows the progress bar.
     */
    public static final int PULLUP_LOAD_MORE=1;
    public static final int LOADING_MORE=2;
    private int load_more_status=PULLUP_LOAD_MORE;
    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_FOOTER_ITEM = 1;
    private Context mContext;
    /**
     * Public backing store that replaceAll, appendToList and the greet click all change in place,
     * so it must be mutable.
     */
    public List<Nearby> list;
    private OnItemClickListener mClickListener;
    public NearbyAdapter(List<Nearby> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL_ITEM) {
            final View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_nearby, parent, false);
            final NormalItmeViewHolder vh = new NormalItmeViewHolder(v);
            // The row click listener is attached only when a holder is created, so
            // setOnItemClickListener must be called before rows are built; the position it reports
            // is read with getLayoutPosition when the click happens.
            if (mClickListener != null) {
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.onItemClick(vh.itemView, vh.getLayoutPosition());
                    }
                });
            }
            return vh;
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_footer_view, parent, false);
            return new FooterViewHolder(v);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalItmeViewHolder ) {

                // Entries that are null or carry no User bind nothing, so a recycled row stays as
                // the previous item left it.
                if (list.get(position) !=null){
                    if (list.get(position).getUser()!=null) {
                        final User user=list.get(position).getUser();
                        StringBuffer stb = new StringBuffer();

                        // Builds the second line from the age, the s_sui suffix and two tabs, then
                        // appends "<distance km" when a distance is present. For age 25 and
                        // distance "3" this gives 25, the suffix, two tabs and "<3km"; without a
                        // distance only the age part remains.
                        stb.append(user.getAge()+ BaseApplication.getContext().getResources().getString(R.string.s_sui)+"\t\t");
                        // An empty job clears the text, so a recycled row drops the previous user's job.
                        if (!TextUtils.isEmpty(user.getWork_string())&&user.getWork_string()!=null) {
                            ((NormalItmeViewHolder)holder).item_content_zhiye.setText(user.getWork_string());
                        }else {
                            ((NormalItmeViewHolder)holder).item_content_zhiye.setText("");
                        }
                        if (!TextUtils.isEmpty(list.get(position).getDistance())&&list.get(position).getDistance()!=null) {
                            stb.append("<"+list.get(position).getDistance()+"km");
                        }
                         final NormalItmeViewHolder normalHolder= (NormalItmeViewHolder) holder;
                        normalHolder.titleTv.setText(user.getNickName());
                        normalHolder.contentTv.setText(stb);
                        ImageView iv=normalHolder.iv;
                        final  ImageView dazhaohu=normalHolder.yueta;
                        Image img=user.getImage();
                        // A user with no image gets iv cleared, so a recycled row drops the previous avatar.
                        if (img!=null){
                            String imageurl=img.getImageUrl();
                        Glide.with(BaseApplication.getContext()).load(imageurl).apply(Config.optionsColor).into(iv);
                        }else {
                            Glide.with(BaseApplication.getContext()).clear(iv);
                        }
                        // getDayNum and getPoints are strings parsed as integers. A value above
                        // zero shows the "on" icon and zero or less shows the "off" icon; each
                        // branch sets an icon, so recycled rows never keep a stale one.
                        if (Integer.parseInt(user.getDayNum())>0){
                            normalHolder.vipLogo.setImageResource(R.drawable.ic_vip_on);
                        }else {
                            normalHolder.vipLogo.setImageResource(R.drawable.ic_vip_off);
                        }
                        if (Integer.parseInt(user.getPoints())>0){
                            normalHolder.zuanshiLogo.setImageResource(R.drawable.ic_zuanshi_on);
                        }else {
                            normalHolder.zuanshiLogo.setImageResource(R.drawable.ic_zuanshi_off);
                        }
                        // An isSayHello value of "0" selects the greet button, and null or any
                        // other value deselects it; a selected button is the one whose click sends
                        // a greeting.
                        if (list.get(position).getIsSayHello()!=null&&list.get(position).getIsSayHello().equals("0")) {
                            dazhaohu.setSelected(true);
                        }else {
                            dazhaohu.setSelected(false);
                        }

                        // Draws the greet button above its siblings in the same parent.
                        dazhaohu.bringToFront();
                        dazhaohu.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A selected button is deselected at once and Postdata.Yueta is
                                // sent for this user; success and failure both show the same
                                // s_yiyue toast. An unselected button sends nothing and only shows
                                // that toast.
                                if (dazhaohu.isSelected()) {
                                    dazhaohu.setSelected(false);
                                    Postdata.Yueta(user, new Postdata.SayHelloOnCommonListener() {
                                        @Override
                                        public void onSuccess(Basebean bean) {
                                            ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));
                                        }

                                        @Override
                                        public void onFail(Basebean bean) {
                                            ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));
                                        }
                                    });
                                } else {
                                    dazhaohu.setSelected(false);
                                    ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));
                                }
                                // Stores "1" on the entry, so a later rebind shows the button
                                // unselected; the position used is the one captured when the row
                                // was bound.
                                list.get(position).setIsSayHello("1");
                            }
                        });
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the user's space, passing the user ID, the nickname and
                                // hidearea "1" as extras.
                                Intent in = new Intent(mContext, UserspaceActivity.class);
                                in.putExtra("uid",user.getId());
                                in.putExtra("nickName",user.getNickName());
                                in.putExtra("hidearea","1");
                                mContext.startActivity(in);
                            }
                        });

                    }
                }


        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A status that matches neither case leaves the footer as it was.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footerViewHolder.foot_view_item_tv.setVisibility(View.VISIBLE);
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
        // One extra slot holds the footer: an empty list shows only the footer, and a null list
        // shows nothing.
        if (list!=null){
            return list.size()+1;
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last slot is the footer: with 5 users the count is 6, and position 5 returns
        // TYPE_FOOTER_ITEM.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER_ITEM;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }

    /**
     * 基础列表
     * */
    public static class NormalItmeViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once in the constructor and reused on every bind of this
         * holder.
         */
        public ImageView iv,yueta,vipLogo ,zuanshiLogo;
        public TextView titleTv,contentTv,item_content_zhiye;
        public SmallBangView like_heart;

        public NormalItmeViewHolder(View v) {
            super(v);
            titleTv = (TextView) v.findViewById(R.id.item_title_tv);
            contentTv = (TextView) v.findViewById(R.id.item_content_tv);
            item_content_zhiye=(TextView) v.findViewById(R.id.item_content_zhiye);
            iv = v.findViewById(R.id.item_iv);
            yueta = v.findViewById(R.id.yueta);
            like_heart = v.findViewById(R.id.like_heart);
            vipLogo = v.findViewById(R.id.vipLogo);
            zuanshiLogo = v.findViewById(R.id.zuanshiLogo);
        }
    }


    /**
     * 底部提示
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pb;
        public TextView foot_view_item_tv;
        public FooterViewHolder(View v) {
            super(v);
            pb = (ProgressBar) v.findViewById(R.id.progress_view);
            foot_view_item_tv=(TextView)v.findViewById(R.id.tv_content);
        }
    }

    /**
     *设置上拉加载更多
     */
    public void setMoreStatus(int status){
        // Refreshes every row so that the footer picks up the new state.
        load_more_status=status;
        notifyDataSetChanged();
    }



    /**
     * 设置item的监听事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }
    public void replaceAll(List<Nearby> nearbyList) {
        // An empty incoming list returns early and keeps the existing rows, so this method never
        // empties the adapter.
        if (Utils.isListEmpty(nearbyList))
            return;
        //数据源必须是ArrayList才能添加
        if (!Utils.isListEmpty(nearbyList))
            list.clear();
        list.addAll(nearbyList);
        notifyDataSetChanged();
    }
    public void appendToList(List<Nearby> nearbyList) {
        // Adds the new users after the current ones and ahead of the footer; an empty batch
        // changes nothing.
        if (Utils.isListEmpty(nearbyList))
            return;
        list.addAll(nearbyList);
        notifyDataSetChanged();
    }

}
