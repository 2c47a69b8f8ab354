/*
 * An activity for creating or editing a vote. parseIntent reads an optional FSVote_W from the JSON
 * extra "vote". setupView finds the views and adds two empty option rows, and bindViews wires the
 * clicks, the multi switch and the date picker. initData, which needs those views, fills the form
 * from the vote. On submit, buildVote validates everything and the vote is returned through
 * ResultData with RESULT_OK. Option rows are tracked both in options and in optionsContainer, and
 * OptionHolder keeps the two in step on add and remove.
 */
package com.minelio.like.group.fsactivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.minelio.commonutil.ActivityUtil;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.cos.R;
import com.minelio.model.social.FSVote_W;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.FileShareHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建/编辑投票页面
 */
public class ComposeVote extends BaseAActivity {
    private static final String TAG = "ComposeVote";

    // Z_模型区域
    @Nullable protected FSVote_W vote;
    /**
     * Kept in step with multiSwitch by its listener. buildVote reads the switch directly, not this
     * field.
     */
    protected boolean multi = false;                            // 是否多选
    /**
     * Stored after alignDate. Once initData has run it is never null, because
     * updateDeadlineDisplay falls back to tomorrow.
     */
    protected @Nullable Date deadline = null;                   // 截止日期

    // Z_视图区域
    protected View backButton;                                  // 返回按钮
    protected TextView submitButton;                            // 提交按钮
    protected EditText titleEdit;                               // 输入投票标题
    protected EditText descriptionEdit;                         // 输入补充描述
    protected ViewGroup optionsContainer;                       // 投票项目容器
    protected View addOptionButton;                             // 添加选项按钮
    protected Switch multiSwitch;                               // 多选开关
    protected ViewGroup limitContainer;                         // 限制选项数量的容器
    protected EditText limitEdit;                               // 最多可选几项
    protected ViewGroup deadlineButton;                         // 【截止时间按钮】
    protected EditText deadlineEdit;                            // 选择截止时间
    protected TextView deadlineText;                            // 截止日期
    /**
     * Built in setupView without a seconds field. Only its confirm callback changes the deadline.
     */
    private com.minelio.custom.widget.TimeSelector datePicker;

    // Z_循环区域
    protected final List<OptionHolder> options = new ArrayList<>();     // 投票选项

    // Z_方法区域
    protected @Nullable Date alignDate(@Nullable Date date) {
        if (date == null) {
            return null;
        }

        long time = date.getTime();
        time = TimeUtils.truncateTime(time, 4);
        return new Date(time);
    }

    protected void showToast(@StringRes int resId) {
        DialogHelper.showToast(this, resId);
    }

    /**
     * The date is aligned first, then checked. A rejected pick has already shown its toast inside
     * isDeadlineValid and leaves the old deadline in place.
     */
    protected void onDeadlineSelected(long newDeadline) {
        Date result = alignDate(new Date(newDeadline));
        if (!isDeadlineValid(result)) {
            return;
        }

        this.deadline = result;
        updateDeadlineDisplay();
    }

    /**
     * Writes items into the existing rows in order. Extra items get new OptionHolders, which add
     * themselves to the list and the container. For example, 4 items and 2 rows reuse rows 0–1 and
     * create two more. If there are fewer items than rows, the surplus rows keep their text.
     */
    protected void fillForm(@NonNull FSVote_W vote) {
        titleEdit.setText(vote.getTitle());
        descriptionEdit.setText(vote.getDescription());
        List<String> items = vote.getItems();
        if (!Utils.isCollectionEmpty(items)) {
            if (items.size() <= options.size()) {
                for (int i = 0; i < items.size(); i++) {
                    String s = items.get(i);
                    OptionHolder optionHolder = options.get(i);
                    optionHolder.optionEdit.setText(s);
                }
            } else {
                int i = 0;
                for (; i < options.size(); i++) {
                    String s = items.get(i);
                    OptionHolder optionHolder = options.get(i);
                    optionHolder.optionEdit.setText(s);
                }
                for (; i < items.size(); i++) {
                    String s = items.get(i);
                    OptionHolder optionHolder = new OptionHolder();
                    optionHolder.optionEdit.setText(s);
                }
            }
        }
    }

