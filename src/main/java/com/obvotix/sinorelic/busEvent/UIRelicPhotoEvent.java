/*
 * Carries a list of relic photo entries and an int position. The list reference is stored as
 * given, not copied. The no-argument constructor leaves the list null, and the position starts at
 * 0 until setPos is called.
 */
package com.obvotix.sinorelic.busEvent;

import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;

import java.util.List;

public class UIRelicPhotoEvent {
    private List<RelicPhotoResponse.DataBean> mDatas;

    public UIRelicPhotoEvent(List<RelicPhotoResponse.DataBean> datas) {
        mDatas = datas;
    }

    public UIRelicPhotoEvent() {
    }

    public List<RelicPhotoResponse.DataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(List<RelicPhotoResponse.DataBean> datas) {
        mDatas = datas;
    }

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
