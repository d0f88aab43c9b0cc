// Stand-in for com.jph.takephoto.model.TResult (TakePhoto library): a plain stand-in written from
// the app's calls. The images of one pick/capture.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final ArrayList<TImage> images;

    public TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }
}
