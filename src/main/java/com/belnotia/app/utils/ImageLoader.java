/*
 * Shows an image in an ImageView through Picasso, using the flag_unknown drawable for empty input,
 * while loading and on error. Any other value is loaded either as a web URL or as a local file
 * path that is fitted to the view and center-cropped.
 */
package com.belnotia.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.belnotia.app.R;
import com.belnotia.app.VpnApp;

import java.io.File;

public class ImageLoader {
    public static void loadImage(String url, ImageView imageView) {
        Context context = VpnApp.getContext();
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.flag_unknown);
        } else if (url.contains("http:") || url.contains("https:")) {
            Picasso.with(context).load(url).placeholder(R.drawable.flag_unknown).error(R.drawable.flag_unknown).into(imageView);
        } else {
            File file = new File(url);
            Picasso.with(context).load(file).fit().centerCrop().placeholder(R.drawable.flag_unknown).error(R.drawable.flag_unknown).into(imageView);
        }

    }
}
