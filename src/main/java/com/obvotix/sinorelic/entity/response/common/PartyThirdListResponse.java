/*
 * Lists the bound accounts, each reduced to a pluginId string that identifies the account's
 * provider.
 */
package com.obvotix.sinorelic.entity.response.common;

import java.util.List;

/**
 * Third-party accounts bound to the user.
 */
public class PartyThirdListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pluginId;

        public String getPluginId() {
            return pluginId;
        }
    }
}
