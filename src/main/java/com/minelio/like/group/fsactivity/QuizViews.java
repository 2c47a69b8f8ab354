/*
 * Binds a clickable quiz card with title and deadline text views. It holds either a composed quiz
 * or a shared quiz but draws only fixed defaults, and a click merely logs when neither is set.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.cos.R;
import com.minelio.model.social.FSActivityInShare.FSQuiz;
import com.minelio.model.social.QuizComposed;
import com.minelio.util.groupshop.BaseView;

public class QuizViews extends BaseView
{
    protected ViewGroup containerView;
    protected TextView titleView;
    protected TextView deadlineView;

    @Nullable
    protected QuizComposed quizComposed = null;
    @Nullable
    protected FSQuiz fsQuiz = null;

    /**
     * The container must hold the card's child id, because bindViews and bindListeners use it
     * immediately.
     */
    public QuizViews(@NonNull Activity hostActivity, @NonNull ViewGroup container)
    {
        super(hostActivity);
        this.containerView = container.findViewById(R.id.agn);

        this.bindViews();
        this.bindListeners();
    }

    protected void bindViews()
    {
        this.rootView = this.containerView;

        this.titleView = this.containerView.findViewById(R.id.ad5);
        this.deadlineView = this.containerView.findViewById(R.id.ad4);
    }

    public void setQuiz(@Nullable FSQuiz fsQuiz)
    {
        this.fsQuiz = fsQuiz;

        if (fsQuiz == null) {
            LogUtils.logger.d("QuizViews", "null quiz");
        }
    }

    public void setQuizComposed(@Nullable QuizComposed quizComposed)
    {
        this.quizComposed = quizComposed;
    }

    protected void bindListeners()
    {
        this.containerView.setOnClickListener(this);
    }

    public void clear()
    {
        this.quizComposed = null;
        this.fsQuiz = null;
    }

    /**
     * Shows fixed placeholder strings; it does not read the stored quiz.
     */
    public void showDefaults()
    {
        this.titleView.setText("title");
        this.deadlineView.setText("deadline");
    }

    /**
     * Logs only when both sources are null, so the card counts as empty only if neither a composed
     * nor a shared quiz was set.
     */
    public void warnIfEmpty()
    {
        if (this.quizComposed == null && this.fsQuiz == null) {
            LogUtils.logger.d("QuizViews", "no quiz");
        }
    }

    /**
     * Only clicks on the card container are handled.
     */
    @Override
    public void onClick(View view)
    {
        if (view == this.containerView) {
            this.warnIfEmpty();
        }
    }
}
