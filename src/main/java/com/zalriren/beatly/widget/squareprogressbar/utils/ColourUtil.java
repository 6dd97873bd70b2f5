package com.zalriren.beatly.widget.squareprogressbar.utils;

import java.util.ArrayList;

public class ColourUtil {

    public static ArrayList<Integer> colourArray = new ArrayList<>();

    /**
     * Each call refills the shared static list with the ten android.R.color resource ids and
     * returns that same list, not a copy.
     */
    public static ArrayList<Integer> getColourArray() {
        colourArray.clear();
        colourArray.add(android.R.color.holo_blue_bright);
        colourArray.add(android.R.color.holo_blue_dark);
        colourArray.add(android.R.color.holo_blue_light);
        colourArray.add(android.R.color.holo_green_dark);
        colourArray.add(android.R.color.holo_green_light);
        colourArray.add(android.R.color.holo_orange_dark);
        colourArray.add(android.R.color.holo_orange_light);
        colourArray.add(android.R.color.holo_purple);
        colourArray.add(android.R.color.holo_red_dark);
        colourArray.add(android.R.color.holo_red_light);
        return ColourUtil.colourArray;
    }
}
