// Stand-in for com.jph.takephoto.model.TImage (TakePhoto library): a plain stand-in written from the
// app's calls. One picked/captured image: its file path and, when compression was asked for, the
// path of the compressed copy.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
