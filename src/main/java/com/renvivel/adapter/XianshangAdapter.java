/*
 * Shows a RecyclerView list of Nearby entries followed by a single footer row that shows either a
 * text line or a progress bar, depending on load_more_status. Normal rows show a user's nickname,
 * age, work, height, marriage and monologue, with s_baomi when a field is empty. They also show
 * the avatar, VIP and diamond icons read from numeric strings, and a greet button that calls
 * Postdata.Yueta. Tapping the content area opens UserspaceActivity. replaceAll and appendToList
 * change the list in place and rebind everything, and setMoreStatus switches the footer between
 * its two states.
 */
package com.renvivel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.Image;
import com.dratelor.publicutils.entity.Nearby;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserList;
import com.dratelor.publicutils.utils.ToastUtils;

import java.util.List;

import xyz.hanks.library.bang.SmallBangView;

public class XianshangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_FOOTER_ITEM = 1;
    /**
     * Footer state, either PULLUP_LOAD_MORE (text shown) or LOADING_MORE (progress shown). It
     * starts at PULLUP_LOAD_MORE and changes only through setMoreStatus.
     */
    private int load_more_status = PULLUP_LOAD_MORE;
    public static final int PULLUP_LOAD_MORE = 1;
    public static final int LOADING_MORE = 2;

    /**
     * This is the same list object the constructor received, so replaceAll and appendToList also
     * change the caller's list.
     */
    public List<Nearby> list;
    private Context mContext;

    public XianshangAdapter(List<Nearby> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, and only the last position gets the footer
        // layout.
        if (viewType == TYPE_NORMAL_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xianshang, parent, false);
            final NormalItmeViewHolder vh = new NormalItmeViewHolder(view);
            //将创建的View注册点击事件
            if (mClickListener != null) {
                // The listener is checked when the holder is created, so rows created before
                // setOnItemClickListener never report clicks. The position is read with
                // getLayoutPosition at click time, so it still matches after items move.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.onItemClick(vh.itemView, vh.getLayoutPosition());
                    }
                });
            }
            return vh;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_footer_view, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof NormalItmeViewHolder) {
            // For a null entry, or one without a user, nothing is set, and the row keeps whatever
            // it showed when it was last bound.
            if (list.get(position) != null && list.get(position).getUser()!=null) {
                final User user=list.get(position).getUser();
                StringBuffer content = new StringBuffer();
                content.append(user.getAge() + BaseApplication.getContext().getResources().getString(R.string.s_sui));
                if (!TextUtils.isEmpty(user.getWork_string())) {
                    ((NormalItmeViewHolder) holder).item_content_zhiye.setText(user.getWork_string());
                }else {
                    ((NormalItmeViewHolder) holder).item_content_zhiye.setText(mContext.getString(R.string.s_baomi));
                }

                // A non-empty height gets "cm" appended, so "170" shows as "170cm".
                if (!TextUtils.isEmpty(user.getHeight())) {
                    ((NormalItmeViewHolder) holder).item_content_shenggao.setText(user.getHeight() + "cm");
                }else {
                    ((NormalItmeViewHolder) holder).item_content_shenggao.setText(mContext.getString(R.string.s_baomi));
                }

                if (!TextUtils.isEmpty(user.getMarriage_string())) {
                    ((NormalItmeViewHolder) holder).item_content_hunyin.setText(user.getMarriage_string());
                }else {
                    ((NormalItmeViewHolder) holder).item_content_hunyin.setText(mContext.getString(R.string.s_baomi));
                }

                // An empty monologue is set to "" so a recycled row does not keep the previous
                // user's text.
                if (!TextUtils.isEmpty(user.getMonologue())) {
                    ((NormalItmeViewHolder) holder).item_content_neixindubai.setText(user.getMonologue());
                }else {
                    ((NormalItmeViewHolder) holder).item_content_neixindubai.setText("");
                }
                ((NormalItmeViewHolder) holder).titleTv.setText(user.getNickName());
                ((NormalItmeViewHolder) holder).contentTv.setText(user.getAge() + BaseApplication.getContext().getResources().getString(R.string.s_sui));


                ImageView iv = ((NormalItmeViewHolder) holder).iv;

                List<Image> images = user.getListImage();
                Image userImage = user.getImage();
                // Without a profile image, Glide is cleared on the view, which drops any pending
                // load and the image left over from the row's earlier user.
                if (userImage != null) {
                    String ico_url = userImage.getImageUrl();

                    Glide.with(BaseApplication.getContext())
                            .load(ico_url)
                            .apply(Config.optionsColor)
                            .into(iv);

                } else {
                    Glide.with(BaseApplication.getContext()).clear(iv);
                }


                // getDayNum is parsed as an int, so "3" lights the VIP icon and "0" dims it. A
                // non-numeric string makes parseInt throw NumberFormatException during binding.
                if (Integer.parseInt(user.getDayNum()) > 0) {
                    ((NormalItmeViewHolder) holder).vipLogo.setImageResource(R.drawable.ic_vip_on);
                } else {
                    ((NormalItmeViewHolder) holder).vipLogo.setImageResource(R.drawable.ic_vip_off);
                }

                // The points string is parsed the same way: any value above zero shows the lit
                // diamond icon.
                if (Integer.parseInt(user.getPoints()) > 0) {

                    ((NormalItmeViewHolder) holder).zuanshiLogo.setImageResource(R.drawable.ic_zuanshi_on);

                } else {

                    ((NormalItmeViewHolder) holder).zuanshiLogo.setImageResource(R.drawable.ic_zuanshi_off);

                }

                final ImageView dazhaohu = ((NormalItmeViewHolder) holder).yueta;
                // Brought to the front so the greet icon draws above its overlapping siblings.
                dazhaohu.bringToFront();


                ((NormalItmeViewHolder) holder).yueta_LinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // A selected icon means the entry's isSayHello was "0" at bind time. Only
                        // in that state is Postdata.Yueta called, and the icon is deselected
                        // first. Success and failure both show s_yiyue.
                        if (dazhaohu.isSelected()) {
                            dazhaohu.setSelected(false);
                            Postdata.Yueta(user, new Postdata.SayHelloOnCommonListener() {
                                @Override
                                public void onSuccess(Basebean sayHello) {
                                    ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));
                                }

                                @Override
                                public void onFail(Basebean sayHello) {
                                    ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));

                                }
                            });

                        } else {
                            dazhaohu.setSelected(false);
                            ToastUtils.init().show(BaseApplication.getInstance().getString(R.string.s_yiyue));

                        }
                        // Whichever branch ran, the entry at the position captured when this
                        // listener was set is marked "1". Later binds of that entry therefore
                        // leave the icon deselected, and further taps only show the toast.
                        list.get(position).setIsSayHello("1");
                    }
                });


