/*
 * Shows a list of User rows in a RecyclerView, with one extra footer row at the end that reflects
 * the load-more state. Rows are inflated in onCreateViewHolder and filled from list in
 * onBindViewHolder. getItemViewType treats the last adapter position as the footer, so a non-null
 * list of n users yields n + 1 items. Tapping a row's tvtime view removes that user from list,
 * redraws, then posts the user's id to the server and toasts the message that comes back. Callers
 * refresh data through replaceAll and appendToList and the footer through setMoreStatus, and each
 * of these redraws every row.
 */
package com.renvivel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.giveme.livt.R;
import com.renvivel.Base.BaseApplication;
import com.renvivel.Utils.CircleImageView;
import com.renvivel.Utils.Utils;
import com.renvivel.config.Config;
import com.dratelor.publicutils.User.UserExtendInfo;
import com.dratelor.publicutils.entity.Basebean;
import com.dratelor.publicutils.entity.Image;
import com.dratelor.publicutils.entity.User;
import com.dratelor.publicutils.entity.UserList;
import com.dratelor.publicutils.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Shared by reference with the caller: replaceAll, appendToList and the tvtime click all
     * change this same list in place.
     */
    public List<User> list;
    private Context mContext;
    private static final int TYPE_NORMAL_ITEM = 0;
    private static final int TYPE_FOOTER_ITEM = 1;
    /**
     * Footer states passed to setMoreStatus; any other value matches no case in onBindViewHolder,
     * so the footer views keep whatever visibility they already had.
     */
    public final static int PULLUP_LOAD_MORE = 1;
    public final static int LOADING_MORE = 2;
    private int load_more_status = PULLUP_LOAD_MORE;
    private OnItemClickListener mClickListener;

    public FollowAdapter(List<User> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
            final NormalItmeViewHolder vh = new NormalItmeViewHolder(itemView);

            // The listener is read only when a holder is created, so holders built before
            // setOnItemClickListener is called get no row click handler.
            if (mClickListener != null) {
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at click time, so the reported index reflects
                        // where the row sits now rather than where it was when it was created.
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

            // A null entry skips binding entirely, so the recycled row keeps the text and image it
            // last showed.
            if (list.get(position)==null){
                return;
            }
            NormalItmeViewHolder item_ViewHolder = (NormalItmeViewHolder) holder;
            CircleImageView ivUserAvatar = item_ViewHolder.ivUserAvatar;
            if (list.get(position)!=null) {
                final User user = list.get(position);
                item_ViewHolder.tvComment.setText(user.getNickName());
                String imgurl = "";
                List<Image> listImage = user.getListImage();
                // The avatar uses the first entry of listImage when that list exists, is non-empty
                // and its first item is non-null; otherwise it falls back to user.getImage(), for
                // example when listImage is empty.
                if (listImage != null && !listImage.isEmpty() && (listImage.get(0) != null)) {
                    imgurl = listImage.get(0).getImageUrl();
                } else {
                    imgurl = user.getImage().getImageUrl();
                }
                Glide.with(BaseApplication.getContext()).load(imgurl).into(ivUserAvatar);

                StringBuffer stringBuffer = new StringBuffer();
                // Builds the detail line as age, then the s_sui string, then two tabs; the work
                // value and two more tabs follow only when getWork is non-empty. For age 25 this
                // gives "25" + s_sui + "\t\t", with the mapped work text and "\t\t" added when
                // present.
                stringBuffer.append(user.getAge() + BaseApplication.getContext().getResources().getString(R.string.s_sui) + "\t\t");
                if (!TextUtils.isEmpty(user.getWork())) {
                    String workvalue = UserExtendInfo.getWorkValue(user.getWork());
                    stringBuffer.append(workvalue + "\t\t");
                }

                item_ViewHolder.content.setText(stringBuffer);

                // Unfollow: drop the row locally, then notify the server
                item_ViewHolder.tvtime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the index captured when this row was bound; notifyDataSetChanged
                        // then redraws every row, including the footer.
                        list.remove(position);
                        notifyDataSetChanged();

                        // The request carries the base params plus uid, serialized to JSON and
                        // passed through Utils.PutServerData, and is sent as a single form field
                        // named Config.HTTPSING.
                        Map<String, String> baseParams = Config.GetBaseParams();
                        baseParams.put("uid", user.getId());
                        String PostStr = Utils.PutServerData(JSON.toJSONString(baseParams));

                        OkHttpUtils.post().url("https://api.example/NewSpace/canFollow")
                                .addParams(Config.HTTPSING, PostStr)
                                .build().execute(new Callback<Basebean>() {
                            @Override
                            public Basebean parseNetworkResponse(Response response, int id) throws Exception {
                                // The raw body goes through Utils.GetServerResout before parsing;
                                // an empty result yields a null Basebean instead of a parse
                                // attempt.
                                String string = response.body().string();
                                string = Utils.GetServerResout(string);
                                Basebean basebean = null;
                                if (!TextUtils.isEmpty(string)) {
                                    basebean = JSON.parseObject(string, Basebean.class);
                                }
                                return basebean;
                            }

                            // Failures are ignored, so the row stays removed locally whatever the
                            // server does.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(Basebean response, int id) {
                                // A toast appears only when parsing produced a bean.
                                if (response!=null){
                                    ToastUtils.init().show(response.getMsg());
                                }

                            }
                        });
                    }
                });

            }

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // PULLUP_LOAD_MORE shows the text and hides the spinner; LOADING_MORE does the
            // reverse.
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
        // One slot beyond the data is reserved for the footer. For example, 3 users give 4 items,
        // positions 0 to 2 are rows and position 3 is the footer; a null list gives 0 items and no
        // footer.
        return list == null ? 0 : list.size() + 1;
    }

    /**
     * Only the position equal to getItemCount() - 1 is the footer; with 3 users that is position
     * 3.
     */
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER_ITEM;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }

    /**
     * Changes only the footer's appearance, but notifyDataSetChanged rebinds every row as well.
     */
    public void setMoreStatus(int status){
        this.load_more_status = status;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Takes effect only for holders created after this call (see onCreateViewHolder).
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Holds the footer's progress_view spinner and tv_content text, which onBindViewHolder toggles
     * by load_more_status.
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
     * Caches the row's views by id so binding does no lookups.
     */
    public static class NormalItmeViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView ivUserAvatar;
        public TextView tvComment;
        public TextView tvtime;
        public TextView content;
        public LinearLayout shijian_LinearLayout;

        public NormalItmeViewHolder(View view) {
            super(view);

            tvComment = (TextView) view.findViewById(R.id.tvComment);
            tvtime = (TextView) view.findViewById(R.id.tvtime);
            content = (TextView) view.findViewById(R.id.content);
            ivUserAvatar = (CircleImageView) view.findViewById(R.id.ivUserAvatar);
            shijian_LinearLayout = (LinearLayout) view.findViewById(R.id.shijian_LinearLayout);
        }
    }


    /**
     * 替换成list1的值
     * @param list1
     */
    public void replaceAll(List<User> list1){
        // A null or empty input, as judged by Utils.isListEmpty, returns early, so the current
        // rows stay on screen instead of being cleared.
        if (Utils.isListEmpty(list1)){
            return;
        }
        if (!Utils.isListEmpty(list1)){
            list.clear();
        }
        // Copies the elements into the existing list rather than swapping references, so the
        // caller keeps owning list1.
        list.addAll(list1);
        notifyDataSetChanged();
    }

    /**
     *  将list1加到到后面
     * @param list1
     */
    public void appendToList(List<User> list1){
        // An empty or null batch is ignored; otherwise it is appended after the existing rows,
        // which keeps the footer last.
        if (Utils.isListEmpty(list1)){
            return;
        }
        list.addAll(list1);
        notifyDataSetChanged();
    }
}
