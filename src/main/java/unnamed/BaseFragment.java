/*
 * Builds the fragment's view from getLayoutId when the view is created. ButterKnife then binds the
 * annotated fields, and the three init hooks run. The host is cached in onAttach and the root view
 * in onCreateView, so subclasses can use either set of names. The binding is released in
 * onDestroyView.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：按 getLayoutId 创建视图，ButterKnife 绑定，然后调用 initView / initViews / initData
 * （子类实现其中之一）。宿主与根视图以两套名字提供：mActivity / mContext / context，
 * mRootView / rootView / view。
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;
    protected Context mContext;
    protected Context context;

    protected View mRootView;
    protected View rootView;
    protected View view;

    private Unbinder unbinder;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // This is read after super.onAttach, so the fragment is already attached and getActivity
        // returns the host.
        mActivity = getActivity();
        mContext = ctx;
        context = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        rootView = mRootView;
        view = mRootView;
        // Binding runs before the init hooks so the bound fields are set when subclasses use them.
        unbinder = ButterKnife.bind(this, mRootView);
        // The three hooks always run in this order, and they run again each time the view is
        // recreated.
        initView(savedInstanceState);
        initViews(savedInstanceState);
        initData(savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view references once the view is gone. The null check covers
        // a view that was never bound, and it stops a second unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * 提供布局ID
     */
    protected abstract int getLayoutId();

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 父 Fragment（嵌套在其他 Fragment 中时）
     */
    public Fragment getHostFragment() {
        // Returns null when the fragment sits directly in an activity rather than inside another
        // fragment.
        return getParentFragment();
    }

    public FragmentActivity getHostActivity() {
        return mActivity;
    }

    public Context getHostContext() {
        return mContext;
    }
}
