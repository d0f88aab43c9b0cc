// Stand-in for cn.jpush.android.api.TagAliasCallback (JPush SDK): a plain stand-in written from the
// app's calls.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
