// Stand-in for the Banner library 1.4 API (com.youth.banner.transformer.DefaultTransformer, the
// value of Transformer.Default), written from the app's calls; not the library's source. Pages
// slide without extra effects.
package com.youth.banner.transformer;

import android.view.View;

public class DefaultTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View page, float position) {
    }
}
