package com.soltatix.orderingapplib.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * One page of an image pager: the picture at the given URL, cropped to fill the page.
 */
public class ImageFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * Needed when the system re-creates the fragment; the URL is then read from the arguments.
     */
    public ImageFragment() {
    }

    public ImageFragment(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        Glide.with(this).load(url).into(imageView);
        return imageView;
    }
}
