/*
 * Reads and writes comment-prompt preferences through RequestHelper, each as a SyncTask whose
 * compute result is delivered to the given callback. Every method casts the context to
 * RxAppCompatActivity, so the store only works when built from such an activity. loadCommentState
 * packs three values as strings under fixed keys that CommentGuidePresenter reads back by the same
 * names.
 */
package unnamed;

import android.content.Context;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class CommentGuideStore extends BaseModel {

    public CommentGuideStore(Context context) {
        super(context);
    }

    /**
     * 显示评论对话框的相关信息
     */
    public void loadCommentState(TaskCallback<Map<String, String>> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<Map<String, String>>() {
            @Override
            public Map<String, String> compute() {
                Map<String, String> map = new HashMap<>();
                // The flag is true when either preference check returns true.
                boolean result = AppPrefs.isCommentDialogRequired() || AppPrefs.isCommentDialogPending();
                map.put("NEED_SET_COMMENT_DIALOG_FLAG", String.valueOf(result));
                map.put("HAS_COMMMENTED", String.valueOf(AppPrefs.hasCommented()));
                map.put("LAST_SHOW_TIM", String.valueOf(AppPrefs.getLastShowTime()));
                return map;
            }
        }, false, callback);
    }

    public void loadCommentMarkets(TaskCallback<String> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<String>() {
            @Override
            public String compute() {
                return AppPrefs.getCommentMarkets();
            }
        }, false, callback);
    }

    public void postponeCommentGuide(TaskCallback<Void> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<String>() {
            @Override
            public String compute() {
                // Two weeks is 2*7*24*3600*1000 = 1,209,600,000 ms. The last factor is a long
                // literal, so the final multiplication is done in long.
                AppPrefs.postpone(2 * 7 * 24 * 3600 * 1000l);
                // Write tasks return an empty string only because SyncTask needs a value; the
                // callback receives nothing useful.
                return "";
            }
        }, false, callback);
    }

    public void markCommented(TaskCallback<Void> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<String>() {
            @Override
            public String compute() {
                AppPrefs.setCommented(true);
                return "";
            }
        }, false, callback);
    }
}
