/*
 * Decides whether to ask the user for a market review, and handles the answer. checkCommentGuide
 * loads three stored values as strings through CommentGuideStore, sets the main activity's active
 * flag from one of them, and opens the dialog if the user has not commented and a stored show time
 * has been reached. Cancelling postpones the prompt. Confirming loads the configured markets,
 * opens one at this app's page, and records the comment as done. Every error callback does
 * nothing, and the constructor requires the context to be a MainActivity.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.common.dialog.impl.CommentGuideDialog;
import com.vellarex.wifipassword.modulemain.activity.MainActivity;

import java.util.Map;

public class CommentGuidePresenter extends SimplePresenter {

    private CommentGuideStore store;

    private MainActivity mainActivity;

    public CommentGuidePresenter(Context activity) {
        super(activity);
        store = new CommentGuideStore(activity);
        // The cast throws ClassCastException when the context is any other kind of activity.
        mainActivity = (MainActivity) activity;
    }

    /**
     * The mapping is inverted: true makes the activity inactive, and false makes it active.
     */
    public void applyCommentGuide(boolean canShow) {
        if (!canShow) {
            mainActivity.setActive(true);
        } else {
            mainActivity.setActive(false);
        }
    }

    public void checkCommentGuide() {
        store.loadCommentState(new TaskCallback<Map<String, String>>() {
            @Override
            protected void onSuccess(Map<String, String> data) {
                // The keys must match those CommentGuideStore writes, spelling included.
                // Boolean.valueOf gives false for a missing or non-"true" value.
                boolean hasShown = Boolean.valueOf(data.get("NEED_SET_COMMENT_DIALOG_FLAG"));
                applyCommentGuide(hasShown);
                boolean hasCommented = Boolean.valueOf(data.get("HAS_COMMMENTED"));
                if (!hasCommented) {
                    // Long.valueOf throws NumberFormatException on a missing key. loadCommentState
                    // always writes this key, so the value is present here.
                    long lastShowTime = Long.valueOf(data.get("LAST_SHOW_TIM"));
                    showIfDue(lastShowTime);
                }
            }

            @Override
            protected void onError(int statusCode, String error) {

            }
        });
    }

    private void showIfDue(long lastShowTime) {
        // A stored time of zero suppresses the dialog. Any other value shows it once the clock
        // reaches that time; a stored 5000 shows at a current time of 5000 or later.
        if (lastShowTime == 0) {
            return;
        }
        if (System.currentTimeMillis() >= lastShowTime) {
            showCommentDialog();
        }
    }

    /**
     * 显示评论的对话框
     */
    private void showCommentDialog() {
        final CommentGuideDialog dialog = new CommentGuideDialog(context);
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {

                    // A tap on the outer layout counts as a cancel: the dialog closes and the
                    // prompt is postponed.
                    case R.id.layout:
                    case R.id.btn_cancel:
                        dialog.dismiss();
                        postponeComment();
                        break;

                    case R.id.btn_ok:
                        // The dialog stays open until the markets load. If loading fails, nothing
                        // happens and the dialog remains open.
                        store.loadCommentMarkets(new TaskCallback<String>() {
                            @Override
                            protected void onSuccess(String data) {
                                // An empty or null market list leaves the market as an empty
                                // string passed to openMarket. A list such as "a;b" is split on
                                // semicolons, and MarketUtils chooses among those entries based on
                                // what is installed.
                                String market = "";
                                if (!TextUtils.isEmpty(data)) {
                                    String[] values = data.split(";");
                                    market = MarketUtils.findInstalledMarket(context, values);
                                }
                                String packageName = AppUtils.getPackageName(context);
                                MarketUtils.openMarket(context, packageName, market);
                                // The comment is recorded as done right after openMarket returns,
                                // before the dialog closes.
                                markCommentDone();
                                dialog.dismiss();
                            }

                            @Override
                            protected void onError(int statusCode, String error) {
                            }
                        });
                        break;

                }
            }
        }).show();
    }

    /**
     * Asks the store to push the next prompt back two weeks, and ignores the outcome.
     */
    private void postponeComment() {
        store.postponeCommentGuide(new TaskCallback<Void>() {
            @Override
            protected void onSuccess(Void data) {

            }

            @Override
            protected void onError(int statusCode, String error) {

            }
        });
    }

    /**
     * 标记当前客户端已经评论过了
     */
    private void markCommentDone() {
        store.markCommented(new TaskCallback<Void>() {
            @Override
            protected void onSuccess(Void data) {

            }

            @Override
            protected void onError(int statusCode, String error) {

            }
        });
    }
}
