/*
 * Collects feedback and contact text and passes both to FeedbackPresenter when the title bar's
 * right item is clicked. createDelegate builds the title bar with that item disabled and grey.
 * Each field's text watcher rechecks both fields after every edit and enables the item in the
 * darker colour only while both are non-empty. The watchers use the titleBar field that
 * createDelegate assigns, so it must have run before the first edit.
 */
package com.vellarex.wifipassword.moduleother.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.base.activity.BaseFragmentActivity;

import unnamed.BaseTitleBar;
import unnamed.FeedbackPresenter;
import unnamed.ResourceUtils;
import unnamed.TitleBar;

public class FeedbackActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.edt_contact)
    EditText mContactEdt;
    @BindView(R.id.edt_feedback)
    EditText mFeedbackEdt;
    /**
     * Kept as a field, rather than only returned from createDelegate, so that both watchers and
     * the initial setup change the same title bar.
     */
    private TitleBar titleBar;
    private FeedbackPresenter feedbackPresenter;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        feedbackPresenter = new FeedbackPresenter(this);

        mContactEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace counts as content, because TextUtils.isEmpty only checks for null or
                // zero length. For example, contact " " with feedback "ok" enables submit. Contact
                // "a" with empty feedback disables it and turns it grey.
                boolean hasContact = !TextUtils.isEmpty(s.toString());
                boolean hasFeedback = !TextUtils.isEmpty(mFeedbackEdt.getEditableText().toString());

                if (hasContact && hasFeedback) {
                    titleBar.setRightEnabled(true);
                    titleBar.setRightTextColor(ResourceUtils.getColor(activity, R.color.c_566173));
                } else {
                    titleBar.setRightEnabled(false);
                    titleBar.setRightTextColor(ResourceUtils.getColor(activity, R.color.c_AAB0B8));
                }
            }
        });

        mFeedbackEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the contact watcher with the roles swapped. Both must make the same
                // decision, because either field's edit can be the one that completes or clears
                // the pair.
                boolean hasFeedback = !TextUtils.isEmpty(s.toString());
                boolean hasContact = !TextUtils.isEmpty(mContactEdt.getEditableText().toString());

                if (hasContact && hasFeedback) {
                    titleBar.setRightEnabled(true);
                    titleBar.setRightTextColor(ResourceUtils.getColor(activity, R.color.c_566173));
                } else {
                    titleBar.setRightEnabled(false);
                    titleBar.setRightTextColor(ResourceUtils.getColor(activity, R.color.c_AAB0B8));
                }
            }
        });
    }

    @Override
    protected BaseTitleBar createDelegate() {
        titleBar = new TitleBar(activity);
        titleBar.setRightVisibility(View.GONE);
        titleBar.setTitle(ResourceUtils.getString(activity, R.string.feedback));
        titleBar.setRightText(ResourceUtils.getString(activity, R.string.commit));
        titleBar.setRightTextColor(ResourceUtils.getColor(activity, R.color.c_AAB0B8));
        // Submit starts disabled and only the watchers enable it, so an untouched form cannot be
        // submitted through this listener.
        titleBar.setRightEnabled(false);
        titleBar.setRightClickListener(this);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onClick(View view) {
        // Feedback comes first and contact second in the presenter call. The text is passed
        // untrimmed, exactly as typed.
        feedbackPresenter.submit(mFeedbackEdt.getText().toString(), mContactEdt.getText().toString());
    }
}
