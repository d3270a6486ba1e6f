/*
 * Fills one list of UserExtend items, either from the cached country list or from the region list
 * of the given country, then shows their names in a single-choice ListView with the current choice
 * checked. Countries come only from the cache; regions come from the cache when present, otherwise
 * from CountryApi behind a loading dialog. A tap returns that item's id and name and closes the
 * screen.
 */
package com.renvivel.View;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.dratelor.publicutils.HttpApi.ApiInstance.CountryApi;
import com.dratelor.publicutils.HttpApi.listener.HttpPostCallbackListener;
import com.dratelor.publicutils.cache.PublicCache;
import com.dratelor.publicutils.entity.Appinitbean;
import com.dratelor.publicutils.entity.Countrylist;
import com.dratelor.publicutils.entity.UserExtend;
import com.dratelor.publicutils.entity.regionlistBean;
import com.renvivel.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a country (extra type "1") or a region of the country "selectcountry" (type "2"); the current choice
 * ("selectcountry" / "selectRegion") is checked. Returns RESULT_OK with the extras "id" and "name".
 */
public class CountryselectActivity extends BaseActivity {
    /**
     * Both modes use this one item type, so showList and the click handler share it; positions
     * match the adapter rows.
     */
    private final List<UserExtend> items = new ArrayList<>();
    private ListView listView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_countryselect;
    }

    @Override
    protected void initView() {
        String type = getIntent().getStringExtra("type");
        // For regions this value is also part of the cache key and the API argument.
        final String iso = getIntent().getStringExtra("selectcountry");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.toolbarTitle)).setText("1".equals(type) ? R.string.s_juzhudi : R.string.qingxuanzechengshi);
        listView = findViewById(R.id.country_ListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("id", items.get(position).getId()).putExtra("name", items.get(position).getName()));
            finish();
        });
        if ("1".equals(type)) {
            Appinitbean bean = JSON.parseObject(PublicCache.getValue(PublicCache.Key_countrylist), Appinitbean.class);
            // A null bean or country list leaves the list empty.
            if (bean != null && bean.getCountrylist() != null) {
                for (Countrylist country : bean.getCountrylist()) {
                    // Each country is copied into a UserExtend that carries only id and name.
                    UserExtend item = new UserExtend();
                    item.setId(country.getId());
                    item.setName(country.getName());
                    items.add(item);
                }
            }
            showList(iso);
            return;
        }
        final String selectRegion = getIntent().getStringExtra("selectRegion");
        // Region lists are cached per country under the region key followed by the country value.
        String cache = PublicCache.getValue(PublicCache.Key_regionlist + iso);
        if (cache != null) {
            showRegions(cache, selectRegion);
            return;
        }
        showProgressDialog();
        CountryApi.regionlist(iso, new HttpPostCallbackListener() {
            @Override
            public void onFailure(String e) {
                // On failure no adapter is set, so the list stays empty.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(int code, String res) {
                dismissProgressDialog();
                // The fetched reply is shown but not written to the cache here.
                if (res != null) showRegions(res, selectRegion);
            }
        });
    }

    private void showRegions(String json, String selectRegion) {
        regionlistBean bean = JSON.parseObject(json, regionlistBean.class);
        if (bean != null && bean.getRegionlist() != null) items.addAll(bean.getRegionlist());
        showList(selectRegion);
    }

    private void showList(String selectedId) {
        List<String> names = new ArrayList<>();
        for (UserExtend item : items) names.add(item.getName());
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < items.size(); i++) {
            // The null check guards the equals call; a null selectedId matches nothing, so no row
            // is checked.
            if (items.get(i).getId() != null && items.get(i).getId().equals(selectedId)) {
                listView.setItemChecked(i, true);
                // Scrolls so the checked row is visible.
                listView.setSelection(i);
            }
        }
    }
}