//                如果 SayHello 为0则为未打招呼
                if (list.get(position).getIsSayHello() != null && list.get(position).getIsSayHello().equals("0")) {
                    // Only an isSayHello of exactly "0" selects the icon. A null or any other
                    // value leaves it deselected.
                    dazhaohu.setSelected(true);
                } else {
//                 设置图标样式为（已打招呼）
                    dazhaohu.setSelected(false);
                }
                ((NormalItmeViewHolder) holder).ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // UserspaceActivity receives the user's id as "uid" and the nickname as
                        // "nickName".
                        Intent intent = new Intent(mContext, UserspaceActivity.class);
                        intent.putExtra("uid", user.getId());
                        intent.putExtra("nickName", user.getNickName());
                        mContext.startActivity(intent);


                    }
                });
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footHolder = (FooterViewHolder) holder;

            // Any status other than the two constants leaves the footer's visibility as it was.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footHolder.foot_view_item_tv.setVisibility(View.VISIBLE);
                    footHolder.pb.setVisibility(View.GONE);
                    break;
                case LOADING_MORE:
                    footHolder.foot_view_item_tv.setVisibility(View.GONE);
                    footHolder.pb.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the entries, for the footer, so 5 entries give 6 items with
        // the footer at position 5. A null list gives 0 items and no footer.
        if (list != null) {
            return list.size() + 1;
        } else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last position: with 5 entries, position 5 plus 1 equals the count of
        // 6.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER_ITEM;
        } else return TYPE_NORMAL_ITEM;
    }

    /**
     * Every row is rebound, not only the footer, because notifyDataSetChanged is used.
     */
    public void setMoreStatus(int more_status) {
        load_more_status = more_status;
        notifyDataSetChanged();
    }

    /**
     * Holds each row's child views, looked up once when the holder is created.
     */
    public static class NormalItmeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv, contentTv, item_content_zhiye, item_content_shenggao, item_content_hunyin, item_content_neixindubai;
        public ImageView iv, yueta, vipLogo, zuanshiLogo;
        public SmallBangView like_heart;

        public LinearLayout ll_content, yueta_LinearLayout;

        public NormalItmeViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_title_tv);
            contentTv = itemView.findViewById(R.id.item_content_tv);
            item_content_zhiye = itemView.findViewById(R.id.item_content_zhiye);
            iv = itemView.findViewById(R.id.item_iv);
            yueta = itemView.findViewById(R.id.yueta);
            like_heart = itemView.findViewById(R.id.like_heart);
            vipLogo = itemView.findViewById(R.id.vipLogo);
            zuanshiLogo = itemView.findViewById(R.id.zuanshiLogo);
            item_content_shenggao = itemView.findViewById(R.id.item_content_shenggao);
            item_content_hunyin = itemView.findViewById(R.id.item_content_hunyin);
            item_content_neixindubai = itemView.findViewById(R.id.item_content_neixindubai);
            ll_content = itemView.findViewById(R.id.ll_content);
            yueta_LinearLayout = itemView.findViewById(R.id.yueta_LinearLayout);
        }
    }


    /**
     * Holds the footer's progress bar and text view, which onBindViewHolder shows or hides
     * according to load_more_status.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pb;
        public TextView foot_view_item_tv;

        public FooterViewHolder(View v) {
            super(v);
            pb = (ProgressBar) v.findViewById(R.id.progress_view);
            foot_view_item_tv = (TextView) v.findViewById(R.id.tv_content);
        }
    }

    //使用接口回调的方式--点击事件
    private OnItemClickListener mClickListener;

    /**
     * Called with the tapped row view and its layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //供Activity或Fragment调用
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    //刷新操作
    public void replaceAll(List<Nearby> cardItemBeans) {
        // When Utils.isListEmpty reports the new data empty, the method returns at once and the
        // current rows stay.
        if (Utils.isListEmpty(cardItemBeans)) {
            return;
        }
        if (!Utils.isListEmpty(cardItemBeans)) {
            // Clearing in place empties the list the constructor received, and that list is then
            // refilled with the new entries.
            list.clear();
        }
        list.addAll(cardItemBeans);
        notifyDataSetChanged();
    }

    //加载更多item数据
    public void appendToList(List<Nearby> cardItemBeans) {
        // Empty input is ignored. Otherwise the entries are appended after the existing ones, and
        // the footer stays last because getItemViewType checks the count.
        if (Utils.isListEmpty(cardItemBeans)) {
            return;
        }
        list.addAll(cardItemBeans);
        notifyDataSetChanged();

    }


}
