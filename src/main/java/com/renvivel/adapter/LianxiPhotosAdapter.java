/*
 * Backs an AdapterView with a list of Image entries, loading each one with Glide into an inflated
 * item_add_photos view. The add, insert and remove methods all change photos and then call
 * notifyDataSetChanged so the view redraws. Item ids are simply the positions.
 */
package com.renvivel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.giveme.livt.R;
import com.renvivel.View.LianxiwomenActivity;
import com.dratelor.publicutils.entity.Image;

import java.util.ArrayList;
import java.util.List;

public class LianxiPhotosAdapter extends BaseAdapter {

    /**
     * Owned by this adapter; RemoveAll replaces it with a new empty list rather than clearing it.
     */
    private List<Image> photos = new ArrayList<>();
    private LianxiwomenActivity context;

    public LianxiPhotosAdapter(LianxiwomenActivity context) {
        this.context = context;
    }


    /**
     * Null entries are skipped; for example [a, null, b] adds two photos.
     */
    public void addAll(List<Image> list){
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)!=null){
                photos.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current count inclusive, or List.add throws.
     */
    public void addSetIndex(Image image, int position){
        photos.add(position,image);
        notifyDataSetChanged();
    }


    public void Removeone(int position){
        photos.remove(position);
        notifyDataSetChanged();
    }


    public void RemoveAll(){
        photos = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addone(Image image){
        photos.add(image);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Image getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // View holder pattern: a new view stores its holder in its tag, and recycled views read
        // the holder back.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_photos,null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Image image = photos.get(position);
        // When the image or its URL is null no load happens, so a recycled view keeps its previous
        // picture.
        if (image!=null&&image.getImageUrl()!=null){
            Glide.with(context).load(image.getImageUrl()).into(viewHolder.image);
        }

        viewHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        return convertView;
    }


    class ViewHolder{
        public ImageView image;
        public TextView title;

    }
}
