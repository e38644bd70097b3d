package com.soltatix.orderingapplib.views;

import com.soltatix.orderingapplib.data.Banner;

/**
 * One page of the home screen's banner slider: the banner's image, cropped to fill the page.
 */
public class SliderFragmentV2 extends ImageFragment {

    /**
     * Needed when the system re-creates the fragment; the image URL is then read from the
     * arguments.
     */
    public SliderFragmentV2() {
    }

    public SliderFragmentV2(Banner banner) {
        super(banner.getImage());
    }
}
