package xiao.framework.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import unnamed.LayoutInflaterUtil;
import unnamed.LinearViewProvider;
import unnamed.ViewInflaterActivity;
import unnamed.ViewProvider;

/**
 * Base of the news screens. The page is the title bar's container (createTitleBar) holding the
 * layout of getLayoutId(); ButterKnife binds the activity before initViews runs. The fields a
 * subclass sets in initViews (page background, translucent status bar) are applied after it.
 */
public abstract class BaseFragmentActivity extends ViewInflaterActivity {

    protected Context mContext;
    /**
     * Background resource of the whole page; 0 keeps the theme's.
     */
    protected int pageBackgroundRes;
    protected boolean translucentStatusBar = true;
    /**
     * A fling to the right that starts at the left edge closes the page.
     */
    protected boolean swipeBackEnabled = true;

    private GestureDetector swipeBackDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ViewProvider page = createTitleBar();
        page.attachView(LayoutInflaterUtil.inflate(this, getLayoutId(), null, false));
        View root = page.createView();
        setContentView(root);
        ButterKnife.bind(this);
        initViews(savedInstanceState);

        if (pageBackgroundRes != 0) {
            root.setBackgroundResource(pageBackgroundRes);
        }
        if (translucentStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            root.setFitsSystemWindows(true);
        }
        swipeBackDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                int width = getWindow().getDecorView().getWidth();
                if (e1.getX() < width / 10f && dx > width / 3f && dx > 2 * Math.abs(e2.getY() - e1.getY())) {
                    defaultOnBackPressed();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnabled && swipeBackDetector != null) {
            swipeBackDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The page's container; the default is a plain one without a title bar.
     */
    protected ViewProvider createTitleBar() {
        return new LinearViewProvider(mContext);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);
}
