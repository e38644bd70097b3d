package com.soltatix.orderingapplib.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.soltatix.orderingapplib.data.Banner;

/**
 * One page of the home screen's banner slider: the banner's image, cropped to fill the page.
 */
public class SliderFragmentV2 extends Fragment {

    private static final String ARG_IMAGE = "image";

    /**
     * Needed when the system re-creates the fragment; the image URL is then read from the
     * arguments.
     */
    public SliderFragmentV2() {
    }

    public SliderFragmentV2(Banner banner) {
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE, banner.getImage());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String image = getArguments() != null ? getArguments().getString(ARG_IMAGE) : null;
        Glide.with(this).load(image).into(imageView);
        return imageView;
    }
}
