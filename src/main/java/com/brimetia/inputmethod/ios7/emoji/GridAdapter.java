/*
 * Supplies cells for a grid of emoji images, backed by either Drawable objects or drawable
 * resource IDs, depending on which constructor ran. Count, item and view calls check the Drawable
 * list first and otherwise use the ID list. Cell layouts and view IDs are looked up by name
 * through the EmojiParser singleton, so that parser must exist before getView runs. When a code
 * list is given, tapping a cell passes its code to EmojiKeyboard, which inserts it and records it
 * as recent.
 */
package com.brimetia.inputmethod.ios7.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
    private ArrayList<Drawable> mDrawableList = null;
    private ArrayList<Integer> mDrawableIdList = null;
    private ArrayList<Integer> mEmojiList = null;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * One params object, wrap-content and centred, shared by every cell.
     */
    LinearLayout.LayoutParams params;

    private static int click_count = 0;

    /**
     * Instantiates a new grid adapter.
     *
     * @param context the context
     * @param dlist the drawables
     * @param elist the emoji codes
     */
    public GridAdapter(Context context, ArrayList<Drawable> dlist,
                       ArrayList<Integer> elist) {
        mDrawableList = dlist;
        mEmojiList = elist;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

    }

    /**
     * Both list types erase to ArrayList, so the extra int gives this overload a distinct
     * signature; its value is not read.
     */
    public GridAdapter(Context context, ArrayList<Integer> dlist,
                       ArrayList<Integer> elist, int unused) {
        mDrawableIdList = dlist;
        mEmojiList = elist;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
    }

    @Override
    public int getCount() {
        return (mDrawableList != null)? mDrawableList.size() : mDrawableIdList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mDrawableList != null)? mDrawableList.get(position) : mDrawableIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view from the grid is reused; a new one is inflated only when none is
        // supplied.
        if (convertView == null) {
            convertView = mInflater.inflate(getResourceId("grid_item", "layout"), null);
        }

        // The icon view is looked up on every call because recycled views may come from any
        // earlier position.
        ImageView image = (ImageView)convertView.findViewById(getResourceId("grid_icon", "id"));
        if (mDrawableList != null) {
            image.setBackgroundDrawable(mDrawableList.get(position));
        } else {
            image.setBackgroundResource(mDrawableIdList.get(position));
        }

        image.setLayoutParams(params);
        if (mEmojiList != null) {
            // The code rides on the view as its tag, so the listener reads it back at click time;
            // the code list must be at least as long as the image list.
            image.setTag(mEmojiList.get(position));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int unicode = (Integer)view.getTag();
                    EmojiKeyboard.keyboardInsertEmoji(view.getContext(), unicode);
                    // Insert a record into the recently used set of emojis
                    EmojiKeyboard.addRecents(view.getContext(), unicode);
                }
            });
        }

        return convertView;
    }

    private int getResourceId(String resName, String resType){
        EmojiParser par = EmojiParser.getInstance();
        // Resolves the ID by name at run time through the parser rather than through generated
        // constants.
        return par.getLocalResourceID(resName, resType);
    }

}
