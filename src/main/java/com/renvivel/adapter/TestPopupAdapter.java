/*
 * Supplies the rows of a MenuPopupAdapter popup menu from a list of strings and tells the
 * onPopupItemListener given at construction which row was tapped.
 */
package com.renvivel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.giveme.livt.R;
import com.ryan.github.menupopupview.MenuPopupAdapter;

import java.util.List;

public class TestPopupAdapter extends MenuPopupAdapter<String> {
    private List<String> mData;

    private onPopupItemListener MyonPopupItemListener;

    public TestPopupAdapter(List<String> mData, onPopupItemListener l) {
        this.MyonPopupItemListener =l;
        this.mData = mData;
    }

    public interface onPopupItemListener
    {
        void onClick(int index,String item);
    }
    /**
     * Get menu item view from this method.
     * You can customize your own view.
     *
     * @param parent
     * @param position
     * @return item view
     */
    @Override
    public View getView(ViewGroup parent, final int position) {
        // Inflates a new view on every call, with no recycling.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_popup_item, null);
        TextView label = (TextView) view.findViewById(R.id.label);
        label.setText(getItem(position));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes both the position and its string, read from mData at the moment of the
                // tap.
                MyonPopupItemListener.onClick(position,getItem(position));
            }
        });
        return view;
    }

    @Override
    public int getItemCount() {
        // The row count follows mData, which getData exposes for direct edits.
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    public List<String> getData() {
        return mData;
    }
}
