/*
 * Shows the gifts the user has received in a grid, loaded from the server when the view is set up.
 * initView sets up the toolbar and then calls setContent, which posts the base parameters, decodes
 * the reply into a ShouDaoGiftList, and in the response callback either fills the grid through
 * ShouDaoGiftAdapter or shows the empty-state text. Tapping a grid cell plays that gift's SVGA
 * animation in svgaGift.
 */
package com.renvivel.View;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.renvivel.R;
import com.renvivel.Base.BaseActivity;
import com.renvivel.Utils.Utils;
import com.renvivel.adapter.ShouDaoGiftAdapter;
import com.renvivel.config.Config;
import com.dratelor.publicutils.entity.ShouDaoGift;
import com.dratelor.publicutils.entity.ShouDaoGiftList;
import com.dratelor.publicutils.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MygiftsActivity extends BaseActivity {

    @BindView(R.id.shoudaoGrid)
    GridView shoudaoGrid;
    @BindView(R.id.rl_shoudao)
    RelativeLayout rl_shoudao;
    @BindView(R.id.meiyoushoudao)
    TextView meiyoushoudao;
    @BindView(R.id.svga_gift)
    SVGAImageView svgaGift;

    /**
     * Holds the most recent non-null response received by setContent.
     */
    private ShouDaoGiftList giftBean;
    public ShouDaoGiftAdapter shoudaoAdapter;

    @Override
    protected void initView() {
        ToolBarInit();
        setContent();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mygifts;
    }

    public void  setContent(){
        // The base request parameters are serialized to JSON and passed through
        // Utils.PutServerData, and the result is sent as one form field under the Config.HTTPSING
        // key.
        String realdata = Utils.PutServerData(JSON.toJSONString(Config.GetBaseParams()));
        OkHttpUtils.post().url("https://gifts.example/Space/mygiftslist").addParams(Config.HTTPSING, realdata).build().execute(new Callback<ShouDaoGiftList>() {
            @Override
            public ShouDaoGiftList parseNetworkResponse(Response response, int i) throws Exception {
                // The body goes through Utils.GetServerResout before parsing. An empty result
                // yields null, which onResponse ignores, so both visibilities stay as they were.
                String  reault = Utils.GetServerResout(response.body().string());
                if(!TextUtils.isEmpty(reault)){
                    return  JSON.parseObject(reault,ShouDaoGiftList.class);
                }
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(ShouDaoGiftList response, int i) {
                if(response!=null){
                    giftBean = response;
                    // A null or empty list shows the empty-state text and hides the grid instead.
                    if(response.getList()!=null && response.getList().size()>0){
                        shoudaoGrid.setVisibility(View.VISIBLE);
                        meiyoushoudao.setVisibility(View.GONE);
                        // Entries missing an image or a title are dropped. The filtered list, not
                        // the response list, backs both the adapter and the click handler, so grid
                        // positions match giftlist indices. Example: 5 gifts with 1 lacking a
                        // title give 4 cells, and tapping cell 3 reads giftlist.get(3).
                        final List<ShouDaoGift> giftlist = new ArrayList<>();
                        for(ShouDaoGift gift : response.getList()){
                            if(gift.getGiftimg()!=null && gift.getGifttitle()!=null){
                                giftlist.add(gift);
                            }
                        }
                        shoudaoAdapter = new ShouDaoGiftAdapter(MygiftsActivity.this,giftlist);
                        shoudaoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Gifts without an SVGA source do nothing when tapped.
                                if(giftlist.get(i)!=null && giftlist.get(i).getGoodsvga()!=null  )
                                    SvgaUtils.loadAnimation(MygiftsActivity.this,giftlist.get(i).getGoodsvga(),svgaGift);
                            }

                        });

                        shoudaoGrid.setAdapter(shoudaoAdapter);

                    }else{
                        meiyoushoudao.setVisibility(View.VISIBLE);
                        shoudaoGrid.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The title text goes on the toolbarTitle view and the Toolbar's own title is blanked, so only
     * one title shows. The navigation button closes the activity.
     */
    private void ToolBarInit(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView =(TextView) findViewById(R.id.toolbarTitle);
        textView.setText(R.string.wodeliwu);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }
}
