/*
 * Lists strings with a tick state per row, kept in a map from position to Boolean that callers may
 * supply, toggle or read back. Ticks are drawn only after setIndex, and in the mode set by
 * setTextRed the state shows as text colour instead of a tick icon. setChecke marks a row and
 * setCheckedIndex flips it; both remember it as the checked index that getView treats specially.
 */
package com.norreza.epweikeim.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreza.epweikeim.R;

import java.util.HashMap;

public class PopAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private String[] list;
    /**
     * Last position passed to setChecke or setCheckedIndex; -1 means none.
     */
    private int checkedIndex = -1;
    private HashMap<Integer, Boolean> map;
    /**
     * Stays -1 until setIndex; while it is not above 0, getView only sets the text and leaves the
     * icon and colour as the inflated or recycled view had them.
     */
    private int index = -1;
    private int red = 0;

    public PopAdapter(Context Context) {
        mLayoutInflater = LayoutInflater.from(Context);
        this.mContext = Context;
        map = new HashMap<>();
    }

    /**
     * Resets only keys 0 to size-1: with keys {0, 5} it sets 0 and 1 to false and leaves 5 as it
     * was.
     */
    public void cleanCheck() {
        if (map != null) {
            for (int i = 0; i < map.size(); i++) {

                map.put(i, false);
            }
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return list != null ? list.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live map, so callers see later toggles.
     */
    public HashMap getMap() {
        return map;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        if (convertView == null) {
            mHolder = new Holder();
            convertView = mLayoutInflater.inflate(R.layout.layout_lib_pop_item, parent, false);
            mHolder.name = (TextView) convertView.findViewById(R.id.name);
            mHolder.click = (ImageView) convertView.findViewById(R.id.click);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        mHolder.name.setText(list[position]);
        if (index > 0) {
            // For the checked row the icon first flips from its current visibility, or in red mode
            // the colour follows that visibility. A map entry for the row, checked next, then
            // overrides it.
            if (position == checkedIndex) {
                if (red == 0) {
                    if (mHolder.click.getVisibility() == View.VISIBLE) {
                        mHolder.click.setVisibility(View.GONE);
                    } else {
                        mHolder.click.setVisibility(View.VISIBLE);
                    }
                } else {

                    if (mHolder.click.getVisibility() == View.GONE) {
                        mHolder.name.setTextColor(Color.parseColor("#000000"));
                    } else {
                        mHolder.name.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));
                    }

                }

            }
            if (map.containsKey(position)) {

                if (map.get(position)) {
                    if (red == 0) {
                        mHolder.click.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.name.setTextColor(ContextCompat.getColor(mContext, R.color.title_color));

                    }

                } else {
                    if (red == 0) {
                        mHolder.click.setVisibility(View.GONE);

                    } else {
                        mHolder.name.setTextColor(Color.parseColor("#000000"));

                    }

                }

            }

            // An empty map hides every tick, whatever checkedIndex says.
            if (map.size() == 0) {
                mHolder.click.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    public void setData(String[] data, HashMap<Integer, Boolean> map) {
        this.list = data;
        // Without a map every row starts unticked; a given map is used as is and may be changed by
        // the toggle methods.
        if (map == null) {
            this.map = new HashMap<>();
            for (int i = 0; i < list.length; i++) {
                this.map.put(i, false);
            }
        } else {
            this.map = map;
        }

        notifyDataSetChanged();
    }

    public void setChecke(int pos) {
        checkedIndex = pos;
        if (map.containsKey(checkedIndex)) {
            if (!map.get(checkedIndex)) {
                map.put(checkedIndex, true);
            }
        } else {
            map.put(checkedIndex, true);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the row: true becomes false, and false or absent becomes true; setChecke above only
     * ever sets true.
     */
    public void setCheckedIndex(int pos) {
        checkedIndex = pos;
        if (map.containsKey(checkedIndex)) {
            if (map.get(checkedIndex)) {
                map.put(checkedIndex, false);
            } else {
                map.put(checkedIndex, true);
            }
        } else {
            map.put(checkedIndex, true);
        }
        notifyDataSetChanged();
    }

    public void setIndex() {
        index = 1;
    }

    public void setMap(HashMap<Integer, Boolean> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    public void setTextRed() {
        red = 1;
    }

    class Holder {
        TextView name;
        ImageView click;

    }

}
