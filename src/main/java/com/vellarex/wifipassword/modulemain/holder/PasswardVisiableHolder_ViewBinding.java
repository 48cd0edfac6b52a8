/*
 * Wires a PasswardVisiableHolder to its row view. Six views are looked up by id into the holder's
 * fields. Debounced listeners send the row tap to onClickLayout and the copy and two share views
 * to onClick(View). unbind clears the fields, detaches the four listeners and then makes the
 * binding unusable.
 */
package com.vellarex.wifipassword.modulemain.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.vellarex.wifipassword.R;

public class PasswardVisiableHolder_ViewBinding<T extends PasswardVisiableHolder> implements Unbinder {
    protected T target;
    private View itemView;
    private View copyView;
    private View shareWechatView;
    private View shareQqView;

    public PasswardVisiableHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup is required and throws with the quoted field name if the id is missing or
        // the type differs.
        target.mWifiNameText = Utils.findRequiredViewAsType(source, R.id.text_wifi_name, "field 'mWifiNameText'", TextView.class);
        target.mWifiPwdText = Utils.findRequiredViewAsType(source, R.id.text_pwd, "field 'mWifiPwdText'", TextView.class);
        target.mEnterImg = Utils.findRequiredViewAsType(source, R.id.img_enter, "field 'mEnterImg'", ImageView.class);
        target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'mExpandableLayout'", ExpandableLinearLayout.class);
        target.mLeftIconImg = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'mLeftIconImg'", ImageView.class);
        // The text_status view is stored in mConnectedText.
        target.mConnectedText = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mConnectedText'", TextView.class);
        View view;
        // A tap on the whole row expands or collapses the panel through onClickLayout.
        view = Utils.findRequiredView(source, R.id.layout_item, "method 'onClickLayout'");
        itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLayout();
            }
        });
        // All three action views forward to the same target.onClick(v), which dispatches on
        // v.getId(); removing a listener here silently disables that action.
        view = Utils.findRequiredView(source, R.id.layout_copy, "method 'onClick'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share_wechat, "method 'onClick'");
        shareWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share_qq, "method 'onClick'");
        shareQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // After the first unbind target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWifiNameText = null;
        target.mWifiPwdText = null;
        target.mEnterImg = null;
        target.mExpandableLayout = null;
        target.mLeftIconImg = null;
        target.mConnectedText = null;

        // Listeners are detached before the references are dropped, so the views no longer keep
        // the holder reachable through the captured target.
        itemView.setOnClickListener(null);
        itemView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        shareWechatView.setOnClickListener(null);
        shareWechatView = null;
        shareQqView.setOnClickListener(null);
        shareQqView = null;

        this.target = null;
    }
}
