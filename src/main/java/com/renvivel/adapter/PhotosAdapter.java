/*
 * Backs an AdapterView of a user's photos in PhotosActivity. Position 0 is always drawn as the
 * add-photo tile, and every other position loads its image URL with Glide. The photos list is
 * filled and edited through addAll, addSetIndex, Removeone and addone, and each of these refreshes
 * the view. Tapping the first tile asks the activity to upload an image, while tapping any other
 * tile opens PhotosViewActivity on the photos' URLs.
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
import com.renvivel.View.PhotosActivity;
import com.renvivel.View.PhotosViewActivity;
import com.dratelor.publicutils.entity.Image;

import java.util.ArrayList;
import java.util.List;

public class PhotosAdapter extends BaseAdapter {
    private PhotosActivity context;
    /**
     * getAll returns this same list, so callers that edit it directly must call
     * notifyDataSetChanged themselves.
     */
    private List<Image> photos = new ArrayList();

    public PhotosAdapter(PhotosActivity context) {
        this.context = context;
    }

    public void addAll(List<Image> list) {
        // Null entries in the input are skipped, and the rest are appended in order.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                photos.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }
    public List<Image> getAll() {
        return photos;
    }

    public void addSetIndex(Image image, int index) {
        // Inserts in front of the element currently at index, shifting every later photo up by
        // one.
        photos.add(index, image);
        notifyDataSetChanged();
    }

    /**
     * 删除
     */
    public void Removeone(int index) {
        photos.remove(index);
        notifyDataSetChanged();
    }

    /**
     * 添加
     */
    public void addone(Image image) {
        photos.add(image);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (photos != null) {
            return photos.size();
        } else {
            return 0;
        }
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
        ViewHolder ho = null;
        // A row is inflated once and its views are cached in the tag, so recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            ho = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photos, null);
            ho.image =  convertView.findViewById(R.id.image);
            ho.title =  convertView.findViewById(R.id.title);
            convertView.setTag(ho);
        } else {
            ho = (ViewHolder) convertView.getTag();
        }
        final Image image = photos.get(position);
        // Position 0 ignores its Image and always shows the add-photo drawable.
        if (position == 0) {
            Glide.with(context).load(R.drawable.ic_add_photos).into(ho.image);
        } else {
            if (image != null) {
                if (image.getImageUrl() != null) {
                    Glide.with(context).load(image.getImageUrl()).into(ho.image);
                }
            }
        }

        ho.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    context.uploadHeadImage();
                    return;
                }
                // Collects the URLs of every photo whose ID is not "999" and opens the viewer at
                // position - 1, so tapping position 3 starts the viewer at index 2.
                ArrayList<String> array = new ArrayList<String>();
                for (Image img : photos) {
                    if (!img.getId().equals("999")) {
                        array.add(img.getImageUrl());
                    }
                }
                PhotosViewActivity.startActivity(context, array, position - 1);
            }
        });
        if (position != 0) {
            ho.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView image;
        public TextView title;
    }

}