    protected void showToast(String s) {
        DialogHelper.showToast(this, s);
    }

    /**
     * Only the visibility of the limit field changes; its text is left alone.
     */
    protected void setMulti(boolean checked) {
        this.multi = checked;
        limitContainer.setVisibility(multi ? View.VISIBLE : View.GONE);
    }

    // Z_系统方法区域
    @Override
    public boolean handleClick(View v) {
        switch (v.getId()) {
            case R.id.a9m:
                onBackPressed();
                break;

            case R.id.a_v:
                submitVote();
                break;

            case R.id.afl:
                addOption();
                break;

            case R.id.agz:
                pickDeadline();
                break;

            default:
                return super.handleClick(v);
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aq;
    }

    /**
     * Rejects null with toast l_ and any time not strictly after now with toast l3. The toast is
     * already shown, so callers just return.
     */
    protected boolean isDeadlineValid(@Nullable Date deadline) {
        if (deadline == null) {
            showToast(R.string.l_);
            return false;
        } else if (deadline.getTime() <= System.currentTimeMillis()) {
            showToast(R.string.l3);
            return false;
        }
        return true;
    }

    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (intent == null) {
            Logger2.d(TAG, "wrong intent");
            return false;
        }

        IntentBuilder builder = new IntentBuilder();
        builder.prepareIntent(intent);

        vote = builder.vote;
        multi = false;
        if (vote != null) {
            multi = vote.isMulti();
        }
        return true;
    }

    @Override
    protected void setupView() {
        super.setupView();

        backButton = findViewById(R.id.a9m);
        submitButton = (TextView) findViewById(R.id.a_v);
        titleEdit = (EditText) findViewById(R.id.go);
        descriptionEdit = (EditText) findViewById(R.id.gu);
        optionsContainer = (ViewGroup) findViewById(R.id.uc);
        addOptionButton = findViewById(R.id.afl);
        multiSwitch = (Switch) findViewById(R.id.a6q);
        limitContainer = (ViewGroup) findViewById(R.id.ah2);
        limitEdit = (EditText) findViewById(R.id.gt);
        deadlineButton = (ViewGroup) findViewById(R.id.agz);
        deadlineEdit = (EditText) findViewById(R.id.gr);
        deadlineText = (TextView) findViewById(R.id.aer);

        // Two empty rows: the minimum that removeOption keeps and that buildVote requires.
        for (int i = 0; i < 2; i++) {
            new OptionHolder();
        }

        datePicker = new com.minelio.custom.widget.TimeSelector(this, null, com.minelio.custom.widget.TimeSelector.FIELDS_NO_SECOND);
    }

    protected void updateDeadlineDisplay() {
        // Replaces a null deadline with tomorrow, aligned, so format never gets null and a submit
        // always has a default.
        deadline = deadline == null ? alignDate(TimeUtils.tomorrow()) : deadline;
        String s = TimeUtils.weekDateTimeFormat.format(deadline);
        deadlineEdit.setText(s);
        deadlineText.setText(s);
    }

    protected void updateSubmitState() {

    }

