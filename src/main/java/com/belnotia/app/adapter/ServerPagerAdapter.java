/*
 * Feeds a ViewPager one flag image per Server, in list order. Each page is an ImageView inflated
 * from item_server and filled by ImageLoader from the flag base URL plus the server's flag value.
 * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged.
 */
package com.belnotia.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnotia.app.AppConfig;
import com.belnotia.app.R;
import com.belnotia.app.model.Server;
import com.belnotia.app.utils.ImageLoader;

import java.util.ArrayList;

/**
 * A page per server, showing its flag.
 */
public class ServerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Server> servers;

    public ServerPagerAdapter(Context context, ArrayList<Server> servers) {
        this.context = context;
        this.servers = servers;
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the adapter can add it itself; the root of item_server
        // must be an ImageView or this cast throws.
        ImageView flagImage = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_server, container, false);
        // For example, a flag value of de.png is loaded from the base URL followed by
        // flags/de.png.
        ImageLoader.loadImage(AppConfig.getFlagBaseUrl() + servers.get(position).getFlag(), flagImage);
        container.addView(flagImage);
        return flagImage;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }
}
