// Stand-in for the JPush SDK (cn.jpush.android.api), which is not rebuilt: there is no push service
// here, so there are no tags to delete.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }
}