    @Override
    protected void bindViews() {
        super.bindViews();

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        addOptionButton.setOnClickListener(this);
        deadlineButton.setOnClickListener(this);

        ActivityUtil.setupEditText(limitEdit);

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        multiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton switchButton, boolean onChecked) {
                // The background follows every change, but setMulti runs only when the new state
                // differs from multi.
                FileShareHelper.setSwitchBackground(multiSwitch, onChecked);

                if (!NumberParser.isEqual(onChecked, multi)) {
                    setMulti(onChecked);
                }
            }
        });

        // Intermediate scrolling is ignored; only a confirmed time reaches onDeadlineSelected.
        datePicker.setListener(new com.minelio.custom.widget.TimeSelector.TimeListener() {
            @Override
            public void onTimeChanged(long timestamp) {

            }

            @Override
            public void onTimeConfirmed(long timestamp) {
                onDeadlineSelected(timestamp);
            }
        });
    }

    protected boolean isTitleEmpty() {
        return TextUtils.isEmpty(titleEdit.getText().toString());
    }

    /**
     * Checks run in order and stop at the first failure, with a toast and a null result. The title
     * must be non-empty and at most 50 characters, the description at most 100, and each non-blank
     * option at most 200. There must be 2 to 500 non-blank options, and the deadline must be after
     * now. For example, rows "A", "" and "B" give two items, so with multi on, a limit of 3 fails.
     */
    @Nullable
    protected FSVote_W buildVote() {
        FSVote_W result = new FSVote_W();

        // 投票标题
        result.setTitle(titleEdit.getText().toString());

        // 补充描述
        result.setDescription(StringUtils.nullToEmpty(descriptionEdit.getText().toString()));

        // 检查错误——标题为空
        if (TextUtils.isEmpty(result.getTitle())) {
            showToast(R.string.l8);
            return null;
        }

        // 检查错误——标题太长
        if (result.getTitle().length() > 50) {
            showToast(StringUtils.getFormattedString(R.string.l9, 50));
            return null;
        }

        // 检查错误——描述太长
        if (!TextUtils.isEmpty(result.getDescription()) && result.getDescription().length() > 100) {
            showToast(StringUtils.getFormattedString(R.string.l4, 100));
            return null;
        }

        // 投票项目
        List<String> items = new ArrayList<>();
        for (OptionHolder option : options) {
            String s = option.optionEdit.getText().toString();
            if (TextUtils.isEmpty(s)) {
                continue;
            }

            // 检查错误——选项太长
            if (s.length() > 200) {
                showToast(StringUtils.getFormattedString(R.string.l6, 200));
                return null;
            }

            items.add(s);
        }
        // 检查错误——选项数目不对（完成选项筛选后检查，不放在循环里）
        if (items.size() < 2 || items.size() > 500) {
            showToast(StringUtils.getFormattedString(R.string.l5, 2, 500));
            return null;
        }
        result.setItems(items);

        // 多选
        Integer choiceLimit = 1;
        if (multiSwitch.isChecked()) {
            choiceLimit = NumberParser.parseInteger(limitEdit.getText().toString());
            // 检查错误——选择个数限制不对
            if (choiceLimit == null || choiceLimit < 2 || choiceLimit > items.size()) {
                showToast(R.string.l7);
                return null;
            }
        }
        result.setChoice_limit(choiceLimit);

        // 截止时间
        Date deadline = this.deadline;
        if (!isDeadlineValid(deadline)) {
            return null;
        }
        result.setDeadline(deadline);

        return result;
    }

    // Z_数据区域
    @Override
    protected void initData() {
        super.initData();

        if (vote != null) {
            fillForm(vote);
        }
        // Visibility is also set directly, because setChecked fires the listener only when the
        // checked state actually changes.
        multiSwitch.setChecked(multi);
        limitContainer.setVisibility(multi ? View.VISIBLE : View.GONE);
        Integer choiceLimit = vote == null ? null : vote.getChoice_limit();
        // A missing limit shows 2, the smallest value buildVote accepts for multi choice.
        choiceLimit = choiceLimit == null ? 2 : choiceLimit;
        limitEdit.setText(String.valueOf(choiceLimit));

        deadline = vote == null ? null : vote.getDeadline();
        // A loaded deadline is aligned, and a missing one becomes tomorrow in
        // updateDeadlineDisplay.
        deadline = alignDate(deadline);
        updateDeadlineDisplay();

        titleEdit.requestFocus();
    }

    // Z_用户操作区域
    protected void submitVote() {
        // Null means validation failed and a toast was shown, so the page stays open for
        // correction.
        FSVote_W vote = buildVote();
        if (vote == null) {
            return;
        }
        ResultData result = new ResultData();
        result.vote = vote;
        result.finishWithResult(this, RESULT_OK);
        finish();
    }

    /**
     * Caps rows at 500, the same maximum buildVote enforces. The keyboard is forced visible only
     * if the new row takes focus.
     */
    protected void addOption() {
        if (options.size() >= 500) {
            Utils.showToastText(StringUtils.getFormattedString(R.string.lf, 500));
            return;
        }
        OptionHolder option = new OptionHolder();
        if (option.optionEdit.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    protected void pickDeadline() {
        // Without a deadline, the picker keeps whatever time it already had.
        if (deadline != null) {
            datePicker.setTimeMillis(deadline.getTime());
        }

        // Keyboards are hidden so they do not cover the picker anchored to deadlineButton.
        FileShareHelper.hideKeyboard(this
                , titleEdit
                , descriptionEdit
                , limitEdit
                , deadlineEdit
        );

        datePicker.show(deadlineButton);
    }

    @Override
    public void onBackPressed() {
        // With an empty title the page closes without a result. Otherwise the positive button only
        // dismisses the dialog, and the negative one returns RESULT_CANCELED with no vote and
        // closes.
        if (isTitleEmpty()) {
            super.onBackPressed();
        } else {
            DialogHelper.showTwoButtonDialog(this
                    , Utils.getStringRes(R.string.kz)
                    , Utils.getStringRes(R.string.kw)
                    , Utils.getStringRes(R.string.ky)
                    , Utils.getStringRes(R.string.kx)
                    , new DialogFactory.MsgDialogCallback() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            // 确认取消编辑
                            dialog.dismiss();

                            ResultData result = new ResultData();
                            result.vote = null;
                            result.finishWithResult(ComposeVote.this, ComposeVote.RESULT_CANCELED);
                            ComposeVote.super.onBackPressed();
                        }
                    });
        }
    }

    /**
     * Constructing a holder is the whole add step: it inflates layout gy, appends it to
     * optionsContainer and registers itself in options.
     */
    protected class OptionHolder implements View.OnClickListener {
        protected View optionView;                                  // 选项整体视图
        protected ImageView removeButton;                           // 移除该选项按钮
        protected EditText optionEdit;                              // 编辑选项文字

        public OptionHolder() {
            LayoutInflater inflater = getLayoutInflater();
            optionView = inflater.inflate(R.layout.gy, optionsContainer, false);
            optionsContainer.addView(optionView);
            options.add(this);

            bindViews();
            bindListeners();
        }

        protected void bindViews() {
            removeButton = (ImageView) optionView.findViewById(R.id.pi);
            optionEdit = (EditText) optionView.findViewById(R.id.gs);
        }

        protected void bindListeners() {
            removeButton.setOnClickListener(this);
        }

        /**
         * Refuses to go below two rows. Otherwise it removes itself from both the list and the
         * container, so the two stay aligned.
         */
        protected void removeOption() {
            if (options.size() <= 2) {
                Utils.showToastText(StringUtils.getFormattedString(R.string.lg, 2));
                return;
            }
            options.remove(this);
            optionsContainer.removeView(optionView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pi:
                    removeOption();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Carries an optional vote as JSON under "vote". getExtras adds it only when non-null and
     * returns null if the base bundle is null.
     */
    public static class IntentBuilder extends com.minelio.custom.app.BaseAActivity.ActivityLauncher {
        public FSVote_W vote = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return ComposeVote.class;
        }

        // Z_系统方法区域
        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            // basic info
            vote = AppUtils.<FSVote_W>getJsonExtra(intent, "vote", FSVote_W.class);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }

            // basic info
            if (vote != null) {
                AppUtils.putJson(bundle, "vote", vote);
            }
            return bundle;
        }
    }

    /**
     * Returns the vote under the same "vote" key. A null vote, as on cancel, adds no extra.
     */
    public static class ResultData extends com.minelio.custom.app.BaseAActivity.ResultLauncher {
        public FSVote_W vote;

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            // basic info
            vote = AppUtils.<FSVote_W>getJsonExtra(intent, "vote", FSVote_W.class);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }

            // basic info
            if (vote != null) {
                AppUtils.putJson(bundle, "vote", vote);
            }
            return bundle;
        }
    }
}
