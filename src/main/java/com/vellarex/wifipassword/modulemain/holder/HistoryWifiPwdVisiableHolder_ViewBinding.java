/*
 * Wires a HistoryWifiPwdVisiableHolder to its inflated item view. The constructor looks up six
 * views by id and stores them in the holder's fields. It then attaches debounced click listeners:
 * the item row goes to onClickItem, and the copy row and both share rows go to the holder's single
 * onClick(View). unbind reverses both steps and works once per binding instance. The four
 * clickable views are kept in private fields only so unbind can detach their listeners.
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

public class HistoryWifiPwdVisiableHolder_ViewBinding<T extends HistoryWifiPwdVisiableHolder> implements Unbinder {
    protected T target;
    private View itemView;
    private View copyView;
    private View shareWechatView;
    private View shareQqView;

    public HistoryWifiPwdVisiableHolder_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws with the quoted field description if the id is absent or the
        // view has another type, so the layout must contain every id used here.
        target.mWifiNameText = Utils.findRequiredViewAsType(source, R.id.text_wifi_name, "field 'mWifiNameText'", TextView.class);
        target.mWifiPwdText = Utils.findRequiredViewAsType(source, R.id.text_pwd, "field 'mWifiPwdText'", TextView.class);
        target.mStatusText = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mStatusText'", TextView.class);
        target.mEnterImg = Utils.findRequiredViewAsType(source, R.id.img_enter, "field 'mEnterImg'", ImageView.class);
        target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'mExpandableLayout'", ExpandableLinearLayout.class);
        target.mLeftIconImg = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'mLeftIconImg'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_item, "method 'onClickItem'");
        itemView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks and forwards the rest to
        // doClick; the anonymous listener captures the final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItem();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_copy, "method 'onClick'");
        copyView = view;
        // The clicked view is passed on unchanged, so the holder's onClick can tell the copy row
        // from the two share rows by view id.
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
        // target is nulled at the end of the first unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWifiNameText = null;
        target.mWifiPwdText = null;
        target.mStatusText = null;
        target.mEnterImg = null;
        target.mExpandableLayout = null;
        target.mLeftIconImg = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // holder through the captured target.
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
